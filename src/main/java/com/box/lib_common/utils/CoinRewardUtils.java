/*
 * Shows a short toast of the coin_reward string formatted with the coin count.
 */
package com.box.lib_common.utils;

import com.box.lib_common.R;
import com.box.lib_common.base.BaseActivity;

public class CoinRewardUtils {

    public static void showCoinReward(BaseActivity activity, int coins) {
        ToastUtils.show(activity, activity.getString(R.string.coin_reward, coins));
    }
}
