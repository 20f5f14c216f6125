/*
 * Holds a reply with a result code, an optional error text and a list of Section under JCE tags 0
 * to 2. writeTo skips the error text when it is null, and readFrom reads that tag as optional, so
 * the two stay consistent. The code and the list are required on read. The static list cache is a
 * decoding prototype that is shared by every instance and built on the first read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetGlobalModuleListResponse extends JceStruct implements Cloneable {

    public int ret = 0;

    public String errorstring = "";

    public ArrayList<Section> vtSectionList = null;

    public GetGlobalModuleListResponse() {
    }

    public boolean equals(Object obj) {
        if (null != obj) {
            GetGlobalModuleListResponse o = (GetGlobalModuleListResponse) obj;
            return JceUtil.equals(this.ret, o.ret) && JceUtil.equals(this.errorstring, o.errorstring)
                    && JceUtil.equals(this.vtSectionList, o.vtSectionList);			
        }
        else {
            return false;
        }
    }
    
    /**
     * Prints a stack trace and returns 0 on every call.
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
        // A null errorstring is left out of the output; readFrom tolerates this because it reads
        // tag 1 with required set to false.
        if (null != this.errorstring) {
            _os.write(this.errorstring, 1);
        }
        _os.write(this.vtSectionList, 2);
    }
    /**
     * A prototype list holding one default Section, passed to read for tag 2 so the stream knows
     * the element type. It is created lazily and shared across instances.
     */
    static ArrayList<Section> cache_vtSectionList;

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, false);
        if (cache_vtSectionList == null)
        {
            cache_vtSectionList = new ArrayList<Section>();
            Section tmp = new Section();
            cache_vtSectionList.add(tmp);
        }
        // Tag 2 is required even though errorstring before it is optional.
        this.vtSectionList = _is.read(cache_vtSectionList, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.vtSectionList, "vtSectionList");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.vtSectionList, false);
    }
}
