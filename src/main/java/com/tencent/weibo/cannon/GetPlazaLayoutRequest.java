/*
 * Holds a layout request with a single string, param, on JCE tag 0. writeTo skips the tag when
 * param is null, and readFrom reads it as optional, so a request without tag 0 still encodes and
 * decodes. equals compares only param.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetPlazaLayoutRequest extends JceStruct implements Cloneable {

	public GetPlazaLayoutRequest() {
		// param starts as an empty string, which writeTo still emits at tag 0; only a null param
		// is skipped.
		param = "";
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		GetPlazaLayoutRequest other = (GetPlazaLayoutRequest) obj;
		return JceUtil.equals(param, other.param);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			assert false;
		}

		return o;
	}

	public void writeTo(JceOutputStream jceOutputStream) {
		if (param != null)
			jceOutputStream.write(param, 0);

	}

	public void readFrom(JceInputStream jceinputstream) {
		// Optional read: a payload without tag 0 still decodes.
		param = jceinputstream.readString(0, false);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
		jceDisplayer.display(param, "param");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
		jceDisplayer.displaySimple(param, false);
	}

	public String param;
}
