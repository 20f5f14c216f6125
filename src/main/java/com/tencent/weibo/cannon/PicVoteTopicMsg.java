/*
 * Holds a message id and a type byte, encoded as required JCE tags 0 and 1. equals compares both
 * fields, and hashCode returns 0 for every instance after printing a stack trace. clone is a
 * shallow copy, which for two primitive fields copies everything. display labels output with the
 * field names, and displaySimple writes the bare values.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PicVoteTopicMsg extends JceStruct  implements Cloneable{
    public long msgId = 0L;
    public byte msgType = 0;

    public PicVoteTopicMsg() {

    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            PicVoteTopicMsg other = (PicVoteTopicMsg)o;
            return JceUtil.equals(this.msgId, other.msgId) && JceUtil.equals(this.msgType, other.msgType);
        }
    }

    public int hashCode() {
        try {
            // The exception is caught at once, so every call prints a stack trace and returns 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;

        try {
            // Both fields are primitives, so the shallow copy shares nothing with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return o;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.msgId, 0);
        stream.write(this.msgType, 1);
    }

    public void readFrom(JceInputStream stream) {
        this.msgId = stream.read(this.msgId, 0, true);
        this.msgType = stream.read(this.msgType, 1, true);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.msgId, "msgId");
        displayer.display(this.msgType, "msgType");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.msgId, true);
        // Only the last field passes false, so no separator follows it.
        displayer.displaySimple(this.msgType, false);
    }
}
