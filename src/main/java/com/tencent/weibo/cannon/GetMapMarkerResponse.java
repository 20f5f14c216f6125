/*
 * Holds a map query result as a JCE struct: return code, total, a byte flag, an opaque byte array
 * and a MapMarker list, under tags 0 to 4. readFrom reads the three scalars, then builds static
 * templates for the byte array and the marker list before decoding tags 3 and 4. writeTo emits the
 * same tags in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMapMarkerResponse extends JceStruct
    implements Cloneable
{

    public GetMapMarkerResponse()
    {
        // The scalars start at zero, and the array and list start out null.
        ret = 0;
        total = 0;
        hasMore = 0;
        contextData = null;
        mapMarkerList = null;
    }

    public boolean equals(Object obj)
    {
        if(obj != null)
        {
            GetMapMarkerResponse other = (GetMapMarkerResponse)obj;
            // Compares all five fields in tag order, with arrays and lists going through
            // JceUtil.equals.
            return JceUtil.equals(ret, other.ret) && JceUtil.equals(total, other.total) && JceUtil.equals(hasMore, other.hasMore) && JceUtil.equals(contextData, other.contextData) && JceUtil.equals(mapMarkerList, other.mapMarkerList);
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
        stream.write(total, 1);
        stream.write(hasMore, 2);
        stream.write(contextData, 3);
        stream.write(mapMarkerList, 4);
    }

    public void readFrom(JceInputStream stream)
    {
        // Tags 0 to 2 are required and are read in tag order, each passed its current value.
        ret = stream.read(ret, 0, true);
        total = stream.read(total, 1, true);
        hasMore = stream.read(hasMore, 2, true);
        // This class has its own static byte template, separate from the one in the request class.
        // It is built with one zero byte on the first read.
        if(cache_contextData == null)
        {
            cache_contextData = new byte[1];
            byte template[] = cache_contextData;
            byte zero = 0;
            template[zero] = zero;
        }
        // The decoded bytes go into contextData, while the template stays a one-byte sample.
        contextData = stream.read(cache_contextData, 3, true);
        // A default MapMarker acts as the element sample for the list at tag 4.
        if(cache_mapMarkerList == null)
        {
            cache_mapMarkerList = new ArrayList<MapMarker>();
            MapMarker marker = new MapMarker();
            cache_mapMarkerList.add(marker);
        }
        // The marker list is read last because its tag is the highest.
        mapMarkerList = (ArrayList)stream.read(cache_mapMarkerList, 4, true);
    }

    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(ret, "ret");
        displayer.display(total, "total");
        displayer.display(hasMore, "hasMore");
        displayer.display(contextData, "contextData");
        displayer.display(mapMarkerList, "mapMarkerList");
    }

    public void displaySimple(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(ret, true);
        displayer.displaySimple(total, true);
        displayer.displaySimple(hasMore, true);
        displayer.displaySimple(contextData, true);
        // Only the final field passes false.
        displayer.displaySimple(mapMarkerList, false);
    }

    public int ret;
    public int total;
    public byte hasMore;
    public byte contextData[];
    public ArrayList<MapMarker> mapMarkerList;
    /**
     * Both templates are shared by every instance and are used only as arguments to stream.read.
     */
    static byte cache_contextData[];
    static ArrayList<MapMarker> cache_mapMarkerList;
}
