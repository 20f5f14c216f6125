/*
 * Stops audio recording and turns slash handling back on when the finger lifts or the touch leaves
 * the window, undoing what AudioRecordLongClickListener set up.
 */
package com.tencent.WBlog.activity;

import android.view.MotionEvent;
import android.view.View;

class AudioRecordTouchListener
  implements View.OnTouchListener
{
  final ConversationActivity activity;

  AudioRecordTouchListener(ConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_OUTSIDE))
    {
      this.activity.onStopAudioRecord();
      this.activity.setSlashEnable(true);
    }
    // Returning false lets the view keep processing the touch, which it needs in order to detect
    // the long press.
    return false;
  }
}
