/*
 * Describes a paged request for the kept-message list using five int/long fields, pNav, pSize,
 * refMid, refTime and refAmount, encoded under JCE tags 0 to 4. Callers fill them through the
 * setters or directly, then writeTo encodes them. readFrom requires tags 0 and 1, treats tags 2 to
 * 4 as optional and keeps the current value when one of those is absent. The same tag numbers must
 * be used by both methods and by the peer.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetKeptMsgListRequest extends JceStruct implements Cloneable {
    public int pNav = 0;
    public int pSize = 0;
    public long refMid = 0;
    public int refTime = 0;
    public int refAmount = 0;

    public GetKeptMsgListRequest() {
    }

    /**
     * Sets the value written under tag 0. There is no range check.
     */
    public void setPNav(int p) {
        this.pNav = p;
    }

    public void setPSize(int p) {
        this.pSize = p;
    }

    /**
     * Sets the long written under tag 2. It is optional on decode.
     */
    public void setRefMid(long p) {
        this.refMid = p;
    }

    public void setRefTime(int p) {
        this.refTime = p;
    }

    public void setRefAmount(int p) {
        this.refAmount = p;
    }

    /**
     * Compares all five fields by value. Null gives false, and the cast assumes the argument is
     * this type.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetKeptMsgListRequest t = (GetKeptMsgListRequest) obj;
        return JceUtil.equals(this.pNav, t.pNav)
                && JceUtil.equals(this.pSize, t.pSize)
                && JceUtil.equals(this.refMid, t.refMid)
                && JceUtil.equals(this.refTime, t.refTime)
                && JceUtil.equals(this.refAmount, t.refAmount);
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so objects that are equal under
     * equals hash alike.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to the superclass clone. If that throws, the method returns null, and the assert
     * fires only when assertions are enabled.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.pNav, 0);
        os.write(this.pSize, 1);
        os.write(this.refMid, 2);
        os.write(this.refTime, 3);
        os.write(this.refAmount, 4);
    }

    /**
     * For example, a stream carrying only tags 0 and 1 decodes into a new object with refMid,
     * refTime and refAmount all 0, while a stream missing tag 1 fails.
     */
    @Override
    public void readFrom(JceInputStream is) {
        this.pNav = is.read(this.pNav, 0, true);
        this.pSize = is.read(this.pSize, 1, true);
        this.refMid = is.read(this.refMid, 2, false);
        this.refTime = is.read(this.refTime, 3, false);
        this.refAmount = is.read(this.refAmount, 4, false);
    }

    @Override
    public void display(StringBuilder sb, int indent) {
        JceDisplayer ds = new JceDisplayer(sb, indent);
        ds.display(this.pNav, "pNav");
        ds.display(this.pSize, "pSize");
        ds.display(this.refMid, "refMid");
        ds.display(this.refTime, "refTime");
        ds.display(this.refAmount, "refAmount");
    }

    /**
     * Passing false on refAmount, the final field, leaves no separator after it.
     */
    @Override
    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer ds = new JceDisplayer(sb, indent);
        ds.displaySimple(this.pNav, true);
        ds.displaySimple(this.pSize, true);
        ds.displaySimple(this.refMid, true);
        ds.displaySimple(this.refTime, true);
        ds.displaySimple(this.refAmount, false);
    }
}
