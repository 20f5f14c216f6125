/*
 * Sends an action code for a read account identified by an open id, together with an account flag.
 * The three fields travel as JCE tags 0, 1 and 2, and all three are required on read, so writeTo
 * must keep emitting each of them under the same tag.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetWbReadAccountRequest extends JceStruct implements Cloneable
{
    public String sOpenId;
    /**
     * dwAction and dwPublicAccountFlag are longs in both writeTo and readFrom, so values above the
     * int range survive a round trip.
     */
    public long dwAction;
    //专区账号标识
    public long dwPublicAccountFlag;

    public SetWbReadAccountRequest()
    {
        this.sOpenId = "";
        this.dwAction = 0;
        this.dwPublicAccountFlag = 0;
    }

    public boolean equals(Object o)
    {
        boolean isEqual = false;

        if (o != null)
        {
            SetWbReadAccountRequest other = (SetWbReadAccountRequest) o;
            isEqual = JceUtil.equals(this.sOpenId, other.sOpenId) && JceUtil.equals(this.dwAction, other.dwAction) && JceUtil.equals(this.dwPublicAccountFlag, other.dwPublicAccountFlag);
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
        // sOpenId is written without a null check, and the constructor sets it to an empty string
        // so that a fresh request can encode.
        _os.write(this.sOpenId, 0);
        _os.write(this.dwAction, 1);
        _os.write(this.dwPublicAccountFlag, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        // Every tag is required here, unlike the optional tags in the group and push requests.
        this.sOpenId = _is.readString(0, true);
        this.dwAction = _is.read(this.dwAction, 1, true);
        this.dwPublicAccountFlag = _is.read(this.dwPublicAccountFlag, 2, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sOpenId, "sOpenId");
        _ds.display(this.dwAction, "dwAction");
        _ds.display(this.dwPublicAccountFlag, "dwPublicAccountFlag");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sOpenId, true);
        _ds.displaySimple(this.dwAction, true);
        // Last field, so it gets false, while the two before it get true.
        _ds.displaySimple(this.dwPublicAccountFlag, false);
    }
}
