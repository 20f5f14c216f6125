/*
 * Configures message pushes for a channel: a push flag, a begin and end hour, a uin, the channel
 * URI and the client's time-zone offset. writeTo sends these as JCE tags 0 to 5. readFrom requires
 * the flag and both hours, and reads the other three as optional, passing the current field values
 * in for the numeric ones.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetWPPushMsgRequest extends JceStruct implements Cloneable
{
    public byte pushMsgFlag;
    /**
     * beginHour and endHour each travel as a single byte, in tags 1 and 2, and both are required
     * on read.
     */
    public byte beginHour;
    public byte endHour;
    /**
     * Held as a long, so values beyond the int range survive encoding and decoding.
     */
    public long delUin;
    public String channelURI;
    // 时区信息，用于计算客户端时间与GMT之间的差值，有正负之分，单位HOUR
    public float timezonediff;

    public SetWPPushMsgRequest()
    {
        this.pushMsgFlag = 0;
        this.beginHour = 0;
        this.endHour = 0;
        this.delUin = 0;
        this.channelURI = "";
        // A request that never sets this sends 8.0 hours in tag 5, so a client at GMT has to set
        // 0.0 itself.
        this.timezonediff = 8.0F;
    }

    public boolean equals(Object o)
    {
        boolean isEqual = false;

        if (o != null)
        {
            SetWPPushMsgRequest other = (SetWPPushMsgRequest) o;
            isEqual = JceUtil.equals(this.pushMsgFlag, other.pushMsgFlag) && JceUtil.equals(this.beginHour, other.beginHour) && JceUtil.equals(this.endHour, other.endHour) && JceUtil.equals(this.delUin, other.delUin) && JceUtil.equals(this.channelURI, other.channelURI) && JceUtil.equals(this.timezonediff, other.timezonediff);
        }
        return isEqual;
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.pushMsgFlag, 0);
        _os.write(this.beginHour, 1);
        _os.write(this.endHour, 2);
        _os.write(this.delUin, 3);
        // channelURI is the only field skipped when null, and readFrom reads tag 4 as optional to
        // match.
        if (this.channelURI != null)
        {
            _os.write(this.channelURI, 4);
        }
        _os.write(this.timezonediff, 5);
    }

    public void readFrom(JceInputStream _is)
    {
        this.pushMsgFlag = _is.read(this.pushMsgFlag, 0, true);
        this.beginHour = _is.read(this.beginHour, 1, true);
        this.endHour = _is.read(this.endHour, 2, true);
        // delUin, channelURI and timezonediff are optional on read, although writeTo emits delUin
        // and timezonediff every time.
        this.delUin = _is.read(this.delUin, 3, false);
        this.channelURI = _is.readString(4, false);
        this.timezonediff = _is.read(this.timezonediff, 5, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pushMsgFlag, "pushMsgFlag");
        _ds.display(this.beginHour, "beginHour");
        _ds.display(this.endHour, "endHour");
        _ds.display(this.delUin, "delUin");
        _ds.display(this.channelURI, "channelURI");
        _ds.display(this.timezonediff, "timezonediff");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pushMsgFlag, true);
        _ds.displaySimple(this.beginHour, true);
        _ds.displaySimple(this.endHour, true);
        _ds.displaySimple(this.delUin, true);
        _ds.displaySimple(this.channelURI, true);
        // Only timezonediff, the last field, passes false.
        _ds.displaySimple(this.timezonediff, false);
    }
}
