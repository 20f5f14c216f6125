/*
 * Describes a video-data upload request as a JCE struct: three long values followed by an md5
 * string, under tags 0 to 3. Every field is written unconditionally and every tag is required on
 * decode, so the struct has no optional parts. writeTo and readFrom must keep the same tag
 * numbers, and the display methods list the fields in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadVideoDataRequest extends JceStruct implements Cloneable {
    public long totalBytes = 0L;
    public long startPos = 0L;
    public long needReceivedBytes = 0L;
    /**
     * Written without a null check, so it must stay non-null before writeTo runs; it starts as the
     * empty string.
     */
    public String md5 = "";

    public final boolean equals(Object other) {
        if(other == null) {
            return false;
        } else {
            UploadVideoDataRequest request = (UploadVideoDataRequest)other;
            return JceUtil.equals(this.totalBytes, request.totalBytes) && JceUtil.equals(this.startPos, request.startPos) && JceUtil.equals(this.needReceivedBytes, request.needReceivedBytes) && JceUtil.equals(this.md5, request.md5);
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
        stream.write(this.totalBytes, 0);
        stream.write(this.startPos, 1);
        stream.write(this.needReceivedBytes, 2);
        // Making any field optional needs two changes: a null check here for reference types, and
        // a false required flag in readFrom.
        stream.write(this.md5, 3);
    }

    public final void readFrom(JceInputStream stream) {
        // The current long values are passed only to pick the long overload; the required flag
        // means each decoded value replaces them.
        this.totalBytes = stream.read(this.totalBytes, 0, true);
        this.startPos = stream.read(this.startPos, 1, true);
        this.needReceivedBytes = stream.read(this.needReceivedBytes, 2, true);
        this.md5 = stream.readString(3, true);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.totalBytes, "totalBytes");
        displayer.display(this.startPos, "startPos");
        displayer.display(this.needReceivedBytes, "needReceivedBytes");
        displayer.display(this.md5, "md5");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.totalBytes, true);
        displayer.displaySimple(this.startPos, true);
        displayer.displaySimple(this.needReceivedBytes, true);
        displayer.displaySimple(this.md5, false);
    }
}
