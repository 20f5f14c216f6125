/*
 * Holds a result code and an error text, and converts them to and from the JCE binary format: ret
 * under tag 0, errorstring under tag 1. Both tags are written unconditionally and both are
 * required on reading, so writeTo and readFrom must keep the same numbering. The display methods
 * print ret and then errorstring.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeepTopicResponse extends JceStruct
        implements Cloneable {

    public int ret = 0;

    public String errorstring = "";

    public KeepTopicResponse() {
    }

    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            KeepTopicResponse keeptopicresponse = (KeepTopicResponse) obj;
            // True when ret and errorstring both match. A null argument gives false, and other
            // arguments are cast to KeepTopicResponse unchecked.
            if (JceUtil.equals(ret, keeptopicresponse.ret) && JceUtil.equals(errorstring, keeptopicresponse.errorstring))
                flag = true;
        }
        return flag;
    }

    /**
     * Prints the stack trace of an exception it throws and catches, then returns 0 every time.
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
     * Uses super.clone(). If cloning is unsupported, the assertion fails when enabled; otherwise
     * null is returned.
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
        // Writes ret first under tag 0, then errorstring under tag 1, the same numbering readFrom
        // expects.
        jceoutputstream.write(ret, 0);
        jceoutputstream.write(errorstring, 1);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Both reads pass true, so input missing either tag cannot fill this object.
        ret = jceinputstream.read(ret, 0, true);
        errorstring = jceinputstream.readString(1, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(ret, "ret");
        jcedisplayer.display(errorstring, "errorstring");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // ret passes true because errorstring follows it; errorstring, the last field, passes
        // false.
        jcedisplayer.displaySimple(ret, true);
        jcedisplayer.displaySimple(errorstring, false);
    }
}
