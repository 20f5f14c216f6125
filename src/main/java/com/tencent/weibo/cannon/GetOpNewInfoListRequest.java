/*
 * Encodes a request made of an int pid, an int pSize and an optional starting point given by
 * firstMsgId and firstMsgTime, under JCE tags 0 to 3. writeTo always writes all four values
 * because they are primitives, while readFrom requires only the first two.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetOpNewInfoListRequest extends JceStruct implements Cloneable
{
    public int pid = 0;
    public int pSize = 0;
    public long firstMsgId = 0L;
    public int firstMsgTime = 0;

    /**
     * Equal when all four numbers match. The argument must be null or an instance of this class,
     * otherwise the cast throws.
     */
    public boolean equals(Object o)
    {
        boolean result = false;

        if (o != null)
        {
            GetOpNewInfoListRequest request = (GetOpNewInfoListRequest)o;

            if (JceUtil.equals(this.pid, request.pid) && JceUtil.equals(this.pSize, request.pSize) && JceUtil.equals(this.firstMsgId, request.firstMsgId) && JceUtil.equals(this.firstMsgTime, request.firstMsgTime))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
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
     * All four fields are primitives, so the shallow copy is fully independent of the original.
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
     * There is nothing here to check for null, so zero values are written like any other value.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.pid, 0);
        stream.write(this.pSize, 1);
        stream.write(this.firstMsgId, 2);
        stream.write(this.firstMsgTime, 3);
    }

    public void readFrom(JceInputStream stream)
    {
        // pid and pSize are required, so a stream without tag 0 or tag 1 fails to decode.
        this.pid = stream.read(this.pid, 0, true);
        this.pSize = stream.read(this.pSize, 1, true);
        // Tags 2 and 3 are optional. When a tag is absent, the read returns the current field
        // value, so a firstMsgId set to 42 before readFrom stays 42, and a fresh object keeps 0.
        this.firstMsgId = stream.read(this.firstMsgId, 2, false);
        this.firstMsgTime = stream.read(this.firstMsgTime, 3, false);
    }

    public void display(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.pid, "pid");
        displayer.display(this.pSize, "pSize");
        displayer.display(this.firstMsgId, "firstMsgId");
        displayer.display(this.firstMsgTime, "firstMsgTime");
    }

    /**
     * The flag is false only for firstMsgTime, the last field.
     */
    public void displaySimple(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.displaySimple(this.pid, true);
        displayer.displaySimple(this.pSize, true);
        displayer.displaySimple(this.firstMsgId, true);
        displayer.displaySimple(this.firstMsgTime, false);
    }
}
