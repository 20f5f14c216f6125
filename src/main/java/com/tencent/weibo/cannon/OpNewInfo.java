/*
 * Describes one item with an id, title, body, summary, images, a primary message, referenced
 * messages, accounts, two URLs and a time, encoded as a JCE struct under tags 0 to 10. Only tags 0
 * to 2 are mandatory: writeTo always emits them and readFrom requires them. Every other reference
 * field is written only when non-null and read as optional. The static cache_ fields are lazily
 * created templates, shared across instances, that tell the decoder which types to build.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OpNewInfo extends JceStruct implements Cloneable {

	public long msgId;
	public String title;
	public String content;
	public String summary;
	public ArrayList<String> images;
	public SmpMsg smpMsg;
	public ArrayList<SmpMsg> refMsgList;
	public ArrayList<SmpAcc> accList;
	public String shortUrl;
	public String longUrl;
	public int msgTime;
	/**
	 * These are the templates for decoding tags 4 to 7. Each list holds a single placeholder
	 * element whose type fixes the decoded element type.
	 */
	static ArrayList<String> cache_images;
	static SmpMsg cache_smpMsg;
	static ArrayList<SmpMsg> cache_refMsgList;
	static ArrayList<SmpAcc> cache_accList;

	public OpNewInfo() {
		this.msgId = 0L;
		this.title = "";
		this.content = "";
		this.summary = "";
		// The collections and the nested message start null, so a fresh instance writes none of
		// tags 4 to 7 until the caller fills them.
		this.images = null;
		this.smpMsg = null;
		this.refMsgList = null;
		this.accList = null;
		this.shortUrl = "";
		this.longUrl = "";
		this.msgTime = 0;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		OpNewInfo other = (OpNewInfo) obj;
        return (JceUtil.equals(this.msgId, other.msgId)) && 
        	(JceUtil.equals(this.title, other.title)) && 
        	(JceUtil.equals(this.content, other.content)) && 
        	(JceUtil.equals(this.summary, other.summary)) && 
        	(JceUtil.equals(this.images, other.images)) && 
        	(JceUtil.equals(this.smpMsg, other.smpMsg)) && 
        	(JceUtil.equals(this.refMsgList, other.refMsgList)) && 
        	(JceUtil.equals(this.accList, other.accList)) && 
        	(JceUtil.equals(this.shortUrl, other.shortUrl)) && 
        	(JceUtil.equals(this.longUrl, other.longUrl)) && 
        	(JceUtil.equals(this.msgTime, other.msgTime));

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
		os.write(this.msgId, 0);
		// title and content are written unconditionally because readFrom requires tags 1 and 2.
		os.write(this.title, 1);
		os.write(this.content, 2);
		// From here on, each reference field is skipped when null, which leaves its tag absent
		// from the stream. Example: a fresh instance with only accList set writes tags 0, 1, 2, 3,
		// 7, 8, 9 and 10, because summary and both URLs still hold their non-null empty defaults.
		if (null != this.summary) {
			os.write(this.summary, 3);
		}
		if (null != this.images) {
			os.write(this.images, 4);
		}
		if (null != this.smpMsg) {
			os.write(this.smpMsg, 5);
		}
		if (null != this.refMsgList) {
			os.write(this.refMsgList, 6);
		}
		if (null != this.accList) {
			os.write(this.accList, 7);
		}
		if (null != this.shortUrl) {
			os.write(this.shortUrl, 8);
		}
		if (null != this.longUrl) {
			os.write(this.longUrl, 9);
		}
		os.write(this.msgTime, 10);
	}

	public void readFrom(JceInputStream is) {
		this.msgId = is.read(this.msgId, 0, true);
		this.title = is.readString(1, true);
		this.content = is.readString(2, true);
		this.summary = is.readString(3, false);
		if (cache_images == null) {
			cache_images = new ArrayList<String>();
			// A single empty string makes the decoded images list a list of strings.
			String tmp = "";
			cache_images.add(tmp);
		}
		this.images = is.read(cache_images, 4, false);
		if (cache_smpMsg == null) {
			cache_smpMsg = new SmpMsg();
		}
		// The cast narrows the generic struct returned by the stream back to SmpMsg.
		this.smpMsg = ((SmpMsg) is.read(cache_smpMsg, 5, false));
		if (cache_refMsgList == null) {
			cache_refMsgList = new ArrayList<SmpMsg>();
			SmpMsg obj = new SmpMsg();
			cache_refMsgList.add(obj);
		}
		this.refMsgList = is.read(cache_refMsgList, 6, false);
		if (cache_accList == null) {
			cache_accList = new ArrayList<SmpAcc>();
			SmpAcc obj = new SmpAcc();
			cache_accList.add(obj);
		}
		this.accList = is
				.read(cache_accList, 7, false);
		this.shortUrl = is.readString(8, false);
		this.longUrl = is.readString(9, false);
		// msgTime is optional on read, so when tag 10 is missing the value passed in (0 after
		// construction) is what comes back.
		this.msgTime = is.read(this.msgTime, 10, false);
	}

	public void display(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		jd.display(this.msgId, "msgId");
		jd.display(this.title, "title");
		jd.display(this.content, "content");
		jd.display(this.summary, "summary");
		jd.display(this.images, "images");
		jd.display(this.smpMsg, "smpMsg");
		jd.display(this.refMsgList, "refMsgList");
		jd.display(this.accList, "accList");
		jd.display(this.shortUrl, "shortUrl");
		jd.display(this.longUrl, "longUrl");
		jd.display(this.msgTime, "msgTime");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		jd.displaySimple(this.msgId, true);
		jd.displaySimple(this.title, true);
		jd.displaySimple(this.content, true);
		jd.displaySimple(this.summary, true);
		jd.displaySimple(this.images, true);
		jd.displaySimple(this.smpMsg, true);
		jd.displaySimple(this.refMsgList, true);
		jd.displaySimple(this.accList, true);
		jd.displaySimple(this.shortUrl, true);
		jd.displaySimple(this.longUrl, true);
		// false on the final field ends the output without a trailing separator.
		jd.displaySimple(this.msgTime, false);
	}
}
