/*
 * Holds a topic id, its text, a message count and an optional picture list as a JCE struct,
 * encoded with tags 1 to 4. Tags 1 to 3 are always written and required on read. picList is
 * written only when it is non-null and is read as optional, using the shared one-element template
 * cache_picList.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SmpTopic extends JceStruct implements Cloneable {
	public long topicId = 0L;

	public String text = "";

	public int totolMessage = 0;

	public ArrayList<PicInf> picList = null;

	public SmpTopic() {

	}

	public boolean equals(Object o) {
		if (null == o) return false;

		SmpTopic t = (SmpTopic) o;
		return (JceUtil.equals(this.topicId, t.topicId))
				&& (JceUtil.equals(this.text, t.text))
				&& (JceUtil.equals(this.totolMessage, t.totolMessage))
				&& (JceUtil.equals(this.picList, t.picList));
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
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.topicId, 1);

		_os.write(this.text, 2);

		_os.write(this.totolMessage, 3);
		if (null != this.picList) {
			_os.write(this.picList, 4);
		}
	}

	/**
	 * Created on the first readFrom and then shared by all instances; its single default PicInf
	 * tells the stream the element type of tag 4.
	 */
	static ArrayList<PicInf> cache_picList;

	public void readFrom(JceInputStream _is) {
		this.topicId = _is.read(this.topicId, 1, true);

		this.text = _is.readString(2, true);

		this.totolMessage = _is.read(this.totolMessage, 3, true);
		if (null == cache_picList) {
			cache_picList = new ArrayList<PicInf>();
			PicInf tmp = new PicInf();
			cache_picList.add(tmp);
		}
		// Optional: the stream accepts input without tag 4, where a missing required tag would
		// fail.
		this.picList = _is.read(cache_picList, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.topicId, "topicId");
		_ds.display(this.text, "text");
		_ds.display(this.totolMessage, "totolMessage");
		_ds.display(this.picList, "picList");
	}

	/**
	 * Compact output; only picList, the last field, is passed false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.topicId, true);
		_ds.displaySimple(this.text, true);
		_ds.displaySimple(this.totolMessage, true);
		_ds.displaySimple(this.picList, false);
	}
}
