/*
 * Reply to the push request. It carries a result code and error text, both required when read,
 * plus an optional cStatus byte at tag 2.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AnonymousPrivateMsgPushResponse extends JceStruct {
    public int ret = 0;
    public String errorstring = "";
    public byte cStatus = 0;

    public AnonymousPrivateMsgPushResponse() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        _os.write(this.cStatus, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        // Tag 2 is optional. If it is absent, the value passed in (cStatus's current value, 0 on a
        // fresh instance) is kept.
        this.cStatus = _is.read(this.cStatus, 2, false);
    }
}
