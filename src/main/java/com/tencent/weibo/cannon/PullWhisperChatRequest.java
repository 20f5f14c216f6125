/*
 * Paging request holding a start sequence and a count under tags 1 and 2; readFrom requires both
 * tags and reads them in the same order that writeTo emits them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PullWhisperChatRequest extends JceStruct {
    public long startSeq = 0l;
    public long count = 0l;

    public PullWhisperChatRequest() {
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.startSeq, 1);
        _os.write(this.count, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        this.startSeq = _is.read(this.startSeq, 1, true);
        this.count = _is.read(this.count, 2, true);
    }
}
