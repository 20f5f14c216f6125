/*
 * Wraps a single int result as a JCE struct, written and read under tag 0, with display helpers
 * for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportRttResponse extends JceStruct implements Cloneable {
    public int ret = 0;

    public ReportRttResponse() {
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        ReportRttResponse other = (ReportRttResponse) obj;

        return JceUtil.equals(this.ret, other.ret);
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
            // Object.clone gives a shallow copy, and since the only field is an int, the copy
            // shares no state with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is marked required, so a stream that lacks it makes the read fail instead of
        // leaving ret at its default.
        this.ret = _is.read(ret, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(this.ret, false);
    }
}
