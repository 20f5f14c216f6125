/*
 * Carries a content-verification request as a JCE struct of two strings, sUin and content, under
 * tags 0 and 1. Both are written unconditionally and required on decode, and the display methods
 * print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VerifyContentRequest extends JceStruct implements Cloneable {
    /**
     * Both fields start as empty strings because writeTo has no null checks; keep them non-null
     * before encoding.
     */
    public String sUin = "";
    public String content = "";

    public final boolean equals(Object other) {
        if(other == null) {
            return false;
        } else {
            VerifyContentRequest request = (VerifyContentRequest)other;
            return JceUtil.equals(this.sUin, request.sUin) && JceUtil.equals(this.content, request.content);
        }
    }

    public final int hashCode() {
        try {
            throw new java.lang.Exception("Need define key first!");
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return copy;
    }

    public final void writeTo(JceOutputStream stream) {
        stream.write(this.sUin, 0);
        stream.write(this.content, 1);
    }

    public final void readFrom(JceInputStream stream) {
        // Tag numbers on read match writeTo; renumbering either side breaks decoding of messages
        // from peers that use the old tags.
        this.sUin = stream.readString(0, true);
        this.content = stream.readString(1, true);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sUin, "sUin");
        displayer.display(this.content, "content");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.sUin, true);
        // content is printed last and so passes false.
        displayer.displaySimple(this.content, false);
    }
}
