/*
 * Holds a result code, an error text and a message id, and converts them to and from the JCE
 * binary format: ret under tag 0, errorstring under tag 1, msgId under tag 2. writeTo always
 * writes all three, and readFrom requires all three in the same numbering. The display methods
 * print the same fields, in the same order, into a StringBuilder at the given indent level.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeepMsgResponse extends JceStruct
        implements Cloneable {

    public int ret = 0;

    public String errorstring = "";

    public long msgId = 0L;

    public KeepMsgResponse() {
    }

    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            KeepMsgResponse keepmsgresponse = (KeepMsgResponse) obj;
            // All three fields are compared with JceUtil.equals. A null argument returns false,
            // and any other argument is cast to KeepMsgResponse.
            if (JceUtil.equals(ret, keepmsgresponse.ret) && JceUtil.equals(errorstring, keepmsgresponse.errorstring) && JceUtil.equals(msgId, keepmsgresponse.msgId))
                flag = true;
        }
        return flag;
    }

    /**
     * Prints the stack trace of a locally thrown exception and always returns 0.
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
     * Uses super.clone(). If cloning throws, the assertion fails with assertions enabled;
     * otherwise the result is null.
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

    /**
     * Field order and tags must match readFrom; changing a tag here breaks decoding of data
     * written before the change.
     */
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(ret, 0);
        jceoutputstream.write(errorstring, 1);
        jceoutputstream.write(msgId, 2);
    }

    /**
     * Each read passes true, so each of tags 0 to 2 must appear in the input.
     */
    public void readFrom(JceInputStream jceinputstream) {
        ret = jceinputstream.read(ret, 0, true);
        errorstring = jceinputstream.readString(1, true);
        msgId = jceinputstream.read(msgId, 2, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(ret, "ret");
        jcedisplayer.display(errorstring, "errorstring");
        jcedisplayer.display(msgId, "msgId");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(ret, true);
        // errorstring still passes true because msgId follows it; only the final field passes
        // false.
        jcedisplayer.displaySimple(errorstring, true);
        jcedisplayer.displaySimple(msgId, false);
    }
}
