/* Stand-in for the grey-release SDK (its query server is its maker's): it keeps what it is handed, limits call rates and schedules its queries, which find no server and report a query error. */
package com.tencent.feedback.common;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs the SDK's repeating tasks, each under a number. */
public class c {
    private static c instance;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "gray");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Integer, ScheduledFuture<?>> tasks = new HashMap<Integer, ScheduledFuture<?>>();

    public static synchronized c a() {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** Stops task id; mayInterrupt also stops it while it runs. */
    public synchronized void a(int id, boolean mayInterrupt) {
        ScheduledFuture<?> task = tasks.remove(id);
        if (task != null) {
            task.cancel(mayInterrupt);
        }
    }

    /** Runs the task as id after delay, then every period (ms), replacing a task of that id. */
    public synchronized void a(int id, Runnable task, long delay, long period) {
        a(id, false);
        tasks.put(id, executor.scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS));
    }
}
