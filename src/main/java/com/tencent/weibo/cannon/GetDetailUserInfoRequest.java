/*
 * Request with a long flag word and an account id string, encoded as JCE tags 0 and 1, both
 * required when read back. It has no list fields, so no template caches are kept.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetDetailUserInfoRequest extends JceStruct implements
        Cloneable {

	/**
	 * Tag 0; starts at 0L.
	 */
	public long ddwFlag;

	public String accountId;

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			GetDetailUserInfoRequest other = (GetDetailUserInfoRequest) o;
			return JceUtil.equals(ddwFlag, other.ddwFlag)
					&& JceUtil.equals(accountId, other.accountId);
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

	/**
	 * Returns null only if the superclass refuses the clone and assertions are disabled.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public GetDetailUserInfoRequest() {
		ddwFlag = 0L;
		accountId = "";
	}

	public void writeTo(JceOutputStream jceostream) {
		jceostream.write(ddwFlag, 0);
		// accountId is written without a null check, unlike the guarded strings in the other
		// request types. The constructor's empty string keeps the default case non-null.
		jceostream.write(accountId, 1);
	}

	public void readFrom(JceInputStream jceinputstream) {
		ddwFlag = jceinputstream.read(ddwFlag, 0, true);
		// Required read: tag 1 must be present in the incoming data.
		accountId = jceinputstream.readString(1, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(ddwFlag, "ddwFlag");
		jcedisplayer.display(accountId, "accountId");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(ddwFlag, true);
		jcedisplayer.displaySimple(accountId, false);
	}
}
