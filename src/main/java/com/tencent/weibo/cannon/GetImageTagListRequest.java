/*
 * Encodes and decodes a request for a page of image tags as a JCE struct. It carries an account
 * id, a page size, a type, a tag id and an optional byte-array context. writeTo and readFrom use
 * the same tag numbers, 0 to 4, so the two must stay in step with each other and with the peer's
 * schema. readFrom relies on a static template array that is created on first use and shared by
 * every instance.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetImageTagListRequest extends JceStruct implements
		Cloneable {

	public String accountId;

	public int pageSize;

	public int type;

	public long tagId;

	public byte tagContext[];

	/**
	 * tagId starts at -1 and tagContext at null, and a null context is left out of the encoded
	 * form entirely.
	 */
	public GetImageTagListRequest() {
		accountId = "";
		pageSize = 0;
		type = 0;
		tagId = -1L;
		tagContext = null;
	}

	public GetImageTagListRequest(String accountId, int pageSize, int type,
			long tagId, byte[] tagContext) {
		this.accountId = "";
		this.pageSize = 0;
		this.type = 0;
		this.tagId = -1L;
		this.tagContext = null;
		this.accountId = accountId;
		this.pageSize = pageSize;
		this.type = type;
		this.tagId = tagId;
		this.tagContext = tagContext;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			GetImageTagListRequest objGetImageTagListRequest = (GetImageTagListRequest) obj;
			if (JceUtil.equals(accountId, objGetImageTagListRequest.accountId)
					&& JceUtil.equals(pageSize,
							objGetImageTagListRequest.pageSize)
					&& JceUtil.equals(type, objGetImageTagListRequest.type)
					&& JceUtil.equals(tagId, objGetImageTagListRequest.tagId)
					&& JceUtil.equals(tagContext,
							objGetImageTagListRequest.tagContext))
				return true;
		}
		return false;
	}

	/**
	 * Always returns 0, after throwing and catching its own exception and printing the trace, so
	 * any two instances share a hash code.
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
		os.write(type, 2);
		os.write(tagId, 3);
		// Tag 4 is skipped when the context is null, and readFrom accepts this because it reads
		// tag 4 as optional.
		if (tagContext != null)
			os.write(tagContext, 4);
	}

	public void readFrom(JceInputStream is) {
		accountId = is.readString(0, true);
		pageSize = is.read(pageSize, 1, true);
		type = is.read(type, 2, true);
		// This read is optional: when tag 3 is absent, the value passed in stands, which is the
		// current tagId, for example -1 on a fresh instance.
		tagId = is.read(tagId, 3, false);
		// The one-byte array only serves as a template for the read call at tag 4; it is built
		// once and then reused.
		if (cache_tagContext == null) {
			cache_tagContext = (new byte[1]);
			cache_tagContext[0] = 0;
		}
		tagContext = is.read(cache_tagContext, 4, false);
	}

	public void display(StringBuilder sb, int i) {
		JceDisplayer jd = new JceDisplayer(sb, i);
		jd.display(accountId, "accountId");
		jd.display(pageSize, "pageSize");
		jd.display(type, "type");
		jd.display(tagId, "tagId");
		jd.display(tagContext, "tagContext");
	}

	public void displaySimple(StringBuilder sb, int i) {
		JceDisplayer jd = new JceDisplayer(sb, i);
		jd.displaySimple(accountId, true);
		jd.displaySimple(pageSize, true);
		jd.displaySimple(type, true);
		jd.displaySimple(tagId, true);
		jd.displaySimple(tagContext, false);
	}

	static byte cache_tagContext[];

	static {
		cache_tagContext = null;
	}
}
