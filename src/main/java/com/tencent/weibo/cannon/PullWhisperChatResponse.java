/*
 * Pull response carrying a result byte, a list of chat entries, a more-data flag and the next
 * sequence under tags 1 to 4, all of them required when read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PullWhisperChatResponse extends JceStruct {
    public byte ret = 0;
    public ArrayList<WhisperChatInfo> chatInfos = null;
    public byte hasMore = 0;
    public long nextSeq = 0l;

    public PullWhisperChatResponse() {
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.ret, 1);
        _os.write(this.chatInfos, 2);
        _os.write(this.hasMore, 3);
        _os.write(this.nextSeq, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        this.ret = _is.read(this.ret, 1, true);
        // The static list holding one empty entry is built once, on the first readFrom, and is
        // shared by all instances; read uses it as the template that tells it to decode tag 2 as
        // WhisperChatInfo elements.
        if(cache_chatinfos == null) {
            cache_chatinfos = new ArrayList();
            WhisperChatInfo info = new WhisperChatInfo();
            cache_chatinfos.add(info);
        }

        this.chatInfos = (ArrayList)_is.read(cache_chatinfos, 2, true);
        this.hasMore = _is.read(this.hasMore, 3, true);
        this.nextSeq = _is.read(this.nextSeq, 4, true);
    }

    static ArrayList<WhisperChatInfo> cache_chatinfos;
}
