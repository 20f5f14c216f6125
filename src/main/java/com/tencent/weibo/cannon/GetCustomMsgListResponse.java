/*
 * Response that carries a page of messages: a result code, an error string, a total, a hasMore
 * byte, four lists (messages, referenced messages, referenced accounts and referenced walls) and a
 * custom title, as JCE tags 0 to 8. Only ret is required when reading, and every other tag is
 * optional. On write, each nullable field is skipped when null. Each list is decoded against its
 * own static one-element template, which is built on the first readFrom and shared by all
 * instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetCustomMsgListResponse extends JceStruct implements
        Cloneable {

	/**
	 * Kept separate from cache_refMsgList, although both hold one default Msg.
	 */
	static ArrayList<Msg> cache_msgList;

	static ArrayList<Msg> cache_refMsgList;

	static ArrayList<SimpleAccount> cache_refAccountList;

	static ArrayList<Wall> cache_refWallList;

	public int ret;

	public String errorstring;

	public int total;

	/**
	 * Stored as a byte on tag 3 rather than as a boolean; it defaults to 0.
	 */
	public byte hasMore;

	public ArrayList<Msg> msgList;

	public ArrayList<Msg> refMsgList;

	public ArrayList<SimpleAccount> refAccountList;

	public ArrayList<Wall> refWallList;

	public String customTitle;

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			// Compares all nine fields, including each of the four lists, through JceUtil.equals.
			GetCustomMsgListResponse other = (GetCustomMsgListResponse) o;
			return JceUtil.equals(ret, other.ret)
					&& JceUtil.equals(errorstring, other.errorstring)
					&& JceUtil.equals(total, other.total)
					&& JceUtil.equals(hasMore, other.hasMore)
					&& JceUtil.equals(msgList, other.msgList)
					&& JceUtil.equals(refMsgList, other.refMsgList)
					&& JceUtil.equals(refAccountList, other.refAccountList)
					&& JceUtil.equals(refWallList, other.refWallList)
					&& JceUtil.equals(customTitle, other.customTitle);
		}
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
	 * Strings start empty and lists start null, so a fresh instance writes tags 0, 1, 2, 3 and 8
	 * but none of the list tags 4 to 7.
	 */
	public GetCustomMsgListResponse() {
		ret = 0;
		errorstring = "";
		total = 0;
		hasMore = 0;
		msgList = null;
		refMsgList = null;
		refAccountList = null;
		refWallList = null;
		customTitle = "";
	}

	public void writeTo(JceOutputStream jceostream) {
		jceostream.write(ret, 0);
		// This null check and the ones below let a caller drop an optional tag by setting its
		// field to null.
		if (errorstring != null) {
			jceostream.write(errorstring, 1);
		}
		jceostream.write(total, 2);
		jceostream.write(hasMore, 3);
		if (msgList != null) {
			jceostream.write(msgList, 4);
		}
		if (refMsgList != null) {
			jceostream.write(refMsgList, 5);
		}
		if (refAccountList != null) {
			jceostream.write(refAccountList, 6);
		}
		if (refWallList != null) {
			jceostream.write(refWallList, 7);
		}
		if (customTitle != null) {
			jceostream.write(customTitle, 8);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		// Tag 0 is the only required field; every later read passes false.
		ret = jceinputstream.read(ret, 0, true);
		errorstring = jceinputstream.readString(1, false);
		// For the optional int and byte tags, the current field value is passed in and kept when
		// the tag is absent.
		total = jceinputstream.read(total, 2, false);
		hasMore = jceinputstream.read(hasMore, 3, false);
		// The template is built only once, and later reads on any instance reuse it. Each list tag
		// repeats this build-then-read step with its own cache.
		if (cache_msgList == null) {
			cache_msgList = new ArrayList<Msg>();
			Msg sampleMsg = new Msg();
			cache_msgList.add(sampleMsg);
		}
		msgList = (ArrayList) jceinputstream.read(
				cache_msgList, 4, false);
		if (cache_refMsgList == null) {
			cache_refMsgList = new ArrayList<Msg>();
			Msg sampleRefMsg = new Msg();
			cache_refMsgList.add(sampleRefMsg);
		}
		refMsgList = (ArrayList) jceinputstream.read(
				cache_refMsgList, 5, false);
		if (cache_refAccountList == null) {
			cache_refAccountList = new ArrayList<SimpleAccount>();
			SimpleAccount sampleAccount = new SimpleAccount();
			cache_refAccountList.add(sampleAccount);
		}
		refAccountList = (ArrayList) jceinputstream
				.read(cache_refAccountList, 6, false);
		if (cache_refWallList == null) {
			cache_refWallList = new ArrayList<Wall>();
			Wall sampleWall = new Wall();
			cache_refWallList.add(sampleWall);
		}
		refWallList = (ArrayList) jceinputstream
				.read(cache_refWallList, 7, false);
		// Tag 8 is written last by writeTo and is likewise read last.
		customTitle = jceinputstream.readString(8, false);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(ret, "ret");
		jcedisplayer.display(errorstring, "errorstring");
		jcedisplayer.display(total, "total");
		jcedisplayer.display(hasMore, "hasMore");
		jcedisplayer.display(msgList, "msgList");
		jcedisplayer.display(refMsgList, "refMsgList");
		jcedisplayer.display(refAccountList, "refAccountList");
		jcedisplayer.display(refWallList, "refWallList");
		jcedisplayer.display(customTitle, "customTitle");
	}

	/**
	 * Every field except customTitle passes true as the flag; customTitle alone passes false.
	 */
	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(ret, true);
		jcedisplayer.displaySimple(errorstring, true);
		jcedisplayer.displaySimple(total, true);
		jcedisplayer.displaySimple(hasMore, true);
		jcedisplayer.displaySimple(msgList, true);
		jcedisplayer.displaySimple(refMsgList, true);
		jcedisplayer.displaySimple(refAccountList, true);
		jcedisplayer.displaySimple(refWallList, true);
		jcedisplayer.displaySimple(customTitle, false);
	}
}
