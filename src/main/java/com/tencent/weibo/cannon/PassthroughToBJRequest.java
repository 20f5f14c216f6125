/*
 * Request struct pairing a short subCmd at required tag 0 with a byte array body at optional tag
 * 1. The body travels as raw bytes; this class never looks inside it. readFrom decodes body
 * against a shared one-byte prototype array.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PassthroughToBJRequest extends JceStruct implements Cloneable {
    /**
     * One-byte prototype shared by all instances and built on the first readFrom; it tells the
     * stream that tag 1 holds a byte array.
     */
    static byte[] cache_body;
    public short subCmd = 0;
    public byte[] body = null;

    public PassthroughToBJRequest() {
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            PassthroughToBJRequest other = (PassthroughToBJRequest) obj;
            if (JceUtil.equals(this.subCmd, other.subCmd) && JceUtil.equals(this.body, other.body)) {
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
        _os.write(this.subCmd, 0);
        // body is skipped when null, so a request holding only subCmd serializes as a single tag.
        if (this.body != null) {
            _os.write(this.body, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.subCmd = _is.read(this.subCmd, 0, true);
        if (cache_body == null) {
            cache_body = new byte[1];
            cache_body[0] = (byte) 0;
        }
        // The stream's result always replaces body, so a body left over from an earlier read is
        // not kept.
        this.body = _is.read(cache_body, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.subCmd, "subCmd");
        _ds.display(this.body, "body");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.subCmd, true);
        // subCmd takes true and body false, so a separator falls only between the two values.
        _ds.displaySimple(this.body, false);
    }
}
