/*
 * Describes one audio clip: music and source ids, several URL strings, name, author, source,
 * duration and a picture URL, serialized as JCE tags 1 to 10. Tags 1 to 7 are required on read,
 * while audioTime, rawUrl and picUrl at tags 8 to 10 are optional. writeTo always emits audioTime
 * but drops rawUrl or picUrl when null. display labels each field, and displaySimple lists them
 * with separators.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Audio extends JceStruct implements Cloneable
{
    public int musicId = 0;

    public int musicSourceId = 0;

    public String url = "";

    public String name = "";

    public String author = "";

    public String source = "";

    public String shortUrl = "";

    public short audioTime = 0;

    public String rawUrl = "";

    public String picUrl = "";

    @Override
    public boolean equals(Object obj)
    {
        if (null == obj) return false;
        Audio o = (Audio) obj;
        // Compares all ten fields in tag order and stops at the first mismatch.
        return JceUtil.equals(this.musicId, o.musicId) && JceUtil.equals(this.musicSourceId, o.musicSourceId) && JceUtil.equals(this.url, o.url) && JceUtil.equals(this.name, o.name) && JceUtil.equals(this.author, o.author) && JceUtil.equals(this.source, o.source) && JceUtil.equals(this.shortUrl, o.shortUrl) && JceUtil.equals(this.audioTime, o.audioTime) && JceUtil.equals(this.rawUrl, o.rawUrl) && JceUtil.equals(this.picUrl, o.picUrl);
    }

    @Override
    public int hashCode()
    {
        try {
            // Prints a stack trace and returns 0 on every call, so every clip hashes alike.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Numbering starts at 1, as in ActionItem; readFrom must use the same tags, since the
        // number decides which field a reader fills.
        _os.write(this.musicId, 1);
        _os.write(this.musicSourceId, 2);
        _os.write(this.url, 3);
        _os.write(this.name, 4);
        _os.write(this.author, 5);
        _os.write(this.source, 6);
        _os.write(this.shortUrl, 7);
        _os.write(this.audioTime, 8);
        // With rawUrl null and picUrl set, tags 1 to 8 and 10 are written, and the reader's
        // optional read covers the gap at 9.
        if (null != this.rawUrl)
            _os.write(this.rawUrl, 9);
        if (null != this.picUrl)
            _os.write(this.picUrl, 10);
    }

    public void readFrom(JceInputStream _is)
    {
        // musicId and musicSourceId are required, each read with its current value as fallback.
        this.musicId = _is.read(this.musicId, 1, true);
        this.musicSourceId = _is.read(this.musicSourceId, 2, true);
        this.url = _is.readString(3, true);
        this.name = _is.readString(4, true);
        this.author = _is.readString(5, true);
        this.source = _is.readString(6, true);
        this.shortUrl = _is.readString(7, true);
        // audioTime keeps its current value, 0 for a new object, if tag 8 is missing.
        this.audioTime = _is.read(this.audioTime, 8, false);
        this.rawUrl = _is.readString(9, false);
        this.picUrl = _is.readString(10, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        _displayer.display(musicId, "musicId");
        _displayer.display(musicSourceId, "musicSourceId");
        _displayer.display(url, "url");
        _displayer.display(name, "name");
        _displayer.display(author, "author");
        _displayer.display(source, "source");
        _displayer.display(shortUrl, "shortUrl");
        _displayer.display(audioTime, "audioTime");
        _displayer.display(rawUrl, "rawUrl");
        _displayer.display(picUrl, "picUrl");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        _displayer.displaySimple(musicId, true);
        _displayer.displaySimple(musicSourceId, true);
        _displayer.displaySimple(url, true);
        _displayer.displaySimple(name, true);
        _displayer.displaySimple(author, true);
        _displayer.displaySimple(source, true);
        _displayer.displaySimple(shortUrl, true);
        _displayer.displaySimple(audioTime, true);
        _displayer.displaySimple(rawUrl, true);
        // picUrl, the last field, passes false so no separator follows.
        _displayer.displaySimple(picUrl, false);
    }

}
