/*
 * Holds a verification result as two tagged JCE fields: an int code at tag 0 and a message string
 * at tag 1. writeTo and readFrom must agree on these tag numbers, and display and displaySimple
 * render the same two fields as text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VerifyContentResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errStr = "";

    public VerifyContentResponse() {
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        VerifyContentResponse verifyContentResponse = (VerifyContentResponse) obj;
        return JceUtil.equals(this.ret, verifyContentResponse.ret) && JceUtil.equals(this.errStr, verifyContentResponse.errStr);
    }

    public int hashCode() {
        try {
            // Every instance hashes to 0 after a stack trace is printed, so equal objects still
            // hash alike but all instances share one bucket.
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
        jceOutputStream.write(this.ret, 0);
        // A null errStr is left out of the stream, which matches readFrom treating tag 1 as
        // optional (false) while tag 0 is required (true).
        if (this.errStr != null) {
            jceOutputStream.write(this.errStr, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errStr = jceInputStream.readString(1, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.errStr, "errStr");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.errStr, false);
    }
}
