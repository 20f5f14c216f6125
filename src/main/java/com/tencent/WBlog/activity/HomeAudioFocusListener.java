/*
 * Audio-focus listener for HomeMsgListActivity that stops audio through IntentUtils when focus is
 * lost.
 */
package com.tencent.WBlog.activity;

import android.media.AudioManager;

import com.tencent.WBlog.utils.IntentUtils;

class HomeAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final HomeMsgListActivity activity;

    HomeAudioFocusListener(HomeMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // -1 is AudioManager.AUDIOFOCUS_LOSS, so transient losses and focus gains are ignored.
        if (focusChange == -1) {
            IntentUtils.stopAudio(this.activity.mContext);
        }
    }
}
