/*
 * Carries the single byte configuration version under JCE tag 0. writeTo always emits it, readFrom
 * requires it, and equals compares it alone.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateCliConfigRequest extends JceStruct implements
		Cloneable {
	public byte cfgVersion = 0;

	public UpdateCliConfigRequest() {
	}

	/**
	 * Stores the version that writeTo will send. Any byte is accepted, including negative values.
	 */
	public final void setCfgVersion(final byte cfgVersion) {
		this.cfgVersion = cfgVersion;
	}

	public final boolean equals(final Object o) {
		if (o == null)
			return false;
		UpdateCliConfigRequest that = (UpdateCliConfigRequest) o;
		// With one field, equality reduces to equal versions, and the method returns false on
		// null.
		if (!JceUtil.equals(this.cfgVersion, that.cfgVersion)) {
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
		stream.write(this.cfgVersion, 0);
	}

	public final void readFrom(JceInputStream stream) {
		// The version is required, so an encoding without tag 0 is rejected instead of leaving the
		// default 0.
		this.cfgVersion = stream.read(this.cfgVersion, 0, true);
	}

	public final void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(this.cfgVersion, "cfgVersion");
	}

	public final void displaySimple(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		// Called with false because the version is the only, and so the last, field.
		displayer.displaySimple(this.cfgVersion, false);
	}
}
