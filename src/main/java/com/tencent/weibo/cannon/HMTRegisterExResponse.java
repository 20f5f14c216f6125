/*
 * Moves an int status and an optional byte array through the JCE format at tags 0 and 1. The
 * status is always written and is required on read. The array is written only when non-null and is
 * read as optional, which keeps a reply without the array decodable. equals compares both fields,
 * and the display methods print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HMTRegisterExResponse extends JceStruct implements Cloneable
{

    public HMTRegisterExResponse()
    {
        ret = 0;
        encryptedInfo = null;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        HMTRegisterExResponse response = (HMTRegisterExResponse)obj;
        // Returns false for null; a non-null object of a different class makes the cast throw
        // ClassCastException.
        return JceUtil.equals(ret, response.ret) && JceUtil.equals(encryptedInfo, response.encryptedInfo);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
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
        stream.write(ret, 0);
        // Skipping a null array leaves tag 1 out of the stream, which readFrom accepts because it
        // reads that tag as optional.
        if(encryptedInfo != null)
            stream.write(encryptedInfo, 1);
    }

    public void readFrom(JceInputStream stream)
    {
        ret = stream.read(ret, 0, true);
        if(cache_encryptedInfo == null)
        {
            cache_encryptedInfo = (new byte[1]);
            cache_encryptedInfo[0] = 0;
        }
        encryptedInfo = stream.read(cache_encryptedInfo, 1, false);
    }

    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(ret, "ret");
        displayer.display(encryptedInfo, "encryptedInfo");
    }

    public void displaySimple(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(ret, true);
        displayer.displaySimple(encryptedInfo, false);
    }

    public int ret;
    public byte encryptedInfo[];
    static byte cache_encryptedInfo[];
}
