/*
 * Holds three quality values and three lengths as a JCE struct: bytes at tags 0 to 2 and shorts at
 * tags 3 to 5. writeTo emits all six in tag order, and readFrom requires every one of them. Both
 * sides must agree on which tag stands for which field, since all the values look alike on the
 * wire.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PictureCfg extends JceStruct implements Cloneable {
	/**
	 * The quality fields are bytes, so each holds -128 to 127, and the length fields are shorts,
	 * so each holds -32768 to 32767.
	 */
	public byte highQuality = 0;
	public byte midQuality = 0;
	public byte lowQuality = 0;
	public short highLength = 0;
	public short midLength = 0;
	public short lowLength = 0;

	public boolean equals(Object o) {
		if (o == null)
			return false;

		PictureCfg pc = (PictureCfg) o;
		return (JceUtil.equals(this.highQuality, pc.highQuality)
				&& JceUtil.equals(this.midQuality, pc.midQuality)
				&& JceUtil.equals(this.lowQuality, pc.lowQuality)
				&& JceUtil.equals(this.highLength, pc.highLength)
				&& JceUtil.equals(this.midLength, pc.midLength) && JceUtil
					.equals(this.lowLength, pc.lowLength));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy, but all six fields are primitives, so the clone is fully independent of the
	 * original.
	 */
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
		os.write(this.highQuality, 0);
		os.write(this.midQuality, 1);
		os.write(this.lowQuality, 2);
		os.write(this.highLength, 3);
		os.write(this.midLength, 4);
		os.write(this.lowLength, 5);
	}

	/**
	 * Every read is required. Each one passes the field's current value, whose Java type (byte or
	 * short) selects the read overload and so the type of the decoded value.
	 */
	public void readFrom(JceInputStream is) {
		this.highQuality = is.read(this.highQuality, 0, true);

		this.midQuality = is.read(this.midQuality, 1, true);

		this.lowQuality = is.read(this.lowQuality, 2, true);

		this.highLength = is.read(this.highLength, 3, true);

		this.midLength = is.read(this.midLength, 4, true);

		this.lowLength = is.read(this.lowLength, 5, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.highQuality, "highQuality");
		_os.display(this.midQuality, "midQuality");
		_os.display(this.lowQuality, "lowQuality");
		_os.display(this.highLength, "highLength");
		_os.display(this.midLength, "midLength");
		_os.display(this.lowLength, "lowLength");
	}

	/**
	 * Writes only the values, in tag order, with a separator after each one except lowLength.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(this.highQuality, true);
		_os.displaySimple(this.midQuality, true);
		_os.displaySimple(this.lowQuality, true);
		_os.displaySimple(this.highLength, true);
		_os.displaySimple(this.midLength, true);
		_os.displaySimple(this.lowLength, false);
	}
}
