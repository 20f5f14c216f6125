/*
 * Holds a reply with a result code under tag 0 and an optional list of GroupInf under tag 1.
 * writeTo leaves the list out when it is null, and readFrom reads tag 1 as optional, so a reply
 * that carries only the code still decodes. The static list cache is a decoding prototype shared
 * by every instance.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetGroupListResponse extends JceStruct implements Cloneable {

    public int ret = 0;

    public ArrayList<GroupInf> groupList = null;

    public GetGroupListResponse() {
    }

    public boolean equals(Object obj) {
        if (null != obj) {
            GetGroupListResponse o = (GetGroupListResponse) obj;
            return JceUtil.equals(this.ret, o.ret) && JceUtil.equals(this.groupList, o.groupList);			
        }
        else {
            return false;
        }
    }
    
    /**
     * Prints a stack trace and returns 0 every time.
     */
    public int hashCode() {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }		
        return 0;
    }
	    
    public Object clone() {
	    Object o=null;
	    try{
	        o = super.clone();
	    } catch(CloneNotSupportedException e) {
	        assert false;
	    }		
	    return o;
    }
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // A null groupList is omitted from the output; readFrom accepts its absence because tag 1
        // is optional.
        if (null != this.groupList) {
            _os.write(this.groupList, 1);
        }
    }
    /**
     * A prototype list with one default GroupInf that tells read the element type for tag 1. It is
     * built on the first readFrom and reused afterwards.
     */
    static ArrayList<GroupInf> cache_groupList;

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        if (cache_groupList == null)
        {
            cache_groupList = new ArrayList<GroupInf>();
            GroupInf tmp = new GroupInf();
            cache_groupList.add(tmp);
        }
        this.groupList = _is.read(cache_groupList, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.groupList, "groupList");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.groupList, false);
    }
}
