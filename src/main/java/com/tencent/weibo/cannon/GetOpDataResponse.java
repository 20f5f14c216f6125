/*
 * Holds a reply made of a result code, error text, a list of OpDataItem nodes and a hasnext value,
 * mapped to JCE tags 0 to 3. Unlike the sibling responses above, every tag is required on read,
 * and every field is written with no null check. readFrom decodes the list with a lazily created
 * static prototype that holds one OpDataItem.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetOpDataResponse extends JceStruct implements Cloneable
{
    public int ret = 0;
    public String errorstring = "";
    public ArrayList<OpDataItem> nodeList = null;
    public int hasnext = 0;

    /**
     * Equal only when all four fields match. A non-null argument of another type fails the cast.
     */
    public boolean equals(Object o)
    {
        boolean result = false;

        if (o != null)
        {
            GetOpDataResponse response = (GetOpDataResponse)o;

            if (JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.errorstring, response.errorstring) && JceUtil.equals(this.nodeList, response.nodeList) && JceUtil.equals(this.hasnext, response.hasnext))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Every instance hashes to 0, and each call prints a stack trace.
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
     * The copy is shallow, so the clone shares the nodeList ArrayList with the original.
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

    /**
     * Unlike the optional lists in the sibling responses, nodeList and errorstring are passed to
     * the stream with no null check.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.ret, 0);
        stream.write(this.errorstring, 1);
        stream.write(this.nodeList, 2);
        stream.write(this.hasnext, 3);
    }

    /**
     * A one-element prototype list that tells the decoder to build OpDataItem entries. It is
     * shared by all instances and built once.
     */
    static ArrayList<OpDataItem> cache_nodeList;

    public void readFrom(JceInputStream stream)
    {
        // Every tag is required, so the stream must carry ret, errorstring, nodeList and hasnext.
        this.ret = stream.read(this.ret, 0, true);
        this.errorstring = stream.readString(1, true);

        if (cache_nodeList == null)
        {
            cache_nodeList = new ArrayList<OpDataItem>();
            OpDataItem item = new OpDataItem();
            cache_nodeList.add(item);
        }

        // The list is decoded through the shared prototype, and the result at tag 2 is stored as
        // the new nodeList.
        this.nodeList = stream.read(cache_nodeList, 2, true);
        this.hasnext = stream.read(this.hasnext, 3, true);
    }

    public void display(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.ret, "ret");
        displayer.display(this.errorstring, "errorstring");
        displayer.display(this.nodeList, "nodeList");
        displayer.display(this.hasnext, "hasnext");
    }

    /**
     * The flag is true for every field except hasnext, which comes last.
     */
    public void displaySimple(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.errorstring, true);
        displayer.displaySimple(this.nodeList, true);
        displayer.displaySimple(this.hasnext, false);
    }
}
