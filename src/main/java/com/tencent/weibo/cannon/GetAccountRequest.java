/*
 * Holds one account id to look up, encoded as optional JCE tag 0 and settable through
 * setAccountId.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetAccountRequest extends JceStruct implements Cloneable {

	public String accountId = "";

	/**
	 * There is no null check, so a null id is stored as given and writeTo then omits tag 0.
	 */
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetAccountRequest other = (GetAccountRequest) o;
		// Two requests are equal when their account ids match through JceUtil, and no other state
		// is compared.
		return JceUtil.equals(this.accountId, other.accountId);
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
		// A null accountId writes nothing and gives an empty struct, which readFrom still accepts
		// because tag 0 is optional.
		if (this.accountId != null) {
			_os.write(this.accountId, 0);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.accountId = _is.readString(0, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.accountId, "accountId");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.accountId, false);
	}
}
