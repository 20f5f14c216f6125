/*
 * Loads report reasons for the report screen: cached items are converted and sent to the UI
 * handler as a what-256 message, then a config request is started and its sequence number is added
 * to the activity's seqSet.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Message;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.ReportCache;
import com.tencent.WBlog.model.ItemInfo;

import java.util.List;

class ReportCacheLoader implements Runnable {
    final ReportActivity activity;

    @Override
    public void run() {
        int version = 0;
        List<ItemInfo> list = new ReportCache().getReports();
        if (list != null && list.size() > 0) {
            // The first cached item's total is sent as the request's version; with no cached items
            // the version stays 0.
            version = list.get(0).total;
            List newList = activity.changeInfo(list);
            Message uiMsg = Message.obtain();
            uiMsg.what = 256;
            uiMsg.obj = newList;
            activity.uiHandler.sendMessage(uiMsg);
        }
        Intent intent = new Intent();
        intent.setAction("/cbdata/Message/GetInformConfig");
        intent.putExtra("version", version);
        int resultSeq = MicroblogAppInterface.getInstance().startMissionService(intent);
        activity.seqSet.add(Integer.valueOf(resultSeq));
    }

    ReportCacheLoader(ReportActivity reportActivity) {
        activity = reportActivity;
    }
}
