package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

/**
 * Reports a failed tagged page load to a PrivateMsgListCallback using only the request sequence.
 */
class FailedStringCallback implements CallbackAction<PrivateMsgListCallback> {
   final MessageManager manager;
   final ProtocolResult result;

   FailedStringCallback(MessageManager manager, ProtocolResult result) {
      this.manager = manager;
      this.result = result;
   }

   @Override
   public void invoke(PrivateMsgListCallback callback) {
      // The arguments mirror AnonSessionFailCallback, except that sessionId is an empty string and
      // shield is a zero byte, as this class holds no response to read them from.
      callback.onPageItemsTagged(this.result.sequence.intValue(), false, null, false, (byte)0, "", (byte)0);
   }
}
