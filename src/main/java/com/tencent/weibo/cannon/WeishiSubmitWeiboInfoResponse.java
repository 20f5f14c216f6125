/*
 * Holds a single integer result code, serialized under tag 0 and read back as a required field.
 * readFrom passes the current ret as the template for the read, which fixes the read to int.
 * equals compares only ret, and display and displaySimple print it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WeishiSubmitWeiboInfoResponse extends JceStruct implements Cloneable {
    public int ret = 0;

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Only ret takes part in equality, so two responses with the same code are equal.
        return JceUtil.equals(this.ret, ((WeishiSubmitWeiboInfoResponse) obj).ret);
    }

    public final int hashCode() {
        try {
            // As in the sibling structs, the hash is 0 for every instance, and each call prints a
            // stack trace.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public final void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
    }

    public final void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
    }

    public final void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.ret, "ret");
    }

    public final void displaySimple(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).displaySimple(this.ret, false);
    }
}
