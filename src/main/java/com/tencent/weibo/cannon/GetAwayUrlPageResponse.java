/*
 * Holds the reply to a URL page lookup: a return code, an error string, and a map from URL strings
 * to AwayUrlPageResult entries. All three fields are required tags 0 to 2 in readFrom, and writeTo
 * writes them in the same order. A static template map tells the reader the key and value types of
 * tag 2.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetAwayUrlPageResponse extends JceStruct implements Cloneable
{
    /**
     * The template is created on the first readFrom and shared by all instances. Its single entry,
     * an empty string key mapped to an empty AwayUrlPageResult, makes stream.read decode tag 2 as
     * a String-to-AwayUrlPageResult map.
     */
    static Map<String, AwayUrlPageResult> cache_mapUrlPage;
    public int ret = 0;
    public String errorstring = "";
    public Map<String, AwayUrlPageResult> mapUrlPage = null;

    public GetAwayUrlPageResponse()
    {
    }

    public boolean equals(Object o)
    {
        if (o != null)
        {
            GetAwayUrlPageResponse other = (GetAwayUrlPageResponse)o;
            // Compares ret, errorstring and mapUrlPage with JceUtil.equals; null or any mismatch
            // gives false.
            if ((JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.errorstring, other.errorstring)) && (JceUtil.equals(this.mapUrlPage, other.mapUrlPage)))
                return true;
        }
        return false;
    }

    /**
     * Each call logs a stack trace and returns 0, so every instance has the same hash.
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
     * super.clone gives a shallow copy, so the original and the copy share one mapUrlPage map.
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
        displayer.display(this.mapUrlPage, "mapUrlPage");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.errorstring, true);
        displayer.displaySimple(this.mapUrlPage, false);
    }

    /**
     * All three reads are required, so, unlike the optional fields of the request types, none of
     * them falls back to a default when its tag is missing.
     */
    public void readFrom(JceInputStream stream)
    {
        this.ret = stream.read(this.ret, 0, true);
        this.errorstring = stream.readString(1, true);
        if (cache_mapUrlPage == null)
        {
            cache_mapUrlPage = new HashMap();
            AwayUrlPageResult result = new AwayUrlPageResult();
            cache_mapUrlPage.put("", result);
        }
        this.mapUrlPage = ((Map)stream.read(cache_mapUrlPage, 2, true));
    }

    /**
     * Writes tags 0, 1 and 2 in the order readFrom reads them back.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.ret, 0);
        stream.write(this.errorstring, 1);
        stream.write(this.mapUrlPage, 2);
    }
}
