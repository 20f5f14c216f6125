/*
 * Runnable wrapper that calls notifyDataSetChanged on the given adapter, so the refresh can be
 * handed to anything that runs a Runnable.
 */
package com.tencent.WBlog.adapter;

import android.widget.BaseAdapter;

class NotifyDataSetChangedTask implements Runnable {
    final BaseAdapter adapter;

    NotifyDataSetChangedTask(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
