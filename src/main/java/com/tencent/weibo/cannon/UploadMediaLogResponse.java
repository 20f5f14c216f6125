/*
 * Carries the integer result code returned for a media-log upload as a JCE struct under tag 0.
 * writeTo always emits it and readFrom reads it as required. equals compares that one value, and
 * both display methods print only ret.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadMediaLogResponse extends JceStruct implements Cloneable {
    public int ret;

    public UploadMediaLogResponse() {
        this.ret = 0;
    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            UploadMediaLogResponse response = (UploadMediaLogResponse)o;
            return JceUtil.equals(this.ret, response.ret);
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
        stream.write(this.ret, 0);
    }

    public void readFrom(JceInputStream stream) {
        // The current ret serves as the read's default, and the decoded integer replaces it.
        this.ret = stream.read(this.ret, 0, true);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.ret, "ret");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        // False because ret is the last and only value, so no separator is appended.
        displayer.displaySimple(this.ret, false);
    }
}
