/*
 * Packages the client state sent when asking for the latest information: an UpdateInfo struct,
 * timestamps, version numbers, a hash of the channel list, flags and the request source. Setters
 * fill most fields, while helloVersion and callFrom are assigned through their public fields.
 * writeTo emits tags 0 to 10, skipping updateInfo and callFrom when they are null. readFrom reads
 * every tag as optional, so a sparse stream decodes, with absent fields keeping their current
 * values. A static UpdateInfo prototype lets the stream decode tag 0 as a nested struct.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetLatestInfoRequest extends JceStruct implements Cloneable{
	
	/**
	 * 版本号 更新数据用的
	 * */
	public UpdateInfo updateInfo = null;
    /**
     * Written as a long under tag 1; zero until set.
     */
    public long channelTimestamp = 0l;
    /**
     * Has no setter, so assign the public field directly when it must carry a value.
     */
    public byte helloVersion = 0;
    /**
     * 频道列表的hashcode
     * */
    public int channelHashcode = 0;
    /**
     * cfgVersion is a byte and plazaVersion a short, and their setters take those exact types.
     * Wider values need an explicit cast and are truncated by it.
     */
    public byte cfgVersion = 0;
    
    public short plazaVersion = 0;
    /**
     * Byte flag sent under tag 6; its values are not interpreted anywhere here.
     */
    public byte nullRefFlag = 0;
    
    public int plazaTabNewVer = 0;
    /**
     * usingTime and bannerLatestVerId are longs under tags 8 and 9, zero until their setters are
     * called.
     */
    public long usingTime = 0l;
    public long bannerLatestVerId = 0l;
    /**
     * 请求源
     * */
    public String callFrom = "";
    
    public GetLatestInfoRequest() {
	}
    public void setUpdateInfo(UpdateInfo updateInfo){
    	this.updateInfo = updateInfo;
    }
    
    public void setChannelTimestamp(long channelTimestamp){
    	this.channelTimestamp = channelTimestamp;
    }
    
    public void setChannelHashcode(int channelHashcode){
    	this.channelHashcode = channelHashcode;
    }
    public void setCfgVersion(byte cfgVersion){
    	this.cfgVersion = cfgVersion;
    }
    public void setPlazaVersion(short plazaVersion){
    	this.plazaVersion = plazaVersion;
    }
    public void setNullRefFlag(byte b){
    	this.nullRefFlag = b;
    }
    public void setPlazaTabNewVer(int p){
    	this.plazaTabNewVer = p;
    }
    public void setUsingTime(long t){
    	this.usingTime = t;
    }
    
    public void setBannerLatestVerId(long l){
    	this.bannerLatestVerId = l;
    }

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetLatestInfoRequest pojo = (GetLatestInfoRequest) o;
		return (JceUtil.equals(this.updateInfo, pojo.updateInfo))
				&& (JceUtil.equals(this.channelTimestamp, pojo.channelTimestamp))
				&& (JceUtil.equals(this.helloVersion, pojo.helloVersion))
				&& (JceUtil.equals(this.channelHashcode, pojo.channelHashcode))
				&& (JceUtil.equals(this.cfgVersion, pojo.cfgVersion))
				&& (JceUtil.equals(this.plazaVersion, pojo.plazaVersion))
				&& (JceUtil.equals(this.nullRefFlag, pojo.nullRefFlag))
				&& (JceUtil.equals(this.plazaTabNewVer, pojo.plazaTabNewVer))
				&& (JceUtil.equals(this.usingTime, pojo.usingTime))
				&& (JceUtil.equals(this.bannerLatestVerId, pojo.bannerLatestVerId))
				&& (JceUtil.equals(this.callFrom, pojo.callFrom));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The clone shares the updateInfo object with the original, so changes made through either one
	 * show in both.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // this shouldn't happen, since we are Cloneable
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null updateInfo leaves tag 0 off the wire, which readFrom accepts because that tag is
		// optional.
		if(updateInfo != null) 
			_os.write(updateInfo, 0);
		_os.write(channelTimestamp, 1);
		_os.write(helloVersion, 2);
		_os.write(channelHashcode, 3);
		_os.write(cfgVersion, 4);
		_os.write(plazaVersion, 5);
		_os.write(nullRefFlag, 6);
		_os.write(plazaTabNewVer, 7);
		_os.write(usingTime, 8);
		_os.write(bannerLatestVerId, 9);
		if(callFrom !=null )
			_os.write(callFrom, 10);
	}
	
	/**
	 * Shared prototype UpdateInfo created on the first readFrom. The stream uses it to know which
	 * struct type to decode for tag 0.
	 */
	static UpdateInfo cache_updateInfo;
	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_updateInfo == null) {
			cache_updateInfo = new UpdateInfo();
		}
		// The struct read returns the base struct type, so the result is cast back to UpdateInfo.
		this.updateInfo = (UpdateInfo)_is.read(cache_updateInfo, 0, false);
		// Each remaining read passes the field's current value as the fallback, so a missing tag
		// leaves that field unchanged.
		this.channelTimestamp = _is.read(channelTimestamp, 1, false);
		this.helloVersion = _is.read(helloVersion, 2, false);
		this.channelHashcode = _is.read(channelHashcode, 3, false);
		this.cfgVersion = _is.read(cfgVersion, 4, false);
		this.plazaVersion = _is.read(plazaVersion, 5, false);
		this.nullRefFlag = _is.read(nullRefFlag, 6, false);
		this.plazaTabNewVer = _is.read(plazaTabNewVer, 7, false);
		this.usingTime = _is.read(usingTime, 8, false);
		this.bannerLatestVerId = _is.read(bannerLatestVerId, 9, false);
		// Tag 10 matches what writeTo emits only when callFrom is non-null.
		this.callFrom = _is.readString(10, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(updateInfo, "updateInfo");
		_ds.display(channelTimestamp, "channelTimestamp");
		_ds.display(helloVersion, "helloVersion");
		_ds.display(channelHashcode,"channelHashcode");
		_ds.display(cfgVersion,"cfgVersion");
		_ds.display(plazaVersion,"plazaVersion");
		_ds.display(nullRefFlag,"nullRefFlag");
		_ds.display(plazaTabNewVer,"plazaTabNewVer");
		_ds.display(usingTime,"usingTime");
		_ds.display(bannerLatestVerId,"bannerLatestVerId");
		_ds.display(callFrom,"callFrom");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(updateInfo, true);
		_ds.displaySimple(channelTimestamp, true);
		_ds.displaySimple(helloVersion, true);
		_ds.displaySimple(channelHashcode, true);
		_ds.displaySimple(cfgVersion, true);
		_ds.displaySimple(plazaVersion, true);
		_ds.displaySimple(nullRefFlag, true);
		_ds.displaySimple(plazaTabNewVer, true);
		_ds.displaySimple(usingTime, true);
		_ds.displaySimple(bannerLatestVerId, true);
		// The last field passes false, so no separator trails the line.
		_ds.displaySimple(callFrom, false);
	}

}
