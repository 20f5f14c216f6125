/*
 * Decodes a response of nine tagged JCE fields: a return code, an error string and seven lists of
 * SimpleAccount, Msg or Wall elements under tags 2 to 8. readFrom walks the tags in ascending
 * order, and before each list it lazily creates a static one-element template of that list's
 * element type. writeTo emits the same nine tags in the same order. Every tag is required on read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMiscInfoBeforeLoginResponse extends JceStruct
    implements Cloneable
{

    /**
     * Every list starts out null, so writeTo is handed null for any list that the caller or
     * readFrom has not set.
     */
    public GetMiscInfoBeforeLoginResponse()
    {
        ret = 0;
        errorstring = "";
        surroundingUserList = null;
        surroundingMsgList = null;
        refSurroundingAccountList = null;
        channelMsgList = null;
        refChannelMsgList = null;
        refChannelAccountList = null;
        refWallList = null;
    }

    public boolean equals(Object obj)
    {
        if(obj != null)
        {
            GetMiscInfoBeforeLoginResponse other = (GetMiscInfoBeforeLoginResponse)obj;
            // Compares all nine fields in tag order through JceUtil.equals, so any single
            // differing list makes the responses unequal.
            return JceUtil.equals(ret, other.ret) && JceUtil.equals(errorstring, other.errorstring) && JceUtil.equals(surroundingUserList, other.surroundingUserList) && JceUtil.equals(surroundingMsgList, other.surroundingMsgList) && JceUtil.equals(refSurroundingAccountList, other.refSurroundingAccountList) && JceUtil.equals(channelMsgList, other.channelMsgList) && JceUtil.equals(refChannelMsgList, other.refChannelMsgList) && JceUtil.equals(refChannelAccountList, other.refChannelAccountList) && JceUtil.equals(refWallList, other.refWallList);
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
     * Tags must stay in step with readFrom. For example, refWallList is tag 8 in both methods.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(ret, 0);
        stream.write(errorstring, 1);
        stream.write(surroundingUserList, 2);
        stream.write(surroundingMsgList, 3);
        stream.write(refSurroundingAccountList, 4);
        stream.write(channelMsgList, 5);
        stream.write(refChannelMsgList, 6);
        stream.write(refChannelAccountList, 7);
        stream.write(refWallList, 8);
    }

    public void readFrom(JceInputStream stream)
    {
        // ret and errorstring come first at tags 0 and 1, both required.
        ret = stream.read(ret, 0, true);
        errorstring = stream.readString(1, true);
        // Each list has its own static template, even where element types repeat. SimpleAccount is
        // used for tags 2, 4 and 7.
        if(cache_surroundingUserList == null)
        {
            cache_surroundingUserList = new ArrayList<SimpleAccount>();
            SimpleAccount surroundingUser = new SimpleAccount();
            cache_surroundingUserList.add(surroundingUser);
        }
        // Tag 2 is decoded as a list of SimpleAccount, using the template built just above.
        surroundingUserList = (ArrayList)stream.read(cache_surroundingUserList, 2, true);
        if(cache_surroundingMsgList == null)
        {
            cache_surroundingMsgList = new ArrayList<Msg>();
            Msg msg = new Msg();
            cache_surroundingMsgList.add(msg);
        }
        // Tag 3 uses a Msg template. The same element type recurs at tags 5 and 6, each with its
        // own cache.
        surroundingMsgList = (ArrayList)stream.read(cache_surroundingMsgList, 3, true);
        if(cache_refSurroundingAccountList == null)
        {
            cache_refSurroundingAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount refSurroundingAccount = new SimpleAccount();
            cache_refSurroundingAccountList.add(refSurroundingAccount);
        }
        // Tag 4 reuses the SimpleAccount element type but has a separate static template.
        refSurroundingAccountList = (ArrayList)stream.read(cache_refSurroundingAccountList, 4, true);
        if(cache_channelMsgList == null)
        {
            cache_channelMsgList = new ArrayList<Msg>();
            Msg channelMsg = new Msg();
            cache_channelMsgList.add(channelMsg);
        }
        // Tag 5 is the first of two consecutive Msg lists.
        channelMsgList = (ArrayList)stream.read(cache_channelMsgList, 5, true);
        if(cache_refChannelMsgList == null)
        {
            cache_refChannelMsgList = new ArrayList<Msg>();
            Msg refChannelMsg = new Msg();
            cache_refChannelMsgList.add(refChannelMsg);
        }
        // Tag 6 is the second Msg list, and it needs the same template pattern as tag 5.
        refChannelMsgList = (ArrayList)stream.read(cache_refChannelMsgList, 6, true);
        if(cache_refChannelAccountList == null)
        {
            cache_refChannelAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount refChannelAccount = new SimpleAccount();
            cache_refChannelAccountList.add(refChannelAccount);
        }
        // Tag 7 is the third SimpleAccount list.
        refChannelAccountList = (ArrayList)stream.read(cache_refChannelAccountList, 7, true);
        // Wall appears only here, as the element sample for the final tag.
        if(cache_refWallList == null)
        {
            cache_refWallList = new ArrayList<Wall>();
            Wall wall = new Wall();
            cache_refWallList.add(wall);
        }
        // The last read covers tag 8, so the fields come back in strictly ascending tag order.
        refWallList = (ArrayList)stream.read(cache_refWallList, 8, true);
    }

    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(ret, "ret");
        displayer.display(errorstring, "errorstring");
        displayer.display(surroundingUserList, "surroundingUserList");
        displayer.display(surroundingMsgList, "surroundingMsgList");
        displayer.display(refSurroundingAccountList, "refSurroundingAccountList");
        displayer.display(channelMsgList, "channelMsgList");
        displayer.display(refChannelMsgList, "refChannelMsgList");
        displayer.display(refChannelAccountList, "refChannelAccountList");
        displayer.display(refWallList, "refWallList");
    }

    public void displaySimple(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.displaySimple(ret, true);
        displayer.displaySimple(errorstring, true);
        displayer.displaySimple(surroundingUserList, true);
        displayer.displaySimple(surroundingMsgList, true);
        displayer.displaySimple(refSurroundingAccountList, true);
        displayer.displaySimple(channelMsgList, true);
        displayer.displaySimple(refChannelMsgList, true);
        displayer.displaySimple(refChannelAccountList, true);
        // False goes only to the last field, refWallList. The eight calls before it pass true.
        displayer.displaySimple(refWallList, false);
    }

    public int ret;
    public String errorstring;
    public ArrayList<SimpleAccount> surroundingUserList;
    public ArrayList<Msg> surroundingMsgList;
    public ArrayList<SimpleAccount> refSurroundingAccountList;
    public ArrayList<Msg> channelMsgList;
    public ArrayList<Msg> refChannelMsgList;
    public ArrayList<SimpleAccount> refChannelAccountList;
    public ArrayList<Wall> refWallList;
    /**
     * Seven static templates, one per list field. Each is created on the first readFrom of any
     * instance and shared from then on.
     */
    static ArrayList<SimpleAccount> cache_surroundingUserList;
    static ArrayList<Msg> cache_surroundingMsgList;
    static ArrayList<SimpleAccount> cache_refSurroundingAccountList;
    static ArrayList<Msg> cache_channelMsgList;
    static ArrayList<Msg> cache_refChannelMsgList;
    static ArrayList<SimpleAccount> cache_refChannelAccountList;
    static ArrayList<Wall> cache_refWallList;
}
