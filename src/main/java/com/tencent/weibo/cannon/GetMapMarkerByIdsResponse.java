/*
 * Pairs a return code at tag 0 with a list of MapMarker at tag 1, as a JCE struct. readFrom reads
 * ret first, then lazily builds a static one-element MapMarker template and decodes the list with
 * it. writeTo emits the same two tags in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMapMarkerByIdsResponse extends JceStruct
    implements Cloneable
{

    public GetMapMarkerByIdsResponse()
    {
        ret = 0;
        // The list starts out null, and ret starts at zero.
        mapMarkerList = null;
    }

    public boolean equals(Object obj)
    {
        if(obj != null)
        {
            GetMapMarkerByIdsResponse other = (GetMapMarkerByIdsResponse)obj;
            // Compares ret, then the marker list, through JceUtil.equals. Both must match for
            // equality.
            return JceUtil.equals(ret, other.ret) && JceUtil.equals(mapMarkerList, other.mapMarkerList);
        } else
        {
            return false;
        }
    }

    public int hashCode()
    {
        int i = 0;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return i;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream stream)
    {
        stream.write(ret, 0);
        stream.write(mapMarkerList, 1);
    }

    public void readFrom(JceInputStream stream)
    {
        // Both tags are read as required, and ret is passed its current value.
        ret = stream.read(ret, 0, true);
        // The template is built once per class, with a default MapMarker standing in as the
        // element type for tag 1.
        if(cache_mapMarkerList == null)
        {
            cache_mapMarkerList = new ArrayList<MapMarker>();
            MapMarker marker = new MapMarker();
            cache_mapMarkerList.add(marker);
        }
        // The decoded list is cast to a raw ArrayList and replaces whatever list this instance
        // held before.
        mapMarkerList = (ArrayList)stream.read(cache_mapMarkerList, 1, true);
    }

    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(ret, "ret");
        displayer.display(mapMarkerList, "mapMarkerList");
    }

    public void displaySimple(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(ret, true);
        displayer.displaySimple(mapMarkerList, false);
    }

    public int ret;
    public ArrayList<MapMarker> mapMarkerList;
    /**
     * Static and shared by every instance. It exists only to be handed to stream.read.
     */
    static ArrayList<MapMarker> cache_mapMarkerList;
}
