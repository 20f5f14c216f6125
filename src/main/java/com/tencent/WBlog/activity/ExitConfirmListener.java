package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.WBlog.MicroblogAppInterface;

class ExitConfirmListener
  implements DialogInterface.OnClickListener
{
  final MicroblogNewInputV6 activity;

  ExitConfirmListener(MicroblogNewInputV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    // The pending location request is cancelled first, then mCurrentMsg is posted.
    MicroblogAppInterface.getInstance().getLocationManager2().cancelRequest(this.activity.locationSeq);
    MicroblogAppInterface.getInstance().getPostMsgManager().send(this.activity.mCurrentMsg);
    // draftId -1 means the message did not come from a draft, so the screen just finishes.
    // Otherwise the draft is removed, and RESULT_DRAFT with draftAction 1 and the draftId reports it
    // to the caller.
    if (this.activity.mCurrentMsg.draftId == -1L)
    {
      this.activity.finish();
    }
    else
    {
      this.activity.mApp.getDraftManager().deleteDraft(this.activity.mCurrentMsg);
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putInt("draftAction", 1);
      bundle.putLong("draftId", this.activity.mCurrentMsg.draftId);
      intent.putExtras(bundle);
      this.activity.setResult(MicroblogNewInputV6.RESULT_DRAFT, intent);
      this.activity.finish();
    }
  }
}
