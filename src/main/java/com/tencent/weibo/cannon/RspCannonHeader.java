/*
 * Describes a response header as eighteen fields at Jce tags 0 through 17, and serializes, parses
 * and prints them. writeTo emits every field in tag order, readFrom reads them back in that same
 * order, and display and displaySimple print them in that order too. A new field therefore needs a
 * new tag in all four methods as well as in equals. The two byte-array fields are parsed through
 * static template arrays shared by all instances, and only the last tag, userIp, is optional when
 * reading.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RspCannonHeader extends JceStruct implements Cloneable {
	public int requestId = 0;

	public int cmdId = 0;

	public int version = 0;

	public byte[] licence = null;

	/**
	 * Defaults to true, unlike the numeric fields, which start at zero, so a header built locally
	 * and written without setting it sends true at tag 4.
	 */
	public boolean gzip = true;

	public int oLength = 0;

	public String wsid = "";

	public String wbid = "";

	public String updateTitle = "";

	public String updateURL = "";

	public short logSwitch = 0;

	public byte rdmSwitch = 0;

	public byte[] ipData = null;

	public byte area = 0;

	public short areacode = 0;

	public short cmd = 0;

	public int iRet = 0;

	public long userIp = 0L;

	public RspCannonHeader() {
	}

	/**
	 * Compares every field in tag order, including both byte arrays and userIp.
	 */
	public boolean equals(Object o) {
		if (null == o)
			return false;
		RspCannonHeader t = (RspCannonHeader) o;
		return (JceUtil.equals(this.requestId, t.requestId)) && (JceUtil.equals(this.cmdId, t.cmdId))
				&& (JceUtil.equals(this.version, t.version)) && (JceUtil.equals(this.licence, t.licence))
				&& (JceUtil.equals(this.gzip, t.gzip)) && (JceUtil.equals(this.oLength, t.oLength))
				&& (JceUtil.equals(this.wsid, t.wsid)) && (JceUtil.equals(this.wbid, t.wbid))
				&& (JceUtil.equals(this.updateTitle, t.updateTitle)) && (JceUtil.equals(this.updateURL, t.updateURL))
				&& (JceUtil.equals(this.logSwitch, t.logSwitch)) && (JceUtil.equals(this.rdmSwitch, t.rdmSwitch))
				&& (JceUtil.equals(this.ipData, t.ipData)) && (JceUtil.equals(this.area, t.area))
				&& (JceUtil.equals(this.areacode, t.areacode)) && (JceUtil.equals(this.cmd, t.cmd))
				&& (JceUtil.equals(this.iRet, t.iRet)) && (JceUtil.equals(this.userIp, t.userIp));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.requestId, 0);
		_os.write(this.cmdId, 1);
		_os.write(this.version, 2);
		_os.write(this.licence, 3);
		_os.write(this.gzip, 4);
		_os.write(this.oLength, 5);
		_os.write(this.wsid, 6);
		_os.write(this.wbid, 7);
		_os.write(this.updateTitle, 8);
		_os.write(this.updateURL, 9);
		_os.write(this.logSwitch, 10);
		_os.write(this.rdmSwitch, 11);
		_os.write(this.ipData, 12);
		_os.write(this.area, 13);
		_os.write(this.areacode, 14);
		_os.write(this.cmd, 15);
		_os.write(this.iRet, 16);
		_os.write(this.userIp, 17);
	}

	/**
	 * Templates passed to JceInputStream.read only to pick the byte-array overload; each is
	 * created once on the first parse and then shared by every instance.
	 */
	static byte[] cache_licence = null;

	static byte[] cache_ipData = null;

	public void readFrom(JceInputStream _is) {
		// Each primitive read passes the field's current value to choose the matching overload,
		// and true marks the tag as required.
		this.requestId = _is.read(this.requestId, 0, true);
		this.cmdId = _is.read(this.cmdId, 1, true);
		this.version = _is.read(this.version, 2, true);
		if (cache_licence == null) {
			cache_licence = new byte[1];
			cache_licence[0] = 0;
		}
		this.licence = _is.read(cache_licence, 3, true);
		this.gzip = _is.read(this.gzip, 4, true);
		this.oLength = _is.read(this.oLength, 5, true);
		// Tags 6 to 9 are strings read with readString, each required.
		this.wsid = _is.readString(6, true);
		this.wbid = _is.readString(7, true);
		this.updateTitle = _is.readString(8, true);
		this.updateURL = _is.readString(9, true);
		this.logSwitch = _is.read(this.logSwitch, 10, true);
		this.rdmSwitch = _is.read(this.rdmSwitch, 11, true);

		if (cache_ipData == null) {
			cache_ipData = new byte[1];
			cache_ipData[0] = 0;
		}
		this.ipData = _is.read(cache_ipData, 12, true);

		this.area = _is.read(this.area, 13, true);
		this.areacode = _is.read(this.areacode, 14, true);
		this.cmd = _is.read(this.cmd, 15, true);
		this.iRet = _is.read(this.iRet, 16, true);
		// Tag 17 is read with required set to false, so a header encoded without userIp still
		// parses; the field's current value is passed in as the value to keep when the tag is
		// missing.
		this.userIp = _is.read(this.userIp, 17, false);
	}

	/**
	 * Prints each field with its name in tag order, through a JceDisplayer indented to _level.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.requestId, "requestId");
		_ds.display(this.cmdId, "cmdId");
		_ds.display(this.version, "version");
		_ds.display(this.licence, "licence");
		_ds.display(this.gzip, "gzip");
		_ds.display(this.oLength, "oLength");
		_ds.display(this.wsid, "wsid");
		_ds.display(this.wbid, "wbid");
		_ds.display(this.updateTitle, "updateTitle");
		_ds.display(this.updateURL, "updateURL");
		_ds.display(this.logSwitch, "logSwitch");
		_ds.display(this.rdmSwitch, "rdmSwitch");
		_ds.display(this.ipData, "ipData");
		_ds.display(this.area, "area");
		_ds.display(this.areacode, "areacode");
		_ds.display(this.cmd, "cmd");
		_ds.display(this.iRet, "iRet");
		_ds.display(this.userIp, "userIp");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Prints values only, without names; the flag is true for every field before userIp and
		// false on it, so no separator follows the last value.
		_ds.displaySimple(this.requestId, true);
		_ds.displaySimple(this.cmdId, true);
		_ds.displaySimple(this.version, true);
		_ds.displaySimple(this.licence, true);
		_ds.displaySimple(this.gzip, true);
		_ds.displaySimple(this.oLength, true);
		_ds.displaySimple(this.wsid, true);
		_ds.displaySimple(this.wbid, true);
		_ds.displaySimple(this.updateTitle, true);
		_ds.displaySimple(this.updateURL, true);
		_ds.displaySimple(this.logSwitch, true);
		_ds.displaySimple(this.rdmSwitch, true);
		_ds.displaySimple(this.ipData, true);
		_ds.displaySimple(this.area, true);
		_ds.displaySimple(this.areacode, true);
		_ds.displaySimple(this.cmd, true);
		_ds.displaySimple(this.iRet, true);
		_ds.displaySimple(this.userIp, false);
	}
}
