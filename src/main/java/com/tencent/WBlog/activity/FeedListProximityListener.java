/*
 * Proximity sensor listener that switches the audio manager mode based on the sensor reading, but
 * only while the feed list adapter reports playback.
 */
package com.tencent.WBlog.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class FeedListProximityListener implements SensorEventListener {
    final FeedListActivity activity;

    FeedListProximityListener(FeedListActivity feedlistactivity)
    {
        super();
        activity = feedlistactivity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i)
    {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorevent)
    {
        if(activity.mAdapter.isPlaying())
        {
            // A reading below 300 sets mode 2 and any other reading sets mode 0. With no audio
            // manager nothing changes, and when nothing is playing the event is ignored.
            if(sensorevent.values[0] < 300F)
            {
                if(activity.mAudioManager != null)
                    activity.mAudioManager.setMode(2);
            } else
            if(activity.mAudioManager != null)
                activity.mAudioManager.setMode(0);
        }
    }
}
