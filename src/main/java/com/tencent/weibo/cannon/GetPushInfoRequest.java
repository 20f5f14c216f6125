/*
 * Holds a three-field request and converts it to and from Jce tagged binary form. writeTo emits
 * nullRefFlag, pushLatestId and pushType under tags 0, 1 and 2, and readFrom reads the same tags
 * back, treating all three as required.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetPushInfoRequest extends JceStruct implements Cloneable {
	public byte nullRefFlag;
	public long pushLatestId;
	public long pushType;

	public GetPushInfoRequest() {
		this.nullRefFlag = 0;

		this.pushLatestId = 0L;

		this.pushType = 0L;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		GetPushInfoRequest request = (GetPushInfoRequest) o;
		return (JceUtil.equals(this.nullRefFlag,
				request.nullRefFlag))
				&& (JceUtil.equals(this.pushLatestId,
						request.pushLatestId))
				&& (JceUtil.equals(this.pushType,
						request.pushType));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object result = null;
		try {
			result = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return result;
	}

	/**
	 * All three fields are primitives, so each is always written and no null check is needed.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.nullRefFlag, 0);
		stream.write(this.pushLatestId, 1);
		stream.write(this.pushType, 2);
	}

	/**
	 * Each tag is read with the required flag set. The current values passed in decide whether the
	 * byte or the long overload of read is used.
	 */
	public void readFrom(JceInputStream stream) {
		this.nullRefFlag = stream.read(this.nullRefFlag, 0, true);
		this.pushLatestId = stream
				.read(this.pushLatestId, 1, true);
		this.pushType = stream.read(this.pushType, 2, true);
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.display(this.nullRefFlag, "nullRefFlag");
		displayer.display(this.pushLatestId, "pushLatestId");
		displayer.display(this.pushType, "pushType");
	}

	/**
	 * Labels are omitted here, and only the last field gets a false separator flag.
	 */
	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.displaySimple(this.nullRefFlag, true);
		displayer.displaySimple(this.pushLatestId, true);
		displayer.displaySimple(this.pushType, false);
	}
}
