/*
 * Describes a request for the caller's kept groups through three int fields, chgDefGrp,
 * flagCreateGrp and needMsgNum, encoded under JCE tags 0, 1 and 2. writeTo and readFrom use the
 * same tag numbers. All three tags are required when decoding, so the peer must send every field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetKeptGroupRequest extends JceStruct implements Cloneable {
    /**
     * Tag 0. It is not described elsewhere, so take its meaning from the peer that reads it.
     */
    public int chgDefGrp = 0;
    public int flagCreateGrp = 0;
    /** 需要获取的组消息个数 */
    public int needMsgNum = 0;

    public GetKeptGroupRequest() {
    }

    /**
     * Compares the three ints by value. A null argument gives false, and the cast assumes the
     * argument is this type.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetKeptGroupRequest t = (GetKeptGroupRequest) obj;
        return JceUtil.equals(this.chgDefGrp, t.chgDefGrp)
                && JceUtil.equals(this.flagCreateGrp, t.flagCreateGrp)
                && JceUtil.equals(this.needMsgNum, t.needMsgNum);
    }

    /**
     * Always returns 0 after printing a stack trace, so every instance hashes alike.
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
        os.write(this.chgDefGrp, 0);
        os.write(this.flagCreateGrp, 1);
        os.write(this.needMsgNum, 2);
    }

    /**
     * All three reads are required. A stream missing tag 2, for example, fails to decode instead
     * of leaving needMsgNum at 0.
     */
    @Override
    public void readFrom(JceInputStream is) {
        this.chgDefGrp = is.read(this.chgDefGrp, 0, true);
        this.flagCreateGrp = is.read(this.flagCreateGrp, 1, true);
        this.needMsgNum = is.read(this.needMsgNum, 2, true);
    }

    @Override
    public void display(StringBuilder sb, int indent) {
        JceDisplayer ds = new JceDisplayer(sb, indent);
        ds.display(this.chgDefGrp, "chgDefGrp");
        ds.display(this.flagCreateGrp, "flagCreateGrp");
        ds.display(this.needMsgNum, "needMsgNum");
    }

    /**
     * false on needMsgNum, the last field, leaves no trailing separator.
     */
    @Override
    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer ds = new JceDisplayer(sb, indent);
        ds.displaySimple(this.chgDefGrp, true);
        ds.displaySimple(this.flagCreateGrp, true);
        ds.displaySimple(this.needMsgNum, false);
    }
}
