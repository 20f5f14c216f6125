/*
 * Holds a count reply made of a result code and a newMentionedAmount integer, written and read as
 * JCE tags 0 and 1, both required. readFrom passes each field's current value as the default.
 * display and displaySimple print the same two fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWQCountResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public int newMentionedAmount = 0;

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetWQCountResponse getWQCountResponse = (GetWQCountResponse) obj;
        // Both ints must match. A null argument returns false before the cast.
        if (JceUtil.equals(this.ret, getWQCountResponse.ret) && JceUtil.equals(this.newMentionedAmount, getWQCountResponse.newMentionedAmount)) {
            return true;
        }
        return false;
    }

    /**
     * Every instance hashes to 0, and each call prints a stack trace.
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
     * Falls back to null when the superclass refuses to clone and assertions are disabled. With
     * assertions enabled, the assert fails instead.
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
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.newMentionedAmount, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.newMentionedAmount = jceInputStream.read(this.newMentionedAmount, 1, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.newMentionedAmount, "newMentionedAmount");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.newMentionedAmount, false);
    }
}
