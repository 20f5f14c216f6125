/*
 * Encodes six paging fields, lastMsgId through firstMsgTimestamp, as JCE tags 0 to 5, with no
 * equals, clone or display overrides. writeTo writes all six on every call, and readFrom requires
 * tags 0 to 3 and treats 4 and 5 as optional.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPrivateMsgRequest extends JceStruct {
    public long lastMsgId = 0;
    public int lastMsgTimestamp = 0;
    public int pageSize = 0;
    public byte pageFlag = 0;
    public long firstMsgId = 0;
    public int firstMsgTimestamp = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lastMsgId, 0);
        _os.write(this.lastMsgTimestamp, 1);
        _os.write(this.pageSize, 2);
        _os.write(this.pageFlag, 3);
        _os.write(this.firstMsgId, 4);
        _os.write(this.firstMsgTimestamp, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the current field value as its default; the required flag is true for
        // the first four tags and false for the last two.
        this.lastMsgId = _is.read(this.lastMsgId, 0, true);
        this.lastMsgTimestamp = _is.read(this.lastMsgTimestamp, 1, true);
        this.pageSize = _is.read(this.pageSize, 2, true);
        this.pageFlag = _is.read(this.pageFlag, 3, true);
        this.firstMsgId = _is.read(this.firstMsgId, 4, false);
        this.firstMsgTimestamp = _is.read(this.firstMsgTimestamp, 5, false);
    }
}
