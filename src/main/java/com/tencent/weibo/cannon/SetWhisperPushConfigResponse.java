/*
 * Holds the reply to a push-flag update: an int result code and an error text. writeTo emits them
 * as JCE tags 0 and 1, and readFrom requires both. This is the same layout as
 * SetSupportTeamResponse, apart from the result field's name.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetWhisperPushConfigResponse extends JceStruct implements Cloneable
{
    public int ret;
    //错误提示
    public String errorstring;

    public SetWhisperPushConfigResponse()
    {
        this.ret = 0;
        // The empty-string start matters because writeTo emits errorstring with no null check.
        this.errorstring = "";
    }

    public boolean equals(Object o)
    {
        boolean isEqual = false;

        if (o != null)
        {
            SetWhisperPushConfigResponse other = (SetWhisperPushConfigResponse) o;
            isEqual = JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.errorstring, other.errorstring);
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
        _os.write(this.ret, 0);
        // Always written, which keeps tag 1 present for the required read in readFrom.
        _os.write(this.errorstring, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.ret = _is.read(this.ret, 0, true);
        // ret is decoded with its current value passed in, while errorstring is replaced by
        // whatever readString returns.
        this.errorstring = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        // Last field, so it gets false, after the true given to ret.
        _ds.displaySimple(this.errorstring, false);
    }
}
