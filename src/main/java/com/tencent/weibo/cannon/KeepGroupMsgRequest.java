/*
 * Describes a request about one message within a group and converts it to and from the JCE binary
 * format: keepType under tag 0, messageId under tag 1, groupId under tag 2. writeTo always writes
 * all three tags and readFrom requires all three, so both sides must keep this numbering. The
 * display methods render the fields in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeepGroupMsgRequest extends JceStruct
        implements Cloneable {

    public byte keepType = 0;

    public long messageId = 0L;

    public byte groupId = 0;

    public KeepGroupMsgRequest() {
    }

    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            KeepGroupMsgRequest keepgroupmsgrequest = (KeepGroupMsgRequest) obj;
            // All three fields must match for true. A null argument gives false, and the argument
            // is cast to KeepGroupMsgRequest unchecked.
            if (JceUtil.equals(keepType, keepgroupmsgrequest.keepType) && JceUtil.equals(messageId, keepgroupmsgrequest.messageId) && JceUtil.equals(groupId, keepgroupmsgrequest.groupId))
                flag = true;
        }
        return flag;
    }

    /**
     * Returns 0 for every instance after printing a stack trace from an exception raised and
     * caught within this method.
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
     * Returns super.clone(). If that throws CloneNotSupportedException, the assertion fails with
     * assertions on; with them off, null is returned.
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
     * Both groupId and keepType are bytes, but they travel under different tags, 2 and 0.
     * Reordering these writes without changing the tags does not change the encoding.
     */
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(keepType, 0);
        jceoutputstream.write(messageId, 1);
        jceoutputstream.write(groupId, 2);
    }

    /**
     * Each read is required, and each passes the current field value only to select the matching
     * numeric overload.
     */
    public void readFrom(JceInputStream jceinputstream) {
        keepType = jceinputstream.read(keepType, 0, true);
        messageId = jceinputstream.read(messageId, 1, true);
        groupId = jceinputstream.read(groupId, 2, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(keepType, "keepType");
        jcedisplayer.display(messageId, "messageId");
        jcedisplayer.display(groupId, "groupId");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        // The separator flag is true for keepType and messageId and false for groupId, the last
        // field.
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(keepType, true);
        jcedisplayer.displaySimple(messageId, true);
        jcedisplayer.displaySimple(groupId, false);
    }
}
