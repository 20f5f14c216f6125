/*
 * Response struct paired with PassthroughToBJRequest: a result code at tag 0 and subCmd at tag 1,
 * both required, then a byte array body at optional tag 2. The tags are shifted from the request,
 * where subCmd is tag 0 and body tag 1, so the two layouts are not interchangeable. readFrom
 * decodes body against a shared one-byte prototype array.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PassthroughToBJResponse extends JceStruct implements Cloneable {
    /**
     * Prototype array shared by all instances and created on the first readFrom; the stream reads
     * tag 2 against its type.
     */
    static byte[] cache_body;
    public int ret = 0;
    public short subCmd = 0;
    public byte[] body = null;

    public PassthroughToBJResponse() {
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            PassthroughToBJResponse other = (PassthroughToBJResponse) obj;
            if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.subCmd, other.subCmd) && JceUtil.equals(this.body, other.body)) {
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

    public void writeTo(JceOutputStream _os) {
        // ret and subCmd always go out to match their required reads; body is written only when
        // non-null.
        _os.write(this.ret, 0);
        _os.write(this.subCmd, 1);
        if (this.body != null) {
            _os.write(this.body, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.subCmd = _is.read(this.subCmd, 1, true);
        if (cache_body == null) {
            cache_body = new byte[1];
            cache_body[0] = (byte) 0;
        }
        // Tag 2 is optional, so a response with only a code and subCmd still decodes, and the
        // assignment always replaces any earlier body.
        this.body = _is.read(cache_body, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.subCmd, "subCmd");
        _ds.display(this.body, "body");
    }

    /**
     * Prints the three fields in tag order; body alone takes false, so no separator trails it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.subCmd, true);
        _ds.displaySimple(this.body, false);
    }
}
