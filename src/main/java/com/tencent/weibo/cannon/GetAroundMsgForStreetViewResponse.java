/*
 * Holds the decoded reply to a street-view nearby-messages query: a status code, an error string,
 * a byte-keyed map of StreetViewMsg entries, two SimpleAccount lists, a Wall list and a far-away
 * count. readFrom and writeTo move the fields through JCE streams, matching each field to a
 * numeric tag from 0 to 6, and both methods must keep the same tag for the same field. Four static
 * collections act as shared type templates for decoding. display and displaySimple print the
 * fields in that same tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetAroundMsgForStreetViewResponse extends JceStruct implements Cloneable
{
    /**
     * The static cache fields are created once, on the first readFrom call, and reused by every
     * instance afterwards; readFrom passes each one to stream.read as a template, so its dummy
     * entry gives the element types rather than data.
     */
    static Map<Byte, StreetViewMsg> cache_mpViewMsg;
    static ArrayList<SimpleAccount> cache_refAccountList;
    static ArrayList<SimpleAccount> cache_refAccountListFar;
    static ArrayList<Wall> cache_refWallList;
    public int ret = 0;
    public String errorstring = "";
    public Map<Byte, StreetViewMsg> mpViewMsg = null;
    public ArrayList<SimpleAccount> refAccountList = null;
    public ArrayList<Wall> refWallList = null;
    public ArrayList<SimpleAccount> refAccountListFar = null;
    public long totalCountFar = 0L;

    public GetAroundMsgForStreetViewResponse()
    {
    }

    /**
     * Returns true only when every one of the seven fields matches under JceUtil.equals; a null
     * argument gives false.
     */
    public boolean equals(Object o)
    {
        if (o != null)
        {
            GetAroundMsgForStreetViewResponse other = (GetAroundMsgForStreetViewResponse)o;
            if ((JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.errorstring, other.errorstring)) && (JceUtil.equals(this.mpViewMsg, other.mpViewMsg)) && (JceUtil.equals(this.refAccountList, other.refAccountList)) && (JceUtil.equals(this.refWallList, other.refWallList)) && (JceUtil.equals(this.refAccountListFar, other.refAccountListFar)) && (JceUtil.equals(this.totalCountFar, other.totalCountFar)))
                return true;
        }
        return false;
    }

    /**
     * Builds an exception, throws it, catches it at once and prints its stack trace, so each call
     * logs a trace and every instance hashes to 0.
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
     * Object.clone copies the fields one for one, so the copy shares the same map and list objects
     * as the original; the null return is reached only if the CloneNotSupportedException branch
     * runs.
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
        displayer.display(this.mpViewMsg, "mpViewMsg");
        displayer.display(this.refAccountList, "refAccountList");
        displayer.display(this.refWallList, "refWallList");
        displayer.display(this.refAccountListFar, "refAccountListFar");
        displayer.display(this.totalCountFar, "totalCountFar");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        // Every value except the last is passed true, which puts a separator after it, so the
        // final field, totalCountFar, ends the line without one.
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.errorstring, true);
        displayer.displaySimple(this.mpViewMsg, true);
        displayer.displaySimple(this.refAccountList, true);
        displayer.displaySimple(this.refWallList, true);
        displayer.displaySimple(this.refAccountListFar, true);
        displayer.displaySimple(this.totalCountFar, false);
    }

    public void readFrom(JceInputStream stream)
    {
        // All seven reads pass true as the required flag, so the reader treats a stream that lacks
        // any of tags 0 to 6 as an error instead of keeping a default.
        this.ret = stream.read(this.ret, 0, true);
        this.errorstring = stream.readString(1, true);
        // The template map holds one entry, Byte 0 mapped to an empty StreetViewMsg, which tells
        // the reader to decode tag 2 as a map from Byte to StreetViewMsg.
        if (cache_mpViewMsg == null)
        {
            cache_mpViewMsg = new HashMap();
            Byte key = (byte) 0;
            StreetViewMsg msg = new StreetViewMsg();
            cache_mpViewMsg.put(key, msg);
        }
        this.mpViewMsg = ((Map)stream.read(cache_mpViewMsg, 2, true));
        if (cache_refAccountList == null)
        {
            cache_refAccountList = new ArrayList();
            SimpleAccount account = new SimpleAccount();
            cache_refAccountList.add(account);
        }
        this.refAccountList = ((ArrayList)stream.read(cache_refAccountList, 3, true));
        if (cache_refWallList == null)
        {
            cache_refWallList = new ArrayList();
            Wall wall = new Wall();
            cache_refWallList.add(wall);
        }
        this.refWallList = ((ArrayList)stream.read(cache_refWallList, 4, true));
        if (cache_refAccountListFar == null)
        {
            cache_refAccountListFar = new ArrayList();
            SimpleAccount farAccount = new SimpleAccount();
            cache_refAccountListFar.add(farAccount);
        }
        this.refAccountListFar = ((ArrayList)stream.read(cache_refAccountListFar, 5, true));
        this.totalCountFar = stream.read(this.totalCountFar, 6, true);
    }

    public void writeTo(JceOutputStream stream)
    {
        // Tags are written in the same 0 to 6 order that readFrom reads them; changing a tag here
        // without changing it in readFrom would make the reader place the value in a different
        // field.
        stream.write(this.ret, 0);
        stream.write(this.errorstring, 1);
        stream.write(this.mpViewMsg, 2);
        stream.write(this.refAccountList, 3);
        stream.write(this.refWallList, 4);
        stream.write(this.refAccountListFar, 5);
        stream.write(this.totalCountFar, 6);
    }
}
