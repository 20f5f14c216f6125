/*
 * Holds the reply to a like operation as a JCE struct: a return code at tag 0, error text at tag
 * 1, a like count at tag 2 and a byte flag at tag 3. readFrom requires only the return code. A
 * reply carrying just tag 0 still decodes, with the numeric fields keeping their prior values.
 * writeTo guards only the error string against null and always writes the three numeric fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LikeResponse extends JceStruct implements Cloneable
{
	public int ret;
	public String errorstring;
	public int likeCount;
	public byte iLike;

	public LikeResponse()
	{
		this.ret = 0;
		this.errorstring = "";
		this.likeCount = 0;
		this.iLike = 0;
	}

	public boolean equals(Object myObj)
	{
		boolean result = false;
		if (myObj == null)
			return result;

		LikeResponse other = (LikeResponse)myObj;
		result = (JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.errorstring, other.errorstring)) && (JceUtil.equals(this.likeCount, other.likeCount)) && (JceUtil.equals(this.iLike, other.iLike));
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
		_os.write(this.ret, 0);
		// errorstring can end up null after readFrom handles a reply without tag 1. In that case
		// the guard omits tag 1 instead of writing it.
		if (this.errorstring != null) {
			_os.write(this.errorstring, 1);
		}
		_os.write(this.likeCount, 2);
		_os.write(this.iLike, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorstring = _is.readString(1, false);
		// Missing tags 2 and 3 leave likeCount and iLike unchanged. A caller that reuses an
		// instance for several decodes can therefore still see values from an earlier reply.
		this.likeCount = _is.read(this.likeCount, 2, false);
		this.iLike = _is.read(this.iLike, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.errorstring, "errorstring");
		_ds.display(this.likeCount, "likeCount");
		_ds.display(this.iLike, "iLike");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.errorstring, true);
		_ds.displaySimple(this.likeCount, true);
		// iLike is the last field, so it passes false and no separator follows it.
		_ds.displaySimple(this.iLike, false);
	}
}
