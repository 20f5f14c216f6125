/*
 * Holds a return code and an error string under JCE tags 0 and 1, and both are required on read.
 * writeTo sends both without a null check. equals, clone and the display methods cover the same
 * two fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateLocationResponse extends JceStruct implements
		Cloneable {
	public int ret = 0;
	public String errorstring = "";

	public UpdateLocationResponse() {
	}

	public final boolean equals(final Object o) {
		if (o == null)
			return false;
		// Returns false on null, otherwise it compares ret and then errorstring through
		// JceUtil.equals.
		UpdateLocationResponse that = (UpdateLocationResponse) o;
		if (!JceUtil.equals(this.ret, that.ret)) {
			return false;
		}
		if (!JceUtil.equals(this.errorstring, that.errorstring)) {
			return false;
		}
		return true;
	}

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
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public final void writeTo(JceOutputStream stream) {
		stream.write(this.ret, 0);
		// errorstring is written unconditionally, whereas UpdateNicknameResponse skips it when it
		// is null.
		stream.write(this.errorstring, 1);
	}

	public final void readFrom(JceInputStream stream) {
		this.ret = stream.read(this.ret, 0, true);
		// The error string is required, so a reply carrying only a return code is rejected.
		this.errorstring = stream.readString(1, true);
	}

	public final void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(this.ret, "ret");
		displayer.display(this.errorstring, "errorstring");
	}

	public final void displaySimple(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.displaySimple(this.ret, true);
		// The string, as the last field, gets false.
		displayer.displaySimple(this.errorstring, false);
	}
}
