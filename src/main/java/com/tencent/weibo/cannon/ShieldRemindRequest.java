/*
 * Carries a byte, type, and a list of long message ids as a JCE struct, with type under tag 0 and
 * the list under tag 1; readFrom requires both. Decoding the list relies on a shared one-element
 * template list that shows the reader the element type, and writeTo passes the list field to the
 * stream as it is.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ShieldRemindRequest extends JceStruct implements Cloneable {

    /**
     * Template for decoding tag 1. It is built once with a single 0L element and shared by all
     * instances; the element only marks the element type as Long.
     */
    static ArrayList<Long> cacheMsgIdList;

    public ShieldRemindRequest() {
    }

    public byte type = 0;
    /**
     * Null until it is set or decoded.
     */
    public ArrayList<Long> msgIdList = null;

    public void setType(byte type) {
        this.type = type;
    }

    public void setMsgIdList(ArrayList<Long> msgIdList) {
        this.msgIdList = msgIdList;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ShieldRemindRequest other = (ShieldRemindRequest) o;
        return JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.msgIdList, other.msgIdList);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
        _os.write(msgIdList, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        // Built on the first decode only; the value 0 of the placeholder has no meaning beyond its
        // Long type.
        if (null == cacheMsgIdList) {
            cacheMsgIdList = new ArrayList<Long>();
            long _e0 = 0;
            cacheMsgIdList.add(_e0);

        }
        // Replaces msgIdList with the list the reader builds for tag 1; because the read is
        // required, a stream without tag 1 is rejected.
        this.msgIdList = _is.read(cacheMsgIdList, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
        _ds.display(msgIdList, "msgIdList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(type, true);
        // A separator follows type, and none follows the list, which is the last value.
        _ds.displaySimple(msgIdList, false);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false; // impossible
        }
        return o;
    }

}
