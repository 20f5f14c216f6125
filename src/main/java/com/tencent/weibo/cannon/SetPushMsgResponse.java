/*
 * Answers a push settings request as a JCE struct, with ret under tag 0 and errorstring under tag
 * 1. writeTo writes both unconditionally and readFrom reads both as required, so a reply without
 * error text fails to decode.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetPushMsgResponse extends JceStruct implements Cloneable {
    /**
     * Starts as an empty string, so a new response has text to write at tag 1.
     */
    public String errorstring = "";
    public int ret = 0;

    public boolean equals(Object o) {
        boolean equals = false;
        if (o != null) {
            SetPushMsgResponse setpushmsgresponse = (SetPushMsgResponse) o;
            if (JceUtil.equals(this.ret, setpushmsgresponse.ret) && JceUtil.equals(this.errorstring, setpushmsgresponse.errorstring)) {
                equals = true;
            }
        }
        return equals;
    }

    public int hashCode() {
        try {
            // Each call prints a stack trace and returns 0; every instance gets the same hash.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            // Field-by-field copy through Object.clone; the fields are an int and a String,
            // neither of which can be changed in place.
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
        // Required here, unlike the optional errorstring read in SetModuleListResponse.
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
