/*
 * Carries an int, ret, and a byte, status, as a JCE struct. ret sits under tag 0 and is required
 * on input; status sits under tag 2 and is optional. writeTo and readFrom agree on these tags, and
 * neither of them uses tag 1.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShieldNullReferResponse extends JceStruct implements Cloneable {

    public ShieldNullReferResponse() {
    }

    public int ret = 0;

    /**
     * Sits under tag 2 and is optional on input. For example, a stream carrying only tag 0 leaves
     * status at its current value, which is 0 on a fresh instance.
     */
    public byte status = 0;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ShieldNullReferResponse other = (ShieldNullReferResponse) o;
        return JceUtil.equals(this.ret, other.ret)
                && JceUtil.equals(this.status, other.status);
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
        _os.write(status, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        // Passing the current value as the fallback is what keeps status unchanged when tag 2 is
        // absent.
        this.status = _is.read(this.status, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(status, "status");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // A separator follows ret and none follows status, so the record ends cleanly.
        _ds.displaySimple(ret, true);
        _ds.displaySimple(status, false);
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
