/*
 * Handles tip events in the anonymous conversation. onShow finishes the activity. onRefresh asks
 * the mission service to shield or unshield the current session and tracks the request's sequence
 * number in seqSet.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.component.TipListenerAdapter;

class ShieldMsgCallback extends TipListenerAdapter
{
  final ConversationActivityV6 activity;

  ShieldMsgCallback(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onShow()
  {
    this.activity.finish();
  }

  @Override
  public void onRefresh()
  {
    // No request is sent when mSessionId is null or empty.
    if ((this.activity.mSessionId != null) && (!this.activity.mSessionId.isEmpty()))
    {
      // type is 1 when mIsShield is set and 0 otherwise, sent as a byte extra.
      byte type = 0;
      if (this.activity.mIsShield)
        type = 1;
      Intent intent = new Intent();
      intent.setAction("/cbdata/api/shieldAnonymousPrivateMsg");
      intent.putExtra("sessionIds", this.activity.mSessionId);
      intent.putExtra("type", type);
      int seq = MicroblogAppInterface.getInstance().startMissionService(intent);
      this.activity.seqSet.add(seq);
    }
  }
}
