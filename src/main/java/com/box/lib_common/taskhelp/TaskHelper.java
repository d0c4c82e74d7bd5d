/*
 * Schedules one timer per cached use-time task on the main looper, and reports each task done to
 * the award service when its timer fires. start reads the tasks' seconds from UseTimeTaskCache and
 * schedules them. setUpdating(true) and stop cancel the timers, and while updating is true, done
 * sends nothing.
 */
package com.box.lib_common.taskhelp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.box.lib_apidata.cache.UseTimeTaskCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_common.base.BaseApplication;

import rx.schedulers.Schedulers;

/**
 * Completes the use-time tasks: each one is done once the app has been used for its seconds.
 */
public class TaskHelper {
    private static final TaskHelper INSTANCE = new TaskHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only done reads this flag; start clears it, so calling start ends an update.
     */
    private boolean updating;

    public static TaskHelper getInstance() {
        return INSTANCE;
    }

    /** While the tasks are being replaced, none is counted. */
    public void setUpdating(boolean updating) {
        this.updating = updating;
        if (updating) {
            stop();
        }
    }

    public void start() {
        // Clears earlier timers first, so repeated start calls don't schedule a task twice.
        stop();
        updating = false;
        Context context = BaseApplication.getApplication();
        for (Integer seconds : UseTimeTaskCache.getInstance(context).getUseTimeTasks()) {
            // Delays count from this call, so a 300-second task fires 300000 ms later. The long
            // multiply keeps a large second count from overflowing int.
            handler.postDelayed(() -> done(context, seconds), seconds * 1000L);
        }
    }

    public void stop() {
        // A null token removes every pending callback on this handler, which means all scheduled
        // tasks.
        handler.removeCallbacksAndMessages(null);
    }

    private void done(Context context, int seconds) {
        if (updating) {
            return;
        }
        // Reports the task id "use_time_" plus the seconds, for example "use_time_300", with an
        // empty ext and pc -1 on the io scheduler; the response and any failure are ignored.
        ApiClient.getAwardService(context).taskDone("use_time_" + seconds, "", -1)
                .subscribeOn(Schedulers.io())
                .subscribe(new MkitSubscriber<BaseEntity<TaskDone>>() {
                    @Override
                    protected void onResponse(BaseEntity<TaskDone> entity) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }
}
