/*
 * Sends one host identifier as JCE tag 0 for a count query. The string is written without a null
 * check and read back as required.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWQCountRequest extends JceStruct implements Cloneable {
    public String hostId = "";

    /**
     * Only hostId is compared. A null argument yields false, and an argument of a different class
     * throws ClassCastException.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return JceUtil.equals(this.hostId, ((GetWQCountRequest) obj).hostId);
    }

    /**
     * The hash is fixed at 0 for every instance, and each call prints a stack trace first.
     */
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
        jceOutputStream.write(this.hostId, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The required flag is true here, which matches writeTo always emitting tag 0.
        this.hostId = jceInputStream.readString(0, true);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.hostId, "hostId");
    }

    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.hostId, false);
    }
}
