/*
 * Represents a reply with an int status at tag 0, an error string at tag 1 and an optional byte
 * array at tag 2, encoded and decoded through JCE streams. writeTo skips tag 2 when the array is
 * null, and readFrom reads that tag as optional while requiring the first two, so the write and
 * read sides must change together. Printing goes through JceDisplayer in the same field order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HMTMobileVerifyResponse extends JceStruct implements Cloneable
{

    public HMTMobileVerifyResponse()
    {
        ret = 0;
        errorstring = "";
        pubKeyForNextOp = null;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        HMTMobileVerifyResponse response = (HMTMobileVerifyResponse)obj;
        // Fields are compared in tag order; null gives false, while an instance of another class
        // makes the cast throw.
        return JceUtil.equals(ret, response.ret) && JceUtil.equals(errorstring, response.errorstring) && JceUtil.equals(pubKeyForNextOp, response.pubKeyForNextOp);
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
        stream.write(errorstring, 1);
        if(pubKeyForNextOp != null)
            stream.write(pubKeyForNextOp, 2);
    }

    public void readFrom(JceInputStream stream)
    {
        ret = stream.read(ret, 0, true);
        errorstring = stream.readString(1, true);
        // Created once on first read and shared by every instance of the class, this array exists
        // only to select the byte-array read overload.
        if(cache_pubKeyForNextOp == null)
        {
            cache_pubKeyForNextOp = (new byte[1]);
            cache_pubKeyForNextOp[0] = 0;
        }
        pubKeyForNextOp = stream.read(cache_pubKeyForNextOp, 2, false);
    }

    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(ret, "ret");
        displayer.display(errorstring, "errorstring");
        displayer.display(pubKeyForNextOp, "pubKeyForNextOp");
    }

    public void displaySimple(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(ret, true);
        displayer.displaySimple(errorstring, true);
        displayer.displaySimple(pubKeyForNextOp, false);
    }

    public int ret;
    public String errorstring;
    public byte pubKeyForNextOp[];
    static byte cache_pubKeyForNextOp[];
}
