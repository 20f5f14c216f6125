/*
 * Carries a single result code, ret, and converts it to and from the JCE binary format under tag
 * 0. writeTo always writes it, readFrom requires it, and the display methods print it as the only
 * field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeepSearchRecordResponse extends JceStruct
        implements Cloneable {

    public int ret = 0;

    public KeepSearchRecordResponse() {
    }

    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            KeepSearchRecordResponse keepsearchrecordresponse = (KeepSearchRecordResponse) obj;
            // A null argument gives false. Otherwise the argument is cast to
            // KeepSearchRecordResponse and only ret is compared.
            flag = JceUtil.equals(ret, keepsearchrecordresponse.ret);
        }
        return flag;
    }

    /**
     * Prints a stack trace from its own caught exception and returns 0 regardless of ret.
     */
    public int hashCode() {
        int i;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        i = 0;
        return i;
    }

    /**
     * Delegates to super.clone(). If cloning fails, the assertion fails when enabled; otherwise
     * null is returned.
     */
    public Object clone() {
        Object obj = null;
        Object copy;
        try {
            copy = super.clone();
            obj = copy;
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(ret, 0);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Tag 0 is required; ret is passed only to select the int overload.
        ret = jceinputstream.read(ret, 0, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        (new JceDisplayer(stringbuilder, i)).display(ret, "ret");
    }

    /**
     * false because ret is both the first and the last field.
     */
    public void displaySimple(StringBuilder stringbuilder, int i) {
        (new JceDisplayer(stringbuilder, i)).displaySimple(ret, false);
    }
}
