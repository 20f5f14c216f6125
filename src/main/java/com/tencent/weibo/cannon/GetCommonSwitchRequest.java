/*
 * Wraps a request holding a single byte, cType, written and read under JCE tag 0. readFrom treats
 * that tag as optional, so cType keeps its current value when the stream lacks it. equals compares
 * just that byte.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取公共开关请求包
 */
public final class GetCommonSwitchRequest extends JceStruct
        implements Cloneable
{
    /**
     * The only field, sent under tag 0.
     */
    public byte cType = 0;

    public GetCommonSwitchRequest()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        if (null != o)
        {
            GetCommonSwitchRequest newVar = (GetCommonSwitchRequest) o;
            return JceUtil.equals(cType, newVar.cType);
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
     * A single write: cType under tag 0.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(cType, 0);
    }

    /**
     * Optional read: when tag 0 is absent, the value passed in, the current cType, is what comes
     * back.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        cType = ((Byte) _is.read(cType, 0, false)).byteValue();
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(cType, "cType");
    }

    /**
     * Having only one field, it passes false, so no separator follows the value.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(cType, false);
    }
}
