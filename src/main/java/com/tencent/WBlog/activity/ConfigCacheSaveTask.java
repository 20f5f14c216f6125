/*
 * Runnable that writes a fetched report-reason list into a new ReportCache instance, which
 * ReportCacheLoader later reads back through getReports.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.cache.ReportCache;

import java.util.List;

class ConfigCacheSaveTask implements Runnable {
    final ReportConfigCallback owner;
    final List list;

    @Override
    public void run() {
        (new ReportCache()).saveReports(list);
    }

    ConfigCacheSaveTask(ReportConfigCallback callback, List list) {
        owner = callback;
        this.list = list;
    }
}
