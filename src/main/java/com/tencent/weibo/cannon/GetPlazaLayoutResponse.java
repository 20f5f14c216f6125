/*
 * Carries the reply to a plaza layout request as a JCE struct: an error code, a version, a list of
 * PlazaUnit entries, an error message and a byte-keyed map of PlazaGroup values. writeTo and
 * readFrom encode and decode these five fields under tags 0 to 4, so the tag numbers must stay in
 * step between them. readFrom fills the two collections through static sample containers that
 * every instance shares, and display and displaySimple print the fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 广场布局信息返回包
 * 
 */
public final class GetPlazaLayoutResponse extends JceStruct implements Cloneable
{

    /**
     * 错误码
     */
    public int ret = 0;

    /**
     * 版本
     */
    public short version = 0;

    /**
     * 布局信息
     */
    public ArrayList<PlazaUnit> plazaLayout = null;

    /**
     * 错误消息
     */
    public String errorstring = "";

    /**
     * Optional on the wire under tag 4, and left out of the output while null.
     */
    public Map<Byte, PlazaGroup> plazaGroups = null;

    public GetPlazaLayoutResponse()
    {
    }

    /**
     * Compares all five fields through JceUtil; null gives false, and an argument of another class
     * makes the cast throw ClassCastException.
     */
    public boolean equals(Object o)
    {
        if (null == o) {
            return false;
        }
        GetPlazaLayoutResponse t = (GetPlazaLayoutResponse) o;
        return (
            JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.version, t.version) && JceUtil.equals(this.plazaLayout, t.plazaLayout) && JceUtil.equals(this.errorstring, t.errorstring) && JceUtil.equals(this.plazaGroups, t.plazaGroups));
    }

    /**
     * Prints a stack trace on each call and returns 0 for every instance.
     */
    public int hashCode()
    {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * If super.clone throws, the assert fires only when assertions are enabled; otherwise null is
     * returned.
     */
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.ret, 0);
        _os.write(this.version, 1);
        _os.write(this.plazaLayout, 2);
        // Tags 3 and 4 are skipped when null, which readFrom accepts because it reads both as
        // optional.
        if (null != this.errorstring) {
            _os.write(this.errorstring, 3);
        }
        if (null != this.plazaGroups) {
            _os.write(this.plazaGroups, 4);
        }
    }

    static ArrayList<PlazaUnit> cache_plazaLayout;

    static Map<Byte, PlazaGroup> cache_plazaGroups;

    public void readFrom(JceInputStream _is)
    {
        this.ret = _is.read(this.ret, 0, true);
        this.version = _is.read(this.version, 1, true);
        // Built once and reused: the single PlazaUnit in the sample list tells the stream what
        // element type to decode.
        if (null == cache_plazaLayout) {
            cache_plazaLayout = new ArrayList<PlazaUnit>();
            cache_plazaLayout.add(new PlazaUnit());
        }
        this.plazaLayout = _is.read(cache_plazaLayout, 2, true);
        this.errorstring = _is.readString(3, false);
        if (null == cache_plazaGroups) {
            cache_plazaGroups = new HashMap<Byte, PlazaGroup>();
            cache_plazaGroups.put((byte) 0, new PlazaGroup());
        }
        this.plazaGroups = _is.read(cache_plazaGroups, 4, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.version, "version");
        _ds.display(this.plazaLayout, "plazaLayout");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.plazaGroups, "plazaGroups");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.plazaLayout, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.plazaGroups, false);
    }
}
