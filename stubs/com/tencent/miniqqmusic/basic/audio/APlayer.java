/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic.basic.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.tencent.miniqqmusic.basic.pojo.SongInfo;

/** A player of one song over a MediaPlayer; play state 0 playing, 1 paused, 2 stopped. */
public abstract class APlayer {
    protected Context mContext;
    protected MediaPlayer mPlayer = new MediaPlayer();
    protected boolean mIsInitialized;
    protected int mPlayState = 2;
    protected SongInfo mSongInfo;
    private final PlayerListener mListener;

    public APlayer(Context context, SongInfo songInfo, PlayerListener listener) {
        mContext = context;
        mSongInfo = songInfo;
        mListener = listener;
    }

    protected void notifyEvent(int event, int arg) {
        if (mListener != null) {
            mListener.onEvent(event, arg);
        }
    }

    public abstract long getBufferLen();

    public abstract boolean isPlaying();

    public abstract long getTotalLen();

    public abstract long getCurrTime();

    public abstract String getBufferPercent();

    public abstract long getDuration();

    public abstract boolean isLowBitRateSong();

    public abstract boolean onPrepare();

    public abstract void onPause();

    public abstract void onPlay();

    public abstract void onResume();

    public abstract void onStop(boolean forceStop);

    public abstract long seek(int position);
}
