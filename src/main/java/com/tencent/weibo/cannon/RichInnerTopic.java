/*
 * Topic record made of a name, a numeric id and a one-byte hot value under tags 0 to 2, with every
 * tag optional on read. writeTo, readFrom, display and displaySimple all walk the fields in tag
 * order, so a new field needs a fresh tag in each of them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 话题结构
 */
public final class RichInnerTopic extends JceStruct implements Cloneable{

	/**
	 * 话题名
	 */
	public String topicName;

	/**
	 * 话题ID
	 */
	public long topicId;

	public byte hot;

	public RichInnerTopic() {
		topicName = "";
		topicId = 0;
		hot = 0;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		RichInnerTopic tmp = (RichInnerTopic) o;
		return (JceUtil.equals(topicName, tmp.topicName)) && (JceUtil.equals(topicId, tmp.topicId)) && (JceUtil.equals(hot, tmp.hot));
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
		}
		catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * topicName is omitted when null; topicId and hot are written every time.
	 */
	public void writeTo(JceOutputStream _os) {
		if (topicName != null) {
			_os.write(topicName, 0);
		}
		_os.write(topicId, 1);
		_os.write(hot, 2);
	}

	/**
	 * Tag numbers here must match writeTo: 0 for the name, 1 for the id and 2 for hot.
	 */
	public void readFrom(JceInputStream _is) {
		this.topicName = _is.readString(0, false);
		this.topicId = _is.read(topicId, 1, false);
		this.hot = _is.read(hot, 2, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(topicName, "topicName");
		_ds.display(topicId, "topicId");
		_ds.display(hot, "hot");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(topicName, true);
		_ds.displaySimple(topicId, true);
		_ds.displaySimple(hot, false);
	}

}
