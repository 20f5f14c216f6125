/*
 * Pairs a string with an int and serializes them as JCE tags 0 and 1, both written unconditionally
 * and both read as required. The no-argument constructor gives an empty string and 0, and callers
 * fill the public fields before calling writeTo. equals, display and displaySimple handle the same
 * two fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HMTPhoneNumber2UinRequest extends JceStruct implements Cloneable
{

    public HMTPhoneNumber2UinRequest()
    {
        phoneNumber = "";
        phoneKey = 0;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        HMTPhoneNumber2UinRequest request = (HMTPhoneNumber2UinRequest)obj;
        // A null argument gives false; an object of any other class fails the cast.
        return JceUtil.equals(phoneNumber, request.phoneNumber) && JceUtil.equals(phoneKey, request.phoneKey);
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
        stream.write(phoneNumber, 0);
        stream.write(phoneKey, 1);
    }

    public void readFrom(JceInputStream stream)
    {
        phoneNumber = stream.readString(0, true);
        // Because tag 1 is required, a stream that carries only the string fails to decode instead
        // of leaving the int at its old value.
        phoneKey = stream.read(phoneKey, 1, true);
    }

    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(phoneNumber, "phoneNumber");
        displayer.display(phoneKey, "phoneKey");
    }

    public void displaySimple(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(phoneNumber, true);
        displayer.displaySimple(phoneKey, false);
    }

    public String phoneNumber;
    public int phoneKey;
}
