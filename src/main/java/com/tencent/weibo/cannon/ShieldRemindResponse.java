/*
 * Carries a single int, ret, as a JCE struct under tag 0, which is required when decoding. equals,
 * display and displaySimple cover only that field, and clone returns an independent copy.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShieldRemindResponse extends JceStruct implements Cloneable {

    public ShieldRemindResponse() {
    }

    /**
     * Defaults to 0 and is sent unchanged if never assigned; readFrom overwrites it from tag 0.
     */
    public int ret = 0;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ShieldRemindResponse other = (ShieldRemindResponse) o;
        return JceUtil.equals(this.ret, other.ret);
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
        _os.write(ret, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The only value, so no separator follows it.
        _ds.displaySimple(ret, false);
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
