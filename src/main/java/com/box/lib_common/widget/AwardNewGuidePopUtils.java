package com.box.lib_common.widget;

import android.app.Activity;
import android.view.View;

import com.box.lib_apidata.entities.award.TaskResultDTO;

/**
 * The new user's guide after a login: the text, and the task to do next.
 */
public class AwardNewGuidePopUtils {

    public static void show(Activity activity, TaskResultDTO result, String text, View.OnClickListener listener) {
        AwardTaskGuideAlert alert = new AwardTaskGuideAlert(activity);
        alert.setContent(text);
        alert.setConfirmListener(v -> {
            alert.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        alert.show();
    }
}
