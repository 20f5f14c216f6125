/*
 * Carries a like-message request as a JCE struct with five tagged fields: parent account and tweet
 * ids, a type byte, and root account and tweet ids. writeTo and readFrom use the same tag numbers
 * 0 to 4 in the same order, because the stream matches each field by its tag. readFrom requires
 * tags 0 to 2 and treats tags 3 and 4 as optional. display and displaySimple render the same
 * fields as debug text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LikeMsgRequest extends JceStruct implements Cloneable
{
	public String sParentAccountId;
	public long ddwParentTweetId;
	public byte cType;
	public String sRootAccountId;
	public long ddwRootTweetId;

	/**
	 * The strings start empty rather than null, so a freshly built request can write the unguarded
	 * parent account at tag 0 and carries a value for every tag.
	 */
	public LikeMsgRequest()
	{
		this.sParentAccountId = "";
		this.ddwParentTweetId = 0L;
		this.cType = 0;
		this.sRootAccountId = "";
		this.ddwRootTweetId = 0L;
	}

	public boolean equals(Object myObj)
	{
		boolean result = false;
		if (myObj == null)
			return result;

		LikeMsgRequest other = (LikeMsgRequest)myObj;
		result = (JceUtil.equals(this.sParentAccountId, other.sParentAccountId)) && (JceUtil.equals(this.ddwParentTweetId, other.ddwParentTweetId)) && (JceUtil.equals(this.cType, other.cType)) && (JceUtil.equals(this.sRootAccountId, other.sRootAccountId)) && (JceUtil.equals(this.ddwRootTweetId, other.ddwRootTweetId));
		return result;
	}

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
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.sParentAccountId, 0);
		_os.write(this.ddwParentTweetId, 1);
		_os.write(this.cType, 2);
		
		// The root account is optional on the wire. A null value leaves tag 3 out, which readFrom
		// accepts because it reads that tag as optional.
		if (this.sRootAccountId != null) {
			_os.write(this.sRootAccountId, 3);
		}
		_os.write(this.ddwRootTweetId, 4);
	}

	public void readFrom(JceInputStream _is) {
		this.sParentAccountId = _is.readString(0, true);
		this.ddwParentTweetId = _is.read(this.ddwParentTweetId, 1, true);
		this.cType = _is.read(this.cType, 2, true);
		this.sRootAccountId = _is.readString(3, false);
		// The current field value is passed as the fallback. A stream without tag 4 therefore
		// leaves ddwRootTweetId at whatever it held, 0 after construction.
		this.ddwRootTweetId = _is.read(this.ddwRootTweetId, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sParentAccountId, "sParentAccountId");
		_ds.display(this.ddwParentTweetId, "ddwParentTweetId");
		_ds.display(this.cType, "cType");
		_ds.display(this.sRootAccountId, "sRootAccountId");
		_ds.display(this.ddwRootTweetId, "ddwRootTweetId");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sParentAccountId, true);
		_ds.displaySimple(this.ddwParentTweetId, true);
		_ds.displaySimple(this.cType, true);
		_ds.displaySimple(this.sRootAccountId, true);
		// Only the last field passes false, so no separator follows it.
		_ds.displaySimple(this.ddwRootTweetId, false);
	}
}
