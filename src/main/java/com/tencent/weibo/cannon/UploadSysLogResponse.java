/*
 * Wraps a single int result code for a system-log upload reply as a JCE struct, encoded and
 * decoded under tag 0 and printed by the two display methods.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadSysLogResponse extends JceStruct implements Cloneable {
    public int ret = 0;

    public final boolean equals(Object other) {
        if(other == null) {
            return false;
        } else {
            UploadSysLogResponse response = (UploadSysLogResponse)other;
            return JceUtil.equals(this.ret, response.ret);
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
        // Tag 0 is written unconditionally, and readFrom marks it required, so every encoded reply
        // carries the code.
        stream.write(this.ret, 0);
    }

    public final void readFrom(JceInputStream stream) {
        // The current value is passed only to select the int overload; because the tag is
        // required, the decoded value replaces it.
        this.ret = stream.read(this.ret, 0, true);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.ret, "ret");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        // With one field there is nothing printed after it, so the flag is false.
        displayer.displaySimple(this.ret, false);
    }
}
