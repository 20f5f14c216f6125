/*
 * Carries a user-log upload as a single string, data, in a JCE struct under tag 0, with matching
 * encode, decode and debug-print methods.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadUserLogRequest extends JceStruct implements Cloneable {
    /**
     * Starts empty rather than null, so a freshly built request can be encoded right away.
     */
    public String data = "";

    public final boolean equals(Object other) {
        if(other == null) {
            return false;
        } else {
            UploadUserLogRequest request = (UploadUserLogRequest)other;
            return JceUtil.equals(this.data, request.data);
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
        // data is written without a null check, so callers keep it non-null before encoding.
        stream.write(this.data, 0);
    }

    public final void readFrom(JceInputStream stream) {
        // Tag 0 is required on decode, matching writeTo always emitting it.
        this.data = stream.readString(0, true);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.data, "data");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.data, false);
    }
}
