/*
 * Holds a disconnect result as two required JCE fields: a numeric code and an error string.
 * Declaration order differs from wire order: ret is tag 0 and errorstring is tag 1 in writeTo,
 * readFrom, equals and both display methods. The layout matches DeletePrivateMsgResponse, while
 * FollowUserResponse makes tag 1 optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DisconnectResponse extends JceStruct implements Cloneable {
    public String errorstring = "";
    public int ret = 0;

    public DisconnectResponse() {
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        DisconnectResponse other = (DisconnectResponse) o;
        return JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.errorstring, other.errorstring);
    }

    /**
     * Returns 0 for every instance after printing a stack trace. This stays consistent with equals
     * but gives hash containers no spread.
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
            // The copy is shallow. Sharing the string is harmless because Java strings are
            // immutable.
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
        // Both tags are required, so a reply carrying only ret is rejected here.
        this.errorstring = is.readString(1, true);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.ret, "ret");
        jd.display(this.errorstring, "errorstring");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        // true after ret and false after errorstring, so a separator appears only between the two
        // values.
        jd.displaySimple(this.ret, true);
        jd.displaySimple(this.errorstring, false);
    }
}
