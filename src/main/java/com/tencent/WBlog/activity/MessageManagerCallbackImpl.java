package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.HallArroundView;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.HallPlazaState;

/**
 * Hands a plaza state the hall asked for to every group view. A failed answer shows the error row
 * in state 4, where a tap retries.
 */
class MessageManagerCallbackImpl extends MsgCallbackAdapter
{
  final MicroblogHallActivity activity;

  MessageManagerCallbackImpl(MicroblogHallActivity microblogHallActivity)
  {
    this.activity = microblogHallActivity;
  }

  @Override
  public void onPlazaState(int seq, boolean success, HallPlazaState hallPlazaState)
  {
    // Answers to requests this screen did not make are ignored.
    if (!this.activity.mGetPlazaStateList.remove(Integer.valueOf(seq)))
      return;
    boolean lbsEnabled = this.activity.mApp.getPreferenceStore().isLbsEnabled();
    if (success)
    {
      for (HallArroundView view : this.activity.dynimacListViewList)
        view.setPlazaState(hallPlazaState);
      if (lbsEnabled)
        this.activity.mErrorListView.setVisibility(View.GONE);
    }
    else if (lbsEnabled)
    {
      this.activity.mErrorListView.setVisibility(View.VISIBLE);
      this.activity.mErrorAdaper.setState(4);
    }
  }
}
