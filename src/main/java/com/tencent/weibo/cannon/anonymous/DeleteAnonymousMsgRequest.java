/*
 * Request naming one message by its long ID at tag 0, which readFrom requires. setMsgId is the
 * only setter and just overwrites the public field.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeleteAnonymousMsgRequest extends JceStruct {
    public long msgId = 0;

    public DeleteAnonymousMsgRequest() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.msgId, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.msgId = _is.read(this.msgId, 0, true);
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }
}
