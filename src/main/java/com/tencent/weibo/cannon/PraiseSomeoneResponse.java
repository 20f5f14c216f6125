/*
 * Carries the result of a praise request, a status code, an optional error string and a praise
 * count, on tags 0 to 2. Only ret is required on read, and writeTo leaves out errorstring when it
 * is null. equals, clone and the display methods cover all three fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PraiseSomeoneResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorstring = "";
    public long praiseCount = 0;

    public PraiseSomeoneResponse() {
    }

    @Override
    public boolean equals(Object o) {
        boolean flag = false;
        if (o != null) {
            PraiseSomeoneResponse r = (PraiseSomeoneResponse) o;
            if (JceUtil.equals(this.ret, r.ret)
                    && JceUtil.equals(this.errorstring, r.errorstring)
                    && JceUtil.equals(this.praiseCount, r.praiseCount)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Always returns 0 and prints a stack trace on each call; equal responses thus always get
     * equal hashes.
     */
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
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return obj;
    }

    /**
     * ret and praiseCount are primitives and are always written. errorstring is optional, matching
     * readFrom, which reads it with required set to false.
     */
    public void writeTo(JceOutputStream __os) {
        __os.write(this.ret, 0);
        if (this.errorstring != null) {
            __os.write(this.errorstring, 1);
        }
        __os.write(this.praiseCount, 2);
    }

    /**
     * praiseCount passes its current value as the default for a missing tag 2, so a fresh object
     * reads 0 when the peer leaves that tag out.
     */
    public void readFrom(JceInputStream __is) {
        this.ret = __is.read(this.ret, 0, true);
        this.errorstring = __is.readString(1, false);
        this.praiseCount = __is.read(this.praiseCount, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.praiseCount, "praiseCount");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.praiseCount, false);
    }

}
