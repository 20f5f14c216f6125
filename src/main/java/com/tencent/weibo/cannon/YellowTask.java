/*
 * Holds a task id, priority and client validity time as a JCE struct under tags 0, 1 and 2, all
 * written unconditionally and all optional on read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class YellowTask extends JceStruct implements Cloneable {

	public int taskId = 0;
	public byte priority = 0;
	public int clientValidTime = 0;

	public boolean equals(Object myClass) {
		// instanceof rejects null and objects of other classes alike with false, so no cast can
		// fail.
		if (!(myClass instanceof YellowTask))
			return false;

        YellowTask other = (YellowTask) myClass;
		return (JceUtil.equals(this.taskId, other.taskId))
			&& (JceUtil.equals(this.priority, other.priority))
			&& (JceUtil.equals(this.clientValidTime, other.clientValidTime));
	}

	/**
	 * Returns 0 for every task, after printing a stack trace.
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
	 * Shallow Object.clone copy; all three fields are primitives, so the copy is independent.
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.taskId, 0);
		_os.write(this.priority, 1);
		_os.write(this.clientValidTime, 2);
	}

	/**
	 * Each tag is optional, so an empty payload leaves the object unchanged; on a fresh instance
	 * every field stays 0.
	 */
	public void readFrom(JceInputStream _is) {
		this.taskId = _is.read(this.taskId, 0, false);
		this.priority = _is.read(this.priority, 1, false);
		this.clientValidTime = _is.read(this.clientValidTime, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.taskId, "taskId");
		_ds.display(this.priority, "priority");
		_ds.display(this.clientValidTime, "clientValidTime");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.taskId, true);
		_ds.displaySimple(this.priority, true);
		_ds.displaySimple(this.clientValidTime, false);
	}
}
