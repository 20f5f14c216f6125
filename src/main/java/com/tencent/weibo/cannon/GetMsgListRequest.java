/*
 * Holds the parameters of a message-list query as a JCE struct of fifteen tagged fields. They are
 * a host id string, type and navigation bytes, a page size, reference ids and times, a group id,
 * filter bytes, share markers and a trailing byte field. writeTo emits them in tag order 0 to 14,
 * skipping hostId only when it is null, and readFrom reads the same tags, requiring only tags 1 to
 * 3. Setters exist for fourteen of the fields; clearCount has none and is reached through its
 * public field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetMsgListRequest extends JceStruct implements Cloneable {



    /**
     * The setters store values unchanged, with no range or null checks; setHostId(null) makes
     * writeTo leave out tag 0.
     */
    public void setHostId(String hostId) {

        this.hostId = hostId;

    }

    public void setMsgType(byte msgType) {

        this.msgType = msgType;

    }

    public void setNavigation(byte navigation) {

        this.navigation = navigation;

    }

    public void setPageSize(int pageSize) {

        this.pageSize = pageSize;

    }

    public void setRefTime(int refTime) {

        this.refTime = refTime;

    }

    public void setRefMsgId(long refMsgId) {

        this.refMsgId = refMsgId;

    }

    public void setRefEndId(long refEndId) {

        this.refEndId = refEndId;

    }

    public void setRefEndTime(int refEndTime) {

        this.refEndTime = refEndTime;

    }

    public void setGroupid(long groupid) {

        this.groupid = groupid;

    }

    public void setContentType(byte contentType) {

        this.contentType = contentType;

    }

    public void setSubType(byte subType) {

        this.subType = subType;

    }

    public void setShieldNulRef(byte shieldNulRef) {

        this.shieldNulRef = shieldNulRef;

    }

    public void setShareMsgId(long shareMsgId) {

        this.shareMsgId = shareMsgId;

    }

    public void setShareTime(int shareTime) {

        this.shareTime = shareTime;

    }

    /**
     * Compares all fifteen fields, clearCount included, through JceUtil.equals; a null argument
     * yields false.
     */
    @Override
    public boolean equals(Object o) {

        if (null == o)

            return false;

        GetMsgListRequest t = (GetMsgListRequest) o;

        return (JceUtil.equals(this.hostId, t.hostId)

        && JceUtil.equals(this.msgType, t.msgType)

        && JceUtil.equals(this.navigation, t.navigation)

        && JceUtil.equals(this.pageSize, t.pageSize)

        && JceUtil.equals(this.refTime, t.refTime)

        && JceUtil.equals(this.refMsgId, t.refMsgId)

        && JceUtil.equals(this.refEndId, t.refEndId)

        && JceUtil.equals(this.refEndTime, t.refEndTime)

        && JceUtil.equals(this.groupid, t.groupid)

        && JceUtil.equals(this.contentType, t.contentType)

        && JceUtil.equals(this.subType, t.subType)

        && JceUtil.equals(this.shieldNulRef, t.shieldNulRef)

        && JceUtil.equals(this.shareMsgId, t.shareMsgId)

        && JceUtil.equals(this.shareTime, t.shareTime)

        && JceUtil.equals(this.clearCount, t.clearCount));

    }

    /**
     * Prints a stack trace and returns 0 for every instance.
     */
    @Override
    public int hashCode() {

        try {

            throw new Exception("Need define key first!");

        } catch (Exception e) {

            e.printStackTrace();

        }

        return 0;

    }

    /**
     * Object.clone copies every field. The fields are primitives and an immutable String, so the
     * clone shares nothing mutable with the original.
     */
    @Override

    public Object clone() {

        Object o = null;

        try {

            o = super.clone();

        } catch (CloneNotSupportedException e) {

            assert (false);

        }

        return o;

    }

    public void writeTo(JceOutputStream _os) {

        // hostId is optional on both sides: null leaves tag 0 out of the output, and readFrom
        // accepts input without it.
        if (null != hostId) {

            _os.write(hostId, 0);

        }

        // The other fourteen fields are primitives and are always written, even when 0.
        _os.write(msgType, 1);

        _os.write(navigation, 2);

        _os.write(pageSize, 3);

        _os.write(refTime, 4);

        _os.write(refMsgId, 5);

        _os.write(refEndId, 6);

        _os.write(refEndTime, 7);

        _os.write(groupid, 8);

        _os.write(contentType, 9);

        _os.write(subType, 10);

        _os.write(shieldNulRef, 11);

        _os.write(shareMsgId, 12);

        _os.write(shareTime, 13);

        _os.write(clearCount, 14);

    }

    /**
     * Reads tags 0 to 14 in the order writeTo writes them.
     */
    public void readFrom(JceInputStream _is) {

        this.hostId = _is.readString(0, false);

        // Tags 1 to 3 are required; input missing any of them fails to decode.
        this.msgType = _is.read(this.msgType, 1, true);

        this.navigation = _is.read(this.navigation, 2, true);

        this.pageSize = _is.read(this.pageSize, 3, true);

        // Optional tags 4 to 14 fall back to the field's current value when absent, so an instance
        // reused for a second decode can carry over values from the first.
        this.refTime = _is.read(this.refTime, 4, false);

        this.refMsgId = _is.read(this.refMsgId, 5, false);

        this.refEndId = _is.read(this.refEndId, 6, false);

        this.refEndTime = _is.read(this.refEndTime, 7, false);

        this.groupid = _is.read(this.groupid, 8, false);

        this.contentType = _is.read(this.contentType, 9, false);

        this.subType = _is.read(this.subType, 10, false);

        this.shieldNulRef = _is.read(this.shieldNulRef, 11, false);

        this.shareMsgId = _is.read(this.shareMsgId, 12, false);

        this.shareTime = _is.read(this.shareTime, 13, false);

        this.clearCount = _is.read(this.clearCount, 14, false);

    }

    /**
     * Appends each field with its label, in tag order, indented to depth _level.
     */
    public void display(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(hostId, "hostId");

        _ds.display(msgType, "msgType");

        _ds.display(navigation, "navigation");

        _ds.display(pageSize, "pageSize");

        _ds.display(refTime, "refTime");

        _ds.display(refMsgId, "refMsgId");

        _ds.display(refEndId, "refEndId");

        _ds.display(refEndTime, "refEndTime");

        _ds.display(groupid, "groupid");

        _ds.display(contentType, "contentType");

        _ds.display(subType, "subType");

        _ds.display(shieldNulRef, "shieldNulRef");

        _ds.display(shareMsgId, "shareMsgId");

        _ds.display(shareTime, "shareTime");

        _ds.display(clearCount, "clearCount");

    }

    /**
     * Unlabelled form; each true asks for a separator after its value, and the final false leaves
     * none after clearCount.
     */
    public void displaySimple(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.displaySimple(this.hostId, true);

        _ds.displaySimple(this.msgType, true);

        _ds.displaySimple(this.navigation, true);

        _ds.displaySimple(this.pageSize, true);

        _ds.displaySimple(this.refTime, true);

        _ds.displaySimple(this.refMsgId, true);

        _ds.displaySimple(this.refEndId, true);

        _ds.displaySimple(this.refEndTime, true);

        _ds.displaySimple(this.groupid, true);

        _ds.displaySimple(this.contentType, true);

        _ds.displaySimple(this.subType, true);

        _ds.displaySimple(this.shieldNulRef, true);

        _ds.displaySimple(this.shareMsgId, true);

        _ds.displaySimple(this.shareTime, true);

        _ds.displaySimple(this.clearCount, false);

    }

    /**
     * Defaults to the empty string, so a fresh request writes tag 0 unless hostId is set to null.
     */
    public String hostId = "";

    public byte msgType;

    public byte navigation;

    public int pageSize;

    /**
     * The time fields are 32-bit ints, while the id fields refMsgId, refEndId, groupid and
     * shareMsgId are 64-bit longs.
     */
    public int refTime;

    public long refMsgId;

    public long refEndId;

    public int refEndTime;

    public long groupid;

    public byte contentType;

    public byte subType;

    public byte shieldNulRef;

    public long shareMsgId;

    public int shareTime;

    /**
     * Tag 14, optional on read, and the only field without a setter.
     */
    public byte clearCount;

}
