/*
 * Turns the slider position back into a blow power, saves it as the user's setting and schedules
 * capture to restart.
 */
package com.tencent.WBlog.blow;

import android.content.DialogInterface;
import android.widget.SeekBar;

class StrengthOkListener implements DialogInterface.OnClickListener {
    final BlowDialog owner;

    final SeekBar seekBar;

    StrengthOkListener(BlowDialog owner, SeekBar seekBar) {
        this.owner = owner;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int val = 100 - seekBar.getProgress();
        // Inverse of the mapping in showStrengthDialog: progress 50 gives power 1.0, 100 gives
        // 0.05, 0 gives 3.0, and 75 gives 0.525.
        float fVal = val < 50 ? (val / 50.0f) * 0.95f + 0.05f
                : (val - 50) * 2.0f / 50.0f + 1;
        owner.app.getPreferenceStore().setBlowPowerUser(fVal);
        owner.resetRecording();
    }
}
