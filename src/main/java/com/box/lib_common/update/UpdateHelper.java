/*
 * Builds the update dialog from an UpdateResult and routes its buttons to an UpdateCallback.
 * handleUpdateResult filters by upgrade type and supplies a default callback. showUpdate can also
 * be called directly, and it shows the dialog for any type.
 */
package com.box.lib_common.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_common.R;
import com.box.lib_common.router.Router;

/**
 * Offers an app update in a dialog. Confirm opens the download; a forced update (type 3) can't be
 * dismissed and has exit in place of cancel.
 */
public class UpdateHelper {
    /**
     * This type makes the dialog non-cancellable and turns the cancel button into exit.
     */
    private static final int TYPE_FORCED = 3;

    /**
     * Builds the dialog and, in the default callback, is the activity to finish; the dialog window
     * needs an Activity context to show.
     */
    private final Context mContext;

    public UpdateHelper(Context context) {
        mContext = context;
    }

    /**
     * Shows the update when its type offers one (2 to 4). Without a callback, exit finishes the
     * screen.
     */
    public void handleUpdateResult(UpdateResult result, UpdateCallback callback) {
        // Example: type 1 or 5 returns with no dialog, while types 2, 3 and 4 reach showUpdate.
        if (result.getUpgradeType() < 2 || result.getUpgradeType() > 4) {
            return;
        }
        // The default callback ignores cancel and confirm; only exit does anything.
        showUpdate(result, callback != null ? callback : new UpdateCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }

            @Override
            public void exit() {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    public void showUpdate(UpdateResult result, UpdateCallback callback) {
        // For the forced type, setCancelable(false) blocks back presses and outside taps, so only
        // the two buttons close the dialog.
        boolean forced = result.getUpgradeType() == TYPE_FORCED;
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.update_title)
                .setMessage(result.getContent())
                .setCancelable(!forced)
                .setPositiveButton(R.string.update_now, (dialog, which) -> {
                    // Opens the download URL in another app before telling the callback. Like any
                    // AlertDialog button, this also dismisses the dialog.
                    Router.openBrowser(mContext, result.getUrl());
                    callback.onConfirm();
                })
                .setNegativeButton(forced ? R.string.update_exit : android.R.string.cancel, (dialog, which) -> {
                    if (forced) {
                        callback.exit();
                    } else {
                        callback.onCancel();
                    }
                })
                .show();
    }

    public interface UpdateCallback {
        void onCancel();

        void onConfirm();

        void exit();
    }
}
