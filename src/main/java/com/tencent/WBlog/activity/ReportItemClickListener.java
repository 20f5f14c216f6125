/*
 * Click listener bound to one report row that passes the row item's position to setAdapterIndex,
 * reading it at click time so a reused row reports its current position.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.adapter.AdapterItem;

class ReportItemClickListener implements android.view.View.OnClickListener {
    final ReportActivity activity;
    final AdapterItem adapter;

    @Override
    public void onClick(View v) {
        int position = adapter.position;
        activity.setAdapterIndex(position);
    }

    ReportItemClickListener(ReportActivity reportActivity, AdapterItem item) {
        activity = reportActivity;
        adapter = item;
    }
}
