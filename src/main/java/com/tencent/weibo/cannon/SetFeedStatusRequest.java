/*
 * Pairs a one-byte type with an int feedStatus and serializes them as required JCE tags 0 and 1.
 * With no object fields there are no null checks and no templates. Both values are always written,
 * and both must be present when read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetFeedStatusRequest extends JceStruct implements Cloneable {
    public int feedStatus;
    public byte type;

    public SetFeedStatusRequest() {
        this.type = (byte) 0;
        // Both fields start at zero, and the class has no setters, so callers assign the public
        // fields directly.
        this.feedStatus = 0;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SetFeedStatusRequest setFeedStatusRequest = (SetFeedStatusRequest) obj;
        if (JceUtil.equals(this.type, setFeedStatusRequest.type) && JceUtil.equals(this.feedStatus, setFeedStatusRequest.feedStatus)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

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
        // type goes under tag 0 and feedStatus under tag 1, the same order readFrom uses.
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.feedStatus, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // These are required reads: a missing tag makes decoding fail rather than keep the zero
        // default.
        this.type = jceInputStream.read(this.type, 0, true);
        this.feedStatus = jceInputStream.read(this.feedStatus, 1, true);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.feedStatus, "feedStatus");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.type, true);
        // Only the final field gets a false separator flag.
        jceDisplayer.displaySimple(this.feedStatus, false);
    }
}
