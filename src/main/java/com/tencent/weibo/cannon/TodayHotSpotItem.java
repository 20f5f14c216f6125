/*
 * Groups an int id, a title, a subtitle and a list of Msg entries as a JCE struct. They are
 * written under tags 0 to 3 and read back from the same tags as required fields. To decode the
 * list, readFrom passes the stream a static list holding one default Msg as a sample of the
 * element type. That list is built the first time any instance is read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TodayHotSpotItem extends JceStruct implements Cloneable{

	public int dwHotId = 0;

	public String sTitle = "";

	public String sViceTitle = "";

	/**
	 * Static and shared across instances. It only describes the shape of the list; it is not the
	 * list stored in vtMsgList.
	 */
	static ArrayList<Msg> cache_vtMsgList;
	public ArrayList<Msg> vtMsgList = null;

	public TodayHotSpotItem() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		if(null == o) return false;
		TodayHotSpotItem other = (TodayHotSpotItem)o;
		return JceUtil.equals(dwHotId, other.dwHotId)&&JceUtil.equals(sTitle, other.sTitle)&&JceUtil.equals(sViceTitle, other.sViceTitle)&&JceUtil.equals(vtMsgList, other.vtMsgList);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; 
		}
		return o;
	}
	
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(dwHotId, 0);
		_os.write(sTitle, 1);
		_os.write(sViceTitle, 2);
		_os.write(vtMsgList, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.dwHotId = _is.read(this.dwHotId, 0, true);
		this.sTitle = _is.readString(1, true);
		this.sViceTitle = _is.readString(2, true);
		if ( null == cache_vtMsgList) {
			cache_vtMsgList = new ArrayList<Msg>();
			Msg msg = new Msg();
			cache_vtMsgList.add(msg);
		}
		// The list returned by the stream becomes vtMsgList. Until a read or an assignment sets
		// it, vtMsgList stays null, unlike the string fields, which start out empty.
		this.vtMsgList = _is.read(cache_vtMsgList, 3, true);
	}
	
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.dwHotId, "dwHotId");
		_ds.display(this.sTitle, "sTitle");
		_ds.display(this.sViceTitle, "sViceTitle");
		_ds.display(this.vtMsgList, "vtMsgList");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.dwHotId, true);
		_ds.displaySimple(this.sTitle, true);
		_ds.displaySimple(this.sViceTitle, true);
		_ds.displaySimple(this.vtMsgList, false);
	}
	
}
