/*
 * Carries one team id as a JCE struct. writeTo puts dwTeamId under tag 0, and readFrom reads it
 * back from tag 0 as a required field, so both ends must use that tag.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetSupportTeamRequest extends JceStruct implements Cloneable
{
    //支持队伍id
    public int dwTeamId;

    public SetSupportTeamRequest()
    {
        // A fresh request encodes team id 0 until the caller sets a real one.
        this.dwTeamId = 0;
    }

    public boolean equals(Object o)
    {
        if(o == null) return false;
        SetSupportTeamRequest other = (SetSupportTeamRequest) o;
        return (JceUtil.equals(this.dwTeamId, other.dwTeamId));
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
        _os.write(this.dwTeamId, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // The true flag marks tag 0 as mandatory in the incoming stream, and the tag number must
        // stay equal to the one writeTo uses.
        this.dwTeamId = _is.read(this.dwTeamId, 0, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.dwTeamId, "dwTeamId");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // With a single field, the flag is false, the value each displaySimple here gives its last
        // field.
        _ds.displaySimple(this.dwTeamId, false);
    }
}
