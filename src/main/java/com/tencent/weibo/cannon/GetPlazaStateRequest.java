/*
 * Carries a plaza data request as a JCE struct: a channel data version and hashcode, the previous
 * and current GPS positions, an LBS byte payload, a request source and a wall mode. writeTo emits
 * tags 0 to 6 in order, skipping the two GPS objects and the byte payload when null, and readFrom
 * decodes the same tags, requiring only tags 0, 1 and 5. Static sample objects, created on the
 * first readFrom and shared by all instances, give the stream the types to decode the optional
 * nested values into. Setters exist for four of the fields; the GPS fields and requestFrom are
 * assigned directly.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 广场数据请求包
 * 
 */
public final class GetPlazaStateRequest extends JceStruct implements Cloneable
{

    /**
     * 频道数据版本
     */
    public byte channelVersion = 0;

    /**
     * 频道数据hashcode值
     */
    public int hashcode = 0;

    /**
     * 上一次的GPS信息
     */
    public GpsInf lastGpsInfo = null;

    /**
     * 本次的GPS信息
     */
    public GpsInf gpsInfo = null;

    /**
     * 	LBS数据包
     */
    public byte[] lbsData = null;

    /**
     * 请求来源
     */
    public int requestFrom = 0;

    /**
     * 墙模式
     */
    public byte wallMode = 0;

    public GetPlazaStateRequest()
    {
    }

    /**
     * Compares all seven fields through JceUtil, including the byte array; null gives false and
     * any other class makes the cast throw ClassCastException.
     */
    public boolean equals(Object o)
    {
        if (null == o) {
            return false;
        }
        GetPlazaStateRequest t = (GetPlazaStateRequest) o;
        return (
            JceUtil.equals(this.channelVersion, t.channelVersion) && JceUtil.equals(this.hashcode, t.hashcode) && JceUtil.equals(this.lastGpsInfo, t.lastGpsInfo) && JceUtil.equals(this.gpsInfo, t.gpsInfo) && JceUtil.equals(this.lbsData, t.lbsData) && JceUtil.equals(this.requestFrom, t.requestFrom) && JceUtil.equals(this.wallMode, t.wallMode));
    }

    /**
     * Always returns 0, printing a stack trace first.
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
        _os.write(this.channelVersion, 0);
        _os.write(this.hashcode, 1);
        // Null nested values are not written at all, so the receiver sees tags 2, 3 or 4 as
        // absent.
        if (null != this.lastGpsInfo) {
            _os.write(this.lastGpsInfo, 2);
        }
        if (null != this.gpsInfo) {
            _os.write(this.gpsInfo, 3);
        }
        if (null != this.lbsData) {
            _os.write(this.lbsData, 4);
        }
        // requestFrom and wallMode are written unconditionally, so a value of 0 still goes on the
        // wire.
        _os.write(this.requestFrom, 5);
        _os.write(this.wallMode, 6);
    }

    static GpsInf cache_lastGpsInfo;

    static GpsInf cache_gpsInfo;

    static byte[] cache_lbsData;

    public void readFrom(JceInputStream _is)
    {
        this.channelVersion = _is.read(this.channelVersion, 0, true);
        this.hashcode = _is.read(this.hashcode, 1, true);
        if (null == cache_lastGpsInfo) {
            cache_lastGpsInfo = new GpsInf();
        }
        this.lastGpsInfo = (GpsInf) _is.read(cache_lastGpsInfo, 2, false);
        if (null == cache_gpsInfo) {
            cache_gpsInfo = new GpsInf();
        }
        this.gpsInfo = (GpsInf) _is.read(cache_gpsInfo, 3, false);
        // A one-byte array serves only as the type sample for decoding tag 4.
        if (null == cache_lbsData) {
            cache_lbsData = new byte[1];
            cache_lbsData[0] = (byte) 0;
        }
        this.lbsData = _is.read(cache_lbsData, 4, false);
        // Tag 5 is required on read even though it follows three optional tags, while wallMode at
        // tag 6 may be missing from the input.
        this.requestFrom = _is.read(this.requestFrom, 5, true);
        this.wallMode = _is.read(this.wallMode, 6, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.channelVersion, "channelVersion");
        _ds.display(this.hashcode, "hashcode");
        _ds.display(this.lastGpsInfo, "lastGpsInfo");
        _ds.display(this.gpsInfo, "gpsInfo");
        _ds.display(this.lbsData, "lbsData");
        _ds.display(this.requestFrom, "requestFrom");
        _ds.display(this.wallMode, "wallMode");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.channelVersion, true);
        _ds.displaySimple(this.hashcode, true);
        _ds.displaySimple(this.lastGpsInfo, true);
        _ds.displaySimple(this.gpsInfo, true);
        _ds.displaySimple(this.lbsData, true);
        _ds.displaySimple(this.requestFrom, true);
        _ds.displaySimple(this.wallMode, false);
    }

	public void setChannelVersion(byte channelVersion) {
		this.channelVersion = channelVersion;
	}

	public void setHashcode(int hashcode) {
		this.hashcode = hashcode;
	}

	public void setLbsData(byte[] lbsData) {
		this.lbsData = lbsData;
	}

	public void setWallMode(byte wallMode) {
		this.wallMode = wallMode;
	}
    
}
