/*
 * Playback completion callback for the feed adapter: when a MediaPlayer finishes, it stops the
 * icon animation, resets play state, returns the audio manager to normal mode and sets
 * playingPosition to -1.
 */
package com.tencent.WBlog.adapter;

import android.media.AudioManager;
import android.media.MediaPlayer;

//play complete callback
class FeedPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final FeedListAdapter owner;

    FeedPlayerCompletionListener(FeedListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.stopIconAnimation();
        owner.resetPlayState();

        owner.audioManager.setMode(AudioManager.MODE_NORMAL);
        owner.playingPosition = -1;
    }
}
