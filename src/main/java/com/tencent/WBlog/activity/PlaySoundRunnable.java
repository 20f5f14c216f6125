/*
 * Plays the activity's loading sound once when it runs.
 */
package com.tencent.WBlog.activity;

import android.media.SoundPool;

class PlaySoundRunnable
  implements Runnable
{
  final ConversationActivityV6 activity;

  PlaySoundRunnable(ConversationActivityV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    SoundPool soundPool = this.activity.snd;
    int soundId = this.activity.soundLoading;
    // The arguments are full left and right volume, priority 0, no loop (0) and normal playback
    // rate 1.0.
    soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
  }
}
