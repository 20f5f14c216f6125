/*
 * Encodes and decodes a request holding a type byte, an account id, a numeric room id and an
 * operation byte as JCE tags 0 to 3. writeTo and readFrom must give each field the same tag. type
 * and opType are required on read, while accountId and roomId are optional. display and
 * displaySimple render the four fields in tag order for logs.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ForbidChatRequest extends JceStruct implements Cloneable {

	public byte type = 0;

	public String accountId = "";

	public long roomId = 0L;

	public byte opType = 0;

	public boolean equals(Object o) {
		if (o == null)
			return false;
		ForbidChatRequest other = (ForbidChatRequest) o;
		return (JceUtil.equals(this.type, other.type))
				&& (JceUtil.equals(this.accountId, other.accountId))
				&& (JceUtil.equals(this.roomId, other.roomId))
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
	 * Tag 1 is skipped when accountId is null, and readFrom accepts that because it reads tag 1 as
	 * optional.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.type, 0);
		if (this.accountId != null) {
			_os.write(this.accountId, 1);
		}
		_os.write(this.roomId, 2);
		_os.write(this.opType, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, true);
		this.accountId = _is.readString(1, false);
		// roomId is always written but read as optional, so a stream that lacks tag 2 still
		// decodes.
		this.roomId = _is.read(this.roomId, 2, false);
		this.opType = _is.read(this.opType, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.accountId, "accountId");
		_ds.display(this.roomId, "roomId");
		_ds.display(this.opType, "opType");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field but the last passes true, so separators fall only between values.
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.accountId, true);
		_ds.displaySimple(this.roomId, true);
		_ds.displaySimple(this.opType, false);
	}
}
