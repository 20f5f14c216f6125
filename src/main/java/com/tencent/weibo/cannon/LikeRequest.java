/*
 * Carries a like operation as a JCE struct: an operation byte at tag 0, a message id at tag 1 and
 * a URL at tag 2. Only the operation byte is required when reading, so the id and the URL may both
 * be absent from a decoded message.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LikeRequest extends JceStruct implements Cloneable
{
	public byte opType;
	public long msgId;
	public String url;

	public LikeRequest()
	{
		this.opType = 0;
		this.msgId = 0L;
		this.url = "";
	}

	public boolean equals(Object myObj)
	{
		boolean result = false;
		if (myObj == null)
			return result;

		LikeRequest other = (LikeRequest)myObj;
		result = (JceUtil.equals(this.opType, other.opType)) && (JceUtil.equals(this.msgId, other.msgId)) && (JceUtil.equals(this.url, other.url));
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
		_os.write(this.opType, 0);
		_os.write(this.msgId, 1);
		// A null url leaves tag 2 out entirely, which readFrom tolerates because it reads that tag
		// as optional.
		if (this.url != null)
			_os.write(this.url, 2);
	}

	public void readFrom(JceInputStream _is) {
		this.opType = _is.read(this.opType, 0, true);
		// If tag 1 is missing, msgId keeps its current value, for example 0 on a freshly
		// constructed object.
		this.msgId = _is.read(this.msgId, 1, false);
		this.url = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.opType, "opType");
		_ds.display(this.msgId, "msgId");
		_ds.display(this.url, "url");
	}

	/**
	 * Fields print in tag order. The first two pass true to add a separator after them, and url
	 * passes false so nothing trails it.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.opType, true);
		_ds.displaySimple(this.msgId, true);
		_ds.displaySimple(this.url, false);
	}
}
