/*
 * Holds a short summary for one WQid, with a name, a NewMsg count, a URL and a byte type,
 * serialized with JCE tags 0 to 4. Every field is written unconditionally and read back as
 * required, so the encoded form always has all five tags. The field declaration order differs from
 * the tag order, which runs WQid, Name, NewMsg, Url, Type.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WQSmpInf extends JceStruct implements Cloneable {
    public int NewMsg;
    public String Name;
    public long WQid;
    public String Url;
    public byte Type;

    /**
     * Strings start empty so that writeTo, which has no null checks, has a value for tags 1 and 3
     * on a fresh object.
     */
    public WQSmpInf() {
        this.WQid = 0;
        this.Name = "";
        this.NewMsg = 0;
        this.Url = "";
        this.Type = (byte) 0;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        WQSmpInf wQSmpInf = (WQSmpInf) obj;
        return JceUtil.equals(this.WQid, wQSmpInf.WQid) && JceUtil.equals(this.Name, wQSmpInf.Name) && JceUtil.equals(this.NewMsg, wQSmpInf.NewMsg) && JceUtil.equals(this.Url, wQSmpInf.Url) && JceUtil.equals(this.Type, wQSmpInf.Type);
    }

    /**
     * Returns a constant 0 for every instance after printing a stack trace, so equal objects hash
     * alike, as equals requires.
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
     * Shallow copy, which is independent of the original here because the fields are primitives
     * and immutable Strings.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.WQid, 0);
        jceOutputStream.write(this.Name, 1);
        jceOutputStream.write(this.NewMsg, 2);
        jceOutputStream.write(this.Url, 3);
        jceOutputStream.write(this.Type, 4);
    }

    /**
     * Each tag here must match writeTo; the current field value is passed in as the default, and
     * true marks the tag as required.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.WQid = jceInputStream.read(this.WQid, 0, true);
        this.Name = jceInputStream.readString(1, true);
        this.NewMsg = jceInputStream.read(this.NewMsg, 2, true);
        this.Url = jceInputStream.readString(3, true);
        this.Type = jceInputStream.read(this.Type, 4, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.WQid, "WQid");
        jceDisplayer.display(this.Name, "Name");
        jceDisplayer.display(this.NewMsg, "NewMsg");
        jceDisplayer.display(this.Url, "Url");
        jceDisplayer.display(this.Type, "Type");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.WQid, true);
        jceDisplayer.displaySimple(this.Name, true);
        jceDisplayer.displaySimple(this.NewMsg, true);
        jceDisplayer.displaySimple(this.Url, true);
        jceDisplayer.displaySimple(this.Type, false);
    }
}
