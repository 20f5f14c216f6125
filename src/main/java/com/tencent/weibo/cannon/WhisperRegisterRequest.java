/*
 * Registration request carrying uin, userName and sex as required tags 0 to 2, plus an optional
 * byte array under tag 3. writeTo omits tag 3 when lbsData is null, and readFrom reads tag 3 as
 * optional. A request built without location data therefore sends no tag 3 at all.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WhisperRegisterRequest extends JceStruct implements Cloneable {
    /**
     * One-element byte array shared by all instances and used only as the type template when
     * reading tag 3. It is created on the first readFrom and reused after that.
     */
    static byte[] cache_vtLBSData;
    public byte[] lbsData = null;
    public byte sex = (byte) 0;
    public long uin = 0;
    public String userName = "";

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.uin, 0);
        _os.write(this.userName, 1);
        _os.write(this.sex, 2);
        if (this.lbsData != null) {
            _os.write(this.lbsData, 3);
        }
    }

    public final void readFrom(JceInputStream _is) {
        this.uin = _is.read(this.uin, 0, true);
        this.userName = _is.readString(1, true);
        this.sex = _is.read(this.sex, 2, true);
        if (cache_vtLBSData == null) {
            byte[] bArr = new byte[1];
            bArr[0] = (byte) 0;
            cache_vtLBSData = bArr;
        }
        this.lbsData = _is.read(cache_vtLBSData, 3, false);
    }

    public String toString() {
        // Reports only the length of lbsData, or the word null, rather than the bytes themselves.
        // For example, a 12-byte array prints as "vtLBSData size: 12".
        return "WhisperRegisterRequest{ddwUin=" + this.uin + ", strUserName='" + this.userName + '\'' + ", cSex=" + this.sex + ", vtLBSData size: " + (this.lbsData == null ? "null" : Integer.valueOf(this.lbsData.length)) + '}';
    }
}
