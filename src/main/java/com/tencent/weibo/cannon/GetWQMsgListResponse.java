/*
 * Holds the result of a message-list query as JCE tags 0 to 8: a return code, a total, three byte
 * flags, lists of messages, referenced messages and referenced accounts, and a list of WQSmpInf
 * entries. readFrom requires tags 0 to 7 and treats the WQSmpInf list under tag 8 as optional.
 * writeTo matches this by leaving tag 8 out when that list is null. The reader decodes the Msg,
 * SimpleAccount and WQSmpInf elements through the static template lists declared before readFrom.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetWQMsgListResponse extends JceStruct implements Cloneable {

	public int ret = 0;
	public int total = 0;
	public byte hasNext = 0;
	public byte hasPrev = 0;
	public byte hasGapEnd = 0;
	public ArrayList<Msg> msgList = null;
	public ArrayList<Msg> refMsgList = null;
	public ArrayList<SimpleAccount> refAccountList = null;
	public ArrayList<WQSmpInf> wqList = null;

	public GetWQMsgListResponse() {
	}

	public boolean equals(Object otherObj) {
		if (otherObj == null)
			return false;
		GetWQMsgListResponse o = (GetWQMsgListResponse) otherObj;
		return (JceUtil.equals(this.ret, o.ret)
				&& JceUtil.equals(this.total, o.total)
				&& JceUtil.equals(this.hasNext, o.hasNext)
				&& JceUtil.equals(this.hasPrev, o.hasPrev)
				&& JceUtil.equals(this.hasGapEnd, o.hasGapEnd)
				&& JceUtil.equals(this.msgList, o.msgList)
				&& JceUtil.equals(this.refMsgList, o.refMsgList)
				&& JceUtil.equals(this.refAccountList, o.refAccountList) && JceUtil
					.equals(this.wqList, o.wqList));
	}

	/**
	 * Always 0, so equal responses always hash alike.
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
	 * Shallow copy from Object.clone: the clone points at the same four lists, so a change made to
	 * a list through one object shows through the other.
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
		_os.write(this.hasPrev, 3);
		_os.write(this.hasGapEnd, 4);
		_os.write(this.msgList, 5);
		_os.write(this.refMsgList, 6);
		_os.write(this.refAccountList, 7);
		// The null check keeps an unset optional list out of the stream, matching the non-required
		// read of tag 8.
		if (null != this.wqList) {
			_os.write(this.wqList, 8);
		}
	}

	/**
	 * Template lists shared by every instance and created lazily on the first readFrom. Each holds
	 * one blank element whose type tells the reader which struct to decode for its tag.
	 */
	static ArrayList<Msg> cache_msgList;
	static ArrayList<Msg> cache_refMsgList;
	static ArrayList<SimpleAccount> cache_refAccountList;
	static ArrayList<WQSmpInf> cache_wqList;

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.total = _is.read(this.total, 1, true);
		this.hasNext = _is.read(this.hasNext, 2, true);
		this.hasPrev = _is.read(this.hasPrev, 3, true);
		this.hasGapEnd = _is.read(this.hasGapEnd, 4, true);
		if (cache_msgList == null) {
			cache_msgList = new ArrayList<Msg>();
			Msg _tmp0 = new Msg();
			cache_msgList.add(_tmp0);
		}
		this.msgList = _is.read(cache_msgList, 5, true);
		if (cache_refMsgList == null) {
			cache_refMsgList = new ArrayList<Msg>();
			Msg _tmp0 = new Msg();
			cache_refMsgList.add(_tmp0);
		}
		this.refMsgList = _is.read(cache_refMsgList, 6, true);
		if (cache_refAccountList == null) {
			cache_refAccountList = new ArrayList<SimpleAccount>();
			SimpleAccount _tmp0 = new SimpleAccount();
			cache_refAccountList.add(_tmp0);
		}
		this.refAccountList = _is.read(
				cache_refAccountList, 7, true);
		if (cache_wqList == null) {
			cache_wqList = new ArrayList<WQSmpInf>();
			WQSmpInf _tmp0 = new WQSmpInf();
			cache_wqList.add(_tmp0);
		}
		// Optional read, so a stream that lacks tag 8 still decodes.
		this.wqList = _is.read(cache_wqList, 8, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(total, "total");
		_ds.display(hasNext, "hasNext");
		_ds.display(hasPrev, "hasPrev");
		_ds.display(hasGapEnd, "hasGapEnd");
		_ds.display(msgList, "msgList");
		_ds.display(refMsgList, "refMsgList");
		_ds.display(refAccountList, "refAccountList");
		_ds.display(wqList, "wqList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(total, true);
		_ds.displaySimple(hasNext, true);
		_ds.displaySimple(hasPrev, true);
		_ds.displaySimple(hasGapEnd, true);
		_ds.displaySimple(msgList, true);
		_ds.displaySimple(refMsgList, true);
		_ds.displaySimple(refAccountList, true);
		_ds.displaySimple(wqList, false);
	}
}
