package com.box.lib_apidata.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's start-up work off the main thread.
 */
public class BackgroundHandler {
    private static final ExecutorService IO_TASKS = Executors.newCachedThreadPool();

    public static void postForIoTasks(Runnable task) {
        IO_TASKS.execute(task);
    }
}
