/*
 * Forwards a message-info lookup to a MsgCallback: invoke passes the request sequence, a combined
 * success flag, the parsed items and a second list given by the caller to onForwardIdsMsgList.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetAnonymousMsgInfoResponse;

import java.util.ArrayList;
import java.util.List;

class AnonymousMsgInfoNotifier implements CallbackAction<MsgCallback> {
   AnonymousMsgInfoNotifier(MessageManager owner, ProtocolResult result, GetAnonymousMsgInfoResponse response, ArrayList items, List originalList) {
      this.owner = owner;
      this.result = result;
      this.response = response;
      this.items = items;
      // The originalList parameter is stored under the name extra and is forwarded unchanged as
      // the fourth callback argument.
      this.extra = originalList;
   }

   final MessageManager owner;
   final ProtocolResult result;
   final GetAnonymousMsgInfoResponse response;
   final ArrayList items;
   final List extra;

   @Override
   public void invoke(MsgCallback callback) {
      // Success needs both a successful protocol result and response.ret == 0. For example, a
      // protocol success with ret 5 is reported as false, and the items list is still passed.
      callback.onForwardIdsMsgList(result.sequence.intValue(),
          result.isSuccess() && response.ret == 0,
          items,
          extra,
          0);
   }
}
