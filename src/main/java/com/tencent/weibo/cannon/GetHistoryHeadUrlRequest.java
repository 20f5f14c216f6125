/*
 * Carries one required account id string under JCE tag 0. equals compares it, and the display
 * helpers print it for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetHistoryHeadUrlRequest extends JceStruct implements Cloneable {

    public String accountId = "";

    public GetHistoryHeadUrlRequest() {
    }

    public boolean equals(Object obj) {
        if (null != obj) {
            GetHistoryHeadUrlRequest o = (GetHistoryHeadUrlRequest) obj;
            return JceUtil.equals(this.accountId, o.accountId);			
        }
        else {
            return false;
        }
    }
    
    /**
     * Prints a stack trace on each call and returns 0, so every instance has the same hash.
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
     * Delegates to the superclass clone; if CloneNotSupportedException occurs with assertions
     * disabled, null is returned.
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
        // There is no null check before this write, so accountId, which starts as an empty string,
        // must be non-null. readFrom requires tag 0 to be present.
        _os.write(this.accountId, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.accountId = _is.readString(0, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.accountId, "accountId");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.accountId, false);
    }
}
