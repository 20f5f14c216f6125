/*
 * Holds a result code, an error text and a message id, and converts them to and from the JCE
 * binary format under tags 0, 1 and 2. writeTo writes every field unconditionally and readFrom
 * requires each one, so both methods must keep the same tag for each field. The display methods
 * print the fields in tag order into a caller's StringBuilder.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeepGroupMsgResponse extends JceStruct
        implements Cloneable {

    public int ret = 0;

    public String errorstring = "";

    public long msgId = 0L;

    public KeepGroupMsgResponse() {
    }

    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            KeepGroupMsgResponse keepgroupmsgresponse = (KeepGroupMsgResponse) obj;
            // ret, errorstring and msgId must all match for true. A null argument gives false, and
            // a non-null argument is cast to KeepGroupMsgResponse unchecked.
            if (JceUtil.equals(ret, keepgroupmsgresponse.ret) && JceUtil.equals(errorstring, keepgroupmsgresponse.errorstring) && JceUtil.equals(msgId, keepgroupmsgresponse.msgId))
                flag = true;
        }
        return flag;
    }

    /**
     * Prints the stack trace of its own caught exception and returns 0, so all instances share one
     * hash code.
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
     * Calls super.clone(). On CloneNotSupportedException the assertion fails if assertions are
     * enabled; otherwise null is returned.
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
     * errorstring is written even when it is the empty string it starts as, because readFrom
     * requires tag 1.
     */
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(ret, 0);
        jceoutputstream.write(errorstring, 1);
        jceoutputstream.write(msgId, 2);
    }

    /**
     * All three tags are mandatory; a stream missing any of them cannot be read into this object.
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
        // true follows ret and errorstring; msgId, the last field, gets false.
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(ret, true);
        jcedisplayer.displaySimple(errorstring, true);
        jcedisplayer.displaySimple(msgId, false);
    }
}
