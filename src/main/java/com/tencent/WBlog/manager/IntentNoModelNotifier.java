/*
 * Reports a failed model fetch to a MsgCallback: invoke calls onModelFResult with the Intent's
 * mission sequence, false and a null NewNumData, so the callback must handle null.
 */
package com.tencent.WBlog.manager;

import android.content.Intent;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.NewNumData;
import com.tencent.wbengine.MissionUtil;

class IntentNoModelNotifier implements CallbackAction<MsgCallback> {
   IntentNoModelNotifier(MessageManager owner, Intent intent) {
      this.owner = owner;
      this.intent = intent;
   }

   final MessageManager owner;
   final Intent intent;

   @Override
   public void invoke(MsgCallback callback) {
      callback.onModelFResult(MissionUtil.getMissionSeq(intent), false, (NewNumData) null);
   }
}
