/*
 * Carries a result code, an account id and optional error text as JCE tags 0 to 2. ret and
 * accountId are always written and are required on read. errorstring is written only when non-null
 * and is read as optional, so the response round-trips whether or not error text is present.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetAccountIdByUinResponse extends JceStruct implements
		Cloneable {

	public int ret = 0;

	public String accountId = "";

	public String errorstring = "";

	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetAccountIdByUinResponse other = (GetAccountIdByUinResponse) o;
		return (JceUtil.equals(this.ret, other.ret))
				&& (JceUtil.equals(this.accountId, other.accountId))
				&& (JceUtil.equals(this.errorstring, other.errorstring));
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
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.accountId, 1);
		// Skipping a null errorstring leaves tag 2 out of the stream instead of writing a null
		// string.
		if (this.errorstring != null) {
			_os.write(this.errorstring, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.accountId = _is.readString(1, true);
		// This optional read matches the conditional write above, so a stream without tag 2 still
		// decodes.
		this.errorstring = _is.readString(2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.accountId, "accountId");
		_ds.display(this.errorstring, "errorstring");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.accountId, true);
		_ds.displaySimple(this.errorstring, false);
	}
}
