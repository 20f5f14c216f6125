/*
 * Response struct with a result code, error text, qrkey and addr at tags 0 to 3. writeTo emits all
 * four without null checks and readFrom requires all four, so both sides must always supply every
 * field. equals compares all four fields, and the display methods print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PassAddrByQRCodeResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorstring = "";
    public String qrkey = "";
    public String addr = "";

    public PassAddrByQRCodeResponse() {
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            PassAddrByQRCodeResponse other = (PassAddrByQRCodeResponse) obj;
            if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.errorstring, other.errorstring) && JceUtil.equals(this.qrkey, other.qrkey) && JceUtil.equals(this.addr, other.addr)) {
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
     * Each field is written in tag order, matching the required reads below one for one.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        _os.write(this.qrkey, 2);
        _os.write(this.addr, 3);
    }

    public void readFrom(JceInputStream _is) {
        // this.ret is passed as a default, but because the read is required a missing tag 0 makes
        // decoding fail rather than keep the old value.
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        this.qrkey = _is.readString(2, true);
        this.addr = _is.readString(3, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.qrkey, "qrkey");
        _ds.display(this.addr, "addr");
    }

    /**
     * Prints the four fields in tag order; addr alone takes false, so no separator trails it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.qrkey, true);
        _ds.displaySimple(this.addr, false);
    }
}
