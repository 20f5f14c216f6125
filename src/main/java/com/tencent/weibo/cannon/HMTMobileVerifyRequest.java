/*
 * Builds a request of two strings and two int coordinates, filled through setters or the public
 * fields, and serializes it as JCE tags 0 to 3. writeTo always writes all four fields in tag
 * order, while readFrom requires the two strings and treats the two ints as optional. equals
 * compares all four fields, and display and displaySimple print them in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HMTMobileVerifyRequest extends JceStruct implements Cloneable
{

    public HMTMobileVerifyRequest()
    {
        // Strings default to empty and coordinates to 0, so a fresh instance can be written
        // without setting anything.
        mobileNumber = "";
        uuid = "";
        clickX = 0;
        clickY = 0;
    }

    public void setMobileNumber(String mobileNumber)
    {
        this.mobileNumber = mobileNumber;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public void setClickX(int clickX)
    {
        this.clickX = clickX;
    }

    public void setClickY(int clickY)
    {
        this.clickY = clickY;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        HMTMobileVerifyRequest request = (HMTMobileVerifyRequest)obj;
        return JceUtil.equals(mobileNumber, request.mobileNumber) && JceUtil.equals(uuid, request.uuid) && JceUtil.equals(clickX, request.clickX) && JceUtil.equals(clickY, request.clickY);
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
        stream.write(mobileNumber, 0);
        stream.write(uuid, 1);
        stream.write(clickX, 2);
        stream.write(clickY, 3);
    }

    public void readFrom(JceInputStream stream)
    {
        mobileNumber = stream.readString(0, true);
        uuid = stream.readString(1, true);
        // Each optional int passes its current value as the default, so when tag 2 or 3 is absent
        // the field keeps what it held before readFrom, which is 0 on a new instance.
        clickX = stream.read(clickX, 2, false);
        clickY = stream.read(clickY, 3, false);
    }

    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(mobileNumber, "mobileNumber");
        displayer.display(uuid, "uuid");
        displayer.display(clickX, "clickX");
        displayer.display(clickY, "clickY");
    }

    public void displaySimple(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(mobileNumber, true);
        displayer.displaySimple(uuid, true);
        displayer.displaySimple(clickX, true);
        // Only the last field passes false, so no separator trails the simple form.
        displayer.displaySimple(clickY, false);
    }

    public String mobileNumber;
    public String uuid;
    public int clickX;
    public int clickY;
}
