/*
 * Holds the parameters of a request for a wall's message list as a JCE struct with seven tagged
 * fields: a wall id, an opaque byte payload, paging markers and two mode values. Callers fill it
 * through the setters or the public fields. writeTo then encodes every field under tags 0 to 6,
 * and readFrom reads the same tags back, with tags 0 to 3 required and tags 4 to 6 optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetMsgListOfWallRequest extends JceStruct implements
        Cloneable {



    /**
     * One-byte array shared by all instances, built on the first readFrom only so the decoder
     * knows that tag 1 holds bytes.
     */
    static byte[] cache_lbsData = null;



    /**
     * The setters store their argument unchanged, with no range or null checks.
     */
    public void setWallId(long wallId) {

        this.wallId = wallId;

    }

    /**
     * Keeps a reference to the caller's array rather than a copy, so later changes to that array
     * show up in the next writeTo.
     */
    public void setLbsData(byte[] lbsData) {

        this.lbsData = lbsData;

    }

    public void setLastMsgId(long lastMsgId) {

        this.lastMsgId = lastMsgId;

    }

    public void setPageSize(int pageSize) {

        this.pageSize = pageSize;

    }

    public void setLastMsgCreatedTimestamp(long lastMsgCreatedTimestamp) {

        this.lastMsgCreatedTimestamp = lastMsgCreatedTimestamp;

    }

    public void setQueryCond(int queryCond) {

        this.queryCond = queryCond;

    }

    public void setMsgFilterMode(byte msgFilterMode) {

        this.msgFilterMode = msgFilterMode;

    }

    /**
     * Compares all seven fields with JceUtil.equals; a null argument gives false.
     */
    @Override
    public boolean equals(Object o) {

        if (null == o)

            return false;

        GetMsgListOfWallRequest t = (GetMsgListOfWallRequest) o;

        return (JceUtil.equals(this.wallId, t.wallId)

        && JceUtil.equals(this.lbsData, t.lbsData)

        && JceUtil.equals(this.lastMsgId, t.lastMsgId)

        && JceUtil.equals(this.pageSize, t.pageSize)

        && JceUtil.equals(this.lastMsgCreatedTimestamp,
                t.lastMsgCreatedTimestamp)

        && JceUtil.equals(this.queryCond, t.queryCond)

        && JceUtil.equals(this.msgFilterMode, t.msgFilterMode));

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
     * Shallow copy, so the clone shares the lbsData array with the original.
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

    /**
     * Writes all seven fields in tag order, with no null checks, including primitives left at 0.
     */
    public void writeTo(JceOutputStream _os) {

        _os.write(wallId, 0);

        _os.write(lbsData, 1);

        _os.write(lastMsgId, 2);

        _os.write(pageSize, 3);

        _os.write(lastMsgCreatedTimestamp, 4);

        _os.write(queryCond, 5);

        _os.write(msgFilterMode, 6);

    }

    public void readFrom(JceInputStream _is) {

        // Tags 0 to 3 must be present in the input, or decoding fails.
        this.wallId = _is.read(this.wallId, 0, true);

        if (cache_lbsData == null) {

            cache_lbsData = new byte[1];

            byte tmp = 0;

            cache_lbsData[0] = tmp;

        }

        this.lbsData = _is.read(cache_lbsData, 1, true);

        this.lastMsgId = _is.read(this.lastMsgId, 2, true);

        this.pageSize = _is.read(this.pageSize, 3, true);

        // Optional tags fall back to the field's current value when missing, so an instance reused
        // for a second decode can keep values from the first.
        this.lastMsgCreatedTimestamp = _is.read(this.lastMsgCreatedTimestamp,
                4, false);

        this.queryCond = _is.read(this.queryCond, 5, false);

        this.msgFilterMode = _is.read(this.msgFilterMode, 6, false);

    }

    public void display(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(wallId, "wallId");

        _ds.display(lbsData, "lbsData");

        _ds.display(lastMsgId, "lastMsgId");

        _ds.display(pageSize, "pageSize");

        _ds.display(lastMsgCreatedTimestamp, "lastMsgCreatedTimestamp");

        _ds.display(queryCond, "queryCond");

        _ds.display(msgFilterMode, "msgFilterMode");

    }

    /**
     * The last call passes false so that no separator trails msgFilterMode.
     */
    public void displaySimple(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.displaySimple(this.wallId, true);

        _ds.displaySimple(this.lbsData, true);

        _ds.displaySimple(this.lastMsgId, true);

        _ds.displaySimple(this.pageSize, true);

        _ds.displaySimple(this.lastMsgCreatedTimestamp, true);

        _ds.displaySimple(this.queryCond, true);

        _ds.displaySimple(this.msgFilterMode, false);

    }

    public long wallId;

    /**
     * Opaque payload at tag 1; null until it is set or decoded.
     */
    public byte lbsData[];

    public long lastMsgId;

    public int pageSize;

    public long lastMsgCreatedTimestamp;

    public int queryCond;

    public byte msgFilterMode;

}
