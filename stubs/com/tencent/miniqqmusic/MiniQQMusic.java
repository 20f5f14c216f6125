/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic;

import android.content.Context;

import com.tencent.miniqqmusic.basic.audio.CacheSongManager;
import com.tencent.miniqqmusic.basic.audio.UrlPlayerType;
import com.tencent.miniqqmusic.basic.log.LogInterface;
import com.tencent.miniqqmusic.basic.log.MusicLog;

/** The SDK's entry: app start and exit, sign-in, settings and the song cache. */
public class MiniQQMusic {
    private static MiniQQMusic instance;

    private boolean requestAudioFocus;
    private UrlPlayerType urlPlayerType;
    private String uin;

    public static synchronized MiniQQMusic getMiniQQMusic() {
        if (instance == null) {
            instance = new MiniQQMusic();
        }
        return instance;
    }

    /** Songs' address rates; there is no song server here, so they are not used. */
    public static void setSongInfoUrlRate(int rate, int backupRate) {
    }

    public static void addLogInterface(LogInterface log) {
        MusicLog.add(log);
    }

    public void setIsRequestAudioFocus(boolean request) {
        requestAudioFocus = request;
    }

    public void setUrlPlayerType(UrlPlayerType type) {
        urlPlayerType = type;
    }

    public void onAppStart(Context context) {
        CacheSongManager.programStart(context.getApplicationContext());
    }

    public void onAppExit() {
        uin = null;
    }

    public void onLogin(String uin) {
        this.uin = uin;
    }

    public void onLogout(String uin) {
        this.uin = null;
    }

    public void clearCacheSong() {
        CacheSongManager.getInstance().clear();
    }

    /** Songs are served by the maker's servers, which are not reached from here: no address. */
    public String getPlayUrlForSongID(long songId) {
        return null;
    }
}
