/*
 * A Runnable whose run method does nothing, so posting it schedules a task with no effect.
 */
package com.tencent.WBlog.utils;

final class NoOpRunnable implements Runnable {
    @Override
    public void run() {
    }
}
