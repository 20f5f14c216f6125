/*
 * Dialog handler on the input screen that cancels the pending location request, hands the current
 * message to the post manager and closes the screen. When the message came from a saved draft, it
 * also deletes that draft and returns RESULT_DRAFT with the draft id.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.WBlog.MicroblogAppInterface;

class DraftDiscardListener2
  implements DialogInterface.OnClickListener
{
  final MicroblogNewInputV6 activity;

  DraftDiscardListener2(MicroblogNewInputV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    // The location request is cancelled by its locationSeq before the screen finishes, so that
    // request is no longer pending for a closing activity.
    MicroblogAppInterface.getInstance().getLocationManager2().cancelRequest(this.activity.locationSeq);
    MicroblogAppInterface.getInstance().getPostMsgManager().send(this.activity.mCurrentMsg);
    // With draftId -1 there is no draft to remove. A real draft is removed and reported back as
    // RESULT_DRAFT with draftAction 1 and its draftId.
    if (this.activity.mCurrentMsg.draftId == -1L)
    {
      this.activity.finish();
    }
    else
    {
      // draftId is read into the bundle after deleteDraft runs, so the reported id is whatever the
      // message holds at that point.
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
