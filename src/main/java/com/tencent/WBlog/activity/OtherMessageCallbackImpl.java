package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;

/**
 * Refreshes the hall's texts in the new language once init is done.
 */
class OtherMessageCallbackImpl extends InitCallbackAdapter
{
  final MicroblogHallActivity activity;

  OtherMessageCallbackImpl(MicroblogHallActivity microblogHallActivity)
  {
    this.activity = microblogHallActivity;
  }

  @Override
  public void onInitDone()
  {
    this.activity.updateLanguage();
  }
}
