/*
 * Reply holding only a result code and an error string at tags 0 and 1. Both are written
 * unconditionally and both are required when read back.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DelSubscribeAtAnonymousMsgResponse extends JceStruct {
    public int ret = 0;
    public String errorstring = "";

    public DelSubscribeAtAnonymousMsgResponse() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
    }
}
