/*
 * Request struct holding a single string, data, at tag 0. writeTo emits it without a null check
 * and readFrom requires it, so both sides must agree on that one tag.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ParseQRCodeRequest extends JceStruct implements Cloneable {
    public String data = "";

    public ParseQRCodeRequest() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ParseQRCodeRequest other = (ParseQRCodeRequest) obj;
        // Equality rests on data alone, compared through JceUtil.equals.
        if (JceUtil.equals(this.data, other.data)) {
            return true;
        }
        return false;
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
        _os.write(this.data, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is required, so a message lacking it cannot be decoded into this request.
        this.data = _is.readString(0, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.data, "data");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The only field is also the last one printed, so it takes false and no separator follows
        // it.
        _ds.displaySimple(this.data, false);
    }
}
