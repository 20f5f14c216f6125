/*
 * Carries the reply to a tag-message query: result code, error text, total, a more-pages flag, the
 * messages, the accounts they refer to, a list of long ids and a paging context. writeTo sends
 * them under tags 0 to 7 in that order. readFrom requires every tag except the error text at tag
 * 1. Three static lists and one static byte array act as decoding templates. Each is filled on
 * first use and shared by all instances, so changing one would change what every later read is
 * given.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetImageTagMsgListResponse extends JceStruct implements
		Cloneable {

	public int ret;

	public String errorstring;

	public int total;

	public byte hasMore;

	public ArrayList<Msg> msgList;

	public ArrayList<SimpleAccount> refAccountList;

	public ArrayList<Long> iLikeList;

	public byte tagContext[];

	/**
	 * All three lists and the context start as null and stay so until readFrom or a caller fills
	 * them.
	 */
	public GetImageTagMsgListResponse() {
		ret = 0;
		errorstring = "";
		total = 0;
		hasMore = 0;
		msgList = null;
		refAccountList = null;
		iLikeList = null;
		tagContext = null;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			GetImageTagMsgListResponse objGetImageTagMsgListResponse = (GetImageTagMsgListResponse) obj;
			if (JceUtil.equals(ret, objGetImageTagMsgListResponse.ret)
					&& JceUtil.equals(errorstring,
							objGetImageTagMsgListResponse.errorstring)
					&& JceUtil.equals(total,
							objGetImageTagMsgListResponse.total)
					&& JceUtil.equals(hasMore,
							objGetImageTagMsgListResponse.hasMore)
					&& JceUtil.equals(msgList,
							objGetImageTagMsgListResponse.msgList)
					&& JceUtil.equals(refAccountList,
							objGetImageTagMsgListResponse.refAccountList)
					&& JceUtil.equals(iLikeList,
							objGetImageTagMsgListResponse.iLikeList)
					&& JceUtil.equals(tagContext,
							objGetImageTagMsgListResponse.tagContext))
				return true;
		}
		return false;
	}

	/**
	 * Gives 0 for every instance after printing the trace of an exception raised and caught here.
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
	 * Relies on Cloneable; if the exception did occur, the assert acts only with assertions on,
	 * and null is returned otherwise.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		// Only the error text is checked for null on write, which matches its optional read at tag
		// 1.
		if (errorstring != null)
			os.write(errorstring, 1);
		os.write(total, 2);
		os.write(hasMore, 3);
		os.write(msgList, 4);
		os.write(refAccountList, 5);
		os.write(iLikeList, 6);
		os.write(tagContext, 7);
	}

	public void readFrom(JceInputStream is) {
		ret = is.read(ret, 0, true);
		errorstring = is.readString(1, false);
		total = is.read(total, 2, true);
		hasMore = is.read(hasMore, 3, true);
		// Each template list holds a single default element, a Msg here and a SimpleAccount or a
		// Long of 0 below, so the reader has a sample of the element type for its tag.
		if (cache_msgList == null) {
			cache_msgList = new ArrayList<Msg>();
			Msg msg = new Msg();
			cache_msgList.add(msg);
		}
		// The raw ArrayList cast is unchecked; the element type comes from the template list.
		msgList = (ArrayList) is.read(cache_msgList, 4, true);
		if (cache_refAccountList == null) {
			cache_refAccountList = new ArrayList<SimpleAccount>();
			SimpleAccount account = new SimpleAccount();
			cache_refAccountList.add(account);
		}
		refAccountList = (ArrayList) is.read(cache_refAccountList, 5, true);
		if (cache_iLikeList == null) {
			cache_iLikeList = new ArrayList<Long>();
			Long likeId = Long.valueOf(0L);
			cache_iLikeList.add(likeId);
		}
		iLikeList = (ArrayList) is.read(cache_iLikeList, 6, true);
		// The one-byte template for tag 7 is built once, like the lists above.
		if (cache_tagContext == null) {
			cache_tagContext = (new byte[1]);
			cache_tagContext[0] = 0;
		}
		tagContext = is.read(cache_tagContext, 7, true);
	}

	public void display(StringBuilder sb, int i) {
		JceDisplayer jd = new JceDisplayer(sb, i);
		jd.display(ret, "ret");
		jd.display(errorstring, "errorstring");
		jd.display(total, "total");
		jd.display(hasMore, "hasMore");
		jd.display(msgList, "msgList");
		jd.display(refAccountList, "refAccountList");
		jd.display(iLikeList, "iLikeList");
		jd.display(tagContext, "tagContext");
	}

	public void displaySimple(StringBuilder sb, int i) {
		JceDisplayer jd = new JceDisplayer(sb, i);
		jd.displaySimple(ret, true);
		jd.displaySimple(errorstring, true);
		jd.displaySimple(total, true);
		jd.displaySimple(hasMore, true);
		jd.displaySimple(msgList, true);
		jd.displaySimple(refAccountList, true);
		jd.displaySimple(iLikeList, true);
		jd.displaySimple(tagContext, false);
	}

	static ArrayList<Msg> cache_msgList;

	static ArrayList<SimpleAccount> cache_refAccountList;

	static ArrayList<Long> cache_iLikeList;

	static byte cache_tagContext[];

	static {
		cache_msgList = null;
		cache_refAccountList = null;
		cache_iLikeList = null;
		cache_tagContext = null;
	}
}
