/*
 * Switches the audio mode from proximity readings, but only while the adapter is playing audio;
 * readings taken when nothing is playing change nothing.
 */
package com.tencent.WBlog.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ProximitySensorListener
  implements SensorEventListener
{
  final ConversationActivity activity;

  ProximitySensorListener(ConversationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }

  @Override
  public void onSensorChanged(SensorEvent event)
  {
    if (this.activity.mAdapter.isPlayingAudio())
    {
      // Audio mode 2 is MODE_IN_CALL, 0 is MODE_NORMAL
      if (event.values[0] < 300.0F)
      {
        if (this.activity.mAudioManager != null)
          this.activity.mAudioManager.setMode(2);
      }
      else if (this.activity.mAudioManager != null)
        this.activity.mAudioManager.setMode(0);
    }
  }
}
