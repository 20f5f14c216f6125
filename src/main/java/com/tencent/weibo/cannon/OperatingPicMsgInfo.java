/*
 * Bundles a picture URL and a description with lists of messages, referenced messages and
 * accounts, as a JCE struct under tags 0 to 4. Only the URL is mandatory: writeTo emits it
 * unconditionally and readFrom requires it. The other four fields are written only when non-null
 * and read as optional. Shared static cache_ lists, created on the first decode, act as
 * element-type templates for the three list reads.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OperatingPicMsgInfo extends JceStruct implements Cloneable {

	public String url;
	public String desc;
	public ArrayList<SmpMsg> msgList;
	public ArrayList<SmpMsg> refMsgList;
	public ArrayList<SmpAcc> accList;
	/**
	 * These one-element templates are shared by every instance: SmpMsg for both message lists and
	 * SmpAcc for the accounts.
	 */
	static ArrayList<SmpMsg> cache_msgList;
	static ArrayList<SmpMsg> cache_refMsgList;
	static ArrayList<SmpAcc> cache_accList;

	public OperatingPicMsgInfo() {
		this.url = "";
		this.desc = "";
		// The lists start null, so a fresh instance serialises only tags 0 and 1 until the lists
		// are filled.
		this.msgList = null;
		this.refMsgList = null;
		this.accList = null;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		OperatingPicMsgInfo other = (OperatingPicMsgInfo) obj;
		return (JceUtil.equals(this.url, other.url))
				&& (JceUtil.equals(this.desc, other.desc))
				&& (JceUtil.equals(this.msgList, other.msgList))
				&& (JceUtil.equals(this.refMsgList, other.refMsgList))
				&& (JceUtil.equals(this.accList, other.accList));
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
		os.write(this.url, 0);
		if (null != this.desc) {
			os.write(this.desc, 1);
		}
		if (null != this.msgList) {
			os.write(this.msgList, 2);
		}
		if (null != this.refMsgList) {
			os.write(this.refMsgList, 3);
		}
		if (null != this.accList) {
			os.write(this.accList, 4);
		}
	}

	public void readFrom(JceInputStream is) {
		this.url = is.readString(0, true);
		// A missing description does not fail the decode, because tag 1 is read as optional.
		this.desc = is.readString(1, false);
		// The null check means the template is created on the first decode only and reused
		// afterwards.
		if (cache_msgList == null) {
			cache_msgList = new ArrayList<SmpMsg>();
			SmpMsg obj = new SmpMsg();
			cache_msgList.add(obj);
		}
		this.msgList = is.read(cache_msgList, 2, false);
		if (cache_refMsgList == null) {
			cache_refMsgList = new ArrayList<SmpMsg>();
			SmpMsg obj = new SmpMsg();
			cache_refMsgList.add(obj);
		}
		this.refMsgList = is.read(cache_refMsgList, 3, false);
		if (cache_accList == null) {
			cache_accList = new ArrayList<SmpAcc>();
			SmpAcc obj = new SmpAcc();
			cache_accList.add(obj);
		}
		this.accList = is
				.read(cache_accList, 4, false);
	}

	public void display(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		jd.display(this.url, "url");
		jd.display(this.desc, "desc");
		jd.display(this.msgList, "msgList");
		jd.display(this.refMsgList, "refMsgList");
		jd.display(this.accList, "accList");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		jd.displaySimple(this.url, true);
		jd.displaySimple(this.desc, true);
		jd.displaySimple(this.msgList, true);
		jd.displaySimple(this.refMsgList, true);
		// false ends the output after accList with no separator.
		jd.displaySimple(this.accList, false);

	}
}
