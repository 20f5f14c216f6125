/*
 * Wraps the int result code of a user-log upload reply in a JCE struct; the code travels under tag
 * 0 and is printed by the display methods for debugging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadUserLogResponse extends JceStruct implements Cloneable {
    /**
     * Defaults to 0 until readFrom fills it or a caller sets it.
     */
    public int ret = 0;

    public final boolean equals(Object other) {
        if(other == null) {
            return false;
        } else {
            UploadUserLogResponse response = (UploadUserLogResponse)other;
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
        // Written unconditionally; tag 0 must match the tag readFrom expects.
        stream.write(this.ret, 0);
    }

    public final void readFrom(JceInputStream stream) {
        // Required on decode, so a reply without tag 0 is reported as a decode error by the stream
        // rather than keeping the default.
        this.ret = stream.read(this.ret, 0, true);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.ret, "ret");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.ret, false);
    }
}
