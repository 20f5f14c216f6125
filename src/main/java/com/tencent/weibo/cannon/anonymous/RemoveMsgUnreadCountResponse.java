/*
 * Carries a status code, error text and a success value under tags 0 to 2.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RemoveMsgUnreadCountResponse extends JceStruct {
    public int ret = 0;
    public String errorstring = "";
    public int success = 0;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        _os.write(this.success, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        // success is optional on read even though writeTo always emits it, so a reply without tag
        // 2 keeps the value passed in, 0 on a fresh object.
        this.success = _is.read(this.success, 2, false);
    }

}
