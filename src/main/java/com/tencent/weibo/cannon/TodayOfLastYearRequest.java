/*
 * Holds a request made of a long id, a type code, a date string and a service type, and converts
 * it to and from the JCE tagged binary form. writeTo emits the fields under tags 0 to 3, and
 * readFrom reads them back under the same tags, so the two methods must change together. equals
 * compares the fields one by one, clone makes a shallow copy, and the two display methods render
 * the fields into a caller's StringBuilder.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TodayOfLastYearRequest extends JceStruct implements Cloneable {
	public long uin = 0;
	public int type = 0;
	public String date = "";
	public int serviceType = 0;

	public TodayOfLastYearRequest() {
	}

	/**
	 * Compares all four fields through JceUtil.equals and returns false on null or on the first
	 * field that differs.
	 */
	public final boolean equals(final Object o) {
		if (o == null)
			return false;
		TodayOfLastYearRequest that = (TodayOfLastYearRequest) o;
		if (!JceUtil.equals(this.uin, that.uin)) {
			return false;
		}
		if (!JceUtil.equals(this.type, that.type)) {
			return false;
		}
		if (!JceUtil.equals(this.date, that.date)) {
			return false;
		}
		if (!JceUtil.equals(this.serviceType, that.serviceType)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns 0 for every instance, after printing the stack trace of an exception it creates and
	 * catches itself.
	 */
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			// Object.clone copies each field value, so the copy shares the same date String, which
			// is immutable.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public final void writeTo(JceOutputStream stream) {
		// The tag numbers are the wire contract, so renumbering or reordering them breaks decoding
		// of data written by any peer that uses the old numbers.
		stream.write(this.uin, 0);
		stream.write(this.type, 1);
		stream.write(this.date, 2);
		stream.write(this.serviceType, 3);
	}

	public final void readFrom(JceInputStream stream) {
		// Tags 0 to 2 are read as required, so input that lacks them is rejected, while
		// serviceType at tag 3 is optional and falls back to the field's current value (0 on a
		// fresh object).
		this.uin = stream.read(this.uin, 0, true);
		this.type = stream.read(this.type, 1, true);
		this.date = stream.readString(2, true);
		this.serviceType = stream.read(this.serviceType, 3, false);
	}

	public final void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(this.uin, "uin");
		displayer.display(this.type, "type");
		displayer.display(this.date, "date");
		displayer.display(this.serviceType, "serviceType");
	}

	public final void displaySimple(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		// Passes true for each field but the last.
		displayer.displaySimple(this.uin, true);
		displayer.displaySimple(this.type, true);
		displayer.displaySimple(this.date, true);
		displayer.displaySimple(this.serviceType, false);
	}
}
