/*
 * Wraps a single list of URL strings, for a video lookup, as required tag 0. readFrom decodes it
 * with a shared one-element template list, and writeTo writes it back under the same tag.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAwayUrlVideoRequest extends JceStruct implements Cloneable
{
    /**
     * Created on the first readFrom and reused by all instances, this list holds one empty string,
     * which only tells the reader that tag 0 holds Strings.
     */
    static ArrayList<String> cache_vtUrls;
    public ArrayList<String> vtUrls = null;

    public GetAwayUrlVideoRequest()
    {
    }

    public boolean equals(Object o)
    {
        if (o != null)
        {
            GetAwayUrlVideoRequest other = (GetAwayUrlVideoRequest)o;
            // With only one field, equality depends only on vtUrls matching under JceUtil.equals;
            // null gives false.
            if (JceUtil.equals(this.vtUrls, other.vtUrls))
                return true;
        }
        return false;
    }

    /**
     * Each call prints a stack trace and returns 0 for every instance.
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
     * Shallow copy: the clone keeps a reference to the same vtUrls list.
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
        new JceDisplayer(builder, level).display(this.vtUrls, "vtUrls");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        // With one field, false is passed so no separator follows the only value.
        new JceDisplayer(builder, level).displaySimple(this.vtUrls, false);
    }

    /**
     * Tag 0 is required, so a stream without it counts as a decode error and does not leave vtUrls
     * unset.
     */
    public void readFrom(JceInputStream stream)
    {
        if (cache_vtUrls == null)
        {
            cache_vtUrls = new ArrayList();
            cache_vtUrls.add("");
        }
        this.vtUrls = ((ArrayList)stream.read(cache_vtUrls, 0, true));
    }

    /**
     * Writes vtUrls under tag 0, the same tag readFrom reads it from.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.vtUrls, 0);
    }
}
