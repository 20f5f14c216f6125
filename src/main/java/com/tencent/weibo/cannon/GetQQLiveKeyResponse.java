/*
 * Models a reply with a status code, a key string and an error message as a JCE struct. writeTo
 * and readFrom use the same tag numbers: 0 for ret, 1 for liveKey and 2 for errorstring. Because
 * of this, an object written by one side is read back by the other with each field in its place.
 * display and displaySimple render the same three fields in the same order, for text output.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetQQLiveKeyResponse extends JceStruct implements Cloneable {
    /**
     * Tag 0. It is required on read, and its current value is passed to the stream to choose the
     * int overload.
     */
    public int ret = 0;
    public String liveKey = "";
    public String errorstring = "";

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetQQLiveKeyResponse response = (GetQQLiveKeyResponse) o;
        // Compares all three fields through JceUtil, in tag order.
        return JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.liveKey, response.liveKey) && JceUtil.equals(this.errorstring, response.errorstring);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // ret and liveKey are always written. errorstring, at tag 2, is written only when it is
        // non-null.
        _os.write(this.ret, 0);
        _os.write(this.liveKey, 1);
        if (this.errorstring != null) {
            _os.write(this.errorstring, 2);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are read as required (third argument true) and tag 2 as optional. This
        // mirrors writeTo, where only tag 2 can be left out.
        this.ret = _is.read(this.ret, 0, true);
        this.liveKey = _is.readString(1, true);
        this.errorstring = _is.readString(2, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.liveKey, "liveKey");
        _ds.display(this.errorstring, "errorstring");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.liveKey, true);
        // The flag is true on every field but the last.
        _ds.displaySimple(this.errorstring, false);
    }
}
