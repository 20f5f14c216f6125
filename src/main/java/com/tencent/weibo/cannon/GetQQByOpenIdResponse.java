/*
 * Holds the reply to an open-id lookup: a result code, an error text and a long value. They are
 * converted to and from Jce tagged binary form under tags 0, 1 and 2, all written unconditionally
 * and all read as required. display and displaySimple print the three fields in that same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetQQByOpenIdResponse extends JceStruct implements Cloneable {
	public int iResult;
	public String sError;
	public long dwQQ;

	/**
	 * sError starts empty, and the numeric fields start at zero.
	 */
	public GetQQByOpenIdResponse() {
		this.iResult = 0;

		this.sError = "";

		this.dwQQ = 0L;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		GetQQByOpenIdResponse response = (GetQQByOpenIdResponse) o;
		return (JceUtil.equals(this.iResult, response.iResult))
				&& (JceUtil.equals(this.sError, response.sError))
				&& (JceUtil.equals(this.dwQQ, response.dwQQ));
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
		stream.write(this.iResult, 0);
		stream.write(this.sError, 1);
		stream.write(this.dwQQ, 2);
	}

	/**
	 * Tags are read in the order writeTo wrote them. The long third field is read through the
	 * overload selected by the type of its current value.
	 */
	public void readFrom(JceInputStream stream) {
		this.iResult = stream.read(this.iResult, 0, true);
		this.sError = stream.readString(1, true);
		this.dwQQ = stream.read(this.dwQQ, 2, true);
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.display(this.iResult, "iResult");
		displayer.display(this.sError, "sError");
		displayer.display(this.dwQQ, "dwQQ");
	}

	/**
	 * The last field carries the separator flag false.
	 */
	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.displaySimple(this.iResult, true);
		displayer.displaySimple(this.sError, true);
		displayer.displaySimple(this.dwQQ, false);
	}
}
