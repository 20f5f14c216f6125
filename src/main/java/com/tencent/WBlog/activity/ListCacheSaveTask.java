/*
 * Runnable that saves the list passed at construction through a new ReportCache instance whenever
 * it is run.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.cache.ReportCache;

import java.util.List;

class ListCacheSaveTask implements Runnable {
    final ReportActivity activity;
    final List list;

    @Override
    public void run() {
        (new ReportCache()).saveReports(list);
    }

    ListCacheSaveTask(ReportActivity reportActivity, List list) {
        activity = reportActivity;
        this.list = list;
    }
}
