/*
 * Holds a return code under JCE tag 0 and an optional error string under tag 1. writeTo leaves out
 * the string when it is null. readFrom requires only the code, so a reply made of just ret
 * decodes. equals, clone and the display methods cover both fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateNicknameResponse extends JceStruct implements
		Cloneable {
	public int ret = 0;
	public String errorstring = "";

	public UpdateNicknameResponse() {
	}

	public final boolean equals(final Object o) {
		if (o == null)
			return false;
		// Compares ret and then errorstring through JceUtil.equals, and returns false on null.
		UpdateNicknameResponse that = (UpdateNicknameResponse) o;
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
		// A null error string leaves tag 1 absent, which is accepted because readFrom reads that
		// tag as optional.
		if (this.errorstring != null) {
			stream.write(this.errorstring, 1);
		}
	}

	public final void readFrom(JceInputStream stream) {
		// ret is required, so input without tag 0 is rejected.
		this.ret = stream.read(this.ret, 0, true);
		// The string at tag 1 is optional here, unlike UpdateLocationResponse, where the same tag
		// is required.
		this.errorstring = stream.readString(1, false);
	}

	public final void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(this.ret, "ret");
		displayer.display(this.errorstring, "errorstring");
	}

	public final void displaySimple(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.displaySimple(this.ret, true);
		displayer.displaySimple(this.errorstring, false);
	}
}
