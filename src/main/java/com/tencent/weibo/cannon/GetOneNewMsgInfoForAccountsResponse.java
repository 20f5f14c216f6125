/*
 * Holds a reply made of a result code, optional error text and an optional list of Msg entries,
 * mapped to JCE tags 0, 1 and 2. writeTo omits either optional field when it is null. readFrom
 * requires only tag 0 and decodes the list with a static one-element prototype that tells the
 * stream the element type.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetOneNewMsgInfoForAccountsResponse extends JceStruct implements Cloneable
{
    public int ret = 0;
    public String errorstring = "";
    public ArrayList<Msg> oneNewMsgList = null;

    /**
     * Equal when ret, errorstring and the list all match through JceUtil.equals. A non-null
     * argument of another type fails the cast.
     */
    public boolean equals(Object o)
    {
        boolean result = false;

        if (o != null)
        {
            GetOneNewMsgInfoForAccountsResponse response = (GetOneNewMsgInfoForAccountsResponse)o;

            if (JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.errorstring, response.errorstring) && JceUtil.equals(this.oneNewMsgList, response.oneNewMsgList))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Each call prints a stack trace and returns 0, so every instance hashes alike.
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
     * The copy is shallow, so the clone holds the same ArrayList instance as the original.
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

        // Null fields are omitted from the stream, which matches the optional reads of tags 1 and
        // 2.
        if (this.errorstring != null)
        {
            stream.write(this.errorstring, 1);
        }

        if (this.oneNewMsgList != null)
        {
            stream.write(this.oneNewMsgList, 2);
        }
    }

    /**
     * A prototype list whose single Msg tells the list decoder which element type to build. It is
     * created once and shared by every instance of the class.
     */
    static ArrayList<Msg> cache_oneNewMsgList;

    public void readFrom(JceInputStream stream)
    {
        // ret is the only required tag, so a stream that carries just tag 0 still decodes.
        this.ret = stream.read(this.ret, 0, true);
        this.errorstring = stream.readString(1, false);

        if (cache_oneNewMsgList == null)
        {
            cache_oneNewMsgList = new ArrayList<Msg>();
            // The sample Msg is what lets the decoder know the element type to create for each
            // entry at tag 2.
            Msg msg = new Msg();
            cache_oneNewMsgList.add(msg);
        }

        this.oneNewMsgList = stream.read(cache_oneNewMsgList, 2, false);
    }

    public void display(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.ret, "ret");
        displayer.display(this.errorstring, "errorstring");
        displayer.display(this.oneNewMsgList, "oneNewMsgList");
    }

    /**
     * The flag is false only for the list, which is the last field.
     */
    public void displaySimple(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.errorstring, true);
        displayer.displaySimple(this.oneNewMsgList, false);
    }
}
