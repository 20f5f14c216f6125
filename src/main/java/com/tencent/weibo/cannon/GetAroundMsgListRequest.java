/*
 * Encodes a paged nearby-messages query: an opaque lbsData byte array, a search radius, a page
 * size, the last message id, radius and grid id already seen, a latitude and longitude, and three
 * selector values. Callers fill it with the setters or the public fields, then writeTo sends the
 * eleven fields under tags 0 to 10. readFrom decodes them in the same order. Only lbsData and
 * pageSize are required on read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetAroundMsgListRequest extends JceStruct implements Cloneable
{
    /**
     * A one-byte array, built on the first readFrom and shared by all instances, that readFrom
     * passes as the template for reading tag 0 as a byte array.
     */
    static byte[] cache_lbsData;
    public byte[] lbsData = null;
    public int radius = 0;
    public int pageSize = 0;
    public long lastMsgId = 0L;
    public int lastRadius = 0;
    public long lastGridId = 0L;
    public long latitude = 0L;
    public long longitude = 0L;
    public int requestFrom = 0;
    public int aroundType = 0;
    public byte autoSearch = 0;

    public GetAroundMsgListRequest()
    {
    }

    /**
     * Compares all eleven fields with JceUtil.equals and returns true only if each pair matches;
     * null gives false.
     */
    public boolean equals(Object o)
    {
        if (o != null)
        {
            GetAroundMsgListRequest other = (GetAroundMsgListRequest)o;
            if ((JceUtil.equals(this.lbsData, other.lbsData)) && (JceUtil.equals(this.radius, other.radius)) && (JceUtil.equals(this.pageSize, other.pageSize)) && (JceUtil.equals(this.lastMsgId, other.lastMsgId)) && (JceUtil.equals(this.lastRadius, other.lastRadius)) && (JceUtil.equals(this.lastGridId, other.lastGridId)) && (JceUtil.equals(this.latitude, other.latitude)) && (JceUtil.equals(this.longitude, other.longitude)) && (JceUtil.equals(this.requestFrom, other.requestFrom)) && (JceUtil.equals(this.aroundType, other.aroundType)) && (JceUtil.equals(this.autoSearch, other.autoSearch)))
                return true;
        }
        return false;
    }

    /**
     * Each call prints a stack trace and returns 0, so all instances have the same hash code.
     */
    public int hashCode()
    {
        try
        {
            Exception exception = new Exception("Need define key first!");
            throw exception;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy is shallow: the clone and the original point to the same lbsData array, so writing
     * into that array through one is visible through the other.
     */
    public Object clone()
    {
        try
        {
            Object copy = super.clone();
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return null;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lbsData, "lbsData");
        displayer.display(this.radius, "radius");
        displayer.display(this.pageSize, "pageSize");
        displayer.display(this.lastMsgId, "lastMsgId");
        displayer.display(this.lastRadius, "lastRadius");
        displayer.display(this.lastGridId, "lastGridId");
        displayer.display(this.latitude, "latitude");
        displayer.display(this.longitude, "longitude");
        displayer.display(this.requestFrom, "requestFrom");
        displayer.display(this.aroundType, "aroundType");
        displayer.display(this.autoSearch, "autoSearch");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        // The true flag adds a separator after each value, and autoSearch, the last one, is passed
        // false so nothing trails it.
        displayer.displaySimple(this.lbsData, true);
        displayer.displaySimple(this.radius, true);
        displayer.displaySimple(this.pageSize, true);
        displayer.displaySimple(this.lastMsgId, true);
        displayer.displaySimple(this.lastRadius, true);
        displayer.displaySimple(this.lastGridId, true);
        displayer.displaySimple(this.latitude, true);
        displayer.displaySimple(this.longitude, true);
        displayer.displaySimple(this.requestFrom, true);
        displayer.displaySimple(this.aroundType, true);
        displayer.displaySimple(this.autoSearch, false);
    }

    public void readFrom(JceInputStream stream)
    {
        // Only tags 0 (lbsData) and 2 (pageSize) are read as required. For the other nine, the
        // current field value is passed as the default. For example, decoding into a fresh
        // instance a stream that holds only tags 0 and 2 leaves radius, lastMsgId, latitude and
        // the rest at 0.
        if (cache_lbsData == null)
        {
            cache_lbsData = new byte[1];
            cache_lbsData[0] = 0;
        }
        this.lbsData = stream.read(cache_lbsData, 0, true);
        // radius is optional, so a missing tag 1 keeps whatever radius the object already held
        // before readFrom.
        this.radius = stream.read(this.radius, 1, false);
        this.pageSize = stream.read(this.pageSize, 2, true);
        this.lastMsgId = stream.read(this.lastMsgId, 3, false);
        this.lastRadius = stream.read(this.lastRadius, 4, false);
        this.lastGridId = stream.read(this.lastGridId, 5, false);
        this.latitude = stream.read(this.latitude, 6, false);
        this.longitude = stream.read(this.longitude, 7, false);
        this.requestFrom = stream.read(this.requestFrom, 8, false);
        this.aroundType = stream.read(this.aroundType, 9, false);
        this.autoSearch = stream.read(this.autoSearch, 10, false);
    }

    /**
     * The setters assign the value directly with no range check, so negative or zero values reach
     * writeTo unchanged.
     */
    public void setAroundType(int aroundType)
    {
        this.aroundType = aroundType;
    }

    public void setAutoSearch(byte autoSearch)
    {
        this.autoSearch = autoSearch;
    }

    public void setLastGridId(long lastGridId)
    {
        this.lastGridId = lastGridId;
    }

    public void setLastMsgId(long lastMsgId)
    {
        this.lastMsgId = lastMsgId;
    }

    public void setLastRadius(int lastRadius)
    {
        this.lastRadius = lastRadius;
    }

    public void setLatitude(long latitude)
    {
        this.latitude = latitude;
    }

    /**
     * Stores the caller's array reference as it is, so later changes to that array show up in the
     * next writeTo.
     */
    public void setLbsData(byte[] lbsData)
    {
        this.lbsData = lbsData;
    }

    public void setLongitude(long longitude)
    {
        this.longitude = longitude;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setRadius(int radius)
    {
        this.radius = radius;
    }

    public void setRequestFrom(int requestFrom)
    {
        this.requestFrom = requestFrom;
    }

    /**
     * Writes all eleven tags every time, in the same 0 to 10 order readFrom expects, so the
     * optional fields go out even when they still hold 0.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.lbsData, 0);
        stream.write(this.radius, 1);
        stream.write(this.pageSize, 2);
        stream.write(this.lastMsgId, 3);
        stream.write(this.lastRadius, 4);
        stream.write(this.lastGridId, 5);
        stream.write(this.latitude, 6);
        stream.write(this.longitude, 7);
        stream.write(this.requestFrom, 8);
        stream.write(this.aroundType, 9);
        stream.write(this.autoSearch, 10);
    }
}
