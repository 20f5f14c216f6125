/*
 * Holds a four-field account summary (id, nickName, isVIP, faceUrl) and converts it to and from
 * the JCE tagged binary format under tags 1 to 4, all of which readFrom requires. equals compares
 * the four fields with JceUtil and rejects objects of any other type. display and displaySimple
 * print the same fields for debugging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 精简微博帐户信息
 */
public final class SmpAcc extends JceStruct implements Cloneable {

    public String id = "";

    public String nickName = "";

    public byte isVIP = 0;

    public String faceUrl = "";

    public SmpAcc() {
    }
    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null, before the cast runs.
        if (!(obj instanceof SmpAcc)) return false;
        SmpAcc o = (SmpAcc) obj;
        if (obj == null) return false;
        return JceUtil.equals(this.id, o.id) && JceUtil.equals(this.nickName, o.nickName) && JceUtil.equals(this.isVIP, o.isVIP) && JceUtil.equals(this.faceUrl, o.faceUrl);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy; the fields are a byte and Strings, so the copy shares nothing that can
            // change.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(id, 1);
        _os.write(nickName, 2);
        _os.write(isVIP, 3);
        _os.write(faceUrl, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as required, so data lacking any of the four fields cannot be decoded
        // into this type.
        this.id = _is.readString(1, true);
        this.nickName = _is.readString(2, true);
        this.isVIP = _is.read(this.isVIP, 3, true);
        this.faceUrl = _is.readString(4, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.nickName, "nickName");
        _ds.display(this.isVIP, "isVIP");
        _ds.display(this.faceUrl, "faceUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.nickName, true);
        _ds.displaySimple(this.isVIP, true);
        // Only the final field passes false, so no separator follows it.
        _ds.displaySimple(this.faceUrl, false);
    }
}
