/*
 * Describes a topic as a JCE struct whose tags run from 1 to 9, with no tag 0. writeTo and
 * readFrom must agree on these numbers; the strings description, imgUrl and action are skipped
 * when null and are optional on read, as are time and lbsSwitch, while topicId, text, totalUser
 * and totolMessage are required. equals, clone, display and displaySimple cover the same nine
 * fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WupTopic extends JceStruct implements Cloneable {

	public String topicId = "";
	public String text = "";
	public int time = 0;
	public int totalUser = 0;
	public int totolMessage = 0;
	public String description = "";
	public String imgUrl = "";
	public byte lbsSwitch = 0;
	public String action = "";

	public boolean equals(Object myClass) {
		if (null == myClass)
			return false;

        // A null argument returns false; any other non-WupTopic argument throws ClassCastException
        // at this cast.
        WupTopic other = (WupTopic) myClass;
		return (JceUtil.equals(this.topicId, other.topicId))
			&& (JceUtil.equals(this.text, other.text))
			&& (JceUtil.equals(this.time, other.time))
			&& (JceUtil.equals(this.totalUser, other.totalUser))
			&& (JceUtil.equals(this.totolMessage, other.totolMessage))
			&& (JceUtil.equals(this.description, other.description))
			&& (JceUtil.equals(this.imgUrl, other.imgUrl))
			&& (JceUtil.equals(this.lbsSwitch, other.lbsSwitch))
			&& (JceUtil.equals(this.action, other.action));
	}

	/**
	 * Prints a stack trace and returns 0 on each call.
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
	 * Shallow copy from Object.clone; all fields are primitives or Strings, so the copy shares
	 * only the String references.
	 */
	public Object clone() {
		Object myClass = null;
		try {
			myClass = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return myClass;
	}

	/**
	 * topicId and text are written even when empty, so readFrom always finds the required tags 1
	 * and 2.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.topicId, 1);
		_os.write(this.text, 2);
		_os.write(this.time, 3);
		_os.write(this.totalUser, 4);
		_os.write(this.totolMessage, 5);
		if (null != this.description) {
			_os.write(this.description, 6);
		}
		if (null != this.imgUrl) {
			_os.write(this.imgUrl, 7);
		}
		_os.write(this.lbsSwitch, 8);
		if (null != this.action) {
			_os.write(this.action, 9);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.topicId = _is.readString(1, true);
		this.text = _is.readString(2, true);
		// time is optional although writeTo always sends it; an absent tag 3 leaves the current
		// value.
		this.time = _is.read(this.time, 3, false);
		this.totalUser = _is.read(this.totalUser, 4, true);
		this.totolMessage = _is.read(this.totolMessage, 5, true);
		this.description = _is.readString(6, false);
		this.imgUrl = _is.readString(7, false);
		this.lbsSwitch = _is.read(this.lbsSwitch, 8, false);
		this.action = _is.readString(9, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.topicId, "topicId");
		_ds.display(this.text, "text");
		_ds.display(this.time, "time");
		_ds.display(this.totalUser, "totalUser");
		_ds.display(this.totolMessage, "totolMessage");
		_ds.display(this.description, "description");
		_ds.display(this.imgUrl, "imgUrl");
		_ds.display(this.lbsSwitch, "lbsSwitch");
		_ds.display(this.action, "action");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.topicId, true);
		_ds.displaySimple(this.text, true);
		_ds.displaySimple(this.time, true);
		_ds.displaySimple(this.totalUser, true);
		_ds.displaySimple(this.totolMessage, true);
		_ds.displaySimple(this.description, true);
		_ds.displaySimple(this.imgUrl, true);
		_ds.displaySimple(this.lbsSwitch, true);
		_ds.displaySimple(this.action, false);
	}
}
