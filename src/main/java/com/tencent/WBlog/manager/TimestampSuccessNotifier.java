/*
 * Reports success through onBoolLong with true and the stored timestamp. No sequence or request id
 * accompanies it, so the callback gets only these two values.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;

class TimestampSuccessNotifier implements CallbackAction<MsgCallback> {
    final long timestamp;
    final MessageManager manager;

    TimestampSuccessNotifier(MessageManager manager, long timestamp) {
        this.manager = manager;
        this.timestamp = timestamp;
    }

    @Override
    public void invoke(MsgCallback callback) {
        callback.onBoolLong(true, this.timestamp);
    }
}
