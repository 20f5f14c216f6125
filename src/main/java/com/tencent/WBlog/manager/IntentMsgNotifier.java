/*
 * Delivers a NewNumData model to a MsgCallback with a success flag of true, using a sequence taken
 * from an Intent rather than from a ProtocolResult.
 */
package com.tencent.WBlog.manager;

import android.content.Intent;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.NewNumData;
import com.tencent.wbengine.MissionUtil;

class IntentMsgNotifier implements CallbackAction<MsgCallback> {
   IntentMsgNotifier(MessageManager owner, Intent intent, NewNumData model) {
      this.owner = owner;
      this.intent = intent;
      this.model = model;
   }

   final MessageManager owner;
   final Intent intent;
   final NewNumData model;

   @Override
   public void invoke(MsgCallback callback) {
      // The sequence is read from the Intent through MissionUtil.getMissionSeq when invoke runs,
      // not when the object is built.
      callback.onModelFResult(MissionUtil.getMissionSeq(intent), true, model);
   }
}
