/** Stand-in for the ironSource SDK's IronSourceError: handed to the listener when the offerwall fails. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
