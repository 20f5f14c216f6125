/*
 * Reply to a message-info lookup, converted to and from JCE tagged form. The status code and error
 * text sit under required tags 0 and 1, then the message list, referenced messages and referenced
 * accounts under optional tags 2 to 4. writeTo and readFrom must use the same tag for each field.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public final class GetAnonymousMsgInfoResponse extends JceStruct {
	/**
	 * Lazily built prototype lists shared across instances; each holds one empty element so the
	 * stream knows the element type.
	 */
	static ArrayList<Msg> cache_msgList;
	static ArrayList<Msg> cache_refMsgList;
	static ArrayList<SimpleAccount> cache_refAccountList;

	public int ret = 0;
	public String errorstring = "";
	public ArrayList<Msg> msgList = null;
	public ArrayList<Msg> refMsgList = null;
	public ArrayList<SimpleAccount> refAccountList = null;

	public GetAnonymousMsgInfoResponse() {

	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.errorstring, 1);
		// Lists are written only when non-null, while errorstring is written with no null check.
		if(null != this.msgList)
			_os.write(this.msgList, 2);
		if(null != this.refMsgList)
			_os.write(this.refMsgList, 3);
		if(null != this.refAccountList)
			_os.write(this.refAccountList, 4);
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
		if(cache_refMsgList == null) {
			cache_refMsgList = new ArrayList<Msg>();
			Msg _tmp_Msg;
			_tmp_Msg = new Msg();
			cache_refMsgList.add(_tmp_Msg);
		}
		this.refMsgList = _is.read(cache_refMsgList, 3, false);
		if(cache_refAccountList == null) {
			cache_refAccountList = new ArrayList<SimpleAccount>();
			SimpleAccount _tmp_SimpleAccount;
			_tmp_SimpleAccount = new SimpleAccount();
			cache_refAccountList.add(_tmp_SimpleAccount);
		}
		this.refAccountList = _is.read(cache_refAccountList, 4, false);
	}
}
