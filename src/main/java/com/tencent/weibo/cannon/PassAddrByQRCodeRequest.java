/*
 * Request struct carrying three strings, qrkey, IP and port, at tags 0 to 2. writeTo emits all
 * three without null checks and readFrom requires all three, so a message missing any one of them
 * cannot be decoded.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PassAddrByQRCodeRequest extends JceStruct implements Cloneable {
    public String qrkey = "";
    public String IP = "";
    public String port = "";

    public PassAddrByQRCodeRequest() {
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            PassAddrByQRCodeRequest other = (PassAddrByQRCodeRequest) obj;
            // The request counts as equal only when all three strings match through
            // JceUtil.equals.
            if (JceUtil.equals(this.qrkey, other.qrkey) && JceUtil.equals(this.IP, other.IP) && JceUtil.equals(this.port, other.port)) {
                z = true;
            }
        }
        return z;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return o;
        }
    }

    /**
     * Fields go out in the same tag order readFrom reads them; renumbering any tag here without
     * changing readFrom breaks decoding.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.qrkey, 0);
        _os.write(this.IP, 1);
        _os.write(this.port, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.qrkey = _is.readString(0, true);
        this.IP = _is.readString(1, true);
        this.port = _is.readString(2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.qrkey, "qrkey");
        _ds.display(this.IP, "IP");
        _ds.display(this.port, "port");
    }

    /**
     * Prints the three strings in tag order; only port takes false, so no separator follows it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.qrkey, true);
        _ds.displaySimple(this.IP, true);
        _ds.displaySimple(this.port, false);
    }
}
