package com.tencent.WBlog.activity;

/**
 * Lifecycle stage of the hall page, tracked for the disclose window.
 */
enum MicroblogHallActivity$PageStateForDiscloseWindow
{
  ON_START, ON_RESUME, ON_PAUSE, ON_END;

  private MicroblogHallActivity$PageStateForDiscloseWindow()
  {
  }
}
