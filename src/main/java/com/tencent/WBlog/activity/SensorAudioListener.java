/*
 * Sensor listener that switches the audio mode while a conversation audio clip is playing: a
 * reading below 300 sets MODE_IN_CALL, and any other reading sets MODE_NORMAL.
 */
package com.tencent.WBlog.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorAudioListener implements SensorEventListener {

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// When no audio is playing, nothing changes and the mode stays as last set.
		if (activity.mAdapter.isPlayingAudio() == true) {
			// Only the event's first value is checked; for example, 0 gives in-call mode and 500
			// gives normal mode.
			if (event.values[0] < 300.0f) {
				if (activity.mAudioManager != null) {
					activity.mAudioManager
							.setMode(android.media.AudioManager.MODE_IN_CALL);
				}
			} else {
				if (activity.mAudioManager != null) {
					// set normal model for default(sound mode).
					activity.mAudioManager
							.setMode(android.media.AudioManager.MODE_NORMAL);
				}
			}
		}

	}

	final ConversationActivityV6 activity;
	
	SensorAudioListener(ConversationActivityV6 activity) {
		this.activity = activity;
	}
	
	
}
