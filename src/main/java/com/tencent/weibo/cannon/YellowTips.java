/*
 * Holds a tip's priority, validity time, page type, page URL, page description and task id as a
 * JCE struct under tags 0 to 5. writeTo always writes all six, readFrom requires the first five
 * and treats taskId as optional, and equals, clone and the display methods cover the same six
 * fields in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class YellowTips extends JceStruct implements Cloneable {

	public byte priority = 0;
	public int clientValidTime = 0;
	public byte pageType = 0;
	public String pageUrl = "";
	public String pageDesc = "";
	public int taskId = 0;

	public boolean equals(Object myClass) {
		// Uses instanceof, so null and other types give false instead of a cast failure.
		if (!(myClass instanceof YellowTips))
			return false;

        YellowTips other = (YellowTips) myClass;
		return (JceUtil.equals(this.priority, other.priority))
			&& (JceUtil.equals(this.clientValidTime, other.clientValidTime))
			&& (JceUtil.equals(this.pageType, other.pageType))
			&& (JceUtil.equals(this.pageUrl, other.pageUrl))
			&& (JceUtil.equals(this.pageDesc, other.pageDesc))
			&& (JceUtil.equals(this.taskId, other.taskId));
	}

	/**
	 * Returns 0 for every instance after printing a stack trace.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object myClass = null;
		try {
			myClass = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return myClass;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.priority, 0);
		_os.write(this.clientValidTime, 1);
		_os.write(this.pageType, 2);
		// pageUrl and pageDesc always go out, since readFrom requires tags 3 and 4.
		_os.write(this.pageUrl, 3);
		_os.write(this.pageDesc, 4);
		_os.write(this.taskId, 5);
	}

	public void readFrom(JceInputStream _is) {
		this.priority = _is.read(this.priority, 0, true);
		this.clientValidTime = _is.read(this.clientValidTime, 1, true);
		this.pageType = _is.read(this.pageType, 2, true);
		this.pageUrl = _is.readString(3, true);
		this.pageDesc = _is.readString(4, true);
		// taskId alone may be missing; an absent tag 5 keeps the current value, 0 on a new object.
		this.taskId = _is.read(this.taskId, 5, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.priority, "priority");
		_ds.display(this.clientValidTime, "clientValidTime");
		_ds.display(this.pageType, "pageType");
		_ds.display(this.pageUrl, "pageUrl");
		_ds.display(this.pageDesc, "pageDesc");
		_ds.display(this.taskId, "taskId");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.priority, true);
		_ds.displaySimple(this.clientValidTime, true);
		_ds.displaySimple(this.pageType, true);
		_ds.displaySimple(this.pageUrl, true);
		_ds.displaySimple(this.pageDesc, true);
		_ds.displaySimple(this.taskId, false);
	}
}
