/*
 * Pairs a tweetID with a one-byte flag under tags 0 and 1, both always written and read as
 * required.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RemoveMsgUnreadCountRequest extends JceStruct {
    public long tweetID = 0;
    public byte flag = 0;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.tweetID, 0);
        _os.write(this.flag, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.tweetID = _is.read(this.tweetID, 0, true);
        this.flag = _is.read(this.flag, 1, true);
    }

}
