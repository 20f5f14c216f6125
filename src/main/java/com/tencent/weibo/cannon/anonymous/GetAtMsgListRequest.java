/*
 * Paging request for a message list, converted to and from JCE tagged form, with value equality
 * over its fields, shallow cloning and two text dumps for debugging. writeTo emits eight fields
 * under tags 0 to 7; readFrom requires the first three and treats the reference and first-message
 * markers as optional.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetAtMsgListRequest extends JceStruct implements Cloneable {
	public byte navigation = 0;
	public int pageIndex = 0;
	public int pageSize = 0;
	public int refTime = 0;
	public long refMsgId = 0;
	public int filterType = 0;
	public long firstMsgId = 0;
	public int firstMsgTimestamp = 0;
	public GetAtMsgListRequest() {

	}

	/**
	 * Compares all eight fields pairwise through JceUtil.equals and returns false for null; every
	 * field is primitive, so no nested comparison is needed.
	 */
	@Override
	public boolean equals(Object other) {
		if( other == null )
			return false;

		GetAtMsgListRequest target = (GetAtMsgListRequest)other;
		return JceUtil.equals(this.navigation, target.navigation) &&
				JceUtil.equals(this.pageIndex, target.pageIndex) &&
				JceUtil.equals(this.pageSize, target.pageSize) &&
				JceUtil.equals(this.refTime, target.refTime) &&
				JceUtil.equals(this.refMsgId, target.refMsgId) &&
				JceUtil.equals(this.filterType, target.filterType) &&
				JceUtil.equals(this.firstMsgId, target.firstMsgId) &&
				JceUtil.equals(this.firstMsgTimestamp, target.firstMsgTimestamp);
	}
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	 
	/**
	 * super.clone copies the fields shallowly; since all fields are primitives, the copy shares no
	 * state with the original. Cloneable is implemented, so the catch branch is not expected to
	 * run.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.navigation, 0);
		_os.write(this.pageIndex, 1);
		_os.write(this.pageSize, 2);
		_os.write(this.refTime, 3);
		_os.write(this.refMsgId, 4);
		_os.write(this.filterType, 5);
		_os.write(this.firstMsgId, 6);
		_os.write(this.firstMsgTimestamp, 7);
	}

	public void readFrom(JceInputStream _is) {
		this.navigation = _is.read(this.navigation, 0, true);
		this.pageIndex = _is.read(this.pageIndex, 1, true);
		this.pageSize = _is.read(this.pageSize, 2, true);
		this.refTime = _is.read(this.refTime, 3, false);
		this.refMsgId = _is.read(this.refMsgId, 4, false);
		this.filterType = _is.read(this.filterType, 5, false);
		this.firstMsgId = _is.read(this.firstMsgId, 6, false);
		this.firstMsgTimestamp = _is.read(this.firstMsgTimestamp, 7, false);
	}

	/**
	 * Writes each field with its name through JceDisplayer at the given nesting level, in tag
	 * order.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.navigation, "navigation");
		_ds.display(this.pageIndex, "pageIndex");
		_ds.display(this.pageSize, "pageSize");
		_ds.display(this.refTime, "refTime");
		_ds.display(this.refMsgId, "refMsgId");
		_ds.display(this.filterType, "filterType");
		_ds.display(this.firstMsgId, "firstMsgId");
		_ds.display(this.firstMsgTimestamp, "firstMsgTimestamp");
	}

	/**
	 * Writes the same fields without names; the flag is true after every field except the last, so
	 * no separator follows the final value.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.navigation, true);
		_ds.displaySimple(this.pageIndex, true);
		_ds.displaySimple(this.pageSize, true);
		_ds.displaySimple(this.refTime, true);
		_ds.displaySimple(this.refMsgId, true);
		_ds.displaySimple(this.filterType, true);
		_ds.displaySimple(this.firstMsgId, true);
		_ds.displaySimple(this.firstMsgTimestamp, false);
	}
}
