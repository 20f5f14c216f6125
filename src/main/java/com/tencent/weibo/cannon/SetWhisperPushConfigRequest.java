/*
 * Carries one byte push flag as a JCE struct under tag 0. writeTo always emits it, readFrom
 * requires it, and equals compares only this value.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetWhisperPushConfigRequest extends JceStruct implements Cloneable
{
    public byte pushMsgFlag;

    public SetWhisperPushConfigRequest()
    {
        // The whole wire form of this request is this one byte, 0 until set.
        this.pushMsgFlag = 0;
    }

    public boolean equals(Object o)
    {
        if(o == null) return false;
        SetWhisperPushConfigRequest other = (SetWhisperPushConfigRequest) o;
        return (JceUtil.equals(this.pushMsgFlag, other.pushMsgFlag));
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
    }

    public void readFrom(JceInputStream _is)
    {
        // Required on read, and the tag must stay 0 to match writeTo.
        this.pushMsgFlag = _is.read(this.pushMsgFlag, 0, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pushMsgFlag, "pushMsgFlag");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // A single field, so displaySimple passes false, as for the last field everywhere else
        // here.
        _ds.displaySimple(this.pushMsgFlag, false);
    }
}
