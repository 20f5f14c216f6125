/*
 * Holds one string parameter as a JCE struct and converts it to and from the JCE tagged stream.
 * writeTo and readFrom both use field tag 0, so the two must stay in step.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetCooperateInfoRequest extends JceStruct implements
        Cloneable {

	public String param;

	/**
	 * A null argument gives false; any non-null argument is cast without a type check, so an
	 * object of another class throws ClassCastException.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			GetCooperateInfoRequest other = (GetCooperateInfoRequest) o;
			return JceUtil.equals(param, other.param);
		}
	}

	/**
	 * Every call prints a stack trace and returns 0, so all instances share one hash value.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public GetCooperateInfoRequest() {
		param = "";
	}

	public void writeTo(JceOutputStream jceostream) {
		// A null param is skipped, so tag 0 is left out of the output.
		if (param != null) {
			jceostream.write(param, 0);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		param = jceinputstream.readString(0, false);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(param, "param");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(param, false);
	}
}
