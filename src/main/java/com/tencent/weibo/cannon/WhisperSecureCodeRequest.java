/*
 * Request pairing an operation byte under tag 0 with a secure-code string under tag 1. Both are
 * written in tag order and read back as required. toString prints both values.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WhisperSecureCodeRequest extends JceStruct {
    public byte opType = (byte) 0;
    public String secureCode = "";

    public void writeTo(JceOutputStream _os) {
        _os.write(this.opType, 0);
        _os.write(this.secureCode, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.opType = _is.read(this.opType, 0, true);
        this.secureCode = _is.readString(1, true);
    }

    public String toString() {
        return "WhisperSecureCodeRequest{cOpType=" + this.opType + ", sSecureCode='" + this.secureCode + '\'' + '}';
    }
}
