/* Replacement for the gallery library's image loading: a thread pool, file reading and decoding over java.util.concurrent and BitmapFactory. */
package com.tencent.gallerymanager.gallery.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    /** Work to run on the pool. */
    public interface Job<T> {
        T run(JobContext jc);
    }

    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "gallery-pool");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the job on a pool thread (unless cancelled first), then tells the listener. */
    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener) {
        Worker<T> worker = new Worker<T>(job, listener);
        executor.execute(worker);
        return worker;
    }

    private static class Worker<T> implements Runnable, Future<T>, JobContext {
        private final Job<T> job;
        private final FutureListener<T> listener;
        private volatile boolean cancelled;
        private boolean done;
        private T result;

        Worker(Job<T> job, FutureListener<T> listener) {
            this.job = job;
            this.listener = listener;
        }

        public void run() {
            T value = cancelled ? null : job.run(this);
            synchronized (this) {
                result = value;
                done = true;
                notifyAll();
            }
            if (listener != null) {
                listener.onFutureDone(this);
            }
        }

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public synchronized T get() {
            while (!done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return result;
        }
    }
}
