/*
 * Response struct holding only an integer result code, encoded and decoded as required tag 0.
 * equals compares ret through JceUtil. display and displaySimple print it with or without its
 * label into the caller's builder at the given indent level.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportBossResponse extends JceStruct implements Cloneable {
    public int ret = 0;

    public boolean equals(Object obj) {
        boolean flag;
        ReportBossResponse reportbossresponse;
        if(obj == null) {
            flag = false;
        } else {
            reportbossresponse = (ReportBossResponse) obj;
            flag = JceUtil.equals(ret, reportbossresponse.ret);
        }
        return flag;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch(CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(ret, 0);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // The current ret serves as the type template and the fallback value. Tag 0 must match the
        // one writeTo uses.
        ret = jceinputstream.read(ret, 0, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(ret, "ret");
    }

    /**
     * With a single field, that field is also the last value, so displaySimple passes false as its
     * trailing flag.
     */
    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(ret, false);
    }
}
