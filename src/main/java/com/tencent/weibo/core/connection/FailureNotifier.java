/*
 * Thread started by RequestDispatcher.onFailed that reports a failed task to the dispatcher's
 * TaskCallback, away from the sending thread.
 */
package com.tencent.weibo.core.connection;

// 失败回调
class FailureNotifier extends Thread {
    final RequestDispatcher dispatcher;
    final UploadTask task;
    FailureNotifier(RequestDispatcher dispatcher, UploadTask task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }
    @Override
    public void run() {
        dispatcher.listener.onFailed(task);
    }
}
