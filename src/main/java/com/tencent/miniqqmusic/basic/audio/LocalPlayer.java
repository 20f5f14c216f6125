/*
 * Plays a song from a local file path or content URI through the inherited MediaPlayer. onPrepare
 * resets the player, sets the data source and prepares asynchronously. The prepared callback
 * starts playback and sets mIsInitialized, which play, pause, resume and seek require before
 * touching the player. mPlayState is 0 while playing, 1 after pause and 2 after stop. onStop
 * releases the player and clears the context, so later calls that check mPlayer return early.
 */
package com.tencent.miniqqmusic.basic.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;

import com.tencent.miniqqmusic.basic.log.MusicLog;
import com.tencent.miniqqmusic.basic.pojo.SongInfo;

import java.io.File;
import java.io.FileInputStream;

public class LocalPlayer extends APlayer {

    private String mPlayUri;    //播放源
    /**
     * Called when the track ends; mPlayState is left unchanged here.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            notifyEvent(1, -1);
        }
    };

    public LocalPlayer(Context context, SongInfo songInfo, PlayerListener notifyer) {
        super(context, songInfo, notifyer);
        mPlayUri = songInfo.getFilePath();

        mPlayer.setOnCompletionListener(mCompletionListener);
    }

    /**
     * Fixed values: a local file counts as fully buffered, so buffer length and total length are
     * both 100 and the percent is "100%".
     */
    @Override
    public long getBufferLen() {
        return 100;
    }

    @Override
    public boolean isPlaying() {
        return mPlayState == 0;
    }

    @Override
    public long getTotalLen() {
        return 100;
    }

    @Override
    public long getCurrTime() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public String getBufferPercent() {
        return "100%";
    }

    @Override
    public long getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    @Override
    public boolean isLowBitRateSong() {
        return false;
    }

    @Override
    public boolean onPrepare() {

        FileInputStream ins = null;
        try {
            // After onStop there is no MediaPlayer, so this returns without preparing.
            if (mPlayer == null) {
                return true;
            }

            mPlayer.reset();

            // Android的content机制，data通常是以“content://”开头，其后是一个字符串代表的URI
            if (mPlayUri.startsWith("content://")) {
                mPlayer.setDataSource(mContext, Uri.parse(mPlayUri));
            } else {
                File file = new File(mPlayUri);

                // For a missing file no data source is set, so prepareAsync throws and the catch
                // records the song's id as failing.
                if (file.exists()) {
                    ins = new FileInputStream(file);
                    try {
                        mPlayer.setDataSource(ins.getFD());
                    } catch (Throwable fdExc) {
                        // 文件描述符不可用时改用路径
                        mPlayer.setDataSource(mPlayUri);
                    }
                }

            }

            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer p_player) {
                    // Checks that the callback's player is still the current one, since onStop may
                    // already have released it and nulled mPlayer.
                    if (p_player != null && p_player == mPlayer) {
                        p_player.start();
                        mIsInitialized = true;
                        mPlayState = 0;
                        notifyEvent(4, -1);
                    }
                }
            });

            mPlayer.prepareAsync();
            // Stays false until the prepared callback runs.
            mIsInitialized = false;

        } catch (Throwable p_exc) {
            mIsInitialized = false;
            MusicLog.d("LOCALPlayer", p_exc.toString());
            // Records in AudioPlayer's shared map that this song id failed to prepare.
            AudioPlayer.sDecodeLocalPlayerState.put(mSongInfo.getId(), true);
        } finally {
            // MediaPlayer does not need the stream after setDataSource returns, so it is closed
            // whether or not preparing succeeded.
            if (ins != null) {
                try {
                    ins.close();
                } catch (Throwable e) {
                }
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        if (mPlayer != null) {
            // A pause before preparation finishes leaves the player and mPlayState alone but still
            // notifies.
            if (mIsInitialized) {
                mPlayer.pause();
                mPlayState = 1;
            }
            notifyEvent(4, -1);
        }
    }

    @Override
    public void onPlay() {
        if (mPlayer == null || !mIsInitialized) {
            return;
        }
        mPlayer.start();
        mPlayState = 0;
        notifyEvent(4, -1);
    }

    @Override
    public void onResume() {
        if (mPlayer == null || !mIsInitialized) {
            return;
        }

        mPlayer.start();
        mPlayState = 0;
        notifyEvent(4, -1);
    }

    @Override
    public void onStop(boolean forceStop) {
        // The state is set before release, so isPlaying reports false even when there was no
        // player.
        mPlayState = 2;
        // The player is released whether or not it has been prepared.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mIsInitialized = false;
        }

        if (!forceStop) {
            //强制停止就永远不要在去通知
            notifyEvent(4, -1);
        }

        mContext = null;
    }

    @Override
    public long seek(int value) {
        long percent = 0;
        if (mPlayer != null && mIsInitialized) {

            mPlayer.seekTo(value);

            percent = value;
        }
        return percent;
    }
}
