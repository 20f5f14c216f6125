/*
 * Carries an opType byte and a message id under tags 0 and 1. opType is required on read while
 * msgId is optional, though writeTo always writes both.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetLikeMsgRequest extends JceStruct {
    public byte opType = 0;
    public long msgId = 0;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.opType, 0);
        _os.write(this.msgId, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.opType = _is.read(this.opType, 0, true);
        this.msgId = _is.read(this.msgId, 1, false);
    }

}
