/*
 * Holds three int fields, ret, uin and phoneKey, and maps them to JCE tags 0, 1 and 2. All three
 * are written every time and read as required, so a reply missing any of them does not decode.
 * equals compares the three values in order, and display and displaySimple print them for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HMTPhoneNumber2UinResponse extends JceStruct implements Cloneable
{

    public HMTPhoneNumber2UinResponse()
    {
        ret = 0;
        uin = 0;
        phoneKey = 0;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        HMTPhoneNumber2UinResponse response = (HMTPhoneNumber2UinResponse)obj;
        return JceUtil.equals(ret, response.ret) && JceUtil.equals(uin, response.uin) && JceUtil.equals(phoneKey, response.phoneKey);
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
        stream.write(uin, 1);
        stream.write(phoneKey, 2);
    }

    public void readFrom(JceInputStream stream)
    {
        // Each read passes the current value as a type hint; since all three tags are required, a
        // successful decode replaces every field with the stream's values.
        ret = stream.read(ret, 0, true);
        uin = stream.read(uin, 1, true);
        phoneKey = stream.read(phoneKey, 2, true);
    }

    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(ret, "ret");
        displayer.display(uin, "uin");
        displayer.display(phoneKey, "phoneKey");
    }

    public void displaySimple(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(ret, true);
        displayer.displaySimple(uin, true);
        // Only phoneKey, printed last, passes false, leaving no separator at the end of the simple
        // form.
        displayer.displaySimple(phoneKey, false);
    }

    public int ret;
    public int uin;
    public int phoneKey;
}
