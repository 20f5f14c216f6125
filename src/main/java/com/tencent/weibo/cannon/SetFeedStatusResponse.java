/*
 * Carries a result code and error text as a JCE struct. writeTo puts ret under tag 0 and
 * errorstring under tag 1, readFrom reads both back from the same tags as required fields, and the
 * display methods print them for debugging. Both ends of the wire must use the same tag numbers,
 * so changing one here breaks decoding on the other side.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetFeedStatusResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorstring = "";

    public boolean equals(Object o) {
        boolean equals = false;
        if (o != null) {
            SetFeedStatusResponse setfeedstatusresponse = (SetFeedStatusResponse) o;
            if (JceUtil.equals(this.ret, setfeedstatusresponse.ret) && JceUtil.equals(this.errorstring, setfeedstatusresponse.errorstring)) {
                equals = true;
            }
        }
        return equals;
    }

    public int hashCode() {
        try {
            // Every call prints a stack trace and returns 0, so all instances share one hash
            // value.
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

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.ret, 0);
        jceoutputstream.write(this.errorstring, 1);
    }

    public void readFrom(JceInputStream jceinputstream) {
        this.ret = jceinputstream.read(this.ret, 0, true);
        // Required, so a stream without tag 1 fails to decode instead of leaving the empty-string
        // default in place.
        this.errorstring = jceinputstream.readString(1, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(this.ret, "ret");
        jcedisplayer.display(this.errorstring, "errorstring");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(this.ret, true);
        jcedisplayer.displaySimple(this.errorstring, false);
    }
}
