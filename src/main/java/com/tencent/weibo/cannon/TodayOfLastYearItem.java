/*
 * Bundles four fields: an order string, a map from Integer to lists of Msg, a list of referenced
 * Msg and a list of SimpleAccount. They are written under tags 1 to 4 and read back from the same
 * tags as required fields. Each container is decoded against a static sample that is built lazily
 * on the first read. The map sample has one entry, key 0 mapped to a one-Msg list, and each list
 * sample holds one default element, so the stream knows the key, value and element types.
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

public final class TodayOfLastYearItem extends JceStruct implements Cloneable{

	public String order = "";

	/**
	 * The sample has the same nested type as msgList. If the type of msgList changes, the map
	 * built in readFrom must change with it.
	 */
	static Map<Integer, ArrayList<Msg>> cache_msgList;
	public Map<Integer, ArrayList<Msg>> msgList = null;

	static ArrayList<Msg> cache_refMsgList;
	public ArrayList<Msg> refMsgList = null;

	static ArrayList<SimpleAccount> cache_refAccList;
	public ArrayList<SimpleAccount> refAccList = null;

	public TodayOfLastYearItem() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		if(null == o) return false;
		TodayOfLastYearItem other = (TodayOfLastYearItem)o;
		return JceUtil.equals(order, other.order)&&JceUtil.equals(msgList, other.msgList)&&JceUtil.equals(refMsgList, other.refMsgList)&&JceUtil.equals(refAccList, other.refAccList);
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
		_os.write(order, 1);
		_os.write(msgList, 2);
		_os.write(refMsgList, 3);
		_os.write(refAccList, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.order = _is.readString(1, true);
		if ( null == cache_msgList) {
			cache_msgList = new HashMap<Integer, ArrayList<Msg>>();
			// Key 0 and the single Msg added below mark the key and value types for the stream.
			Integer key = 0;
			ArrayList<Msg> list = new ArrayList<Msg>();
			Msg msg = new Msg();
			list.add(msg);
			cache_msgList.put( key, list);
		}
		this.msgList = _is.read(cache_msgList, 2, true);
		if ( null == cache_refMsgList) {
			cache_refMsgList = new ArrayList<Msg>();
			Msg refMsg = new Msg();
			cache_refMsgList.add(refMsg);
		}
		this.refMsgList = _is.read(cache_refMsgList, 3, true);
		if ( null == cache_refAccList) {
			cache_refAccList = new ArrayList<SimpleAccount>();
			SimpleAccount account = new SimpleAccount();
			cache_refAccList.add(account);
		}
		// All three container reads follow the same check-then-build step. Each cache is filled
		// once and then reused by later reads of any instance.
		this.refAccList = _is.read(cache_refAccList, 4, true);
	}
	
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.order, "order");
		_ds.display(this.msgList, "msgList");
		_ds.display(this.refMsgList, "refMsgList");
		_ds.display(this.refAccList, "refAccList");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.order, true);
		_ds.displaySimple(this.msgList, true);
		_ds.displaySimple(this.refMsgList, true);
		_ds.displaySimple(this.refAccList, false);
	}
	
}
