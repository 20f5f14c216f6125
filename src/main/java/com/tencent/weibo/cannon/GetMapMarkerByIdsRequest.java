/*
 * Wraps a list of Long marker ids as a one-field JCE struct at tag 0. writeTo writes the list, and
 * readFrom decodes it using a static template list that holds one Long zero as its element sample.
 * display and displaySimple print that single field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMapMarkerByIdsRequest extends JceStruct
    implements Cloneable
{

    public GetMapMarkerByIdsRequest()
    {
        // The list starts out null, and callers must assign it before writeTo.
        markerIds = null;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            GetMapMarkerByIdsRequest other = (GetMapMarkerByIdsRequest)obj;
            // Equality rests only on the id list, compared element-wise through JceUtil.equals.
            return JceUtil.equals(markerIds, other.markerIds);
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
        stream.write(markerIds, 0);
    }

    public void readFrom(JceInputStream stream)
    {
        // Creates the template on the first read only. Every instance then shares it.
        if(cache_markerIds == null)
        {
            cache_markerIds = new ArrayList<Long>();
            Long zero = Long.valueOf(0L);
            cache_markerIds.add(zero);
        }
        // Tag 0 is required, so the list is the whole of this struct on the wire.
        markerIds = (ArrayList)stream.read(cache_markerIds, 0, true);
    }

    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(markerIds, "markerIds");
    }

    public void displaySimple(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(markerIds, false);
    }

    public ArrayList<Long> markerIds;
    /**
     * A one-element sample of type Long. Its zero value serves only as a type template for
     * decoding.
     */
    static ArrayList<Long> cache_markerIds;
}
