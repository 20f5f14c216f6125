/*
 * Request scoped to one session. It holds a required session ID string at tag 0 and a required
 * list of long message IDs at tag 1, which must be set before writeTo since it has no null guard.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DeleteAnonymousPrivateMsgRequest extends JceStruct {
    public String sessionId = "";
    public ArrayList<Long> msgId = null;

    public DeleteAnonymousPrivateMsgRequest() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.sessionId, 0);
        _os.write(this.msgId, 1);
    }

    /**
     * Built on first use and shared across instances. The single 0L entry only tells the reader
     * that tag 1 holds longs; its value never reaches a decoded instance.
     */
    static ArrayList<Long> cache_msgId;

    @Override
    public void readFrom(JceInputStream _is) {
        this.sessionId = _is.readString(0, true);
        if (null == DeleteAnonymousPrivateMsgRequest.cache_msgId) {
            DeleteAnonymousPrivateMsgRequest.cache_msgId = new ArrayList<Long>();
            long _tmp_cache_item = 0;
            DeleteAnonymousPrivateMsgRequest.cache_msgId.add(_tmp_cache_item);
        }
        this.msgId = _is.read(DeleteAnonymousPrivateMsgRequest.cache_msgId, 1, true);
    }
}
