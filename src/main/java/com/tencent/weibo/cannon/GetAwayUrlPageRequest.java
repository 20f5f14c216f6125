/*
 * Asks for page data on a list of URLs, with a language byte and two identifier strings. The URL
 * list travels as required tag 0, and lang, sid and aid travel as optional tags 1 to 3. writeTo
 * leaves out sid or aid when they are null, which matches readFrom reading them as optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAwayUrlPageRequest extends JceStruct implements Cloneable
{
    /**
     * A one-element list holding an empty string, built on the first readFrom and shared by all
     * instances, that gives the reader the String element type for tag 0.
     */
    static ArrayList<String> cache_vtUrls;
    public ArrayList<String> vtUrls = null;
    public byte lang = 0;
    public String sid = "";
    public String aid = "";

    public GetAwayUrlPageRequest()
    {
    }

    public boolean equals(Object o)
    {
        if (o != null)
        {
            GetAwayUrlPageRequest other = (GetAwayUrlPageRequest)o;
            // True only when vtUrls, lang, sid and aid all match under JceUtil.equals; a null
            // argument returns false.
            if ((JceUtil.equals(this.vtUrls, other.vtUrls)) && (JceUtil.equals(this.lang, other.lang)) && (JceUtil.equals(this.sid, other.sid)) && (JceUtil.equals(this.aid, other.aid)))
                return true;
        }
        return false;
    }

    /**
     * Each call prints an exception's stack trace and returns 0 for every instance.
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
     * The shallow copy and the original share the same vtUrls list.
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
        displayer.display(this.vtUrls, "vtUrls");
        displayer.display(this.lang, "lang");
        displayer.display(this.sid, "sid");
        displayer.display(this.aid, "aid");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.vtUrls, true);
        displayer.displaySimple(this.lang, true);
        displayer.displaySimple(this.sid, true);
        displayer.displaySimple(this.aid, false);
    }

    /**
     * vtUrls is required, so a stream without tag 0 counts as an error for the reader; lang keeps
     * its current value when tag 1 is absent.
     */
    public void readFrom(JceInputStream stream)
    {
        if (cache_vtUrls == null)
        {
            cache_vtUrls = new ArrayList();
            cache_vtUrls.add("");
        }
        this.vtUrls = ((ArrayList)stream.read(cache_vtUrls, 0, true));
        this.lang = stream.read(this.lang, 1, false);
        this.sid = stream.readString(2, false);
        this.aid = stream.readString(3, false);
    }

    /**
     * vtUrls is always written, while sid and aid are written only when non-null, so a null string
     * leaves out its tag rather than encoding an empty value.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.vtUrls, 0);
        stream.write(this.lang, 1);
        if (this.sid != null)
            stream.write(this.sid, 2);
        if (this.aid != null)
            stream.write(this.aid, 3);
    }
}
