/*
 * Describes a request for the messages under an image tag: account id, page size, tag name,
 * optional paging context, tag type and tag id. Callers fill it through the setters or the public
 * fields and then encode it with writeTo, which uses tags 0 to 5 in field order. readFrom decodes
 * the same tags, and tags 3 to 5 are optional. The byte-array template used in decoding is static
 * and shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetImageTagMsgListRequest extends JceStruct implements
		Cloneable {

	public String accountId;

	public int pageSize;

	public String tagName;

	public byte tagContext[];

	public int tagType;

	public long tagId;

	/**
	 * tagType and tagId default to -1, and a fresh instance has a null context, so tag 3 is not
	 * written until one is set.
	 */
	public GetImageTagMsgListRequest() {
		accountId = "";
		pageSize = 0;
		tagName = "";
		tagContext = null;
		tagType = -1;
		tagId = -1L;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * The array is stored as given, not copied, so later changes the caller makes to it show up in
	 * what writeTo sends.
	 */
	public void setTagContext(byte[] tagContext) {
		this.tagContext = tagContext;
	}

	public void setTagType(int tagType) {
		this.tagType = tagType;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			GetImageTagMsgListRequest objGetImageTagMsgListRequest = (GetImageTagMsgListRequest) obj;
			if (JceUtil
					.equals(accountId, objGetImageTagMsgListRequest.accountId)
					&& JceUtil.equals(pageSize,
							objGetImageTagMsgListRequest.pageSize)
					&& JceUtil.equals(tagName,
							objGetImageTagMsgListRequest.tagName)
					&& JceUtil.equals(tagContext,
							objGetImageTagMsgListRequest.tagContext)
					&& JceUtil.equals(tagType,
							objGetImageTagMsgListRequest.tagType)
					&& JceUtil.equals(tagId, objGetImageTagMsgListRequest.tagId))
				return true;
		}
		return false;
	}

	/**
	 * Returns 0 for every instance, after printing the trace of an exception it throws itself.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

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
		os.write(accountId, 0);
		os.write(pageSize, 1);
		os.write(tagName, 2);
		// A null context writes no tag 3, which the optional read at tag 3 accepts.
		if (tagContext != null)
			os.write(tagContext, 3);
		os.write(tagType, 4);
		os.write(tagId, 5);
	}

	public void readFrom(JceInputStream is) {
		accountId = is.readString(0, true);
		pageSize = is.read(pageSize, 1, true);
		tagName = is.readString(2, true);
		// The one-byte array is only a template for the read at tag 3; it is built on first use
		// and shared.
		if (cache_tagContext == null) {
			cache_tagContext = (new byte[1]);
			cache_tagContext[0] = 0;
		}
		tagContext = is.read(cache_tagContext, 3, false);
		// These reads are optional, so for a missing tag the current value is kept, which is -1 on
		// a new instance.
		tagType = is.read(tagType, 4, false);
		tagId = is.read(tagId, 5, false);
	}

	public void display(StringBuilder sb, int i) {
		JceDisplayer jd = new JceDisplayer(sb, i);
		jd.display(accountId, "accountId");
		jd.display(pageSize, "pageSize");
		jd.display(tagName, "tagName");
		jd.display(tagContext, "tagContext");
		jd.display(tagType, "tagType");
		jd.display(tagId, "tagId");
	}

	public void displaySimple(StringBuilder sb, int i) {
		JceDisplayer jd = new JceDisplayer(sb, i);
		jd.displaySimple(accountId, true);
		jd.displaySimple(pageSize, true);
		jd.displaySimple(tagName, true);
		jd.displaySimple(tagContext, true);
		jd.displaySimple(tagType, true);
		jd.displaySimple(tagId, false);
	}

	static byte cache_tagContext[];

	static {
		cache_tagContext = null;
	}
}
