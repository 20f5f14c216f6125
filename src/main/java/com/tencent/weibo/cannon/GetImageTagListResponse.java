/*
 * Holds a server reply listing image tags: a result code, an error text, a total, the tag id, the
 * tag list, a more-pages flag, a paging context and an account. writeTo emits the fields under
 * tags 0 to 7 in that order, and readFrom expects the same tags. readFrom requires every tag
 * except the error text at tag 1. Decoding builds three static templates on first use, a
 * one-element ImgTagInfo list, a one-byte array and an Account, and every instance then shares
 * them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetImageTagListResponse extends JceStruct implements
		Cloneable {

	public int ret;

	public String errorstring;

	public int total;

	public long tagId;

	public ArrayList<ImgTagInfo> tagList;

	public byte hasMore;

	public byte tagContext[];

	public Account account;

	/**
	 * The list, the context and the account all start as null and are filled only by readFrom or
	 * by a caller.
	 */
	public GetImageTagListResponse() {
		ret = 0;
		errorstring = "";
		total = 0;
		tagId = 0L;
		tagList = null;
		hasMore = 0;
		tagContext = null;
		account = null;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			GetImageTagListResponse objGetImageTagListResponse = (GetImageTagListResponse) obj;
			if (JceUtil.equals(ret, objGetImageTagListResponse.ret)
					&& JceUtil.equals(errorstring,
							objGetImageTagListResponse.errorstring)
					&& JceUtil.equals(total, objGetImageTagListResponse.total)
					&& JceUtil.equals(tagId, objGetImageTagListResponse.tagId)
					&& JceUtil.equals(tagList,
							objGetImageTagListResponse.tagList)
					&& JceUtil.equals(hasMore,
							objGetImageTagListResponse.hasMore)
					&& JceUtil.equals(tagContext,
							objGetImageTagListResponse.tagContext)
					&& JceUtil.equals(account,
							objGetImageTagListResponse.account))
				return true;
		}
		return false;
	}

	/**
	 * Always yields 0 after printing the trace of an exception it throws and catches itself.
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
	 * Relies on Cloneable; if the exception still occurred, the assert would fire only with
	 * assertions enabled, and otherwise null is returned.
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
		// A null error text is omitted, which matches its optional read at tag 1.
		if (errorstring != null)
			os.write(errorstring, 1);
		os.write(total, 2);
		os.write(tagId, 3);
		os.write(tagList, 4);
		os.write(hasMore, 5);
		os.write(tagContext, 6);
		os.write(account, 7);
	}

	public void readFrom(JceInputStream is) {
		ret = is.read(ret, 0, true);
		errorstring = is.readString(1, false);
		total = is.read(total, 2, true);
		tagId = is.read(tagId, 3, true);
		// The list holds one default ImgTagInfo so that the read at tag 4 has a sample element; it
		// is created once for the class and reused.
		if (cache_tagList == null) {
			cache_tagList = new ArrayList<ImgTagInfo>();
			ImgTagInfo tagInfo = new ImgTagInfo();
			cache_tagList.add(tagInfo);
		}
		// The raw ArrayList cast is unchecked, so the element type rests on the template passed
		// in.
		tagList = (ArrayList) is.read(cache_tagList, 4, true);
		hasMore = is.read(hasMore, 5, true);
		if (cache_tagContext == null) {
			cache_tagContext = (new byte[1]);
			cache_tagContext[0] = 0;
		}
		tagContext = is.read(cache_tagContext, 6, true);
		// The Account template is built on first use and shared like the other caches.
		if (cache_account == null)
			cache_account = new Account();
		account = (Account) is.read(cache_account, 7, true);
	}

	public void display(StringBuilder sb, int i) {
		JceDisplayer jd = new JceDisplayer(sb, i);
		jd.display(ret, "ret");
		jd.display(errorstring, "errorstring");
		jd.display(total, "total");
		jd.display(tagId, "tagId");
		jd.display(tagList, "tagList");
		jd.display(hasMore, "hasMore");
		jd.display(tagContext, "tagContext");
		jd.display(account, "account");
	}

	public void displaySimple(StringBuilder sb, int i) {
		JceDisplayer jd = new JceDisplayer(sb, i);
		jd.displaySimple(ret, true);
		jd.displaySimple(errorstring, true);
		jd.displaySimple(total, true);
		jd.displaySimple(tagId, true);
		jd.displaySimple(tagList, true);
		jd.displaySimple(hasMore, true);
		jd.displaySimple(tagContext, true);
		jd.displaySimple(account, false);
	}

	static ArrayList<ImgTagInfo> cache_tagList;

	static byte cache_tagContext[];

	static Account cache_account;

	static {
		cache_tagList = null;
		cache_tagContext = null;
		cache_account = null;
	}
}
