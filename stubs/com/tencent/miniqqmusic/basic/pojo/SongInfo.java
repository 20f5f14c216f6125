/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic.basic.pojo;

/** A song: its id, name, singer and local file. */
public class SongInfo {
    private long id;
    private String name;
    private String singer;
    private String filePath;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }

    public String getFilePath() {
        return filePath;
    }
}
