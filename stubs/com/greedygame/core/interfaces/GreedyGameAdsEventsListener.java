/** Stand-in for the GreedyGame SDK's GreedyGameAdsEventsListener: init success, failure and destroy. */
package com.greedygame.core.interfaces;

import com.greedygame.core.models.a_2;

public interface GreedyGameAdsEventsListener {

    void onInitSuccess();

    void onInitFailed(a_2 error);

    void onDestroyed();
}
