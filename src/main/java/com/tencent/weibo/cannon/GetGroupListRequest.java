/*
 * Carries one optional string, param, under JCE tag 0. writeTo omits it when it is null, and
 * readFrom reads it as not required, so a struct with no param still encodes and decodes. equals
 * compares param through JceUtil.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetGroupListRequest extends JceStruct implements Cloneable {

    public String param = "";

    public GetGroupListRequest() {
    }

    public boolean equals(Object obj) {
        if (null != obj) {
            GetGroupListRequest o = (GetGroupListRequest) obj;
            return JceUtil.equals(this.param, o.param);			
        }
        else {
            return false;
        }
    }
    
    /**
     * Prints a stack trace of a locally thrown exception on each call and returns 0.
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
	    
    /**
     * Returns the superclass clone, or null if that clone is refused and assertions are off.
     */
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
        // When param is null, writeTo writes no field at all.
        if (null != this.param) {
            _os.write(this.param, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.param = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.param, "param");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.param, false);
    }
}
