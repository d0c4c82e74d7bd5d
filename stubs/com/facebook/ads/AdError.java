/** Stand-in for Facebook Audience Network's AdError: the error code of a failed load. */
package com.facebook.ads;

public class AdError {

    private final int errorCode;

    AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
