/*
 * Reports failure through onBoolLong, passing false and the stored primitive timestamp, which
 * cannot be null.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;

class TimestampFailureNotifier implements CallbackAction<MsgCallback> {
    final long timestamp;
    final MessageManager manager;

    TimestampFailureNotifier(MessageManager manager, long timestamp) {
        this.manager = manager;
        this.timestamp = timestamp;
    }

    @Override
    public void invoke(MsgCallback callback) {
        callback.onBoolLong(false, this.timestamp);
    }
}
