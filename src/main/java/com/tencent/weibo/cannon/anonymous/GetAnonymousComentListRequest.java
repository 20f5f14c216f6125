/*
 * Paged request keyed by messageId. It carries a lastMsgId/lastMsgTimestamp cursor, a page size, a
 * page number and byte filters msgType and cType. Every field is written unconditionally at tags 0
 * to 6, and readFrom requires all of them except cType.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAnonymousComentListRequest extends JceStruct {

    public long messageId = 0;
    public long lastMsgId = 0;
    public int lastMsgTimestamp = 0;
    public int pageSize = 0;
    public int page = 0;
    public byte msgType = 0;
    public byte cType = 0;

    public GetAnonymousComentListRequest() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.messageId, 0);
        _os.write(this.lastMsgId, 1);
        _os.write(this.lastMsgTimestamp, 2);
        _os.write(this.pageSize, 3);
        _os.write(this.page, 4);
        _os.write(this.msgType, 5);
        _os.write(this.cType, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.messageId = _is.read(this.messageId, 0, true);
        this.lastMsgId = _is.read(this.lastMsgId, 1, true);
        this.lastMsgTimestamp = _is.read(this.lastMsgTimestamp, 2, true);
        this.pageSize = _is.read(this.pageSize, 3, true);
        this.page = _is.read(this.page, 4, true);
        this.msgType = _is.read(this.msgType, 5, true);
        // cType is the only optional tag, so input lacking tag 6 leaves cType at its current
        // value.
        this.cType = _is.read(this.cType, 6, false);
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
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

    public void setPage(int page) {
        this.page = page;
    }

    public void setMsgType(byte msgType) {
        this.msgType = msgType;
    }

    /**
     * This setter keeps the lowercase-c spelling of the field. Like the others it only assigns the
     * value, which writeTo later emits unchanged.
     */
    public void setcType(byte cType) {
        this.cType = cType;
    }
}
