/*
 * Hands a list of items to a MsgCallback through onForwardIdsMsgList, reporting the protocol
 * sequence as an int.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

import java.util.ArrayList;

class SimpleMsgListNotifier implements CallbackAction<MsgCallback> {
   SimpleMsgListNotifier(MessageManager owner, ProtocolResult result, ArrayList items) {
      this.owner = owner;
      this.result = result;
      this.items = items;
   }

   final MessageManager owner;
   final ProtocolResult result;
   final ArrayList items;

   @Override
   public void invoke(MsgCallback cb) {
      // Success is fixed at false, the fourth argument is null and the last is 0, while the items
      // list is still passed.
      cb.onForwardIdsMsgList(result.sequence.intValue(), false, items, null, 0);
   }
}
