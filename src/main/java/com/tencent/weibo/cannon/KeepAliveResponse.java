/*
 * Holds a result code and an error text, and converts them to and from the JCE binary format: ret
 * under tag 0, errorstring under tag 1. readFrom requires both tags, and writeTo always writes
 * both. The display methods print the same two fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeepAliveResponse extends JceStruct
        implements Cloneable {

    public int ret = 0;

    public String errorstring = "";

    public KeepAliveResponse() {
    }

    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            KeepAliveResponse keepaliveresponse = (KeepAliveResponse) obj;
            // True only when ret and errorstring both match. A null argument gives false, and any
            // other argument is cast to KeepAliveResponse.
            if (JceUtil.equals(ret, keepaliveresponse.ret) && JceUtil.equals(errorstring, keepaliveresponse.errorstring))
                flag = true;
        }
        return flag;
    }

    /**
     * Always yields 0 after printing the stack trace of a locally thrown and caught exception.
     */
    public int hashCode() {
        int i;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        i = 0;
        return i;
    }

    /**
     * Uses super.clone(). If cloning is refused, the assertion trips when enabled; otherwise null
     * comes back.
     */
    public Object clone() {
        Object obj = null;
        Object copy;
        try {
            copy = super.clone();
            obj = copy;
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // Tag order here must mirror readFrom below. Swapping tags would decode ret as errorstring
        // and fail the required reads.
        jceoutputstream.write(ret, 0);
        jceoutputstream.write(errorstring, 1);
    }

    public void readFrom(JceInputStream jceinputstream) {
        ret = jceinputstream.read(ret, 0, true);
        // Required read: tag 1 must be present, because writeTo never skips errorstring.
        errorstring = jceinputstream.readString(1, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(ret, "ret");
        jcedisplayer.display(errorstring, "errorstring");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // true marks ret as followed by another field; the last field, errorstring, passes false.
        jcedisplayer.displaySimple(ret, true);
        jcedisplayer.displaySimple(errorstring, false);
    }
}
