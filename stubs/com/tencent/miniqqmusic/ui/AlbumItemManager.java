/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic.ui;

import android.graphics.Bitmap;
import android.os.Handler;

/** The album picture of the playing song, told to a handler when it changes; nothing plays here. */
public class AlbumItemManager {
    private static final AlbumItemManager instance = new AlbumItemManager();

    private Handler handler;

    public static AlbumItemManager getInstance() {
        return instance;
    }

    public void setHandle(Handler handler) {
        this.handler = handler;
    }

    public Bitmap getNowAlbum() {
        return null;
    }
}
