/*
 * Carries a private message list request as a JCE struct: a host identifier, a message type, a
 * pull direction and page size, and reference and end times and message ids. writeTo emits all
 * eight fields under tags 0 to 7 with no null checks, and readFrom decodes the same tags,
 * requiring the first four and treating tags 4 to 7 as optional. No static sample objects are
 * needed because every field is a primitive or a String.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetPrivateMsgListRequest extends JceStruct implements Cloneable
{

    public String hostId = "";

    /**
     * 消息的类型
     */
    public byte msgType = 0;

    /**
     * 拉取方向
     */
    public byte navigation = 0;

    /**
     * 拉取的数量
     */
    public int pageSize = 0;

    /**
     * 参考时间
     */
    public int refTime = 0;

    /**
     * 拉取消息ID
     */
    public long refMsgId = 0L;

    public long refEndId = 0L;

    public int refEndTime = 0;

    public GetPrivateMsgListRequest()
    {
    }

    /**
     * Compares all eight fields through JceUtil; null gives false and an object of another class
     * makes the cast throw ClassCastException.
     */
    public boolean equals(Object o)
    {
        if (null == o) {
            return false;
        }
        GetPrivateMsgListRequest t = (GetPrivateMsgListRequest) o;
        return (
            JceUtil.equals(this.hostId, t.hostId) && JceUtil.equals(this.msgType, t.msgType) && JceUtil.equals(this.navigation, t.navigation) && JceUtil.equals(this.pageSize, t.pageSize) && JceUtil.equals(this.refTime, t.refTime) && JceUtil.equals(this.refMsgId, t.refMsgId) && JceUtil.equals(this.refEndId, t.refEndId) && JceUtil.equals(this.refEndTime, t.refEndTime));
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
     */
    public int hashCode()
    {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns null if super.clone throws and assertions are disabled.
     */
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Every field is written, including the optional ones, so a zero reference time or id is
        // still sent.
        _os.write(this.hostId, 0);
        _os.write(this.msgType, 1);
        _os.write(this.navigation, 2);
        _os.write(this.pageSize, 3);
        _os.write(this.refTime, 4);
        _os.write(this.refMsgId, 5);
        _os.write(this.refEndId, 6);
        _os.write(this.refEndTime, 7);
    }

    public void readFrom(JceInputStream _is)
    {
        this.hostId = _is.readString(0, true);
        this.msgType = _is.read(this.msgType, 1, true);
        this.navigation = _is.read(this.navigation, 2, true);
        this.pageSize = _is.read(this.pageSize, 3, true);
        // Because the reference fields are optional, the reader accepts a request that carries
        // only tags 0 to 3.
        this.refTime = _is.read(this.refTime, 4, false);
        this.refMsgId = _is.read(this.refMsgId, 5, false);
        this.refEndId = _is.read(this.refEndId, 6, false);
        this.refEndTime = _is.read(this.refEndTime, 7, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.hostId, "hostId");
        _ds.display(this.msgType, "msgType");
        _ds.display(this.navigation, "navigation");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.refTime, "refTime");
        _ds.display(this.refMsgId, "refMsgId");
        _ds.display(this.refEndId, "refEndId");
        _ds.display(this.refEndTime, "refEndTime");
    }

    /**
     * Passes false only for the final field, refEndTime; every earlier field passes true.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.hostId, true);
        _ds.displaySimple(this.msgType, true);
        _ds.displaySimple(this.navigation, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.refTime, true);
        _ds.displaySimple(this.refMsgId, true);
        _ds.displaySimple(this.refEndId, true);
        _ds.displaySimple(this.refEndTime, false);
    }
}
