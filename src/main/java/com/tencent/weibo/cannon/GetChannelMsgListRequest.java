/*
 * Describes a request for one page of a channel's messages: a channelId, a navigation byte, a
 * pageSize, a refTime, a refMsgId and a contentType, serialized in JCE form under tags 0 to 5.
 * Callers can fill the fields directly or through the setters, which only assign. readFrom
 * requires tag 0 and treats the rest as optional. display and displaySimple print all six fields
 * in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取频道消息列表请求
 */
public final class GetChannelMsgListRequest extends JceStruct
        implements Cloneable
{
    /**
     * 频道ID
     */
    public int channelId = 0;

    /**
     * Sent under tag 1 as a single byte.
     */
    public byte navigation = 0;

    /**
     * 页大小
     */
    public int pageSize = 0;

    /**
     * 参考时间
     */
    public int refTime = 0;

    /**
     * 参考消息ID
     */
    public long refMsgId = 0L;

    /**
     * 内容类型
     */
    public byte contentType = 0;

    public GetChannelMsgListRequest()
    {
    }

    /**
     * None of the setters check ranges, so any value, including zero or a negative number, is
     * written out unchanged.
     */
    public void setChannelId(int channelId)
    {
        this.channelId = channelId;
    }

    public void setNavigation(byte navigation)
    {
        this.navigation = navigation;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setRefTime(int refTime)
    {
        this.refTime = refTime;
    }

    /**
     * refMsgId is a long, unlike the int refTime beside it; it is written under tag 4.
     */
    public void setRefMsgId(long refMsgId)
    {
        this.refMsgId = refMsgId;
    }

    public void setContentType(byte contentType)
    {
        this.contentType = contentType;
    }

    @Override
    public boolean equals(Object o)
    {
        if (null != o)
        {
            GetChannelMsgListRequest newVar = (GetChannelMsgListRequest) o;
            return JceUtil.equals(channelId, newVar.channelId)
                        && JceUtil.equals(navigation, newVar.navigation)
                        && JceUtil.equals(pageSize, newVar.pageSize)
                        && JceUtil.equals(refTime, newVar.refTime)
                        && JceUtil.equals(refMsgId, newVar.refMsgId)
                        && JceUtil.equals(contentType, newVar.contentType);
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        int i = 0;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert(false);
        }
        return obj;
    }

    /**
     * Writes all six fields with no null checks, since every field is primitive; the tag order
     * must match readFrom.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(channelId, 0);
        _os.write(navigation, 1);
        _os.write(pageSize, 2);
        _os.write(refTime, 3);
        _os.write(refMsgId, 4);
        _os.write(contentType, 5);
    }

    /**
     * channelId at tag 0 is required, so a stream without it makes the read report an error; the
     * other five keep the value passed in when their tags are absent.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        channelId = ((Integer) _is.read(channelId, 0, true)).intValue();
        navigation = ((Byte) _is.read(navigation, 1, false)).byteValue();
        pageSize = ((Integer) _is.read(pageSize, 2, false)).intValue();
        refTime = ((Integer) _is.read(refTime, 3, false)).intValue();
        refMsgId = ((Long) _is.read(refMsgId, 4, false)).longValue();
        contentType = ((Byte) _is.read(contentType, 5, false)).byteValue();
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(channelId, "channelId");
        _ds.display(navigation, "navigation");
        _ds.display(pageSize, "pageSize");
        _ds.display(refTime, "refTime");
        _ds.display(refMsgId, "refMsgId");
        _ds.display(contentType, "contentType");
    }

    /**
     * Prints the six values without names; contentType, the last one, passes false so no separator
     * follows it.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(channelId, true);
        _ds.displaySimple(navigation, true);
        _ds.displaySimple(pageSize, true);
        _ds.displaySimple(refTime, true);
        _ds.displaySimple(refMsgId, true);
        _ds.displaySimple(contentType, false);
    }
}
