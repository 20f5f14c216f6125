/*
 * Serializes a map query of six tagged fields as a JCE struct: two long coordinates, a list of
 * Long scales, a page size, an opaque byte array and an int type. writeTo emits tags 0 to 5, and
 * readFrom reads the same tags, all of them required. Two static templates, a Long list and a
 * one-byte array, are created on the first read and reused by every instance afterward.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMapMarkerRequest extends JceStruct
    implements Cloneable
{

    public GetMapMarkerRequest()
    {
        // Both coordinates are longs, not floating-point values. scaleList and contextData start
        // out null.
        latitude = 0L;
        longitude = 0L;
        scaleList = null;
        pageSize = 0;
        contextData = null;
        type = 0;
    }

    public boolean equals(Object obj)
    {
        if(obj != null)
        {
            GetMapMarkerRequest other = (GetMapMarkerRequest)obj;
            // contextData is compared through JceUtil.equals along with the other five fields, in
            // tag order.
            return JceUtil.equals(latitude, other.latitude) && JceUtil.equals(longitude, other.longitude) && JceUtil.equals(scaleList, other.scaleList) && JceUtil.equals(pageSize, other.pageSize) && JceUtil.equals(contextData, other.contextData) && JceUtil.equals(type, other.type);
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
        stream.write(latitude, 0);
        stream.write(longitude, 1);
        stream.write(scaleList, 2);
        stream.write(pageSize, 3);
        stream.write(contextData, 4);
        stream.write(type, 5);
    }

    public void readFrom(JceInputStream stream)
    {
        // Each of the six tags is read as required, unlike the request struct whose later tags are
        // optional.
        latitude = stream.read(latitude, 0, true);
        longitude = stream.read(longitude, 1, true);
        // The scale template holds one Long zero to give stream.read the element type for tag 2.
        if(cache_scaleList == null)
        {
            cache_scaleList = new ArrayList<Long>();
            Long zero = Long.valueOf(0L);
            cache_scaleList.add(zero);
        }
        scaleList = (ArrayList)stream.read(cache_scaleList, 2, true);
        pageSize = stream.read(pageSize, 3, true);
        if(cache_contextData == null)
        {
            // A one-byte array serves as the template for reading the byte array at tag 4.
            cache_contextData = new byte[1];
            byte template[] = cache_contextData;
            byte zero = 0;
            // Sets the array's only slot, index 0, to zero.
            template[zero] = zero;
        }
        // The returned array is stored as contextData, and the static template itself is left as
        // it was.
        contextData = stream.read(cache_contextData, 4, true);
        type = stream.read(type, 5, true);
    }

    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(latitude, "latitude");
        displayer.display(longitude, "longitude");
        displayer.display(scaleList, "scaleList");
        displayer.display(pageSize, "pageSize");
        displayer.display(contextData, "contextData");
        displayer.display(type, "type");
    }

    public void displaySimple(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(latitude, true);
        displayer.displaySimple(longitude, true);
        displayer.displaySimple(scaleList, true);
        displayer.displaySimple(pageSize, true);
        // contextData is passed to the displayer as a whole byte array.
        displayer.displaySimple(contextData, true);
        displayer.displaySimple(type, false);
    }

    public long latitude;
    public long longitude;
    public ArrayList<Long> scaleList;
    public int pageSize;
    /**
     * Opaque bytes carried between calls. This class reads and writes them but never looks inside.
     */
    public byte contextData[];
    public int type;
    /**
     * Both templates are static, so they are created once per class and shared by all reads.
     */
    static ArrayList<Long> cache_scaleList;
    static byte cache_contextData[];
}
