/*
 * Holds a byte-array payload and a one-byte type for the JCE stream classes. writeTo emits
 * informText under tag 0 and type under tag 1, and readFrom reads both back as required under the
 * same tags. The setters fill the fields before writeTo, and equals and the display methods walk
 * the two fields in that same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InformSomethingRequest extends JceStruct implements
		Cloneable {
	/**
	 * Shared by all instances and created lazily on the first readFrom. It is passed to read for
	 * tag 0, and the array that read returns, not this one, becomes informText.
	 */
	static byte[] cache_informText;
	public byte[] informText = null;
	public byte type = 0;

	public boolean equals(Object o) {

		if (o == null) {
			return false;
		}
		InformSomethingRequest t = (InformSomethingRequest) o;
		return (JceUtil.equals(this.informText, t.informText) && JceUtil
				.equals(this.type, t.type));
	}

	public int hashCode() {
		Exception e;
		try {
			// Each call prints this stack trace and returns 0, so every instance hashes to the
			// same value.
			throw new Exception("Need define key first!");
		} catch (Exception e1) {
			e = e1;
		}
		e.printStackTrace();
		return 0;
	}

	public Object clone() {
		Object o;
		o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e1) {
			assert (false);
			return o;
		}
		return o;
	}

	public void writeTo(JceOutputStream outputStream) {
		outputStream.write(informText, 0);
		outputStream.write(type, 1);
	}

	public void readFrom(JceInputStream inputStream) {
		if (cache_informText == null) {
			cache_informText = (new byte[] { 0
			});
		}
		informText = inputStream.read(cache_informText, 0, true);
		type = inputStream.read(type, 1, true);
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(informText, "informText");
		displayer.display(type, "type");
	}

	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(informText, true);
		displayer.displaySimple(type, false);
	}

	public InformSomethingRequest() {
	}

	public void setInformText(byte[] text) {
		this.informText = text;
	}

	public void setType(byte t) {
		this.type = t;
	}
}
