/*
 * Asks for a change to an account's groups: an account id, a list of ids to add, a list to remove
 * and an operation byte. The fields travel as JCE tags 0 to 3. Only accountId is required when
 * read, and writeTo skips either list while it is null, so a request may carry one list, both or
 * neither. readFrom passes two static prototype lists, shared by all instances, to the stream as
 * element-type samples.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SetUserGroupRequest extends JceStruct implements Cloneable
{
    //号码
    public String accountId;
    /**
     * Null by default, and while null, tag 1 is left out of the encoded stream.
     */
    public ArrayList<Integer> vtAddList;
    /**
     * Same rule as vtAddList, on tag 2.
     */
    public ArrayList<Integer> vtDelList;
    public byte opType;

    public SetUserGroupRequest()
    {
        this.accountId = "";
        this.vtAddList = null;
        this.vtDelList = null;
        this.opType = 0;
    }

    public boolean equals(Object o)
    {
        boolean isEqual = false;

        if (o != null)
        {
            SetUserGroupRequest other = (SetUserGroupRequest) o;
            isEqual = JceUtil.equals(this.accountId, other.accountId) && JceUtil.equals(this.vtAddList, other.vtAddList) && JceUtil.equals(this.vtDelList, other.vtDelList) && JceUtil.equals(this.opType, other.opType);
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
        _os.write(this.accountId, 0);
        // Null lists are skipped rather than written, which is why readFrom reads tags 1 and 2 as
        // optional.
        if (this.vtAddList != null)
        {
            _os.write(this.vtAddList, 1);
        }
        if (this.vtDelList != null)
        {
            _os.write(this.vtDelList, 2);
        }
        _os.write(this.opType, 3);
    }

    /**
     * Shared by every instance and only handed to the stream as a type template.
     */
    static ArrayList<Integer> cache_vtAddList;

    static ArrayList<Integer> cache_vtDelList;

    public void readFrom(JceInputStream _is)
    {
        this.accountId = _is.readString(0, true);
        if (cache_vtAddList == null)
        {
            // Built once on first read. Its single element 0 tells the decoder that list elements
            // are Integer values.
            cache_vtAddList = new ArrayList<Integer>();
            cache_vtAddList.add(0);
        }
        this.vtAddList = _is.read(cache_vtAddList, 1, false);
        if (cache_vtDelList == null)
        {
            cache_vtDelList = new ArrayList<Integer>();
            cache_vtDelList.add(0);
        }
        this.vtDelList = _is.read(cache_vtDelList, 2, false);
        // opType is read as optional even though writeTo always emits it. The current field value,
        // 0 after construction, is what is passed in for it.
        this.opType = _is.read(this.opType, 3, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.accountId, "accountId");
        _ds.display(this.vtAddList, "vtAddList");
        _ds.display(this.vtDelList, "vtDelList");
        _ds.display(this.opType, "opType");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.accountId, true);
        _ds.displaySimple(this.vtAddList, true);
        _ds.displaySimple(this.vtDelList, true);
        _ds.displaySimple(this.opType, false);
    }
}
