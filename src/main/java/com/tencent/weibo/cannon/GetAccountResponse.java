/*
 * Encodes and decodes an account lookup reply as JCE tags 0 to 8: a result code, an account, a
 * timestamp, a last message, a list of referenced accounts, two flag bytes, an optional merchant
 * and optional error text. Tags 0 to 6 are written without conditions and are required on read.
 * merchant and errorstring are written only when non-null and are read as optional. readFrom
 * decodes the nested structs and the list by passing the stream template objects. Those templates
 * are kept in static cache fields, built on first use and then shared by every instance.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAccountResponse extends JceStruct implements Cloneable {

	public int ret = 0;

	public Account account = null;

	public int timestamp = 0;

	public Msg lastMsg = null;

	public ArrayList<SimpleAccount> refAccList = null;

	public byte faceUrlType = 0;

	public byte needHello = 0;

	public Merchant merchant = null;

	public String errorstring = "";

	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetAccountResponse other = (GetAccountResponse) o;
		return (JceUtil.equals(this.ret, other.ret))
				&& (JceUtil.equals(this.account, other.account))
				&& (JceUtil.equals(this.timestamp, other.timestamp))
				&& (JceUtil.equals(this.lastMsg, other.lastMsg))
				&& (JceUtil.equals(this.refAccList, other.refAccList))
				&& (JceUtil.equals(this.faceUrlType, other.faceUrlType))
				&& (JceUtil.equals(this.needHello, other.needHello))
				&& (JceUtil.equals(this.merchant, other.merchant))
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

	/**
	 * Object.clone copies field values only, so a clone shares its account, lastMsg, refAccList
	 * and merchant objects with the original.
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.account, 1);
		_os.write(this.timestamp, 2);
		_os.write(this.lastMsg, 3);
		_os.write(this.refAccList, 4);
		_os.write(this.faceUrlType, 5);
		_os.write(this.needHello, 6);
		if (this.merchant != null) {
			_os.write(this.merchant, 7);
		}
		if (this.errorstring != null) {
			_os.write(this.errorstring, 8);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);

		// The template is built once on the first decode and then reused for tag 1 by every later
		// readFrom call.
		if (cache_account == null) {
			cache_account = new Account();
		}
		this.account = ((Account) _is.read(cache_account, 1, true));
		this.timestamp = _is.read(this.timestamp, 2, true);
		if (cache_lastMsg == null) {
			cache_lastMsg = new Msg();
		}
		this.lastMsg = ((Msg) _is.read(cache_lastMsg, 3, true));
		// The list template holds one SimpleAccount so the stream has an element type to decode
		// list items into. It is built only on the first call.
		if (cache_refAccList == null) {
			cache_refAccList = new ArrayList();

			SimpleAccount simpleAccount = new SimpleAccount();
			cache_refAccList.add(simpleAccount);
		}
		// refAccList at tag 4 is required on read, even though the field starts out null.
		this.refAccList = ((ArrayList) _is.read(cache_refAccList, 4, true));
		this.faceUrlType = _is.read(this.faceUrlType, 5, true);
		this.needHello = _is.read(this.needHello, 6, true);
		if (cache_merchant == null) {
			cache_merchant = new Merchant();
		}
		// merchant at tag 7 is optional, which matches writeTo skipping it when null.
		this.merchant = ((Merchant) _is.read(cache_merchant, 7, false));
		// errorstring at tag 8 is read as optional, the counterpart of the null check in writeTo.
		this.errorstring = _is.readString(8, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.account, "account");
		_ds.display(this.timestamp, "timestamp");
		_ds.display(this.lastMsg, "lastMsg");
		_ds.display(this.refAccList, "refAccList");
		_ds.display(this.faceUrlType, "faceUrlType");
		_ds.display(this.needHello, "needHello");
		_ds.display(this.merchant, "merchant");
		_ds.display(this.errorstring, "errorstring");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.account, true);
		_ds.displaySimple(this.timestamp, true);
		_ds.displaySimple(this.lastMsg, true);
		_ds.displaySimple(this.refAccList, true);
		_ds.displaySimple(this.faceUrlType, true);
		_ds.displaySimple(this.needHello, true);
		_ds.displaySimple(this.merchant, true);
		_ds.displaySimple(this.errorstring, false);
	}

	/**
	 * These are static decoding templates shared by every instance. readFrom fills them lazily and
	 * uses them to tell the stream which types to build.
	 */
	static Account cache_account;
	static Msg cache_lastMsg;
	static ArrayList<SimpleAccount> cache_refAccList;
	static Merchant cache_merchant;
}
