/*
 * Encodes and decodes a full kept-message page: status and error text, a count, forward and
 * backward paging flags, the messages, referenced messages and accounts, and reference times and
 * amounts for the next and previous page. writeTo writes all twelve fields under tags 0 to 11 in
 * declaration order. readFrom reads the same tags, each marked as required, so a peer must send
 * every field. Three static prototype lists, built lazily, let the stream decode list elements as
 * Msg and SimpleAccount. display and displaySimple print the fields in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetKeptMsgResponse extends JceStruct implements Cloneable {

	public int ret = 0;
	public String errorstring = "";
	public int tNum = 0;
	/**
	 * hasNext and hasPrev are one-byte flags rather than booleans, matching the byte values
	 * carried on the wire.
	 */
	public byte hasNext = 0;
	public byte hasPrev = 0;
	/**
	 * All three lists start null and are filled only by readFrom or by the caller.
	 */
	public ArrayList<Msg> msgList = null;
	public ArrayList<Msg> refMsgList = null;
	public ArrayList<SimpleAccount> refAccList = null;
	public long nextReferTime = 0l;
	public long prevReferTime = 0l;
	public int nextReferAmount = 0;
	public int prevReferAmount = 0;

	public GetKeptMsgResponse() {
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetKeptMsgResponse pojo = (GetKeptMsgResponse) o;
		return (JceUtil.equals(this.ret, pojo.ret))
				&& (JceUtil.equals(this.errorstring, pojo.errorstring))
				&& (JceUtil.equals(this.tNum, pojo.tNum))
				&& (JceUtil.equals(this.hasNext, pojo.hasNext))
				&& (JceUtil.equals(this.hasPrev, pojo.hasPrev))
				&& (JceUtil.equals(this.msgList, pojo.msgList))
				&& (JceUtil.equals(this.refMsgList, pojo.refMsgList))
				&& (JceUtil.equals(this.refAccList, pojo.refAccList))
				&& (JceUtil.equals(this.nextReferTime, pojo.nextReferTime))
				&& (JceUtil.equals(this.prevReferTime, pojo.prevReferTime))
				&& (JceUtil.equals(this.nextReferAmount, pojo.nextReferAmount))
				&& (JceUtil.equals(this.prevReferAmount, pojo.prevReferAmount));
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
	 * The clone shares msgList, refMsgList and refAccList with the original, so edits to their
	 * contents show in both.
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
		_os.write(ret, 0);
		// Tag numbers follow declaration order, and readFrom must use the same number for each
		// field or values land in the wrong fields.
		_os.write(errorstring, 1);
		_os.write(tNum, 2);
		_os.write(hasNext, 3);
		_os.write(hasPrev, 4);
		_os.write(msgList, 5);
		_os.write(refMsgList, 6);
		_os.write(refAccList, 7);
		_os.write(nextReferTime, 8);
		_os.write(prevReferTime, 9);
		_os.write(nextReferAmount, 10);
		_os.write(prevReferAmount, 11);
	}

	/**
	 * Prototype lists shared by all instances, each created on the first readFrom with one default
	 * element. That element tells the stream which type to build for every decoded element.
	 */
	static ArrayList<Msg> cache_msgList;
	static ArrayList<Msg> cache_refMsgList;
	static ArrayList<SimpleAccount> cache_refAccList;

	@Override
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(ret, 0, true);
		// Every tag here is read as required, so a stream missing any of the twelve fields fails
		// to decode rather than keeping defaults.
		this.errorstring = _is.readString(1, true);
		this.tNum = _is.read(tNum, 2, true);
		this.hasNext = _is.read(hasNext, 3, true);
		this.hasPrev = _is.read(hasPrev, 4, true);
		// The prototype must exist before the read call below, because the stream looks at its
		// element to know what to decode.
		if (cache_msgList == null) {
			cache_msgList = new ArrayList<Msg>();
			Msg msg = new Msg();
			cache_msgList.add(msg);
		}
		this.msgList = _is.read(cache_msgList, 5, true);
		if (cache_refMsgList == null) {
			cache_refMsgList = new ArrayList<Msg>();
			Msg msg = new Msg();
			cache_refMsgList.add(msg);
		}
		this.refMsgList = _is.read(cache_refMsgList, 6, true);
		if (cache_refAccList == null) {
			cache_refAccList = new ArrayList<SimpleAccount>();
			SimpleAccount account = new SimpleAccount();
			cache_refAccList.add(account);
		}
		this.refAccList = _is.read(cache_refAccList, 7, true);
		this.nextReferTime = _is.read(nextReferTime, 8, true);
		this.prevReferTime = _is.read(prevReferTime, 9, true);
		this.nextReferAmount = _is.read(nextReferAmount, 10, true);
		this.prevReferAmount = _is.read(prevReferAmount, 11, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(errorstring, "errorstring");
		_ds.display(tNum, "tNum");
		_ds.display(hasNext, "hasNext");
		_ds.display(hasPrev, "hasPrev");
		_ds.display(msgList, "msgList");
		_ds.display(refMsgList, "refMsgList");
		_ds.display(refAccList, "refAccList");
		_ds.display(nextReferTime, "nextReferTime");
		_ds.display(prevReferTime, "prevReferTime");
		_ds.display(nextReferAmount, "nextReferAmount");
		_ds.display(prevReferAmount, "prevReferAmount");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(errorstring, true);
		_ds.displaySimple(tNum, true);
		_ds.displaySimple(hasNext, true);
		_ds.displaySimple(hasPrev, true);
		_ds.displaySimple(msgList, true);
		_ds.displaySimple(refMsgList, true);
		_ds.displaySimple(refAccList, true);
		_ds.displaySimple(nextReferTime, true);
		_ds.displaySimple(prevReferTime, true);
		_ds.displaySimple(nextReferAmount, true);
		// Only the last field passes false, so no separator trails the line.
		_ds.displaySimple(prevReferAmount, false);
	}

}
