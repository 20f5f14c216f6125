/*
 * Holds the reply to a support-team update: an int result code and an error text. writeTo emits
 * them as JCE tags 0 and 1, and readFrom requires both. display prints each value with its field
 * name, while displaySimple prints the values alone.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetSupportTeamResponse extends JceStruct implements Cloneable
{
    public int dwRet;
    //错误提示
    public String errorstring;

    public SetSupportTeamResponse()
    {
        this.dwRet = 0;
        // Starting as an empty string lets a freshly built response encode, because writeTo writes
        // this field without checking for null.
        this.errorstring = "";
    }

    public boolean equals(Object o)
    {
        boolean isEqual = false;

        if (o != null)
        {
            SetSupportTeamResponse other = (SetSupportTeamResponse) o;
            isEqual = JceUtil.equals(this.dwRet, other.dwRet) && JceUtil.equals(this.errorstring, other.errorstring);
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
        _os.write(this.dwRet, 0);
        // Tag 1 is always emitted, which matches readFrom treating it as required.
        _os.write(this.errorstring, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.dwRet = _is.read(this.dwRet, 0, true);
        // readString takes no current value, unlike the numeric reads, so the decoded string
        // replaces the field outright.
        this.errorstring = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.dwRet, "dwRet");
        _ds.display(this.errorstring, "errorstring");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true follows every field except the last, which gets false, the same pattern as every
        // other displaySimple here.
        _ds.displaySimple(this.dwRet, true);
        _ds.displaySimple(this.errorstring, false);
    }
}
