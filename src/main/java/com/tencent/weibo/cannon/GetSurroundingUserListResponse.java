/*
 * Carries the server's answer to a nearby-users query in JCE tagged form: writeTo emits each field
 * under a fixed numeric tag, readFrom reads the same tags back, and display and displaySimple
 * render the fields as text. The four static cache fields are decoding templates. They are created
 * lazily on the first readFrom and then shared by every instance. Only ret (tag 0) is required
 * when reading; tags 1 to 7 are optional, and writeTo leaves null references out of the stream.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获得附近的用户列表响应包
 */
public final class GetSurroundingUserListResponse extends JceStruct implements
		Cloneable {
	/**
	 * Static templates, each built once on the first readFrom and handed to the input stream so it
	 * knows what object or element type to decode under its tag; decoded values are assigned to
	 * the instance fields, not stored here.
	 */
	static ArrayList<SimpleAccount> cache_surroundingUserList;
	static GpsInf cache_gpsInfo;
	static ArrayList<String> cache_extraInfoList;
	static byte[] cache_contextData;
	/**
	 * return code 返回码
	 */
	public int ret = 0;

	/**
	 * error string 返回码对应的错误信息展现
	 */
	public String errorstring = "";

	/**
	 * 查询到的附近的人数
	 */
	public int total = 0;

	/**
	 * 是否还有下一页，0表示已是最后一页，1表示还有更多
	 */
	public byte hasMore = 0;

	/**
	 * 返回的用户结构列表
	 */
	public ArrayList<SimpleAccount> surroundingUserList = null;

	/**
	 * 最新的地址信息
	 */
	public GpsInf gpsInfo = null;

	/**
	 * 额外信息
	 */
	public ArrayList<String> extraInfoList = null;

	/**
	 * 分页信息
	 */
	public byte[] contextData = null;

	public GetSurroundingUserListResponse() {
	}

	/**
	 * Two responses are equal when all eight fields match pairwise under JceUtil.equals, including
	 * the user list, the GPS object and the context bytes.
	 */
	public boolean equals(Object o) {
		if (null == o)
			return false;
		GetSurroundingUserListResponse t = (GetSurroundingUserListResponse) o;
		return (JceUtil.equals(this.ret, t.ret)
				&& JceUtil.equals(this.errorstring, t.errorstring)
				&& JceUtil.equals(this.total, t.total)
				&& JceUtil.equals(this.hasMore, t.hasMore)
				&& JceUtil.equals(this.surroundingUserList,
						t.surroundingUserList)
				&& JceUtil.equals(this.gpsInfo, t.gpsInfo)
				&& JceUtil.equals(this.extraInfoList, t.extraInfoList) && JceUtil
					.equals(this.contextData, t.contextData));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * Tags 0 to 7 here must stay in step with readFrom; ret, total and hasMore are always written,
	 * while a null string, list, object or byte array is left out, so the reader sees that tag as
	 * absent.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.errorstring) {
			_os.write(this.errorstring, 1);
		}
		_os.write(this.total, 2);
		_os.write(this.hasMore, 3);
		if (null != this.surroundingUserList) {
			_os.write(this.surroundingUserList, 4);
		}
		if (null != this.gpsInfo) {
			_os.write(this.gpsInfo, 5);
		}
		if (null != this.extraInfoList) {
			_os.write(this.extraInfoList, 6);
		}
		if (null != this.contextData) {
			_os.write(this.contextData, 7);
		}
	}

	/**
	 * For optional primitive tags the current field value is passed as the default, so on a fresh
	 * object an absent total or hasMore stays 0.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorstring = _is.readString(1, false);
		this.total = _is.read(this.total, 2, false);
		this.hasMore = _is.read(this.hasMore, 3, false);
		// The template list holds one default SimpleAccount only so the stream can tell the
		// element type of tag 4.
		if (null == cache_surroundingUserList) {
			cache_surroundingUserList = new ArrayList<SimpleAccount>();
			SimpleAccount _tmp_cache_surroundingUserList = new SimpleAccount();
			cache_surroundingUserList.add(_tmp_cache_surroundingUserList);
		}
		this.surroundingUserList = _is.read(
				cache_surroundingUserList, 4, false);
		if (null == cache_gpsInfo) {
			cache_gpsInfo = new GpsInf();
		}
		this.gpsInfo = (GpsInf) _is
				.read(cache_gpsInfo, 5, false);
		if (null == cache_extraInfoList) {
			cache_extraInfoList = new ArrayList<String>();
			String _tmp_cache_extraInfoList = "";
			cache_extraInfoList.add(_tmp_cache_extraInfoList);
		}
		this.extraInfoList = _is.read(cache_extraInfoList, 6, false);
		// A one-byte array whose sole purpose is to mark tag 7 as a byte array.
		if (null == cache_contextData) {
			cache_contextData = new byte[1];
			cache_contextData[0] = (byte) 0;
		}
		this.contextData = _is.read(cache_contextData, 7,
				false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.errorstring, "errorstring");
		_ds.display(this.total, "total");
		_ds.display(this.hasMore, "hasMore");
		_ds.display(this.surroundingUserList, "surroundingUserList");
		_ds.display(this.gpsInfo, "gpsInfo");
		_ds.display(this.extraInfoList, "extraInfoList");
		_ds.display(this.contextData, "contextData");
	}

	/**
	 * Each field but the last passes true, meaning more fields follow on the simple line;
	 * contextData passes false as the final item.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.errorstring, true);
		_ds.displaySimple(this.total, true);
		_ds.displaySimple(this.hasMore, true);
		_ds.displaySimple(this.surroundingUserList, true);
		_ds.displaySimple(this.gpsInfo, true);
		_ds.displaySimple(this.extraInfoList, true);
		_ds.displaySimple(this.contextData, false);
	}

}
