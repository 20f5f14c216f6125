/*
 * Describes a paged request for messages in one kept group, encoded as six JCE tags. Tags 0 and 1
 * (pNav, pSize) are required when decoding, and tags 2 to 5 are optional. There are no setters, so
 * callers assign the public fields before writeTo. readFrom mirrors writeTo tag for tag, which
 * lets an encoded request decode into an object that equals the original.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetKeptGroupMsgRequest extends JceStruct implements Cloneable {
    /** 获取的第几页 */
    public int pNav = 0;
    /** 获取的页大小 */
    public int pSize = 0;
    /** 参考消息 id */
    public long refMId = 0;
    /** 参考消息的时间戳 */
    public int refTime = 0;
    /**
     * Written under tag 4 and optional when read. It stays 0 unless set.
     */
    public int refAmount = 0;
    /** 组 id */
    public byte groupId = 0;

    public GetKeptGroupMsgRequest() {
    }

    /**
     * Compares all six fields by value. Null gives false, and a non-null argument of another type
     * fails the unchecked cast.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetKeptGroupMsgRequest t = (GetKeptGroupMsgRequest) obj;
        return JceUtil.equals(this.pNav, t.pNav)
                && JceUtil.equals(this.pSize, t.pSize)
                && JceUtil.equals(this.refMId, t.refMId)
                && JceUtil.equals(this.refTime, t.refTime)
                && JceUtil.equals(this.refAmount, t.refAmount)
                && JceUtil.equals(this.groupId, t.groupId);
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so hash-based collections keep
     * all requests in one bucket.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.pNav, 0);
        os.write(this.pSize, 1);
        os.write(this.refMId, 2);
        os.write(this.refTime, 3);
        os.write(this.refAmount, 4);
        os.write(this.groupId, 5);
    }

    /**
     * The optional tags use the current value as their default. Decoding a stream that carries
     * only tags 0 and 1 into a new object leaves refMId, refTime, refAmount and groupId at 0.
     */
    @Override
    public void readFrom(JceInputStream is) {
        this.pNav = is.read(this.pNav, 0, true);
        this.pSize = is.read(this.pSize, 1, true);
        this.refMId = is.read(this.refMId, 2, false);
        this.refTime = is.read(this.refTime, 3, false);
        this.refAmount = is.read(this.refAmount, 4, false);
        this.groupId = is.read(this.groupId, 5, false);
    }

    @Override
    public void display(StringBuilder sb, int indent) {
        JceDisplayer ds = new JceDisplayer(sb, indent);
        ds.display(this.pNav, "pNav");
        ds.display(this.pSize, "pSize");
        ds.display(this.refMId, "refMId");
        ds.display(this.refTime, "refTime");
        ds.display(this.refAmount, "refAmount");
        ds.display(this.groupId, "groupId");
    }

    /**
     * The last call passes false so no separator follows groupId. The earlier five pass true.
     */
    @Override
    public void displaySimple(StringBuilder sb, int indent) {
        JceDisplayer ds = new JceDisplayer(sb, indent);
        ds.displaySimple(this.pNav, true);
        ds.displaySimple(this.pSize, true);
        ds.displaySimple(this.refMId, true);
        ds.displaySimple(this.refTime, true);
        ds.displaySimple(this.refAmount, true);
        ds.displaySimple(this.groupId, false);
    }
}
