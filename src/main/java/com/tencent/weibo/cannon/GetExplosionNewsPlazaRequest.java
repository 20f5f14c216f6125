/*
 * Request struct whose only field, a string, travels as an optional value at tag 0. setReserve
 * fills the field, writeTo omits the tag when the field is null, and readFrom reads the tag as
 * optional. As a result, a request encoded with a null field still decodes.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetExplosionNewsPlazaRequest extends JceStruct implements
        Cloneable {
    /**
     * Starts as an empty string, which writeTo still encodes; only null drops tag 0 from the
     * output.
     */
    public String reserve = "";

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        GetExplosionNewsPlazaRequest other = (GetExplosionNewsPlazaRequest) o;
        return (JceUtil.equals(this.reserve, other.reserve));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != reserve) {
            _os.write(reserve, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The false flag makes tag 0 optional, so input without it does not fail to decode.
        this.reserve = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.reserve, "reserve");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // A single field, so no separator is requested after it.
        _ds.displaySimple(this.reserve, false);
    }
}
