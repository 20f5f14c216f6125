/*
 * Carries three strings under JCE tags 0, 1 and 2, and all three are required when decoding.
 * writeTo sends them in tag order without null checks. equals, clone and the display methods cover
 * the same three fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateInfo extends JceStruct implements Cloneable {

	public String shortQUA = "";
	public String lc = "";
	public String ver = "";

	public UpdateInfo() {
	}

	/**
	 * Compares shortQUA, lc and ver in that order with JceUtil.equals and returns false on null.
	 */
	public final boolean equals(final Object o) {
		if (o == null)
			return false;
		UpdateInfo that = (UpdateInfo) o;
		if (!JceUtil.equals(this.shortQUA, that.shortQUA)) {
			return false;
		}
		if (!JceUtil.equals(this.lc, that.lc)) {
			return false;
		}
		if (!JceUtil.equals(this.ver, that.ver)) {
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
		// The strings are written unconditionally, unlike the null-guarded optional strings in
		// Topic.
		stream.write(this.shortQUA, 0);
		stream.write(this.lc, 1);
		stream.write(this.ver, 2);

	}

	public final void readFrom(JceInputStream stream) {
		// All three tags are required, so an encoding that lacks any of them is rejected and the
		// object is not fully filled.
		this.shortQUA = stream.readString(0, true);
		this.lc = stream.readString(1, true);
		this.ver = stream.readString(2, true);
	}

	public final void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(this.shortQUA, "shortQUA");
		displayer.display(this.lc, "lc");
		displayer.display(this.ver, "ver");
	}

	public final void displaySimple(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.displaySimple(this.shortQUA, true);
		displayer.displaySimple(this.lc, true);
		// The last field, ver, gets false and the other two get true.
		displayer.displaySimple(this.ver, false);
	}

}
