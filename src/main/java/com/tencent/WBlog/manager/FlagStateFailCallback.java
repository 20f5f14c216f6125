/*
 * Reports a failed flag-state request to a MsgCallback, still passing two booleans derived from
 * the FlagInfo held here.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class FlagStateFailCallback implements CallbackAction<MsgCallback> {
   final MessageManager manager;
   final ProtocolResult result;
   final FlagInfo info;

   FlagStateFailCallback(MessageManager manager, ProtocolResult result, FlagInfo info) {
      this.manager = manager;
      this.result = result;
      this.info = info;
   }

   @Override
   public void invoke(MsgCallback callback) {
      // forbidFlag maps to true only when it equals 1, and roomType only when it equals 3. For
      // example, roomType 2 gives false.
      callback.onTripleFlags(this.result.sequence.intValue(), false, this.info.forbidFlag == 1, this.info.roomType == 3);
   }
}
