package com.tencent.WBlog.adapter;

/**
 * Wraps notifyDataSetChanged in a Runnable so it can be queued and run later.
 */
class NotifyDataSetChangedTask implements Runnable {
    final ConversationListAdapter adapter;

    NotifyDataSetChangedTask(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
