/*
 * Wraps a single optional terminal-info string that is sent under tag 0 in a JCE request.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetInitInfoRequest extends JceStruct implements Cloneable {

	public String terminalInfo;

	/**
	 * Starts as an empty string, so writeTo emits tag 0 unless a caller sets the field to null.
	 */
	public GetInitInfoRequest() {
		terminalInfo = "";
	}

	public void setTerminalInfo(String terminalInfo) {
		this.terminalInfo = terminalInfo;
	}

	@Override
	public boolean equals(Object obj) {
		// Two instances are equal when their terminal info matches under JceUtil.equals, and a
		// null argument gives false.
		if (obj == null) {
			return false;
		} else {
			GetInitInfoRequest objGetInitInfoRequest = (GetInitInfoRequest) obj;
			return JceUtil.equals(terminalInfo,
					objGetInitInfoRequest.terminalInfo);
		}
	}

	/**
	 * Always returns 0, after printing the trace of an exception thrown and caught here.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream os) {
		// A null value writes nothing, and readFrom accepts the missing tag because tag 0 is read
		// as optional.
		if (terminalInfo != null)
			os.write(terminalInfo, 0);
	}

	public void readFrom(JceInputStream is) {
		terminalInfo = is.readString(0, false);
	}

	public void display(StringBuilder sb, int i) {
		JceDisplayer jd = new JceDisplayer(sb, i);
		jd.display(terminalInfo, "terminalInfo");
	}

	public void displaySimple(StringBuilder sb, int i) {
		JceDisplayer jd = new JceDisplayer(sb, i);
		jd.displaySimple(terminalInfo, false);
	}
}
