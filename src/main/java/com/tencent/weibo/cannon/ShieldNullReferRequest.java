/*
 * Carries a single byte, type, as a JCE struct written and read under tag 0, which readFrom
 * requires. Every other method works on that one field, and clone returns an independent copy
 * because the field is primitive.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShieldNullReferRequest extends JceStruct implements Cloneable {

    public ShieldNullReferRequest() {
    }

    /**
     * Defaults to 0, which is what writeTo sends if setType is never called.
     */
    public byte type = 0;

    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ShieldNullReferRequest other = (ShieldNullReferRequest) o;
        return JceUtil.equals(this.type, other.type);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Required, so a stream without tag 0 cannot be decoded into this struct.
        this.type = _is.read(this.type, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The only field, so the separator flag is false and nothing follows the value.
        _ds.displaySimple(type, false);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // impossible
        }
        return o;
    }

}
