package com.tencent.WBlog;

/**
 * Runs on the worker thread from onCreate; fills in process identity, then configures stats (main process only).
 */
class ProcessInitTask implements Runnable {
    final MicroblogAppInterface app;

    ProcessInitTask(MicroblogAppInterface app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.detectProcess();
        app.shutdownStatsClient();
    }
}
