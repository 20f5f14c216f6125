/*
 * Holds the answer to a user-list query as JCE tags 0 to 3: a return code, a total, a hasNext byte
 * and a list of SimpleAccount structs. All four tags are required when reading. writeTo emits
 * every field with no null check. The reader decodes the account list through the static template
 * declared before readFrom.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWQUsrListResponse extends JceStruct implements Cloneable {

	public int ret = 0;
	public int total = 0;
	public byte hasNext = 0;
	public ArrayList<SimpleAccount> accountList = null;

	public GetWQUsrListResponse() {
	}

	public boolean equals(Object otherObj) {
		if (otherObj == null)
			return false;
		GetWQUsrListResponse o = (GetWQUsrListResponse) otherObj;
		return (JceUtil.equals(this.ret, o.ret)
				&& JceUtil.equals(this.total, o.total)
				&& JceUtil.equals(this.hasNext, o.hasNext) && JceUtil.equals(
					this.accountList, o.accountList));
	}

	/**
	 * Returns 0 for every instance, which keeps it consistent with the field-by-field equals.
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
	 * The clone shares accountList with the original, because Object.clone copies the list
	 * reference, not the list.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.total, 1);
		_os.write(this.hasNext, 2);
		_os.write(this.accountList, 3);
	}

	/**
	 * Created on the first readFrom and then reused by every instance. Its single blank
	 * SimpleAccount tells the reader what element type tag 3 holds.
	 */
	static ArrayList<SimpleAccount> cache_accountList;

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.total = _is.read(this.total, 1, true);
		this.hasNext = _is.read(this.hasNext, 2, true);
		if (cache_accountList == null) {
			cache_accountList = new ArrayList<SimpleAccount>();
			SimpleAccount _tmp0 = new SimpleAccount();
			cache_accountList.add(_tmp0);
		}
		this.accountList = _is.read(
				cache_accountList, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(total, "total");
		_ds.display(hasNext, "hasNext");
		_ds.display(accountList, "accountList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(total, true);
		_ds.displaySimple(hasNext, true);
		_ds.displaySimple(accountList, false);
	}
}
