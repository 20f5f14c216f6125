/*
 * Request struct with an md5 string, an uploaded-bytes count and an operation byte, encoded as
 * required JCE tags 0, 1 and 2. The fields are declared in a different order from their tags.
 * readFrom, writeTo and both display methods all follow tag order: md5, uploadedBytes, opType.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QueryReceivedBytesRequset extends JceStruct
    implements Cloneable
{
    public byte opType = 0;
    public String md5 = "";
    public int uploadedBytes = 0;

    public QueryReceivedBytesRequset()
    {
    }

    public boolean equals(Object obj)
    {
        boolean flag = true;
        if(obj == null)
            return false;
        QueryReceivedBytesRequset other = (QueryReceivedBytesRequset)obj;
        // Any one differing field makes the result false; a null argument returns false before the
        // cast.
        if(!JceUtil.equals(md5, other.md5) || !JceUtil.equals(uploadedBytes, other.uploadedBytes) || !JceUtil.equals(opType, other.opType))
            flag = false;
        return flag;
    }

    /**
     * Returns 0 for every instance, which stays consistent with equals; each call also prints a
     * stack trace.
     */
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
        Object copy = null;
        try
        {
            copy = super.clone();
        }
        catch(CloneNotSupportedException exception)
        {
            assert false;
        }
        return copy;
    }

    /**
     * All three tags are required; the current values of uploadedBytes and opType are passed in to
     * fix the int and byte read types.
     */
    public void readFrom(JceInputStream input)
    {
        md5 = input.readString(0, true);
        uploadedBytes = input.read(uploadedBytes, 1, true);
        opType = input.read(opType, 2, true);
    }

    public void writeTo(JceOutputStream output)
    {
        // Writes in the same tag order that readFrom expects, so changing a tag here without
        // changing it there breaks decoding.
        output.write(md5, 0);
        output.write(uploadedBytes, 1);
        output.write(opType, 2);
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(md5, "md5");
        displayer.display(uploadedBytes, "uploadedBytes");
        displayer.display(opType, "opType");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(md5, true);
        displayer.displaySimple(uploadedBytes, true);
        displayer.displaySimple(opType, false);
    }
}
