/*
 * Encodes a paging request, with page number pNo and page size pSize, as required JCE tags 0 and
 * 1. The tags and read order in readFrom mirror writeTo, so any tag change must be made in both
 * methods.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWQListRequest extends JceStruct implements Cloneable {
    public int pNo = 0;
    public int pSize = 0;

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetWQListRequest getWQListRequest = (GetWQListRequest) obj;
        // Both paging fields must match. The argument is cast without a type check.
        if (JceUtil.equals(this.pNo, getWQListRequest.pNo) && JceUtil.equals(this.pSize, getWQListRequest.pSize)) {
            return true;
        }
        return false;
    }

    /**
     * Always returns 0, after printing a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the superclass clone, or null if cloning is refused and assertions are off.
     */
    public Object clone() {
        Object clone;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            clone = null;
        }
        return clone;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.pNo, 0);
        jceOutputStream.write(this.pSize, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.pNo = jceInputStream.read(this.pNo, 0, true);
        this.pSize = jceInputStream.read(this.pSize, 1, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.pNo, "pNo");
        jceDisplayer.display(this.pSize, "pSize");
    }

    /**
     * pSize is the last field, and it is the only one given false as the displaySimple flag.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.pNo, true);
        jceDisplayer.displaySimple(this.pSize, false);
    }
}
