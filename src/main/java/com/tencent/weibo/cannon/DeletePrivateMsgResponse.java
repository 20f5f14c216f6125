/*
 * Holds the result of a delete-private-message call as a JCE struct, with a numeric code under tag
 * 0 and a message under tag 1. writeTo and readFrom use the same tag numbers in the same order, so
 * a buffer written by one decodes in the other. Both tags are required on read. equals compares
 * both fields, and display and displaySimple render them for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DeletePrivateMsgResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorstring = "";

    public DeletePrivateMsgResponse() {
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        DeletePrivateMsgResponse other = (DeletePrivateMsgResponse) o;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.errorstring, other.errorstring);
    }

    /**
     * Every instance hashes to 0, which keeps equal objects at equal hashes. Each call also prints
     * a stack trace first.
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
        try {
            // The catch branch is never reached because the class implements Cloneable. The copy
            // is shallow and shares the same errorstring reference.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        os.write(this.errorstring, 1);
    }

    public void readFrom(JceInputStream is) {
        this.ret = is.read(this.ret, 0, true);
        // Passing true makes tag 1 mandatory, so a buffer that holds only ret does not decode
        // here.
        this.errorstring = is.readString(1, true);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.ret, "ret");
        jd.display(this.errorstring, "errorstring");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.ret, true);
        jd.displaySimple(this.errorstring, false);
    }
}
