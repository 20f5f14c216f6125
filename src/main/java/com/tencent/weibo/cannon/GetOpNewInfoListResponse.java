/*
 * Holds a reply made of a result code, a total count and an optional list of OpNewInfo items,
 * under JCE tags 0, 1 and 2. Only ret is required on read. writeTo drops the list when it is null,
 * and readFrom decodes it with a one-element static prototype shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetOpNewInfoListResponse extends JceStruct implements Cloneable
{
    public int ret = 0;
    public int total = 0;
    public ArrayList<OpNewInfo> newInfoList = null;

    /**
     * Equal when ret, total and the list all match through JceUtil.equals. A non-null argument of
     * another type fails the cast.
     */
    public boolean equals(Object o)
    {
        boolean result = false;

        if (o != null)
        {
            GetOpNewInfoListResponse response = (GetOpNewInfoListResponse)o;

            if (JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.total, response.total) && JceUtil.equals(this.newInfoList, response.newInfoList))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Always returns 0, with a printed stack trace on each call.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The copy is shallow, so the clone shares the newInfoList ArrayList with the original.
     */
    public Object clone()
    {
        Object copy = null;

        try
        {
            copy = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }

        return copy;
    }

    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.ret, 0);
        stream.write(this.total, 1);

        // A null list is omitted, matching its optional read. total is a primitive, so it is
        // always written even though it is optional on read.
        if (this.newInfoList != null)
        {
            stream.write(this.newInfoList, 2);
        }
    }

    /**
     * A prototype list whose single OpNewInfo tells the decoder the element type for tag 2. It is
     * created lazily and shared across instances.
     */
    static ArrayList<OpNewInfo> cache_newInfoList;

    public void readFrom(JceInputStream stream)
    {
        // Only tag 0 is required. If tag 1 is absent, total keeps the value it had before the
        // call, for example 0 on a freshly constructed object.
        this.ret = stream.read(this.ret, 0, true);
        this.total = stream.read(this.total, 1, false);

        if (cache_newInfoList == null)
        {
            cache_newInfoList = new ArrayList<OpNewInfo>();
            OpNewInfo info = new OpNewInfo();
            cache_newInfoList.add(info);
        }

        this.newInfoList = stream.read(cache_newInfoList, 2, false);
    }

    public void display(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.ret, "ret");
        displayer.display(this.total, "total");
        displayer.display(this.newInfoList, "newInfoList");
    }

    /**
     * The flag is false only for newInfoList, the last field.
     */
    public void displaySimple(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.total, true);
        displayer.displaySimple(this.newInfoList, false);
    }
}
