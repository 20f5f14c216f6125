/*
 * Pairs a short URL with its replacement URL as a Jce struct at tags 1 and 2. Both fields are
 * optional in both directions: writeTo skips a null field, and readFrom accepts a stream that
 * lacks either tag.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MobileUrl extends JceStruct implements Cloneable {
    public String replaceUrl = "";
    public String shortUrl = "";

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MobileUrl obj = (MobileUrl)o;
        if (JceUtil.equals(this.shortUrl, obj.shortUrl) && JceUtil.equals(this.replaceUrl, obj.replaceUrl)) {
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
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return result;
    }

    public void writeTo(JceOutputStream _os) {
        // With both fields null, writeTo emits nothing at all, and readFrom still decodes that
        // without error because both tags are optional.
        if (this.shortUrl != null) {
            _os.write(this.shortUrl, 1);
        }
        if (this.replaceUrl != null) {
            _os.write(this.replaceUrl, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // No tag 0 is used; the two reads follow the same numbers that writeTo uses.
        this.shortUrl = _is.readString(1, false);
        this.replaceUrl = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.shortUrl, "shortUrl");
        _ds.display(this.replaceUrl, "replaceUrl");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.shortUrl, true);
        // The last value passes false so no separator trails it.
        _ds.displaySimple(this.replaceUrl, false);
    }
}
