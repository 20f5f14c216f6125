/*
 * Holds a reply with a result code, an error text and a feed status. writeTo serializes them to
 * JCE tags 0 to 2, and readFrom decodes the same tags. The first two tags are required on read,
 * but the status is optional, so a reply that lacks tag 2 still decodes. equals compares all three
 * fields, and display and displaySimple print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetFeedStatusResponse extends JceStruct implements Cloneable {

    public int ret = 0;

    public String errorstring = "";

    public int feedStatus = 0;

    public GetFeedStatusResponse() {
    }

    public boolean equals(Object obj) {
        if (null != obj) {
            GetFeedStatusResponse o = (GetFeedStatusResponse) obj;
            return JceUtil.equals(this.ret, o.ret) && JceUtil.equals(this.errorstring, o.errorstring)
                    && JceUtil.equals(this.feedStatus, o.feedStatus);
        }
        return false;
    }

    /**
     * Always returns 0 after printing a stack trace of a locally thrown exception.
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
        _os.write(this.ret, 0);
        // errorstring is written without a null check, so it must be non-null when writeTo runs;
        // it starts as an empty string.
        _os.write(this.errorstring, 1);
        _os.write(this.feedStatus, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        // Optional tag: the current value, which is 0 on a fresh object, is passed as the fallback
        // for when tag 2 is absent.
        this.feedStatus = _is.read(this.feedStatus, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.feedStatus, "feedStatus");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.feedStatus, false);
    }
}
