/*
 * Wraps a single crash-log payload string as a JCE struct under tag 0. writeTo always writes it
 * and readFrom reads it as required. equals compares only that string, and display and
 * displaySimple print it with and without its field name.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadCrashLogRequest extends JceStruct implements Cloneable {
    public String data;

    public UploadCrashLogRequest() {
        // The constructor starts data as an empty string, so a freshly built request still has a
        // value to write under tag 0.
        this.data = "";
    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            UploadCrashLogRequest request = (UploadCrashLogRequest)o;
            return JceUtil.equals(this.data, request.data);
        }
    }

    public int hashCode() {
        try {
            Exception exception = new Exception("Need define key first!");
            throw exception;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return copy;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.data, 0);
    }

    public void readFrom(JceInputStream stream) {
        // Tag 0 is required, matching writeTo, which writes it unconditionally.
        this.data = stream.readString(0, true);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.data, "data");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        // The flag is false because data is the only field, so no separator follows it.
        displayer.displaySimple(this.data, false);
    }
}
