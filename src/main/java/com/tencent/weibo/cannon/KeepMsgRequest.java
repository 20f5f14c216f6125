/*
 * Describes a request about a single message and converts it to and from the JCE binary format:
 * keepType under tag 0, messageId under tag 1. The two setters only assign fields that writeTo
 * later encodes, so they must be called before writeTo to take effect. readFrom requires both
 * tags, and the display methods print the fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeepMsgRequest extends JceStruct
        implements Cloneable {

    public byte keepType = 0;

    public long messageId = 0L;

    public KeepMsgRequest() {
    }

    /**
     * Plain assignment with no range check; any byte value is written as is under tag 0.
     */
    public void setKeepType(byte type) {
        keepType = type;
    }

    public void setMessageId(long id) {
        messageId = id;
    }

    /**
     * True when keepType and messageId both match. A null argument gives false, and the argument
     * is cast to KeepMsgRequest without a check.
     */
    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            KeepMsgRequest keepmsgrequest = (KeepMsgRequest) obj;
            if (JceUtil.equals(keepType, keepmsgrequest.keepType) && JceUtil.equals(messageId, keepmsgrequest.messageId))
                flag = true;
        }
        return flag;
    }

    /**
     * Prints a stack trace from an exception thrown and caught here, then returns 0 for every
     * instance.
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
     * Delegates to super.clone(). If cloning fails, the assertion fires when enabled; otherwise
     * the method returns null.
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
     * The tags written here, 0 and 1, are the ones readFrom requires.
     */
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(keepType, 0);
        jceoutputstream.write(messageId, 1);
    }

    public void readFrom(JceInputStream jceinputstream) {
        keepType = jceinputstream.read(keepType, 0, true);
        messageId = jceinputstream.read(messageId, 1, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(keepType, "keepType");
        jcedisplayer.display(messageId, "messageId");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        // keepType passes true and messageId, the last field, passes false.
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(keepType, true);
        jcedisplayer.displaySimple(messageId, false);
    }
}
