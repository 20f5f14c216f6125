/*
 * Feedback request of five numeric fields, written as tags 0 to 4 in the order uin, seqId,
 * sessionId, opType, feedbackType. readFrom reads the same tags as required fields, so writeTo and
 * readFrom must stay aligned tag for tag. The order of the field declarations has no effect on the
 * encoding.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WhisperFeedBackRequest extends JceStruct {
    public byte opType = (byte) 0;
    public long seqId = 0;
    public long sessionId = 0;
    public long uin = 0;
    public short feedbackType = (short) 0;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.uin, 0);
        _os.write(this.seqId, 1);
        _os.write(this.sessionId, 2);
        _os.write(this.opType, 3);
        _os.write(this.feedbackType, 4);
    }

    public void readFrom(JceInputStream _is) {
        this.uin = _is.read(this.uin, 0, true);
        this.seqId = _is.read(this.seqId, 1, true);
        this.sessionId = _is.read(this.sessionId, 2, true);
        // Each read passes the field's current value, which selects the width read: byte for
        // opType, short for feedbackType and long for the others.
        this.opType = _is.read(this.opType, 3, true);
        this.feedbackType = _is.read(this.feedbackType, 4, true);
    }
}
