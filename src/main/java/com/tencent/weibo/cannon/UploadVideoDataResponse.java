/*
 * Holds the reply to a video-data upload as a JCE struct: an int result code, an optional error
 * string and a vid string, under tags 0 to 2. writeTo and readFrom agree that only tag 1 is
 * optional. display and displaySimple print the three fields for debugging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadVideoDataResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorstring = "";
    public String vid = "";

    public final boolean equals(Object other) {
        if(other == null) {
            return false;
        } else {
            UploadVideoDataResponse response = (UploadVideoDataResponse)other;
            return JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.errorstring, response.errorstring) && JceUtil.equals(this.vid, response.vid);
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
        stream.write(this.ret, 0);
        // errorstring is skipped when null. This lets a reply decoded without tag 1 be re-encoded,
        // because readString returns null for an absent optional tag.
        if(this.errorstring != null) {
            stream.write(this.errorstring, 1);
        }

        // vid follows without a null check, because tag 2 is required on both sides.
        stream.write(this.vid, 2);
    }

    public final void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        // Tag 1 is read as optional, between the required tags 0 and 2.
        this.errorstring = stream.readString(1, false);
        this.vid = stream.readString(2, true);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.ret, "ret");
        displayer.display(this.errorstring, "errorstring");
        displayer.display(this.vid, "vid");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.errorstring, true);
        displayer.displaySimple(this.vid, false);
    }
}
