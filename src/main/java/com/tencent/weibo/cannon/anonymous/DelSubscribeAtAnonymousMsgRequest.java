/*
 * Request whose whole payload is an optional list of long message IDs at tag 0. When msgId is
 * null, writeTo emits nothing, so the encoded struct is empty and still decodes, because the tag
 * is optional.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DelSubscribeAtAnonymousMsgRequest extends JceStruct {

    public ArrayList<Long> msgId = null;

    public DelSubscribeAtAnonymousMsgRequest() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.msgId)
            _os.write(this.msgId, 0);
    }

    /**
     * Class-wide sample list, built on the first decode. Its single 0L element tells the stream to
     * read tag 0 as a list of longs.
     */
    static ArrayList<Long> cache_msgId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == DelSubscribeAtAnonymousMsgRequest.cache_msgId) {
            DelSubscribeAtAnonymousMsgRequest.cache_msgId = new ArrayList<Long>();
            long _tmp_cache_item = 0;
            DelSubscribeAtAnonymousMsgRequest.cache_msgId.add(_tmp_cache_item);
        }
        this.msgId = _is.read(DelSubscribeAtAnonymousMsgRequest.cache_msgId, 0, false);
    }
}
