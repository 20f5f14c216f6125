/*
 * Holds a paged reply of map markers and converts it to and from the JCE tagged binary form: a
 * result code, a total count, a more-results byte, an opaque byte blob and a list of MapMarker.
 * writeTo emits the five fields under tags 0 to 4, and readFrom reads the same tags back, each
 * marked required, so the tag numbers in the two methods must be changed together. display and
 * displaySimple print the same fields in tag order. The two static cache fields are shared by
 * every instance and are built lazily on the first readFrom.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetFavorMapMarkerResponse extends JceStruct implements Cloneable {

    public int ret = 0;

    public int total = 0;

    public byte hasMore = 0;

    public byte contextData[] = null;

    public ArrayList<MapMarker> mapMarkerList = null;

    public GetFavorMapMarkerResponse() {
    }

    public boolean equals(Object obj) {
        if (null != obj) {
            GetFavorMapMarkerResponse o = (GetFavorMapMarkerResponse) obj;
            return JceUtil.equals(this.ret, o.ret) && JceUtil.equals(this.total, o.total)
                    && JceUtil.equals(this.hasMore, o.hasMore) && JceUtil.equals(this.contextData, o.contextData)
                    && JceUtil.equals(this.mapMarkerList, o.mapMarkerList);			
        }
        else {
            return false;
        }
    }
    
    /**
     * Prints a stack trace and returns 0 on every call, so all instances share one hash code
     * whatever their field values.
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
     * Delegates to the superclass clone. If that throws CloneNotSupportedException, the assertion
     * fires when assertions are enabled; otherwise null is returned.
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
        _os.write(this.mapMarkerList, 4);
    }
    /**
     * Prototype values passed to the stream's read calls for tags 3 and 4 so it knows which type
     * to decode; the decoded result is stored in the instance field, not in the cache.
     */
    static byte[] cache_contextData;
    static ArrayList<MapMarker> cache_mapMarkerList;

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
        if (cache_mapMarkerList == null)
        {
            // The list holds one default MapMarker only so that read can learn the element type.
            // It is built once and then reused by later reads on any instance.
            cache_mapMarkerList = new ArrayList<MapMarker>();
            MapMarker tmp = new MapMarker();
            cache_mapMarkerList.add(tmp);
        }
        this.mapMarkerList = _is.read(cache_mapMarkerList, 4, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.total, "total");
        _ds.display(this.hasMore, "hasMore");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.mapMarkerList, "mapMarkerList");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.total, true);
        _ds.displaySimple(this.hasMore, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.mapMarkerList, false);
    }
}
