/*
 * Wraps a single reserve byte as a Jce struct, written and read under tag 0.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetPushMsgRequest extends JceStruct implements Cloneable {
	public byte reserve;

	public GetPushMsgRequest() {
		this.reserve = 0;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		GetPushMsgRequest request = (GetPushMsgRequest) o;
		return JceUtil.equals(this.reserve, request.reserve);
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
	 * The byte is always written, even when it is zero.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.reserve, 0);
	}

	/**
	 * Tag 0 is optional here. A stream without it leaves reserve at its current value, which is 0
	 * after construction.
	 */
	public void readFrom(JceInputStream stream) {
		this.reserve = stream.read(this.reserve, 0, false);
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.display(this.reserve, "reserve");
	}

	/**
	 * reserve is the only field, so it is printed with the separator flag false.
	 */
	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.displaySimple(this.reserve, false);
	}
}
