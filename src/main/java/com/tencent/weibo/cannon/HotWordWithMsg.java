/*
 * Bundles a hot search word with its result count and a list of matching Msg entries as a JCE
 * struct at tags 0 to 2. Only hotWord is required on read. The count falls back to its current
 * value, the list is optional, and writeTo leaves the list out when it is null.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 热搜词+搜索结果条数+搜索结果微博列表
 */
public final class HotWordWithMsg extends JceStruct implements Cloneable {

	/**
	 * 热搜词
	 */
	public String hotWord = "";

	/**
	 * 搜索结果条数
	 */
	public int searchRstCnt = 0;

	/**
	 * 搜索结果微博列表
	 */
	public ArrayList<Msg> msgList = null;

	public boolean equals(Object o) {
		if (null == o)
			return false;
		HotWordWithMsg hotWordWithMsg = (HotWordWithMsg) o;
		// Equality covers the word, the count and the list contents, all compared through
		// JceUtil.equals.
		return JceUtil.equals(this.hotWord, hotWordWithMsg.hotWord)
				&& JceUtil.equals(this.searchRstCnt,
						hotWordWithMsg.searchRstCnt)
				&& JceUtil.equals(this.msgList, hotWordWithMsg.msgList);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(hotWord, 0);
		_os.write(searchRstCnt, 1);
		if (null != msgList) {
			_os.write(msgList, 2);
		}
	}

	/**
	 * One-element list created on the first read and shared by all instances; it tells the decoder
	 * that tag 2 holds Msg structs.
	 */
	static ArrayList<Msg> cache_msgList;

	public void readFrom(JceInputStream _is) {
		this.hotWord = _is.readString(0, true);
		// A missing tag 1 leaves searchRstCnt at its previous value, which is 0 for a new
		// instance.
		this.searchRstCnt = _is.read(searchRstCnt, 1, false);
		if (null == cache_msgList) {
			cache_msgList = new ArrayList<Msg>();
			Msg var_msgList = new Msg();
			cache_msgList.add(var_msgList);
		}
		this.msgList = _is.read(cache_msgList, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(hotWord, "hotWord");
		_ds.display(searchRstCnt, "searchRstCnt");
		_ds.display(msgList, "msgList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(hotWord, true);
		_ds.displaySimple(searchRstCnt, true);
		_ds.displaySimple(msgList, false);
	}

}
