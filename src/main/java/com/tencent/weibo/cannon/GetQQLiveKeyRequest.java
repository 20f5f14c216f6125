/*
 * Wraps a single optional string as a Jce struct under tag 0. writeTo omits it when it is null,
 * and readFrom reads it without requiring it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetQQLiveKeyRequest extends JceStruct implements Cloneable {
	public String param;

	/**
	 * param starts empty, so a fresh request still writes tag 0.
	 */
	public GetQQLiveKeyRequest() {
		this.param = "";
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		GetQQLiveKeyRequest request = (GetQQLiveKeyRequest) o;
		return JceUtil.equals(this.param, request.param);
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

	public void writeTo(JceOutputStream stream) {
		if (this.param != null) {
			stream.write(this.param, 0);
		}
	}

	/**
	 * The tag is optional. Since readString is not handed the current value, the result does not
	 * depend on what param held before.
	 */
	public void readFrom(JceInputStream stream) {
		this.param = stream.readString(0, false);
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.display(this.param, "param");
	}

	/**
	 * The sole field is printed with the separator flag false.
	 */
	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.displaySimple(this.param, false);
	}
}
