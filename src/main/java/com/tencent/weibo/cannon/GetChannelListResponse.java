/*
 * Holds one reply to a channel-list request: a ret code, a total, a timestamp, a hashcode value
 * and a list of Channel entries, serialized in JCE form under tags 0 to 4. writeTo skips the list
 * when it is null, and readFrom requires only tag 0. Decoding the list relies on the static
 * cache_channelList template, which is created on the first read and then shared by all instances.
 * display and displaySimple print the fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取频道列表
 */
public final class GetChannelListResponse extends JceStruct
        implements Cloneable
{
    /**
     * 返回码
     */
    public int ret = 0;

    /**
     * 总的频道数
     */
    public int total = 0;

    /**
     * 时间戳
     */
    public long timestamp = 0L;

    /**
     * An int field sent under tag 3, separate from the hashCode() method.
     */
    public int hashcode = 0;

    /**
     * 频道列表
     */
    public ArrayList<Channel> channelList = null;

    public GetChannelListResponse()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        if (null != o)
        {
            GetChannelListResponse newVar = (GetChannelListResponse) o;
            return JceUtil.equals(ret, newVar.ret)
                        && JceUtil.equals(total, newVar.total)
                        && JceUtil.equals(timestamp, newVar.timestamp)
                        && JceUtil.equals(hashcode, newVar.hashcode)
                        && JceUtil.equals(channelList, newVar.channelList);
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
     * The four numbers are always written; the list, at tag 4, is written only when it is not
     * null.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(ret, 0);
        _os.write(total, 1);
        _os.write(timestamp, 2);
        _os.write(hashcode, 3);
        if (channelList != null)
        {
            _os.write(channelList, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Only ret is required; total, timestamp and hashcode keep their current values when their
        // tags are missing.
        ret = ((Integer) _is.read(ret, 0, true)).intValue();
        total = ((Integer) _is.read(total, 1, false)).intValue();
        timestamp = ((Long) _is.read(timestamp, 2, false)).longValue();
        hashcode = ((Integer) _is.read(hashcode, 3, false)).intValue();
        // A one-element template holding an empty Channel; the element gives the reader the type
        // to decode each list entry into.
        if (cache_channelList == null)
        {
            cache_channelList = new ArrayList<Channel>();
            Channel tmp0;
            tmp0 = new Channel();
            cache_channelList.add(tmp0);
        }
        // The returned list replaces channelList outright rather than being merged into it.
        channelList = _is.read(cache_channelList, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(total, "total");
        _ds.display(timestamp, "timestamp");
        _ds.display(hashcode, "hashcode");
        _ds.display(channelList, "channelList");
    }

    /**
     * channelList is printed last and passes false, so no separator follows it.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(total, true);
        _ds.displaySimple(timestamp, true);
        _ds.displaySimple(hashcode, true);
        _ds.displaySimple(channelList, false);
    }

    /**
     * Static and lazily created on the first readFrom, then reused by every later decode.
     */
    static ArrayList<Channel> cache_channelList;
}
