/*
 * Stops audio recording in ConversationActivityV6 when the runnable is run.
 */
package com.tencent.WBlog.activity;

class StopAudioRecordRunnable
  implements Runnable
{
  final ConversationActivityV6 activity;

  StopAudioRecordRunnable(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.onStopAudioRecord();
  }
}
