/*
 * Carries a paged user-list query as JCE tags 0 to 3: an id, a byte type, a page number and a page
 * size. All four tags are required on read. writeTo and readFrom must keep the same tag for each
 * field. equals compares all four fields, and hashCode returns 0 for every instance.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetWQUsrListRequest extends JceStruct implements Cloneable {

	public long wqId = 0;
	public byte Type = 0;
	public int pNo = 0;
	public int pSize = 0;

	public GetWQUsrListRequest() {
	}

	public boolean equals(Object otherObj) {
		if (otherObj == null)
			return false;
		GetWQUsrListRequest o = (GetWQUsrListRequest) otherObj;
		return (JceUtil.equals(this.wqId, o.wqId)
				&& JceUtil.equals(this.Type, o.Type)
				&& JceUtil.equals(this.pNo, o.pNo) && JceUtil.equals(this.pSize,
					o.pSize));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Every field is a primitive, so the shallow copy from Object.clone is fully independent of
	 * the original.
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.wqId, 0);
		_os.write(this.Type, 1);
		_os.write(this.pNo, 2);
		_os.write(this.pSize, 3);
	}

	/**
	 * Each read passes true, so a stream missing any of tags 0 to 3 fails in the JCE reader
	 * instead of falling back to the field's current value.
	 */
	public void readFrom(JceInputStream _is) {
		this.wqId = _is.read(this.wqId, 0, true);
		this.Type = _is.read(this.Type, 1, true);
		this.pNo = _is.read(this.pNo, 2, true);
		this.pSize = _is.read(this.pSize, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(wqId, "wqId");
		_ds.display(Type, "Type");
		_ds.display(pNo, "pNo");
		_ds.display(pSize, "pSize");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(wqId, true);
		_ds.displaySimple(Type, true);
		_ds.displaySimple(pNo, true);
		_ds.displaySimple(pSize, false);
	}
}
