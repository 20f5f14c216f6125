/*
 * Encodes a small request made of an account count and an account-name string as a JCE struct,
 * with the count at tag 0 and the names at tag 1. Both tags are optional on read, and the name is
 * written only when it is non-null.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetOneNewMsgInfoForAccountsRequest extends JceStruct implements Cloneable
{
    public int accountNum = 0;
    public String accountsName = "";

    /**
     * Equal when both fields match. The argument must be null or an instance of this class,
     * because any other type fails the cast.
     */
    public boolean equals(Object o)
    {
        boolean result = false;

        if (o != null)
        {
            GetOneNewMsgInfoForAccountsRequest request = (GetOneNewMsgInfoForAccountsRequest)o;

            if (JceUtil.equals(this.accountNum, request.accountNum) && JceUtil.equals(this.accountsName, request.accountsName))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns a constant 0 and prints a stack trace on each call.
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
     * The copy is shallow, but both fields are an int and an immutable String, so the clone and
     * the original share nothing that can change.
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

    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.accountNum, 0);

        // A null name is left out of the stream entirely. The reader tolerates this because tag 1
        // is optional.
        if (this.accountsName != null)
        {
            stream.write(this.accountsName, 1);
        }
    }

    public void readFrom(JceInputStream stream)
    {
        // Both reads are optional, and each passes the current value as its fallback. For example,
        // an accountNum set to 3 before readFrom stays 3 if the stream lacks tag 0.
        this.accountNum = stream.read(this.accountNum, 0, false);
        this.accountsName = stream.readString(1, false);
    }

    public void display(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.display(this.accountNum, "accountNum");
        displayer.display(this.accountsName, "accountsName");
    }

    /**
     * The flag is false only for accountsName, the last field.
     */
    public void displaySimple(StringBuilder builder, int indent)
    {
        JceDisplayer displayer = new JceDisplayer(builder, indent);
        displayer.displaySimple(this.accountNum, true);
        displayer.displaySimple(this.accountsName, false);
    }
}
