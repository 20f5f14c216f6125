/*
 * Holds a paged reply of kept messages and converts it to and from the JCE tagged binary format:
 * writeTo encodes each field under a fixed tag, and readFrom decodes the same tags into the public
 * fields. Tags must stay paired between the two methods, because a peer matches fields by tag
 * number, not by position.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public final class GetAnonymousKeptMsgResponse extends JceStruct {
	/**
	 * Built on first read and shared by every instance; its single empty Msg only tells the stream
	 * what element type to decode.
	 */
	static ArrayList<Msg> cache_msgList;
	static ArrayList<Msg> cache_refMsgList;
	static ArrayList<SimpleAccount> cache_refAccountList;

	public int ret = 0;
	public String errorstring = "";
	public byte hasNext = 0;
	public int total = 0;
	public ArrayList<Msg> msgList = null;
	public ArrayList<Msg> refMsgList = null;
	public ArrayList<SimpleAccount> refAccountList = null;
	public byte hasGapEnd = 0;

	public GetAnonymousKeptMsgResponse() {

	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.errorstring, 1);
		_os.write(this.hasNext, 2);
		_os.write(this.total, 3);
		// A null list is left out of the stream; readFrom reads tags 4 to 6 as optional, so its
		// absence decodes without error.
		if(null != this.msgList)
			_os.write(this.msgList, 4);
		if(null != this.refMsgList)
			_os.write(this.refMsgList, 5);
		if(null != this.refAccountList)
			_os.write(this.refAccountList, 6);
		_os.write(this.hasGapEnd, 7);
	}

	public void readFrom(JceInputStream _is) {
		// Tags 0 and 1 are required; all later tags are optional.
		this.ret = _is.read(this.ret, 0, true);
		this.errorstring = _is.readString(1, true);
		this.hasNext = _is.read(this.hasNext, 2, false);
		this.total = _is.read(this.total, 3, false);
		if(cache_msgList == null) {
			cache_msgList = new ArrayList<Msg>();
			Msg _tmp_Msg;
			_tmp_Msg = new Msg();
			cache_msgList.add(_tmp_Msg);
		}
		this.msgList = _is.read(cache_msgList, 4, false);
		if(cache_refMsgList == null) {
			cache_refMsgList = new ArrayList<Msg>();
			Msg _tmp_Msg;
			_tmp_Msg = new Msg();
			cache_refMsgList.add(_tmp_Msg);
		}
		this.refMsgList = _is.read(cache_refMsgList, 5, false);
		if(cache_refAccountList == null) {
			cache_refAccountList = new ArrayList<SimpleAccount>();
			SimpleAccount _tmp_SimpleAccount;
			_tmp_SimpleAccount = new SimpleAccount();
			cache_refAccountList.add(_tmp_SimpleAccount);
		}
		this.refAccountList = _is.read(cache_refAccountList, 6, false);
		this.hasGapEnd = _is.read(this.hasGapEnd, 7, false);
	}
}
