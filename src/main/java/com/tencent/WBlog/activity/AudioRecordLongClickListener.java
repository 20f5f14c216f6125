/*
 * Starts audio recording on a long press. Slash handling is disabled first, and
 * AudioRecordTouchListener turns it back on when recording stops.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class AudioRecordLongClickListener
  implements View.OnLongClickListener
{
  final ConversationActivity activity;

  AudioRecordLongClickListener(ConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View view)
  {
    this.activity.setSlashEnable(false);
    this.activity.onStartAudioRecord();
    // Returning true consumes the long press, so no click follows it.
    return true;
  }
}
