/*
 * Posts an invite-code binding through AwardService and reports the outcome through an optional
 * callback. A successful bind also clears the stored parent_code preference.
 */
package com.box.lib_award.helper;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.utils.SharedPrefUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AwardHelper {

    public interface OnBindListener {
        void onBind(boolean bound);
    }

    /** Binds the signed-in user to the inviter of the code; a bound code is forgotten. */
    public static void bindInviteCode(Context context, String code, String holiday, String linkPath, String from,
                                      OnBindListener listener) {
        // The request runs on Schedulers.io and its answer is delivered on the main thread, so the
        // listener may update views.
        ApiClient.getAwardService(context).bindInviteCode(code, holiday, linkPath, from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<String>>() {
                    @Override
                    protected void onResponse(BaseEntity<String> entity) {
                        // Only a successful answer blanks parent_code. A failed answer leaves the
                        // stored code in place.
                        if (entity.isSucc()) {
                            SharedPrefUtil.saveString(context, "parent_code", "");
                        }
                        // listener may be null. The binding and the clearing of parent_code still
                        // happen without it.
                        if (listener != null) {
                            listener.onBind(entity.isSucc());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Network and parsing errors report false, the same as an answer whose
                        // isSucc is false.
                        if (listener != null) {
                            listener.onBind(false);
                        }
                    }
                });
    }
}
