/*
 * Carries a single connection id and converts it to and from the JCE binary format under tag 0.
 * The one field is written by writeTo, read back as required by readFrom, and printed by the two
 * display methods.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeepAliveRequest extends JceStruct
    implements Cloneable
{
    /**
     * Serialized under tag 0; the constructor starts it at 0.
     */
    public long connId;

    public KeepAliveRequest()
    {
        this.connId = 0L;
    }

    public boolean equals(Object obj)
    {
        boolean flag = false;
        if (obj != null)
        {
            KeepAliveRequest keepaliverequest = (KeepAliveRequest)obj;
            // A null argument gives false. Otherwise the argument is cast without a type check and
            // only connId is compared.
            flag = JceUtil.equals(this.connId, keepaliverequest.connId);
        }
        return flag;
    }

    /**
     * Prints the stack trace of an exception it throws and catches itself, then returns 0 for
     * every instance.
     */
    public int hashCode()
    {
        int i;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        i = 0;
        return i;
    }

    /**
     * Returns super.clone(). On CloneNotSupportedException the assertion fires if enabled;
     * otherwise the result is null.
     */
    public Object clone()
    {
        Object obj = null;
        Object copy;
        try
        {
            copy = super.clone();
            obj = copy;
        }
        catch (CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.connId, 0);
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        // Tag 0 is required, so a stream without it is rejected by the reader instead of leaving
        // connId unchanged.
        this.connId = jceInputStream.read(this.connId, 0, true);
    }

    public void display(StringBuilder stringBuilder, int i)
    {
        new JceDisplayer(stringBuilder, i).display(this.connId, "connId");
    }

    public void displaySimple(StringBuilder stringBuilder, int i)
    {
        // Passes false because connId is the only, and therefore last, field.
        new JceDisplayer(stringBuilder, i).displaySimple(this.connId, false);
    }
}
