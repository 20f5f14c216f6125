/*
 * Carries the reply to a plaza state request as a JCE struct with sixteen fields under tags 0 to
 * 15: an error code, a new-state flag, state, channel, account, message and wall lists, the
 * channel version and hashcode, a total, a timestamp, a GPS position, an error message and a list
 * of wall picture URLs. writeTo and readFrom walk the tags in the same ascending order, and each
 * tag number must match between them. readFrom fills the list and GPS fields through static sample
 * objects that every instance shares, and display and displaySimple print the fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetPlazaStateResponse extends JceStruct implements Cloneable {

	public int ret = 0;

	public byte bNewState = 0;

	public ArrayList<PlazaState> stateList = null;

	public ArrayList<Channel> channelList = null;

	public ArrayList<Integer> channelIdList = null;

	public byte channelVersion = 0;

	public int hashcode = 0;

	public ArrayList<SimpleAccount> surAccList = null;

	public ArrayList<Msg> surMsgList = null;

	public ArrayList<Wall> wallList = null;

	public ArrayList<SimpleAccount> refAccountList = null;

	public int total = 0;

	public long timestamp = 0;

	public GpsInf gpsInfo = null;

	public String errorstring = "";

	public ArrayList<String> picUrlListOfWall = null;

	public GetPlazaStateResponse() {
	}

	/**
	 * Checks all sixteen fields in tag order through JceUtil and stops at the first mismatch; null
	 * gives false and another class makes the cast throw ClassCastException.
	 */
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetPlazaStateResponse t = (GetPlazaStateResponse) o;
		return (JceUtil.equals(this.ret, t.ret)
				&& JceUtil.equals(this.bNewState, t.bNewState)
				&& JceUtil.equals(this.stateList, t.stateList)
				&& JceUtil.equals(this.channelList, t.channelList)
				&& JceUtil.equals(this.channelIdList, t.channelIdList)
				&& JceUtil.equals(this.channelVersion, t.channelVersion)
				&& JceUtil.equals(this.hashcode, t.hashcode)
				&& JceUtil.equals(this.surAccList, t.surAccList)
				&& JceUtil.equals(this.surMsgList, t.surMsgList)
				&& JceUtil.equals(this.wallList, t.wallList)
				&& JceUtil.equals(this.refAccountList, t.refAccountList)
				&& JceUtil.equals(this.total, t.total)
				&& JceUtil.equals(this.timestamp, t.timestamp)
				&& JceUtil.equals(this.gpsInfo, t.gpsInfo)
				&& JceUtil.equals(this.errorstring, t.errorstring) && JceUtil
				.equals(this.picUrlListOfWall, t.picUrlListOfWall));
	}

	/**
	 * Prints a stack trace and returns 0 for every instance.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * A CloneNotSupportedException trips the assert only with assertions enabled; otherwise the
	 * method returns null.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	/**
	 * Nine fields are always written, at tags 0, 1, 2, 5, 6, 7, 8, 11 and 12; the other seven are
	 * skipped when null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.bNewState, 1);
		_os.write(this.stateList, 2);
		if (null != this.channelList) {
			_os.write(this.channelList, 3);
		}
		if (null != this.channelIdList) {
			_os.write(this.channelIdList, 4);
		}
		_os.write(this.channelVersion, 5);
		_os.write(this.hashcode, 6);
		_os.write(this.surAccList, 7);
		_os.write(this.surMsgList, 8);
		if (null != this.wallList) {
			_os.write(this.wallList, 9);
		}
		if (null != this.refAccountList) {
			_os.write(this.refAccountList, 10);
		}
		// total and timestamp always go out, but readFrom treats them as optional, so input that
		// omits them still decodes.
		_os.write(this.total, 11);
		_os.write(this.timestamp, 12);
		if (null != this.gpsInfo) {
			_os.write(this.gpsInfo, 13);
		}
		if (null != this.errorstring) {
			_os.write(this.errorstring, 14);
		}
		if (null != this.picUrlListOfWall) {
			_os.write(this.picUrlListOfWall, 15);
		}
	}

	/**
	 * Sample containers for readFrom, each built once with one element of the target type so the
	 * stream knows what to decode each entry into; they are shared by every instance.
	 */
	static ArrayList<PlazaState> cache_stateList;

	static ArrayList<Channel> cache_channelList;

	static ArrayList<Integer> cache_channelIdList;

	static ArrayList<SimpleAccount> cache_surAccList;

	static ArrayList<Msg> cache_surMsgList;

	static ArrayList<Wall> cache_wallList;

	static ArrayList<SimpleAccount> cache_refAccountList;

	static GpsInf cache_gpsInfo;

	static ArrayList<String> cache_picUrlListOfWall;

	public void readFrom(JceInputStream _is) {
		// Required tags here are 0, 1, 2, 5, 6, 7 and 8; the rest are optional and may be absent
		// from the input.
		this.ret = _is.read(this.ret, 0, true);
		this.bNewState = _is.read(this.bNewState, 1, true);
		if (null == cache_stateList) {
			cache_stateList = new ArrayList<PlazaState>();
			cache_stateList.add(new PlazaState());
		}
		this.stateList = _is.read(cache_stateList, 2,
				true);
		if (null == cache_channelList) {
			cache_channelList = new ArrayList<Channel>();
			cache_channelList.add(new Channel());
		}
		this.channelList = _is.read(cache_channelList, 3,
				false);
		// The Integer sample element only fixes the element type for tag 4.
		if (null == cache_channelIdList) {
			cache_channelIdList = new ArrayList<Integer>();
			cache_channelIdList.add(0);
		}
		this.channelIdList = _is.read(cache_channelIdList,
				4, false);
		this.channelVersion = _is.read(this.channelVersion, 5, true);
		this.hashcode = _is.read(this.hashcode, 6, true);
		if (null == cache_surAccList) {
			cache_surAccList = new ArrayList<SimpleAccount>();
			cache_surAccList.add(new SimpleAccount());
		}
		this.surAccList = _is.read(cache_surAccList,
				7, true);
		if (null == cache_surMsgList) {
			cache_surMsgList = new ArrayList<Msg>();
			cache_surMsgList.add(new Msg());
		}
		this.surMsgList = _is.read(cache_surMsgList, 8, true);
		if (null == cache_wallList) {
			cache_wallList = new ArrayList<Wall>();
			cache_wallList.add(new Wall());
		}
		this.wallList = _is
				.read(cache_wallList, 9, false);
		if (null == cache_refAccountList) {
			cache_refAccountList = new ArrayList<SimpleAccount>();
			cache_refAccountList.add(new SimpleAccount());
		}
		this.refAccountList = _is.read(
				cache_refAccountList, 10, false);
		this.total = _is.read(this.total, 11, false);
		this.timestamp = _is.read(this.timestamp, 12, false);
		if (null == cache_gpsInfo) {
			cache_gpsInfo = new GpsInf();
		}
		this.gpsInfo = (GpsInf) _is.read(cache_gpsInfo, 13, false);
		this.errorstring = _is.readString(14, false);
		// The single String sample fixes the element type for the URL list at tag 15.
		if (null == cache_picUrlListOfWall) {
			cache_picUrlListOfWall = new ArrayList<String>();
			cache_picUrlListOfWall.add("");
		}
		this.picUrlListOfWall = _is.read(
				cache_picUrlListOfWall, 15, false);
	}

	/**
	 * Prints each field with its name at nesting level _level, in the same tag order that writeTo
	 * uses.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.bNewState, "bNewState");
		_ds.display(this.stateList, "stateList");
		_ds.display(this.channelList, "channelList");
		_ds.display(this.channelIdList, "channelIdList");
		_ds.display(this.channelVersion, "channelVersion");
		_ds.display(this.hashcode, "hashcode");
		_ds.display(this.surAccList, "surAccList");
		_ds.display(this.surMsgList, "surMsgList");
		_ds.display(this.wallList, "wallList");
		_ds.display(this.refAccountList, "refAccountList");
		_ds.display(this.total, "total");
		_ds.display(this.timestamp, "timestamp");
		_ds.display(this.gpsInfo, "gpsInfo");
		_ds.display(this.errorstring, "errorstring");
		_ds.display(this.picUrlListOfWall, "picUrlListOfWall");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.bNewState, true);
		_ds.displaySimple(this.stateList, true);
		_ds.displaySimple(this.channelList, true);
		_ds.displaySimple(this.channelIdList, true);
		_ds.displaySimple(this.channelVersion, true);
		_ds.displaySimple(this.hashcode, true);
		_ds.displaySimple(this.surAccList, true);
		_ds.displaySimple(this.surMsgList, true);
		_ds.displaySimple(this.wallList, true);
		_ds.displaySimple(this.refAccountList, true);
		_ds.displaySimple(this.total, true);
		_ds.displaySimple(this.timestamp, true);
		_ds.displaySimple(this.gpsInfo, true);
		_ds.displaySimple(this.errorstring, true);
		_ds.displaySimple(this.picUrlListOfWall, false);
	}
}
