/*
 * Response with a single int result code under required tag 0. toString prints it as ret=<value>,
 * for example ret=0 for a freshly built instance.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WhisperSecureCodeResponse extends JceStruct {
    public int ret = 0;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
    }

    public String toString() {
        return "WhisperSecureCodeResponse{ret=" + this.ret + '}';
    }
}
