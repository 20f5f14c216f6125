/*
 * Reply carrying one page of a private session's messages plus the accounts they reference, with
 * paging flags, the session id and a shield flag, converted to and from JCE tagged form. writeTo
 * skips null lists and a null sessionId; readFrom requires only ret and errorstring under tags 0
 * and 1.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public final class GetAnonymousPriSessionListResponse extends JceStruct {
	/**
	 * Shared prototype lists created on first decode; the single element only fixes the element
	 * type the stream reads.
	 */
	static ArrayList<Msg> cache_msgList;
	static ArrayList<SimpleAccount> cache_refAccountInfoList;

	public int ret = 0;
	public String errorstring = "";
	public ArrayList<Msg> msgList = null;
	public ArrayList<SimpleAccount> refAccountInfoList = null;
	public byte hasNext = 0;
	public byte hasGapEnd = 0;
	public String sessionId = "";
	public byte isShield = 0;

	public GetAnonymousPriSessionListResponse() {

	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.errorstring, 1);
		if(null != this.msgList)
			_os.write(this.msgList, 2);
		if(null != this.refAccountInfoList)
			_os.write(this.refAccountInfoList, 3);
		_os.write(this.hasNext, 4);
		_os.write(this.hasGapEnd, 5);
		// A null sessionId is omitted from the stream; readFrom reads tag 6 as optional.
		if(null != this.sessionId)
			_os.write(this.sessionId, 6);
		_os.write(this.isShield, 7);
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorstring = _is.readString(1, true);
		if(cache_msgList == null) {
			cache_msgList = new ArrayList<Msg>();
			Msg _tmp_Msg;
			_tmp_Msg = new Msg();
			cache_msgList.add(_tmp_Msg);
		}
		this.msgList = _is.read(cache_msgList, 2, false);
		if(cache_refAccountInfoList == null) {
			cache_refAccountInfoList = new ArrayList<SimpleAccount>();
			SimpleAccount _tmp_SimpleAccount;
			_tmp_SimpleAccount = new SimpleAccount();
			cache_refAccountInfoList.add(_tmp_SimpleAccount);
		}
		this.refAccountInfoList = _is.read(cache_refAccountInfoList, 3, false);
		// These flags pass their current values as the read default, so an absent tag leaves them
		// as they were.
		this.hasNext = _is.read(this.hasNext, 4, false);
		this.hasGapEnd = _is.read(this.hasGapEnd, 5, false);
		this.sessionId = _is.readString(6, false);
		this.isShield = _is.read(this.isShield, 7, false);
	}
}
