/*
 * Decodes the result of a follow request: a numeric code under tag 0, always required, and an
 * error string under tag 1 that is optional in both directions. In DeletePrivateMsgResponse and
 * DisconnectResponse, tag 1 is required instead. equals compares both fields, and every instance
 * hashes to 0.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FollowUserResponse extends JceStruct implements Cloneable {
    public String errorstring = "";
    public int ret = 0;

    public FollowUserResponse() {
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        FollowUserResponse other = (FollowUserResponse) o;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.errorstring, other.errorstring);
    }

    public int hashCode() {
        try {
            // Each call prints a stack trace and then returns 0, keeping equal responses at equal
            // hashes.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        // A null errorstring is left out of the buffer, which matches the optional read of tag 1.
        if (this.errorstring != null) {
            os.write(this.errorstring, 1);
        }
    }

    public void readFrom(JceInputStream is) {
        this.ret = is.read(this.ret, 0, true);
        // With false, a reply that carries only ret still decodes.
        this.errorstring = is.readString(1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.ret, "ret");
        jd.display(this.errorstring, "errorstring");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.ret, true);
        // false ends the record, so no separator follows errorstring.
        jd.displaySimple(this.errorstring, false);
    }
}
