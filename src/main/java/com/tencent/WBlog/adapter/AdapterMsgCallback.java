/*
 * When a message result reports success, the message with that id is removed from the adapter's
 * list.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;

/**
 * A message deleted with success leaves the list.
 */
class AdapterMsgCallback extends MsgCallbackAdapter {
    final MessageListAdapter adapter;

    AdapterMsgCallback(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBoolLong(boolean isOK, long msgId) {
        // On a false result the list stays unchanged.
        if (isOK) {
            adapter.removeItemById(msgId);
        }
    }
}
