package com.tencent.WBlog.adapter;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;

/**
 * Stop and reset of the data manager redraw the message list, posted to the adapter's handler so
 * notifyDataSetChanged runs on that handler's thread.
 */
class AdapterFeedCallback extends InitCallbackAdapter {
    final MessageListAdapter adapter;

    AdapterFeedCallback(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStop() {
        adapter.handler.post(new NotifyDataSetChangedTask(adapter));
    }

    @Override
    public void onReset() {
        adapter.handler.post(new NotifyDataSetChangedTask(adapter));
    }
}
