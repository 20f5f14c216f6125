/*
 * Serializes one byte array as the sole JCE field at tag 0: writeTo writes it unconditionally and
 * readFrom requires it. The array comes from the constructor argument or the public field, and the
 * default constructor sets it to null. display and displaySimple print just that field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HMTRegisterExRequest extends JceStruct implements Cloneable
{

    public HMTRegisterExRequest()
    {
        encryptedInfo = null;
    }

    public HMTRegisterExRequest(byte encryptedInfo[])
    {
        this.encryptedInfo = null;
        // The argument replaces the null set just above; the reference is stored as passed, with
        // no copy.
        this.encryptedInfo = encryptedInfo;
    }

    public boolean equals(Object obj)
    {
        boolean result;
        if(obj == null)
        {
            result = false;
        } else
        {
            HMTRegisterExRequest request = (HMTRegisterExRequest)obj;
            result = JceUtil.equals(encryptedInfo, request.encryptedInfo);
        }
        return result;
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
        stream.write(encryptedInfo, 0);
    }

    public void readFrom(JceInputStream stream)
    {
        // The static prototype array is allocated lazily on the first decode and then reused by
        // every instance; its contents do not matter, only its byte-array type.
        if(cache_encryptedInfo == null)
        {
            cache_encryptedInfo = (new byte[1]);
            cache_encryptedInfo[0] = 0;
        }
        encryptedInfo = stream.read(cache_encryptedInfo, 0, true);
    }

    public void display(StringBuilder builder, int i)
    {
        (new JceDisplayer(builder, i)).display(encryptedInfo, "encryptedInfo");
    }

    public void displaySimple(StringBuilder builder, int i)
    {
        (new JceDisplayer(builder, i)).displaySimple(encryptedInfo, false);
    }

    public byte encryptedInfo[];
    static byte cache_encryptedInfo[];
}
