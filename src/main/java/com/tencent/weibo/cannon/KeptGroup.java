/*
 * Describes one kept group, with its id, a name type, a name and a message count, and converts it
 * to and from the JCE binary format under tags 0 to 3 in that order. writeTo writes every field
 * unconditionally and readFrom requires every tag, so both methods must keep the same tag for each
 * field. display prints each field with its name, and displaySimple prints only the values, in the
 * same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeptGroup extends JceStruct
        implements Cloneable {

    /**
     * Serialized under tag 0 as a single byte.
     */
    public byte groupId = 0;

    public byte nameType = 0;

    public String name = "";

    /**
     * Serialized under tag 3; it is an int, so it is read through the int overload of read.
     */
    public int msgNum = 0;

    public KeptGroup() {
    }

    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            KeptGroup keptgroup = (KeptGroup) obj;
            // True only when all four fields match. A null argument gives false, and the argument
            // is cast to KeptGroup without a type check.
            if (JceUtil.equals(groupId, keptgroup.groupId) && JceUtil.equals(nameType, keptgroup.nameType) && JceUtil.equals(name, keptgroup.name) && JceUtil.equals(msgNum, keptgroup.msgNum))
                flag = true;
        }
        return flag;
    }

    /**
     * Always returns 0 after printing a stack trace from an exception thrown and caught within the
     * method.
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
     * Delegates to super.clone(). If that throws, the assertion fails with assertions enabled;
     * otherwise null is returned.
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
     * name is written without a null check, because readFrom treats tag 2 as required.
     */
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(groupId, 0);
        jceoutputstream.write(nameType, 1);
        jceoutputstream.write(name, 2);
        jceoutputstream.write(msgNum, 3);
    }

    /**
     * groupId and nameType are both bytes, yet they are told apart only by tags 0 and 1, so those
     * tags must not be swapped.
     */
    public void readFrom(JceInputStream jceinputstream) {
        groupId = jceinputstream.read(groupId, 0, true);
        nameType = jceinputstream.read(nameType, 1, true);
        name = jceinputstream.readString(2, true);
        msgNum = jceinputstream.read(msgNum, 3, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(groupId, "groupId");
        jcedisplayer.display(nameType, "nameType");
        jcedisplayer.display(name, "name");
        jcedisplayer.display(msgNum, "msgNum");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // The first three fields pass true; msgNum, the last field, passes false.
        jcedisplayer.displaySimple(groupId, true);
        jcedisplayer.displaySimple(nameType, true);
        jcedisplayer.displaySimple(name, true);
        jcedisplayer.displaySimple(msgNum, false);
    }
}
