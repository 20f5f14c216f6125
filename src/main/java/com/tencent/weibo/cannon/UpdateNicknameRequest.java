/*
 * Carries one nickname string under JCE tag 0. writeTo always sends it and readFrom requires it,
 * and equals compares it alone.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateNicknameRequest extends JceStruct implements Cloneable {
	public String nickname = "";

	public UpdateNicknameRequest() {
	}

	public final boolean equals(final Object o) {
		if (o == null)
			return false;
		// Returns false on null, otherwise the result is JceUtil.equals on the two nicknames.
		UpdateNicknameRequest that = (UpdateNicknameRequest) o;
		if (!JceUtil.equals(this.nickname, that.nickname)) {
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
		// Written without a null check. Tag 0 is the only field on the wire.
		stream.write(this.nickname, 0);
	}

	public final void readFrom(JceInputStream stream) {
		// Required, so an encoding without tag 0 is rejected and the default empty string stays.
		this.nickname = stream.readString(0, true);
	}

	public final void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(this.nickname, "nickname");
	}

	public final void displaySimple(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.displaySimple(this.nickname, false);
	}
}
