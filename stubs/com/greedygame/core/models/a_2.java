/** Stand-in for the GreedyGame SDK's init error (minified name a_2): why initialisation failed. */
package com.greedygame.core.models;

public enum a_2 {
    MISSING_APP_ID
}
