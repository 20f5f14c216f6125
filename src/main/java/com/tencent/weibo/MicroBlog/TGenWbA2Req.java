/*
 * Request carrying an app id, a sign-type byte, an access token, a client IP, the uin, an open id
 * and a freshen token, encoded to and from JCE tags 0 to 6. writeTo always writes tags 0 to 4 and
 * skips tags 5 and 6 when their strings are null. readFrom treats tags 0 to 3 as required and tags
 * 4 to 6 as optional, so the skipped tags still decode. equals, display and displaySimple visit
 * the fields in the same order.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.WBlog.utils.DebugLog;

@SuppressWarnings("unused")
public final class TGenWbA2Req extends JceStruct implements
		Cloneable {

	public long iAppId = 0;
	public byte cSignType = 0;
	public String sAccessToken = "";
	public String sClientIP = "";
	public long uin = 0L;
	public String sOpenId = "";
	public String sFreshenToken = "";

	public TGenWbA2Req() {
	}

	/**
	 * Field-by-field comparison in tag order through JceUtil.equals, stopping at the first
	 * mismatch. The cast assumes the argument is a TGenWbA2Req.
	 */
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		TGenWbA2Req other = (TGenWbA2Req) obj;
		if (!(JceUtil.equals(this.iAppId, other.iAppId))) {
			return false;
		}
		if (!(JceUtil.equals(this.cSignType, other.cSignType))) {
			return false;
		}
		if (!(JceUtil.equals(this.sAccessToken, other.sAccessToken))) {
			return false;
		}
		if (!(JceUtil.equals(this.sClientIP, other.sClientIP))) {
			return false;
		}
		if (!(JceUtil.equals(this.uin, other.uin))) {
			return false;
		}
		if (!(JceUtil.equals(this.sOpenId, other.sOpenId))) {
			return false;
		}
		if (!(JceUtil.equals(this.sFreshenToken, other.sFreshenToken))) {
			return false;
		}
		return true;
	}

	/**
	 * Prints a stack trace and returns 0 for every instance, so equal objects always share a hash
	 * code.
	 */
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

	public void writeTo(JceOutputStream _os) {
		// If any write throws NullPointerException, the catch logs it and rethrows it. Fields
		// written before the failing one stay in the stream.
		try {
			_os.write(this.iAppId, 0);
			_os.write(this.cSignType, 1);
			_os.write(this.sAccessToken, 2);
			_os.write(this.sClientIP, 3);
			_os.write(this.uin, 4);
			// sOpenId and sFreshenToken are the only fields written conditionally. When null,
			// their tags are left out of the stream and the other fields are still written.
			if (null != this.sOpenId) {
				_os.write(this.sOpenId, 5);
			}
			if (null != this.sFreshenToken) {
				_os.write(this.sFreshenToken, 6);
			}
		} catch (NullPointerException e) {
			DebugLog.logDebug("TGenWbA2Rep",
					"NullPointerException hanppend in jce writeTo method");
			throw e;
		}
	}

	/**
	 * Tags are read in the same order writeTo emits them. The required flag is true for the first
	 * four and false from uin onward.
	 */
	public void readFrom(JceInputStream _is) {
		this.iAppId = _is.read(this.iAppId, 0, true);
		this.cSignType = _is.read(this.cSignType, 1, true);
		this.sAccessToken = _is.readString(2, true);
		this.sClientIP = _is.readString(3, true);
		// uin is always written but is read as optional, so a payload without tag 4 still decodes
		// its later tags.
		this.uin = _is.read(this.uin, 4, false);
		this.sOpenId = _is.readString(5, false);
		this.sFreshenToken = _is.readString(6, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iAppId, "iAppId");
		_ds.display(this.cSignType, "cSignType");
		_ds.display(this.sAccessToken, "sAccessToken");
		_ds.display(this.sClientIP, "sClientIP");
		_ds.display(this.uin, "uin");
		_ds.display(this.sOpenId, "sOpenId");
		_ds.display(this.sFreshenToken, "sFreshenToken");
	}

	/**
	 * Every field but the last passes true to signal that another follows. sFreshenToken closes
	 * the line with false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iAppId, true);
		_ds.displaySimple(this.cSignType, true);
		_ds.displaySimple(this.sAccessToken, true);
		_ds.displaySimple(this.sClientIP, true);
		_ds.displaySimple(this.uin, true);
		_ds.displaySimple(this.sOpenId, true);
		_ds.displaySimple(this.sFreshenToken, false);
	}
}
