/*
 * Serializes a request of seven public fields as a JCE struct. writeTo emits them under tags 0 to
 * 6, and readFrom reads the same tags back, so a tag changed in one method must be changed in the
 * other. display and displaySimple render the fields in that same tag order. Callers set the
 * fields directly; the constructor starts the string empty and every number at zero.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetMainPageInfoListRequest extends JceStruct
    implements Cloneable
{

    /**
     * Starts with an empty string and zeros so that writeTo never has to write a null accountId
     * when a caller fills in only some fields.
     */
    public GetMainPageInfoListRequest()
    {
        accountId = "";
        navigation = 0;
        pageSize = 0;
        refMsgTime = 0;
        refMsgId = 0L;
        refEndMsgTime = 0;
        refEndMsgId = 0L;
    }

    public boolean equals(Object obj)
    {
        if(obj != null)
        {
            GetMainPageInfoListRequest other = (GetMainPageInfoListRequest)obj;
            // Compares all seven fields pairwise through JceUtil.equals. Two requests that differ
            // only in refEndMsgId are therefore unequal.
            return JceUtil.equals(accountId, other.accountId) && JceUtil.equals(navigation, other.navigation) && JceUtil.equals(pageSize, other.pageSize) && JceUtil.equals(refMsgTime, other.refMsgTime) && JceUtil.equals(refMsgId, other.refMsgId) && JceUtil.equals(refEndMsgTime, other.refEndMsgTime) && JceUtil.equals(refEndMsgId, other.refEndMsgId);
        } else
        {
            return false;
        }
    }

    public int hashCode()
    {
        int i = 0;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return i;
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

    /**
     * The second argument of each write is the wire tag, not a position in the declaration list.
     * For example, navigation goes out as tag 1 even though it is declared last.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(accountId, 0);
        stream.write(navigation, 1);
        stream.write(pageSize, 2);
        stream.write(refMsgTime, 3);
        stream.write(refMsgId, 4);
        stream.write(refEndMsgTime, 5);
        stream.write(refEndMsgId, 6);
    }

    public void readFrom(JceInputStream stream)
    {
        // Tags 0 and 1 are read as required. Tags 2 to 6 are read as optional, and each read is
        // passed the field's current value as its default.
        accountId = stream.readString(0, true);
        navigation = stream.read(navigation, 1, true);
        pageSize = stream.read(pageSize, 2, false);
        refMsgTime = stream.read(refMsgTime, 3, false);
        refMsgId = stream.read(refMsgId, 4, false);
        refEndMsgTime = stream.read(refEndMsgTime, 5, false);
        refEndMsgId = stream.read(refEndMsgId, 6, false);
    }

    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(accountId, "accountId");
        displayer.display(navigation, "navigation");
        displayer.display(pageSize, "pageSize");
        displayer.display(refMsgTime, "refMsgTime");
        displayer.display(refMsgId, "refMsgId");
        displayer.display(refEndMsgTime, "refEndMsgTime");
        displayer.display(refEndMsgId, "refEndMsgId");
    }

    public void displaySimple(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(accountId, true);
        displayer.displaySimple(navigation, true);
        displayer.displaySimple(pageSize, true);
        displayer.displaySimple(refMsgTime, true);
        displayer.displaySimple(refMsgId, true);
        displayer.displaySimple(refEndMsgTime, true);
        // Passes false only for the final field, which sets it apart from the six calls before it.
        displayer.displaySimple(refEndMsgId, false);
    }

    /**
     * The fields are declared in a different order from their tags. The wire order comes only from
     * writeTo and readFrom.
     */
    public String accountId;
    public long refEndMsgId;
    public int refEndMsgTime;
    public long refMsgId;
    public int refMsgTime;
    public int pageSize;
    /**
     * Held as a byte on the wire, so only values from -128 to 127 fit.
     */
    public byte navigation;
}
