/*
 * Request struct that carries a list of topic ids at tag 0. equals compares the list through
 * JceUtil, clone makes a shallow copy through Object.clone, and the display methods print the list
 * either with its label or in the compact form.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetPicVoteTopicByIdRequest extends JceStruct implements Cloneable {
	/**
	 * Its element type on read is set by the static sample list, so after readFrom it holds
	 * Integer values.
	 */
	public ArrayList topicIds = null;

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetPicVoteTopicByIdRequest t = (GetPicVoteTopicByIdRequest) o;
		return JceUtil.equals(this.topicIds, t.topicIds);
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
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.topicIds, 0);
	}

	static ArrayList defaultTopicIds = null;

	public void readFrom(JceInputStream _is) {
		// The list holding one Integer 0 is a type sample: the stream uses its first element to
		// decode tag 0 as a list of integers. It is built once and reused across instances.
		if (defaultTopicIds == null) {
			defaultTopicIds = new ArrayList();
			Integer topicId = Integer.valueOf(0);
			defaultTopicIds.add(topicId);
		}
		this.topicIds = _is.read(defaultTopicIds, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.topicIds, "topicIds");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Passing false marks this as the last field, so no separator is appended after it.
		_ds.displaySimple(this.topicIds, false);
	}
}
