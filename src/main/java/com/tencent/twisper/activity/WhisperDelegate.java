package com.tencent.twisper.activity;

import android.content.Intent;

import com.tencent.twisper.data.WhisperSettings;

/**
 * What the whisper views use of the application.
 */
public interface WhisperDelegate {
    WhisperSettings getSettings();

    void sendMission(Intent intent);
}
