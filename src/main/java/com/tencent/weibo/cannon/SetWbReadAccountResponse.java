/*
 * Carries the outcome of a read-account update as an int result and an error string. Both are
 * written under JCE tags 0 and 1 and both are required on read, so any stream decoded into this
 * struct must contain both tags.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetWbReadAccountResponse extends JceStruct implements Cloneable
{
    public int iResult;
    public String sError;

    public SetWbReadAccountResponse()
    {
        // 0 and an empty string are what a freshly built response carries before decoding fills
        // them.
        this.iResult = 0;
        this.sError = "";
    }

    public boolean equals(Object o)
    {
        boolean isEqual = false;

        if (o != null)
        {
            SetWbReadAccountResponse other = (SetWbReadAccountResponse) o;
            isEqual = JceUtil.equals(this.iResult, other.iResult) && JceUtil.equals(this.sError, other.sError);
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
        _os.write(this.iResult, 0);
        // sError is written without a null check, so it has to be non-null at encode time. The
        // constructor starts it empty.
        _os.write(this.sError, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.iResult = _is.read(this.iResult, 0, true);
        // Tag numbers must match writeTo for a message to round-trip through encode and decode.
        this.sError = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iResult, "iResult");
        _ds.display(this.sError, "sError");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iResult, true);
        // Ends the compact line with false, after the true given to iResult.
        _ds.displaySimple(this.sError, false);
    }
}
