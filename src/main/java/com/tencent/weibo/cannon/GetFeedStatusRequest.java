/*
 * Carries a single byte, type, as a JCE struct that is written and read under tag 0. equals
 * compares only that byte, and the display helpers print it for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetFeedStatusRequest extends JceStruct implements Cloneable {

    public byte type = 0;

    public GetFeedStatusRequest() {
    }

    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        GetFeedStatusRequest o = (GetFeedStatusRequest) obj;
        return JceUtil.equals(this.type, o.type);
    }

    /**
     * Prints a stack trace on every call and returns the constant 0, so equal and unequal
     * instances alike get the same hash.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as required. The current byte is passed so that the byte overload of read
        // is chosen, and the value read replaces it.
        this.type = _is.read(this.type, 0, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, false);
    }
}
