/*
 * Packs a request made of a numeric uin, an int type and a group-id string into a JCE struct under
 * tags 0, 1 and 2. Every field is required on read and written without any condition, so writeTo
 * and readFrom must stay in step.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetOpDataRequest extends JceStruct implements Cloneable
{
    public long uin = 0L;
    public int type = 0;
    public String groupid = "";

    /**
     * Equal when uin, type and groupid all match. The argument must be null or an instance of this
     * class, otherwise the cast throws.
     */
    public boolean equals(Object o)
    {
        boolean result = false;

        if (o != null)
        {
            GetOpDataRequest request = (GetOpDataRequest)o;

            if (JceUtil.equals(this.uin, request.uin) && JceUtil.equals(this.type, request.type) && JceUtil.equals(this.groupid, request.groupid))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Prints a stack trace and always returns 0.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The shallow copy shares only the immutable groupid String, so the two objects stay
     * independent.
     */
    public Object clone()
    {
        Object copy = null;

        try
        {
            copy = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }

        return copy;
    }

    /**
     * groupid has no null check; it is handed to the stream exactly as the field holds it.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.uin, 0);
        stream.write(this.type, 1);
        stream.write(this.groupid, 2);
    }

    /**
     * All three tags are required, so a stream lacking any of them fails to decode.
     */
    public void readFrom(JceInputStream stream)
    {
        this.uin = stream.read(this.uin, 0, true);
        this.type = stream.read(this.type, 1, true);
        this.groupid = stream.readString(2, true);
    }

    public void display(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.uin, "uin");
        displayer.display(this.type, "type");
        displayer.display(this.groupid, "groupid");
    }

    /**
     * The flag is false only for groupid, the last field.
     */
    public void displaySimple(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.displaySimple(this.uin, true);
        displayer.displaySimple(this.type, true);
        displayer.displaySimple(this.groupid, false);
    }
}
