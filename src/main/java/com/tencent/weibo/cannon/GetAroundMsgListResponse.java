/*
 * Carries one page of nearby-message results together with its status: a return code, an error
 * string, a total, next and previous page flags, the radius and grid id used, the messages, the
 * accounts and walls they refer to, GPS info, a travelling-record count and a list of long ids.
 * readFrom requires only tags 0 and 1 and treats tags 2 to 13 as optional. writeTo leaves out any
 * collection or struct field that is null, so a null field simply has no tag in the stream. Static
 * template objects tell the reader how to decode the list and struct tags.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAroundMsgListResponse extends JceStruct implements Cloneable
{
    /**
     * The five static templates are created lazily in readFrom and shared across instances. Each
     * list holds one dummy element, and cache_gpsInfo is an empty GpsInf, which together fix the
     * types that stream.read builds for tags 8 to 11 and 13.
     */
    static GpsInf cache_gpsInfo;
    static ArrayList<Long> cache_iLikeList;
    static ArrayList<Msg> cache_msgList;
    static ArrayList<SimpleAccount> cache_refAccountList;
    static ArrayList<Wall> cache_refWallList;
    public int ret = 0;
    public String errorstring = "";
    public int total = 0;
    public byte hasNext = 0;
    public byte hasPrev = 0;
    public byte autoSearch = 0;
    public int radius = 0;
    public long gridId = 0L;
    public ArrayList<Msg> msgList = null;
    public ArrayList<SimpleAccount> refAccountList = null;
    public ArrayList<Wall> refWallList = null;
    public GpsInf gpsInfo = null;
    public int travellingRecordCount = 0;
    public ArrayList<Long> iLikeList = null;

    public GetAroundMsgListResponse()
    {
    }

    public boolean equals(Object o)
    {
        if (o != null)
        {
            GetAroundMsgListResponse other = (GetAroundMsgListResponse)o;
            // All fourteen fields must match under JceUtil.equals for a true result; a null
            // argument returns false.
            if ((JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.errorstring, other.errorstring)) && (JceUtil.equals(this.total, other.total)) && (JceUtil.equals(this.hasNext, other.hasNext)) && (JceUtil.equals(this.hasPrev, other.hasPrev)) && (JceUtil.equals(this.autoSearch, other.autoSearch)) && (JceUtil.equals(this.radius, other.radius)) && (JceUtil.equals(this.gridId, other.gridId)) && (JceUtil.equals(this.msgList, other.msgList)) && (JceUtil.equals(this.refAccountList, other.refAccountList)) && (JceUtil.equals(this.refWallList, other.refWallList)) && (JceUtil.equals(this.gpsInfo, other.gpsInfo)) && (JceUtil.equals(this.travellingRecordCount, other.travellingRecordCount)) && (JceUtil.equals(this.iLikeList, other.iLikeList)))
                return true;
        }
        return false;
    }

    /**
     * Each call prints an exception's stack trace and returns 0 for every object.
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
     * The shallow copy shares msgList, refAccountList, refWallList, gpsInfo and iLikeList with the
     * original instead of duplicating them.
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
        displayer.display(this.ret, "ret");
        displayer.display(this.errorstring, "errorstring");
        displayer.display(this.total, "total");
        displayer.display(this.hasNext, "hasNext");
        displayer.display(this.hasPrev, "hasPrev");
        displayer.display(this.autoSearch, "autoSearch");
        displayer.display(this.radius, "radius");
        displayer.display(this.gridId, "gridId");
        displayer.display(this.msgList, "msgList");
        displayer.display(this.refAccountList, "refAccountList");
        displayer.display(this.refWallList, "refWallList");
        displayer.display(this.gpsInfo, "gpsInfo");
        displayer.display(this.travellingRecordCount, "travellingRecordCount");
        displayer.display(this.iLikeList, "iLikeList");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.errorstring, true);
        displayer.displaySimple(this.total, true);
        displayer.displaySimple(this.hasNext, true);
        displayer.displaySimple(this.hasPrev, true);
        displayer.displaySimple(this.autoSearch, true);
        displayer.displaySimple(this.radius, true);
        displayer.displaySimple(this.gridId, true);
        displayer.displaySimple(this.msgList, true);
        displayer.displaySimple(this.refAccountList, true);
        displayer.displaySimple(this.refWallList, true);
        displayer.displaySimple(this.gpsInfo, true);
        displayer.displaySimple(this.travellingRecordCount, true);
        // The last field is passed false so no separator follows it; each earlier one is passed
        // true.
        displayer.displaySimple(this.iLikeList, false);
    }

    public void readFrom(JceInputStream stream)
    {
        // Only ret (tag 0) and errorstring (tag 1) are required here; everything after them is
        // optional and falls back to the value the field already holds.
        this.ret = stream.read(this.ret, 0, true);
        this.errorstring = stream.readString(1, true);
        // A reply that has only tags 0 and 1, for example an error result, decodes with total,
        // hasNext, hasPrev, radius and gridId left at their earlier values, which are 0 on a new
        // instance.
        this.total = stream.read(this.total, 2, false);
        this.hasNext = stream.read(this.hasNext, 3, false);
        this.hasPrev = stream.read(this.hasPrev, 4, false);
        this.autoSearch = stream.read(this.autoSearch, 5, false);
        this.radius = stream.read(this.radius, 6, false);
        this.gridId = stream.read(this.gridId, 7, false);
        // The template list holds one empty Msg so the reader decodes tag 8 as a list of Msg; if
        // tag 8 is absent, the optional read does not put any message in msgList.
        if (cache_msgList == null)
        {
            cache_msgList = new ArrayList();
            Msg msg = new Msg();
            cache_msgList.add(msg);
        }
        this.msgList = ((ArrayList)stream.read(cache_msgList, 8, false));
        if (cache_refAccountList == null)
        {
            cache_refAccountList = new ArrayList();
            SimpleAccount account = new SimpleAccount();
            cache_refAccountList.add(account);
        }
        this.refAccountList = ((ArrayList)stream.read(cache_refAccountList, 9, false));
        if (cache_refWallList == null)
        {
            cache_refWallList = new ArrayList();
            Wall wall = new Wall();
            cache_refWallList.add(wall);
        }
        this.refWallList = ((ArrayList)stream.read(cache_refWallList, 10, false));
        // Unlike the list templates, this is a single empty GpsInf, because tag 11 holds one
        // struct and not a collection.
        if (cache_gpsInfo == null)
            cache_gpsInfo = new GpsInf();
        this.gpsInfo = ((GpsInf)stream.read(cache_gpsInfo, 11, false));
        this.travellingRecordCount = stream.read(this.travellingRecordCount, 12, false);
        // A list holding Long 0 marks tag 13 as a list of longs for the reader.
        if (cache_iLikeList == null)
        {
            cache_iLikeList = new ArrayList();
            Long id = Long.valueOf(0L);
            cache_iLikeList.add(id);
        }
        this.iLikeList = ((ArrayList)stream.read(cache_iLikeList, 13, false));
    }

    /**
     * Primitive fields go out on every call. The list and struct fields are written only when
     * non-null, which works because readFrom reads tags 8 to 11 and 13 as optional. For example,
     * with gpsInfo null, tag 11 is omitted and the receiver's gpsInfo keeps its prior value.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.ret, 0);
        stream.write(this.errorstring, 1);
        stream.write(this.total, 2);
        stream.write(this.hasNext, 3);
        stream.write(this.hasPrev, 4);
        stream.write(this.autoSearch, 5);
        stream.write(this.radius, 6);
        stream.write(this.gridId, 7);
        if (this.msgList != null)
            stream.write(this.msgList, 8);
        if (this.refAccountList != null)
            stream.write(this.refAccountList, 9);
        if (this.refWallList != null)
            stream.write(this.refWallList, 10);
        if (this.gpsInfo != null)
            stream.write(this.gpsInfo, 11);
        // travellingRecordCount is an int, so it has no null check and is written even when 0,
        // between the optional object tags.
        stream.write(this.travellingRecordCount, 12);
        if (this.iLikeList != null)
            stream.write(this.iLikeList, 13);
    }
}
