/*
 * Reply to a blacklist request, with a status code under JCE tag 0 and optional error text under
 * tag 1. ret is required on decode and always written. errorstring is written only when non-null
 * and read as optional, so a reply carrying only ret still decodes.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetBlackListResponse extends JceStruct implements Cloneable {
    public String errorstring;
    public int ret;

    public SetBlackListResponse() {
        // The defaults are zero and empty text.
        this.ret = 0;
        this.errorstring = "";
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SetBlackListResponse setBlackListResponse = (SetBlackListResponse) obj;
        if (JceUtil.equals(this.ret, setBlackListResponse.ret) && JceUtil.equals(this.errorstring, setBlackListResponse.errorstring)) {
            return true;
        }
        return false;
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
        // A null message leaves tag 1 out of the output.
        if (this.errorstring != null) {
            jceOutputStream.write(this.errorstring, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        // No fallback is given, so a missing tag 1 replaces the empty default with whatever
        // readString returns for an absent tag.
        this.errorstring = jceInputStream.readString(1, false);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.errorstring, "errorstring");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.errorstring, false);
    }
}
