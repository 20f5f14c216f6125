/*
 * Callback from the font picker view that passes the chosen font path straight to the write
 * screen's movable text view.
 */
package com.tencent.twisper.activity;

import com.tencent.twisper.activity.view.WhisperFontSetView;

/**
 * Writes the whisper's text in the font chosen.
 */
class FontSetCallback implements WhisperFontSetView.OnFontSetListener {
    final TWWriteActivity activity;

    FontSetCallback(TWWriteActivity activity) {
        this.activity = activity;
    }

    public void onFontSet(String fontPath) {
        activity.mMoveableTextView.setFontPath(fontPath);
    }
}
