/*
 * Carries the integer result code returned for a crash-log upload as a JCE struct under tag 0.
 * writeTo always emits it, and readFrom reads it with the required flag set. equals compares that
 * single value, and both display methods print only ret.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadCrashLogResponse extends JceStruct implements Cloneable {
    public int ret;

    public UploadCrashLogResponse() {
        this.ret = 0;
    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else {
            UploadCrashLogResponse response = (UploadCrashLogResponse)o;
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
        // The current ret is passed as the read's default value, and the decoded integer replaces
        // it.
        this.ret = stream.read(this.ret, 0, true);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.ret, "ret");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        // The false flag marks ret as the last and only value, so no separator is appended.
        displayer.displaySimple(this.ret, false);
    }
}
