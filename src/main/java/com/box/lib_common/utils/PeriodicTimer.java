package com.box.lib_common.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One Timer per instance. After stop() the Timer is cancelled, so a stopped instance cannot start
 * again.
 */
public class PeriodicTimer {

    private TimerTask task;
    private Timer TIMER;
    private long period;

    public PeriodicTimer(long period, TimerTask task) {
        this.task = task;
        this.period = period;
        if (TIMER == null)
            TIMER = new Timer();
    }

    //delay: start after delay
    public void start(long delay) {
        // Call this only once: a TimerTask cannot be scheduled twice.
        TIMER.schedule(task, delay, period);
    }

    public void stop() {
        if (TIMER != null) {
            TIMER.cancel();
            if (task != null)
                task.cancel();
        }
    }
}
