/*
 * Carries an account id, a page size and an opaque byte blob as a JCE struct under tags 0 to 2.
 * writeTo and readFrom must keep the same tag numbers, and readFrom marks all three fields as
 * required. The static byte-array cache is shared by every instance and is created on the first
 * read. equals compares all three fields, including the array contents through JceUtil.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetFollowUserFavorMapMarkerNumRequest extends JceStruct implements Cloneable {

    public String accountId = "";

    public int pageSize = 0;

    public byte contextData[] = null;

    public GetFollowUserFavorMapMarkerNumRequest() {
    }

    public boolean equals(Object obj) {
        if (null != obj) {
            GetFollowUserFavorMapMarkerNumRequest o = (GetFollowUserFavorMapMarkerNumRequest) obj;
            return JceUtil.equals(this.accountId, o.accountId) && JceUtil.equals(this.pageSize, o.pageSize)
                    && JceUtil.equals(this.contextData, o.contextData);			
        }
        else {
            return false;
        }
    }
    
    /**
     * Prints a stack trace on every call and returns 0, so callers get no per-instance hash.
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
        _os.write(this.accountId, 0);
        _os.write(this.pageSize, 1);
        _os.write(this.contextData, 2);
    }
    /**
     * A one-byte prototype handed to read for tag 2 so the stream knows to expect a byte array.
     * The decoded array replaces contextData; it does not replace this cache.
     */
    static byte[] cache_contextData;

    public void readFrom(JceInputStream _is) {
        // readString takes no current value, unlike the numeric reads. The required flag means tag
        // 0 must be present in the input.
        this.accountId = _is.readString(0, true);
        this.pageSize = _is.read(this.pageSize, 1, true);
        if (cache_contextData == null)
        {
            cache_contextData = new byte[1];
            cache_contextData[0] = 0;
        }
        this.contextData = _is.read(cache_contextData, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.accountId, "accountId");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.contextData, "contextData");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.accountId, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.contextData, false);
    }
}
