package com.box.lib_award.helper;

import android.app.Activity;
import android.content.Context;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.utils.DateTimeUtils;
import com.box.lib_common.widget.AwardTaskGuideAlert;
import com.box.lib_award.R;

/**
 * The user's check-in state, as the me page last saved it ("guide_checkIn_status" 0 = not checked
 * in today, with "guide_coins" to earn), and its daily reminder.
 */
public class AwardStateHelper {

    /** Forgets the state, e.g. after a logout. */
    public static void resetState(Context context) {
        SharedPrefUtil.saveInt(context, "guide_checkIn_status", -1);
    }

    /** Checks the state again, as after a tab change: the reminder shows if it is due. */
    public static void refreshState(Context context) {
        showState(context);
    }

    /** Once a day, reminds a user who has not checked in of the coins waiting. */
    public static void showState(Context context) {
        if (!(context instanceof Activity) || SharedPrefUtil.getInt(context, "guide_checkIn_status", -1) != 0
                || DateTimeUtils.markDailyOnce(context, "award_state_reminder")) {
            return;
        }
        AwardTaskGuideAlert alert = new AwardTaskGuideAlert((Activity) context);
        alert.setContent(context.getString(R.string.check_in_reminder, SharedPrefUtil.getInt(context, "guide_coins", 0)));
        alert.setButtonText(context.getString(R.string.check_in));
        alert.setCloseListener(v -> alert.dismiss());
        alert.setConfirmListener(v -> {
            alert.dismiss();
            RxBus.getInstance().post(new RxEvent("award_check_in"));
        });
        alert.show();
    }
}
