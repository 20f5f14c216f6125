/*
 * Carries the parameters of a paged message-list query and converts them to and from JCE tagged
 * fields 0 through 10. writeTo always emits every field. readFrom requires tags 0 to 7 and treats
 * tags 8 to 10 as optional, so an encoding that stops after tag 7 still decodes. display and
 * displaySimple render the same fields in the same tag order for text output.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWQMsgListRequest extends JceStruct implements Cloneable {

	public long wqId = 0;
	public byte wqType = 0;
	public byte msgType = 0;
	public byte navigation = 0;
	public int pageSize = 0;
	public int refTime = 0;
	public long refMsgId = 0;
	public long refEndId = 0;
	public int refEndTime = 0;
	public byte contentType = 0;
	public byte subType = 0;

	public GetWQMsgListRequest() {
	}

	/**
	 * Two requests are equal only when all eleven fields match, each compared through JceUtil.
	 */
	public boolean equals(Object otherObj) {
		if (otherObj == null)
			return false;
		GetWQMsgListRequest o = (GetWQMsgListRequest) otherObj;
		return (JceUtil.equals(this.wqId, o.wqId)
				&& JceUtil.equals(this.wqType, o.wqType)
				&& JceUtil.equals(this.msgType, o.msgType)
				&& JceUtil.equals(this.navigation, o.navigation)
				&& JceUtil.equals(this.pageSize, o.pageSize)
				&& JceUtil.equals(this.refTime, o.refTime)
				&& JceUtil.equals(this.refMsgId, o.refMsgId)
				&& JceUtil.equals(this.refEndId, o.refEndId)
				&& JceUtil.equals(this.refEndTime, o.refEndTime)
				&& JceUtil.equals(this.contentType, o.contentType) && JceUtil
					.equals(this.subType, o.subType));
	}

	/**
	 * Returns 0 for every request, so requests that are equal always land on the same hash.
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
	 * Object.clone gives a field-by-field copy, and since every field here is a primitive, the
	 * copy shares no state with the original.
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

	/**
	 * Each tag number here must match the one readFrom uses and the one the peer expects.
	 * Renumbering a field makes the other side read it into the wrong slot or fail on a missing
	 * required tag.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.wqId, 0);
		_os.write(this.wqType, 1);
		_os.write(this.msgType, 2);
		_os.write(this.navigation, 3);
		_os.write(this.pageSize, 4);
		_os.write(this.refTime, 5);
		_os.write(this.refMsgId, 6);
		_os.write(this.refEndId, 7);
		_os.write(this.refEndTime, 8);
		_os.write(this.contentType, 9);
		_os.write(this.subType, 10);
	}

	public void readFrom(JceInputStream _is) {
		this.wqId = _is.read(this.wqId, 0, true);
		this.wqType = _is.read(this.wqType, 1, true);
		this.msgType = _is.read(this.msgType, 2, true);
		this.navigation = _is.read(this.navigation, 3, true);
		this.pageSize = _is.read(this.pageSize, 4, true);
		this.refTime = _is.read(this.refTime, 5, true);
		this.refMsgId = _is.read(this.refMsgId, 6, true);
		this.refEndId = _is.read(this.refEndId, 7, true);
		// From here on the fields are optional: a missing tag leaves the field at its current
		// value, which is 0 on a newly built request.
		this.refEndTime = _is.read(this.refEndTime, 8, false);
		this.contentType = _is.read(this.contentType, 9, false);
		this.subType = _is.read(this.subType, 10, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(wqId, "wqId");
		_ds.display(wqType, "wqType");
		_ds.display(msgType, "msgType");
		_ds.display(navigation, "navigation");
		_ds.display(pageSize, "pageSize");
		_ds.display(refTime, "refTime");
		_ds.display(refMsgId, "refMsgId");
		_ds.display(refEndId, "refEndId");
		_ds.display(refEndTime, "refEndTime");
		_ds.display(contentType, "contentType");
		_ds.display(subType, "subType");
	}

	/**
	 * Writes values without field names; every call passes true except the one for subType, the
	 * last field.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(wqId, true);
		_ds.displaySimple(wqType, true);
		_ds.displaySimple(msgType, true);
		_ds.displaySimple(navigation, true);
		_ds.displaySimple(pageSize, true);
		_ds.displaySimple(refTime, true);
		_ds.displaySimple(refMsgId, true);
		_ds.displaySimple(refEndId, true);
		_ds.displaySimple(refEndTime, true);
		_ds.displaySimple(contentType, true);
		_ds.displaySimple(subType, false);
	}
}
