/** Stand-in for the inBrain SDK's SurveysAvailableCallback: whether surveys are available. */
package com.inbrain.sdk.callback;

public interface SurveysAvailableCallback {

    void onSurveysAvailable(boolean available);
}
