/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic.basic.audio;

import android.os.RemoteException;

import com.tencent.miniqqmusic.basic.pojo.SongInfo;

public class QQMusicServiceUtils {
    /** The player service's calls. */
    public interface PlayerService {
        SongInfo[] getList() throws RemoteException;

        boolean isPlaying() throws RemoteException;

        void pause() throws RemoteException;

        void resume() throws RemoteException;

        void play() throws RemoteException;

        int getPlayState() throws RemoteException;

        SongInfo getCurrent() throws RemoteException;

        long getCurrTime() throws RemoteException;

        long getDuration() throws RemoteException;
    }

    /** The bound player service; none is bound here. */
    public static PlayerService sService;

    /** Plays a song of the maker's catalogue: with no service bound, nothing plays. */
    public static void playSong(long songId) {
        playSong(songId, null);
    }

    public static void playSong(long songId, String songMid) {
    }
}
