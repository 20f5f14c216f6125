/*
 * Holds the reply to a group change: an int result code, an optional error text and a list of
 * group ids. Only ret is required when read. writeTo leaves out errorstring and vtGroupId while
 * they are null, and readFrom reads both as optional. A static Integer prototype list, shared by
 * all instances, serves as the element-type sample for tag 2.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SetUserGroupResponse extends JceStruct implements Cloneable
{
    public int ret;
    //错误提示
    public String errorstring;
    //分组列表id
    public ArrayList<Integer> vtGroupId;

    public SetUserGroupResponse()
    {
        this.ret = 0;
        this.errorstring = "";
        // Null until set or decoded, in which case writeTo omits tag 2.
        this.vtGroupId = null;
    }

    public boolean equals(Object o)
    {
        boolean isEqual = false;

        if (o != null)
        {
            SetUserGroupResponse other = (SetUserGroupResponse) o;
            isEqual = JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.errorstring, other.errorstring) && JceUtil.equals(this.vtGroupId, other.vtGroupId);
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
        // Unlike SetSupportTeamResponse, this reply lets errorstring be null and simply leaves tag
        // 1 out.
        if (this.errorstring != null)
        {
            _os.write(this.errorstring, 1);
        }
        if (this.vtGroupId != null)
        {
            _os.write(this.vtGroupId, 2);
        }
    }

    static ArrayList<Integer> cache_vtGroupId;

    public void readFrom(JceInputStream _is)
    {
        this.ret = _is.read(this.ret, 0, true);
        // Read as optional to match the null check in writeTo.
        this.errorstring = _is.readString(1, false);
        if (cache_vtGroupId == null)
        {
            // Created once and shared. Its lone 0 element is only a sample that makes the list
            // elements decode as Integer.
            cache_vtGroupId = new ArrayList<Integer>();
            cache_vtGroupId.add(0);
        }
        this.vtGroupId = _is.read(cache_vtGroupId, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.vtGroupId, "vtGroupId");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        // Middle fields pass true and only the final list passes false, ending the compact output.
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.vtGroupId, false);
    }
}
