/*
 * Response holding one byte result code under required tag 0, written and read symmetrically with
 * no other fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WhisperFeedBackResponse extends JceStruct {
    public byte ret = (byte) 0;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
    }
}
