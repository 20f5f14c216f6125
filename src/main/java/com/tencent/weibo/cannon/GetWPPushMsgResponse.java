/*
 * Holds a push message settings reply: a result code, an error text, a push flag byte, and begin
 * and end hour bytes, serialized as JCE tags 0 to 4 in that order. Every tag is read as required.
 * writeTo writes each field unconditionally, including errorstring. display prints the fields with
 * their names, while displaySimple prints the values alone in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWPPushMsgResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorstring = "";
    public byte pushMsgFlag = 0;
    public byte beginHour = 0;
    public byte endHour = 0;

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetWPPushMsgResponse getWPPushMsgResponse = (GetWPPushMsgResponse) obj;
        // Compares the five fields in tag order, and a mismatch in any one returns false. An
        // argument of another class throws ClassCastException at the cast.
        if (JceUtil.equals(this.ret, getWPPushMsgResponse.ret) && JceUtil.equals(this.errorstring, getWPPushMsgResponse.errorstring) && JceUtil.equals(this.pushMsgFlag, getWPPushMsgResponse.pushMsgFlag) && JceUtil.equals(this.beginHour, getWPPushMsgResponse.beginHour) && JceUtil.equals(this.endHour, getWPPushMsgResponse.endHour)) {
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
        jceOutputStream.write(this.ret, 0);
        // errorstring is written with no null check. readFrom reads tag 1 with the required flag
        // true, so both sides expect the tag to be present.
        jceOutputStream.write(this.errorstring, 1);
        jceOutputStream.write(this.pushMsgFlag, 2);
        jceOutputStream.write(this.beginHour, 3);
        jceOutputStream.write(this.endHour, 4);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorstring = jceInputStream.readString(1, true);
        // The three byte fields are read with their current values passed as defaults. They come
        // from tags 2, 3 and 4, in the order writeTo emits them.
        this.pushMsgFlag = jceInputStream.read(this.pushMsgFlag, 2, true);
        this.beginHour = jceInputStream.read(this.beginHour, 3, true);
        this.endHour = jceInputStream.read(this.endHour, 4, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.errorstring, "errorstring");
        jceDisplayer.display(this.pushMsgFlag, "pushMsgFlag");
        jceDisplayer.display(this.beginHour, "beginHour");
        jceDisplayer.display(this.endHour, "endHour");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.errorstring, true);
        jceDisplayer.displaySimple(this.pushMsgFlag, true);
        jceDisplayer.displaySimple(this.beginHour, true);
        jceDisplayer.displaySimple(this.endHour, false);
    }
}
