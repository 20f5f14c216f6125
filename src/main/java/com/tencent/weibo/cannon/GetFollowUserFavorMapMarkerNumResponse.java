/*
 * Holds a paged reply that lists users tied to map markers: a result code, a total, a more-results
 * byte, an opaque byte blob and a list of MapMarkerUserInfo. writeTo emits them under tags 0 to 4,
 * and readFrom decodes the same tags, all required, so both methods must stay aligned. The static
 * cache fields serve as type prototypes for decoding and are shared by every instance. display and
 * displaySimple render the five fields in tag order for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetFollowUserFavorMapMarkerNumResponse extends JceStruct implements Cloneable {

    public int ret = 0;

    public int total = 0;

    public byte hasMore = 0;

    public byte contextData[] = null;

    public ArrayList<MapMarkerUserInfo> mapMarkerUserInfoList = null;

    public GetFollowUserFavorMapMarkerNumResponse() {
    }

    public boolean equals(Object obj) {
        if (null != obj) {
            GetFollowUserFavorMapMarkerNumResponse o = (GetFollowUserFavorMapMarkerNumResponse) obj;
            return JceUtil.equals(this.ret, o.ret) && JceUtil.equals(this.total, o.total)
                    && JceUtil.equals(this.hasMore, o.hasMore) && JceUtil.equals(this.contextData, o.contextData)
                    && JceUtil.equals(this.mapMarkerUserInfoList, o.mapMarkerUserInfoList);			
        }
        else {
            return false;
        }
    }
    
    /**
     * Prints a stack trace on every call and returns the constant 0, so all instances hash alike.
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
     * Relies on the superclass clone. A CloneNotSupportedException trips the assertion when
     * assertions are on; otherwise the method returns null.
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
        _os.write(this.ret, 0);
        _os.write(this.total, 1);
        _os.write(this.hasMore, 2);
        _os.write(this.contextData, 3);
        _os.write(this.mapMarkerUserInfoList, 4);
    }
    /**
     * Prototypes for tags 3 and 4, created on the first readFrom and then reused by every later
     * read on any instance.
     */
    static byte[] cache_contextData;
    static ArrayList<MapMarkerUserInfo> cache_mapMarkerUserInfoList;

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.total = _is.read(this.total, 1, true);
        this.hasMore = _is.read(this.hasMore, 2, true);
        if (cache_contextData == null)
        {
            cache_contextData = new byte[1];
            cache_contextData[0] = 0;
        }
        this.contextData = _is.read(cache_contextData, 3, true);
        if (cache_mapMarkerUserInfoList == null)
        {
            // A single default MapMarkerUserInfo in the list tells read the element type to build
            // for tag 4; the decoded list is what gets stored in the field.
            cache_mapMarkerUserInfoList = new ArrayList<MapMarkerUserInfo>();
            MapMarkerUserInfo tmp = new MapMarkerUserInfo();
            cache_mapMarkerUserInfoList.add(tmp);
        }
        this.mapMarkerUserInfoList = _is.read(cache_mapMarkerUserInfoList, 4, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.total, "total");
        _ds.display(this.hasMore, "hasMore");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.mapMarkerUserInfoList, "mapMarkerUserInfoList");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.total, true);
        _ds.displaySimple(this.hasMore, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.mapMarkerUserInfoList, false);
    }
}
