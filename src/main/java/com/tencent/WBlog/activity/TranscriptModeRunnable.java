/*
 * Sets the message list's transcript mode, so it scrolls to new items on data changes only when
 * its last row is already showing.
 */
package com.tencent.WBlog.activity;

class TranscriptModeRunnable
  implements Runnable
{
  final ConversationActivityV6 activity;

  TranscriptModeRunnable(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // Mode 1 is TRANSCRIPT_MODE_NORMAL
    this.activity.mMsgPage.getListView().setTranscriptMode(1);
  }
}
