/** Stand-in for the inBrain SDK's StartSurveysCallback: surveys opened or failed with a message. */
package com.inbrain.sdk.callback;

public interface StartSurveysCallback {

    void onSuccess();

    void onFail(String message);
}
