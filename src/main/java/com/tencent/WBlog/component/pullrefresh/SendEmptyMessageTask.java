/*
 * Sends message code 0 to the list view's handler, so the list handles it on that handler's own
 * thread.
 */
package com.tencent.WBlog.component.pullrefresh;

class SendEmptyMessageTask implements Runnable {


    SendEmptyMessageTask(PullRefreshListView listView) {
        this.listView =  listView;

    }
    final PullRefreshListView listView;

    @Override
    public void run() {
        listView.handler.sendEmptyMessage(0);
    }
}
