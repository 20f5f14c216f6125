/*
 * Carries the reply to a blow-message request as a JCE struct with the same seven fields and tags
 * as BlowMsgLightlyResponse. ret and errorstring under tags 0 and 1 are always present, followed
 * by GPS entries, extra strings, a byte array and two action lists under tags 2 to 6, each
 * optional. writeTo omits any null container, and readFrom decodes each optional tag through a
 * lazily created static prototype naming its element type. The two responses keep separate
 * prototypes and are distinct Java types, though their tags match.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BlowMsgResponse extends JceStruct implements Cloneable
{

	public int ret = 0;
	public String errorstring = "";
	public ArrayList<GpsInf> gpsInfoList = null;
	public ArrayList<String> extraInfoList = null;
	/**
	 * A byte array, not a list, so its prototype in readFrom is a one-byte array rather than an
	 * ArrayList.
	 */
	public byte[] modList = null;
	public ArrayList<String> actionList = null;
	/**
	 * Holds ActionItem structs, while actionList under tag 5 holds plain strings.
	 */
	public ArrayList<ActionItem> actionExList = null;

	public BlowMsgResponse() {
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;

		BlowMsgResponse other = (BlowMsgResponse) o;

		return
		JceUtil.equals(this.ret, other.ret)
		&& JceUtil.equals(this.errorstring, other.errorstring)
		&& JceUtil.equals(this.gpsInfoList, other.gpsInfoList)
		&& JceUtil.equals(this.extraInfoList, other.extraInfoList)
		&& JceUtil.equals(this.modList, other.modList)
		&& JceUtil.equals(this.actionList, other.actionList)
		&& JceUtil.equals(this.actionExList, other.actionExList);

	}
	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(ret, 0);
		_os.write(errorstring, 1);
		if (null != gpsInfoList) {
			_os.write(gpsInfoList, 2);
		}
		if (null != extraInfoList) {
			_os.write(extraInfoList, 3);
		}
		if (null != modList) {
			_os.write(modList, 4);
		}
		if (null != actionList) {
			_os.write(actionList, 5);
		}
		if (null != actionExList) {
			_os.write(actionExList, 6);
		}
	}
	/**
	 * Each prototype is created on first use by readFrom and shared across all instances. readFrom
	 * builds each one before reading its tag, so building must come before the read.
	 */
	static ArrayList<GpsInf> cache_gpsInfoList;
	static ArrayList<String> cache_extraInfoList;
	static byte[] cache_modList;
	static ArrayList<String> cache_actionList;
	static ArrayList<ActionItem> cache_actionExList;

	@Override
	public void readFrom(JceInputStream _is) {
		// ret and errorstring are read as required since writeTo writes both unconditionally.
		ret = _is.read(ret, 0, true);
		errorstring = _is.readString(1, true);
		// prototype containers telling the stream which element types to decode
		if (cache_gpsInfoList == null) {
			cache_gpsInfoList = new ArrayList<GpsInf>();
			GpsInf tmp_0 = new GpsInf();
			cache_gpsInfoList.add(tmp_0);
		}
		// Absent tags are allowed here, because the null checks in writeTo can leave any of tags 2
		// to 6 out.
		gpsInfoList = _is.read(cache_gpsInfoList, 2, false);
		if (cache_extraInfoList == null) {
			cache_extraInfoList = new ArrayList<String>();
			cache_extraInfoList.add("");
		}
		extraInfoList = _is.read(cache_extraInfoList, 3, false);
		if (cache_modList == null) {
			cache_modList = new byte[1];
			cache_modList[0] = 0;
		}
		modList = _is.read(cache_modList, 4, false);
		if (cache_actionList == null) {
			cache_actionList = new ArrayList<String>();
			cache_actionList.add("");
		}
		actionList = _is.read(cache_actionList, 5, false);
		if (cache_actionExList == null) {
			cache_actionExList = new ArrayList<ActionItem>();
			ActionItem tmp_0 = new ActionItem();
			cache_actionExList.add(tmp_0);
		}
		actionExList = _is.read(cache_actionExList, 6, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(errorstring, "errorstring");
		_ds.display(gpsInfoList, "gpsInfoList");
		_ds.display(extraInfoList, "extraInfoList");
		_ds.display(modList, "modList");
		_ds.display(actionList, "actionList");
		_ds.display(actionExList, "actionExList");
	}
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field but actionExList passes true, so a separator follows each one except the
		// last.
		_ds.displaySimple(ret, true);
		_ds.displaySimple(errorstring, true);
		_ds.displaySimple(gpsInfoList, true);
		_ds.displaySimple(extraInfoList, true);
		_ds.displaySimple(modList, true);
		_ds.displaySimple(actionList, true);
		_ds.displaySimple(actionExList, false);
	}

}
