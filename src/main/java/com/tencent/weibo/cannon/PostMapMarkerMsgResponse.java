/*
 * Holds a return code at tag 0 and a list of MapMarkerMsg entries at tag 1, both always written
 * and both required when decoding. readFrom reads the code first. On the first call by any
 * instance it then builds a static list holding one default MapMarkerMsg, which the reader
 * receives as the template for list elements. equals compares the code and the list through
 * JceUtil.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PostMapMarkerMsgResponse extends JceStruct implements
		Cloneable {

	public int ret = 0;
	public ArrayList<MapMarkerMsg> msgList = null;

	static ArrayList<MapMarkerMsg> cache_msgList;

	public PostMapMarkerMsgResponse() {
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		PostMapMarkerMsgResponse other = (PostMapMarkerMsgResponse) obj;
		return (true && JceUtil.equals(this.ret, other.ret) && JceUtil.equals(
				this.msgList, other.msgList));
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
		_os.write(this.msgList, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		// The template lasts for the life of the class, so every later decode reuses it rather
		// than building a new sample MapMarkerMsg.
		if (cache_msgList == null) {
			cache_msgList = new ArrayList<MapMarkerMsg>();
			cache_msgList.add(new MapMarkerMsg());
		}
		this.msgList = _is.read(cache_msgList, 1,
				true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.msgList, "msgList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.msgList, false);
	}

}
