/*
 * Groups a group id and a type byte with three lists (messages, referenced messages and accounts)
 * into one JCE struct. writeTo emits all five fields under tags 0 to 4, and readFrom requires
 * every one of them. The static cache_ lists are shared by all instances and serve as element-type
 * templates for the decoder; each is created on the first readFrom that finds it null.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OpDataItem extends JceStruct implements Cloneable {

	public String groupid;
	public byte type;
	public ArrayList<Msg> msgList;
	public ArrayList<Msg> refMsgList;
	public ArrayList<SimpleAccount> refAccList;
	/**
	 * Shared, lazily built templates: each holds one empty element so the stream knows which type
	 * to decode the list entries into.
	 */
	static ArrayList<Msg> cache_msgList;
	static ArrayList<Msg> cache_refMsgList;
	static ArrayList<SimpleAccount> cache_refAccList;

	public OpDataItem() {
		this.groupid = "";
		this.type = 0;
		// The lists start null and are filled in either by readFrom or by the caller.
		this.msgList = null;
		this.refMsgList = null;
		this.refAccList = null;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		OpDataItem other = (OpDataItem) obj;
		return (JceUtil.equals(this.groupid, other.groupid))
				&& (JceUtil.equals(this.type, other.type))
				&& (JceUtil.equals(this.msgList, other.msgList))
				&& (JceUtil.equals(this.refMsgList, other.refMsgList))
				&& (JceUtil.equals(this.refAccList, other.refAccList));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.groupid, 0);
		os.write(this.type, 1);
		os.write(this.msgList, 2);
		os.write(this.refMsgList, 3);
		os.write(this.refAccList, 4);
	}

	public void readFrom(JceInputStream is) {
		this.groupid = is.readString(0, true);
		this.type = is.read(this.type, 1, true);
		// The template is built only while it is still null, so the first decode pays for it and
		// later decodes reuse the same list.
		if (cache_msgList == null) {
			cache_msgList = new ArrayList<Msg>();
			Msg obj = new Msg();
			cache_msgList.add(obj);
		}
		this.msgList = is.read(cache_msgList, 2, true);
		if (cache_refMsgList == null) {
			cache_refMsgList = new ArrayList<Msg>();
			Msg obj = new Msg();
			cache_refMsgList.add(obj);
		}
		this.refMsgList = is.read(cache_refMsgList, 3, true);
		if (cache_refAccList == null) {
			cache_refAccList = new ArrayList<SimpleAccount>();
			SimpleAccount obj = new SimpleAccount();
			cache_refAccList.add(obj);
		}
		// Tag 4 decodes into SimpleAccount entries, unlike the Msg-typed lists at tags 2 and 3.
		this.refAccList = is.read(
				cache_refAccList, 4, true);
	}

	public void display(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		jd.display(this.groupid, "groupid");
		jd.display(this.type, "type");
		jd.display(this.msgList, "msgList");
		jd.display(this.refMsgList, "refMsgList");
		jd.display(this.refAccList, "refAccList");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		jd.displaySimple(this.groupid, true);
		jd.displaySimple(this.type, true);
		jd.displaySimple(this.msgList, true);
		jd.displaySimple(this.refMsgList, true);
		// Only the last field passes false, so separators fall between the five values and never
		// after the final one.
		jd.displaySimple(this.refAccList, false);
	}
}
