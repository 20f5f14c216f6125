/*
 * Holds a status code and an error string under tags 0 and 1, both always written and read as
 * required. It adds equals, clone and two text renderings through JceDisplayer.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportTweetResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorstring = "";

    /**
     * Two instances are equal when ret and errorstring both match under JceUtil.equals. A null
     * argument gives false.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        ReportTweetResponse r = (ReportTweetResponse) o;
        boolean retEqual, errorstringEqual;

        retEqual = JceUtil.equals(this.ret, r.ret);
        errorstringEqual = JceUtil.equals(this.errorstring, r.errorstring);

        if (retEqual && errorstringEqual) {
            return true;
        }
        return false;
    }

    /**
     * Gives 0 for every instance after printing the stack trace of a self-thrown exception, which
     * keeps equal objects on equal hash codes.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns super.clone(), or null when CloneNotSupportedException is raised. The assert only
     * acts when assertions are enabled.
     */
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
        _os.write(this.errorstring, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
    }

    /**
     * ret is passed true and errorstring, the last field, is passed false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, false);
    }

}
