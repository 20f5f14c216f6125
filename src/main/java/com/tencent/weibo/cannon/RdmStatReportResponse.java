/*
 * Wire struct carrying a single integer result code, ret. writeTo encodes ret under JCE tag 0, and
 * readFrom decodes the same tag as required. display renders the field into a caller-supplied
 * StringBuilder with its label, and displaySimple renders it without one.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RdmStatReportResponse extends JceStruct implements Cloneable {
    public int ret = 0;

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        RdmStatReportResponse rdmstatreportresponse = (RdmStatReportResponse) o;
        return JceUtil.equals(ret, rdmstatreportresponse.ret);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(ret, 0);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // The current ret is passed in as the type template and the fallback value. Tag 0 must
        // stay the same as the one writeTo uses, or the two sides stop matching.
        ret = jceinputstream.read(ret, 0, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(ret, "ret");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(ret, false);
    }
}
