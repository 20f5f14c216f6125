/*
 * Holds a reply of three ints, dwRet, dwStatus and worldCupIcon, written and read in JCE form
 * under tags 0 to 2. readFrom requires the first two tags and treats worldCupIcon as optional, so
 * a stream with only tags 0 and 1 still decodes. equals compares all three fields, and display and
 * displaySimple print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取公共开关请求返回包
 */
public final class GetCommonSwitchResponse extends JceStruct
        implements Cloneable
{
    /**
     * Sent under tag 0 and required when reading.
     */
    public int dwRet = 0;

    public int dwStatus = 0;

    /**
     * 世界杯图标
     */
    public int worldCupIcon = 0;

    public GetCommonSwitchResponse()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        if (null != o)
        {
            GetCommonSwitchResponse newVar = (GetCommonSwitchResponse) o;
            return JceUtil.equals(dwRet, newVar.dwRet)
                        && JceUtil.equals(dwStatus, newVar.dwStatus)
                        && JceUtil.equals(worldCupIcon, newVar.worldCupIcon);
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
     * All three ints are written with no checks, each under its fixed tag.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(dwRet, 0);
        _os.write(dwStatus, 1);
        _os.write(worldCupIcon, 2);
    }

    /**
     * dwRet and dwStatus are both read as required, so a stream missing either tag makes the read
     * report an error.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        dwRet = ((Integer) _is.read(dwRet, 0, true)).intValue();
        dwStatus = ((Integer) _is.read(dwStatus, 1, true)).intValue();
        // worldCupIcon is optional; when tag 2 is absent, the current value passed in is kept.
        worldCupIcon = ((Integer) _is.read(worldCupIcon, 2, false)).intValue();
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(dwRet, "dwRet");
        _ds.display(dwStatus, "dwStatus");
        _ds.display(worldCupIcon, "worldCupIcon");
    }

    /**
     * Prints the three values in tag order; worldCupIcon passes false, so no separator follows it.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(dwRet, true);
        _ds.displaySimple(dwStatus, true);
        _ds.displaySimple(worldCupIcon, false);
    }
}
