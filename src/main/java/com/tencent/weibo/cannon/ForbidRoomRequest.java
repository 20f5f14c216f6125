/*
 * Encodes and decodes a request naming a room by string id, plus an account id, a type byte and an
 * operation byte, as JCE tags 0 to 3. Unlike the chat request in this package, every field here is
 * written without a null check and read back as required. display and displaySimple print the
 * fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ForbidRoomRequest extends JceStruct implements Cloneable {

	public String roomId = "";

	public String accountId = "";

	public byte type = 0;

	public byte opType = 0;

	public boolean equals(Object o) {
		if (o == null)
			return false;
		ForbidRoomRequest other = (ForbidRoomRequest) o;
		return (JceUtil.equals(this.roomId, other.roomId))
				&& (JceUtil.equals(this.accountId, other.accountId))
				&& (JceUtil.equals(this.type, other.type))
				&& (JceUtil.equals(this.opType, other.opType));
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

	/**
	 * Tag numbers here must stay aligned with readFrom, since the peer decodes each value by its
	 * tag rather than by its position.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.roomId, 0);
		_os.write(this.accountId, 1);
		_os.write(this.type, 2);
		_os.write(this.opType, 3);
	}

	public void readFrom(JceInputStream _is) {
		// roomId is a String at tag 0 here, so it cannot be decoded from the long roomId that the
		// chat request writes at tag 2.
		this.roomId = _is.readString(0, true);
		this.accountId = _is.readString(1, true);
		this.type = _is.read(this.type, 2, true);
		this.opType = _is.read(this.opType, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.roomId, "roomId");
		_ds.display(this.accountId, "accountId");
		_ds.display(this.type, "type");
		_ds.display(this.opType, "opType");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.roomId, true);
		_ds.displaySimple(this.accountId, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.opType, false);
	}
}
