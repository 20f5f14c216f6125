/*
 * Holds a paged list result as a JCE struct with four tagged fields: a return code, an error
 * string, a list of STMainPageInfo and a byte flag. writeTo and readFrom use tags 0 to 3 in the
 * same order. readFrom first builds a shared static template list, so the stream knows which
 * element type to decode at tag 2.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMainPageInfoListResponse extends JceStruct
    implements Cloneable
{

    public GetMainPageInfoListResponse()
    {
        ret = 0;
        errorstring = "";
        // roomList stays null until readFrom fills it or a caller assigns a list.
        roomList = null;
        hasNext = 0;
    }

    /**
     * Returns the field itself, so changes to the returned list show up in this response. It is
     * null on a freshly constructed object.
     */
    public ArrayList<STMainPageInfo> getRoomList()
    {
        return roomList;
    }

    public boolean equals(Object obj)
    {
        if(obj != null)
        {
            GetMainPageInfoListResponse other = (GetMainPageInfoListResponse)obj;
            // Checks ret first and the list third. Lists are compared through JceUtil.equals
            // rather than by reference.
            return JceUtil.equals(ret, other.ret) && JceUtil.equals(errorstring, other.errorstring) && JceUtil.equals(roomList, other.roomList) && JceUtil.equals(hasNext, other.hasNext);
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

    public void writeTo(JceOutputStream stream)
    {
        stream.write(ret, 0);
        stream.write(errorstring, 1);
        stream.write(roomList, 2);
        stream.write(hasNext, 3);
    }

    public void readFrom(JceInputStream stream)
    {
        ret = stream.read(ret, 0, true);
        errorstring = stream.readString(1, true);
        // Built on the first readFrom of any instance, then reused by every later read, because
        // the field is static.
        if(cache_roomList == null)
        {
            cache_roomList = new ArrayList<STMainPageInfo>();
            STMainPageInfo info = new STMainPageInfo();
            cache_roomList.add(info);
        }
        // All four tags are required here. The decoded list is cast to a raw ArrayList before it
        // is stored in the typed field.
        roomList = (ArrayList)stream.read(cache_roomList, 2, true);
        hasNext = stream.read(hasNext, 3, true);
    }

    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(ret, "ret");
        displayer.display(errorstring, "errorstring");
        displayer.display(roomList, "roomList");
        displayer.display(hasNext, "hasNext");
    }

    public void displaySimple(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(ret, true);
        displayer.displaySimple(errorstring, true);
        displayer.displaySimple(roomList, true);
        displayer.displaySimple(hasNext, false);
    }

    public int ret;
    public String errorstring;
    public ArrayList<STMainPageInfo> roomList;
    public byte hasNext;
    /**
     * One shared template for the class, holding a single default STMainPageInfo. It is passed to
     * stream.read but is never written out.
     */
    static ArrayList<STMainPageInfo> cache_roomList;
}
