/*
 * Wire form of a request carrying two byte selectors, reqType and pageType. The JCE stream writes
 * them as tags 0 and 1, and readFrom treats both tags as required.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AnonymousPrivateMsgPushRequest extends JceStruct {
    public byte reqType = 0;
    public byte pageType = 0;

    public AnonymousPrivateMsgPushRequest() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.reqType, 0);
        _os.write(this.pageType, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.reqType = _is.read(this.reqType, 0, true);
        this.pageType = _is.read(this.pageType, 1, true);
    }
}
