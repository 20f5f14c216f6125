/*
 * Response struct for a received-bytes query: an int result code, two strings, a long byte count
 * and an optional list of strings under JCE tags 0 to 4. The constructor sets defaults, and
 * readFrom decodes into them, using a shared static list prototype for tag 4. writeTo emits the
 * optional tags 1 and 4 only when they are non-null. getReceivedBytes is the one accessor, and
 * display and displaySimple render the fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class QueryReceivedBytesResponse extends JceStruct
    implements Cloneable
{
    /**
     * Prototype list shared by all instances, built once in readFrom and holding a single empty
     * string so the decoder sees String as the element type.
     */
    static ArrayList<String> cache_historyHeadList;
    public int ret;
    public String errorstring;
    public long receivedBytes;
    public String resultString;
    public ArrayList<String> historyHeadList;

    public QueryReceivedBytesResponse()
    {
        ret = 0;
        errorstring = "";
        receivedBytes = 0L;
        resultString = "";
        // historyHeadList starts null, so writeTo omits tag 4 until a list is assigned or decoded.
        historyHeadList = null;
    }

    public boolean equals(Object obj)
    {
        boolean flag = true;
        if(obj == null)
            return false;
        QueryReceivedBytesResponse other = (QueryReceivedBytesResponse)obj;
        if(!JceUtil.equals(ret, other.ret) || !JceUtil.equals(errorstring, other.errorstring) || !JceUtil.equals(receivedBytes, other.receivedBytes) || !JceUtil.equals(resultString, other.resultString) || !JceUtil.equals(historyHeadList, other.historyHeadList))
            flag = false;
        return flag;
    }

    public long getReceivedBytes()
    {
        return receivedBytes;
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

    public void readFrom(JceInputStream input)
    {
        ret = input.read(ret, 0, true);
        // errorstring (tag 1) and historyHeadList (tag 4) are read as optional; tags 0, 2 and 3
        // are required.
        errorstring = input.readString(1, false);
        receivedBytes = input.read(receivedBytes, 2, true);
        resultString = input.readString(3, true);
        if(cache_historyHeadList == null)
        {
            cache_historyHeadList = new ArrayList<String>();
            cache_historyHeadList.add("");
        }
        // The stream's result is cast to a raw ArrayList, which is an unchecked conversion to
        // ArrayList<String>.
        historyHeadList = (ArrayList)input.read(cache_historyHeadList, 4, false);
    }

    public void writeTo(JceOutputStream output)
    {
        output.write(ret, 0);
        // Optional tags are skipped when null, which mirrors their optional reads; resultString at
        // tag 3 is written without such a check.
        if(errorstring != null)
            output.write(errorstring, 1);
        output.write(receivedBytes, 2);
        output.write(resultString, 3);
        if(historyHeadList != null)
            output.write(historyHeadList, 4);
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(ret, "ret");
        displayer.display(errorstring, "errorstring");
        displayer.display(receivedBytes, "receivedBytes");
        displayer.display(resultString, "resultString");
        displayer.display(historyHeadList, "historyHeadList");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(ret, true);
        displayer.displaySimple(errorstring, true);
        displayer.displaySimple(receivedBytes, true);
        displayer.displaySimple(resultString, true);
        displayer.displaySimple(historyHeadList, false);
    }
}
