/*
 * Repeats one TimerTask on its own java.util.Timer at a fixed period; a cancelled Timer or an
 * already scheduled task cannot be scheduled again, so each instance starts once.
 */
package com.box.lib_common.utils;

import java.util.Timer;
import java.util.TimerTask;

public class PeriodicTimer {

    private TimerTask task;
    private Timer timer;
    private long period;

    public PeriodicTimer(long period, TimerTask task) {
        this.task = task;
        this.period = period;
        timer = new Timer();
    }

    //delay: start after delay
    public void start(long delay) {
        timer.schedule(task, delay, period);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            if (task != null)
                task.cancel();
        }
    }
}
