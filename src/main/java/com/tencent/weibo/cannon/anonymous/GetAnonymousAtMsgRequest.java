/*
 * Paged query keyed by uin, with a cursor made of last and first message IDs plus their int
 * timestamps, a page size, and byte filters pageFlag, msgType, contentType and atType. Callers
 * fill it through the setters, then writeTo emits tags 0 through 10 in order. readFrom requires
 * tags 0 to 6 and treats atType, hostId, firstMsgId and firstMsgTimestamp (tags 7 to 10) as
 * optional, so input lacking them still decodes.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAnonymousAtMsgRequest extends JceStruct {

    public long uin = 0;
    public long lastMsgId = 0;
    public int lastMsgTimestamp = 0;
    public int pageSize = 0;
    public byte pageFlag = 0;
    public byte msgType = 0;
    public byte contentType = 0;
    public byte atType = 0;
    public String hostId = "";
    public long firstMsgId = 0;
    public int firstMsgTimestamp = 0;

    public GetAnonymousAtMsgRequest() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.uin, 0);
        _os.write(this.lastMsgId, 1);
        _os.write(this.lastMsgTimestamp, 2);
        _os.write(this.pageSize, 3);
        _os.write(this.pageFlag, 4);
        _os.write(this.msgType, 5);
        _os.write(this.contentType, 6);
        _os.write(this.atType, 7);
        // hostId is the only field that can be skipped on write. A null value omits tag 8, which
        // readFrom accepts because that tag is optional.
        if (null != this.hostId)
            _os.write(this.hostId, 8);
        _os.write(this.firstMsgId, 9);
        _os.write(this.firstMsgTimestamp, 10);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.uin = _is.read(this.uin, 0, true);
        this.lastMsgId = _is.read(this.lastMsgId, 1, true);
        this.lastMsgTimestamp = _is.read(this.lastMsgTimestamp, 2, true);
        this.pageSize = _is.read(this.pageSize, 3, true);
        this.pageFlag = _is.read(this.pageFlag, 4, true);
        this.msgType = _is.read(this.msgType, 5, true);
        this.contentType = _is.read(this.contentType, 6, true);
        // From here on the tags are optional. For each numeric field, the current value is passed
        // in and kept when its tag is absent; for a fresh instance that is 0.
        this.atType = _is.read(this.atType, 7, false);
        this.hostId = _is.readString(8, false);
        this.firstMsgId = _is.read(this.firstMsgId, 9, false);
        this.firstMsgTimestamp = _is.read(this.firstMsgTimestamp, 10, false);
    }

    /**
     * The setters do no validation. The page size, cursor values and filter bytes go onto the wire
     * exactly as set.
     */
    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setLastMsgTimestamp(int lastMsgTimestamp) {
        this.lastMsgTimestamp = lastMsgTimestamp;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageFlag(byte pageFlag) {
        this.pageFlag = pageFlag;
    }

    public void setMsgType(byte msgType) {
        this.msgType = msgType;
    }

    public void setContentType(byte contentType) {
        this.contentType = contentType;
    }

    public void setAtType(byte atType) {
        this.atType = atType;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setFirstMsgId(long firstMsgId) {
        this.firstMsgId = firstMsgId;
    }

    public void setFirstMsgTimestamp(int firstMsgTimestamp) {
        this.firstMsgTimestamp = firstMsgTimestamp;
    }
}
