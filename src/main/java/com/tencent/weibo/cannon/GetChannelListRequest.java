/*
 * Carries a paging request for a channel list: a hashcode value, a timestamp, a contentType byte,
 * a pageNo and a pageSize, serialized in the JCE tagged form under tags 0 to 4. No field is a
 * list, so no template cache is needed. readFrom marks no field as required, so a stream missing
 * some tags leaves those fields at their current values. equals compares all five fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取频道列表
 */
public final class GetChannelListRequest extends JceStruct
        implements Cloneable
{
    /**
     * This int field is data sent under tag 0 and is separate from the hashCode() method below.
     */
    public int hashcode = 0;

    public long timestamp = 0L;

    /**
     * 内容类型
     */
    public byte contentType = 0;

    /**
     * 页码
     */
    public int pageNo = 0;

    /**
     * 每页展示的个数
     */
    public int pageSize = 0;

    public GetChannelListRequest()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        if (null != o)
        {
            GetChannelListRequest newVar = (GetChannelListRequest) o;
            return JceUtil.equals(hashcode, newVar.hashcode)
                        && JceUtil.equals(timestamp, newVar.timestamp)
                        && JceUtil.equals(contentType, newVar.contentType)
                        && JceUtil.equals(pageNo, newVar.pageNo)
                        && JceUtil.equals(pageSize, newVar.pageSize);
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
     * Tags 0 to 4 follow declaration order; readFrom must use the same numbers for each field.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(hashcode, 0);
        _os.write(timestamp, 1);
        _os.write(contentType, 2);
        _os.write(pageNo, 3);
        _os.write(pageSize, 4);
    }

    /**
     * Every read passes false for required, so the value passed in comes back for any tag the
     * stream lacks; on an empty stream all five fields keep their current values.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        hashcode = ((Integer) _is.read(hashcode, 0, false)).intValue();
        timestamp = ((Long) _is.read(timestamp, 1, false)).longValue();
        contentType = ((Byte) _is.read(contentType, 2, false)).byteValue();
        pageNo = ((Integer) _is.read(pageNo, 3, false)).intValue();
        pageSize = ((Integer) _is.read(pageSize, 4, false)).intValue();
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(hashcode, "hashcode");
        _ds.display(timestamp, "timestamp");
        _ds.display(contentType, "contentType");
        _ds.display(pageNo, "pageNo");
        _ds.display(pageSize, "pageSize");
    }

    /**
     * Fields appear in tag order without names; only pageSize passes false, which keeps a
     * separator from following the last value.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(hashcode, true);
        _ds.displaySimple(timestamp, true);
        _ds.displaySimple(contentType, true);
        _ds.displaySimple(pageNo, true);
        _ds.displaySimple(pageSize, false);
    }
}
