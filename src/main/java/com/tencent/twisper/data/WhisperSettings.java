package com.tencent.twisper.data;

import android.content.Context;

/**
 * How the whisper screens show whispers. In no-image mode cards show their placeholder and text
 * instead of loading pictures.
 */
public class WhisperSettings {
    public boolean noImageMode;

    public WhisperSettings(Context context) {
        noImageMode = context.getSharedPreferences("tw_settings", Context.MODE_PRIVATE).getBoolean("no_image_mode", false);
    }
}
