/*
 * Wraps one long value, uin, as a JCE struct under tag 0, which is required on read. It provides
 * equals, clone and display helpers for that one field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetGlobalModuleListRequest extends JceStruct implements Cloneable {

    public long uin = 0L;

    public GetGlobalModuleListRequest() {
    }

    public boolean equals(Object obj) {
        if (null != obj) {
            GetGlobalModuleListRequest o = (GetGlobalModuleListRequest) obj;
            return JceUtil.equals(this.uin, o.uin);			
        }
        else {
            return false;
        }
    }
    
    /**
     * Prints a stack trace every time and then returns 0, whatever uin holds.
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
     * Delegates to the superclass clone and returns null if cloning is refused while assertions
     * are disabled.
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
        // The tag 0 here must match the one readFrom uses, or encoded requests will not decode.
        _os.write(this.uin, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.uin = _is.read(this.uin, 0, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uin, "uin");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uin, false);
    }
}
