/*
 * Wraps one string parameter for a certificate verification request and encodes it as JCE tag 0,
 * with a matching decode and text display.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetVerifyCertificateRequest extends JceStruct implements Cloneable {
    public String param = "";

    /**
     * Equality depends only on param. A non-null argument of another class makes the cast throw
     * ClassCastException.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.param, ((GetVerifyCertificateRequest) obj).param);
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
        Object clone;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            clone = null;
        }
        return clone;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null param is not written at all. readFrom reads tag 0 with the required flag false,
        // so the absent tag is accepted.
        if (this.param != null) {
            jceOutputStream.write(this.param, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.param = jceInputStream.readString(0, false);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.param, "param");
    }

    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.param, false);
    }
}
