/*
 * Holds the reply to a configuration update: a return code, the configuration version, a nested
 * PictureCfg, an interval, a float power value, an error string and a byte method flag. These
 * travel under JCE tags 0 to 6. Only ret is required on read. Every other tag is optional, and a
 * missing tag leaves the current value in place. writeTo skips the nested config and the error
 * string when they are null. The nested config is decoded through a static prototype that is
 * created on first use.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateCliConfigResponse extends JceStruct implements
		Cloneable {
	public int ret = 0;
	public byte cfgVersion = 0;
	/**
	 * A nested struct. It is null on a fresh object and is then left out by writeTo.
	 */
	public PictureCfg pictureCfg = null;

	/**
	 * 探索rtt的时间间隔
	 */
	public int rttInterval = 0;

	/**
	 * A float sent under tag 4 and compared in equals through JceUtil.equals.
	 */
	public float blowPower = 0.0F;

	public String errorstring = "";
	public byte awayUrlPageMethod = 0;

	public UpdateCliConfigResponse() {
	}

	public final boolean equals(final Object o) {
		if (o == null)
			return false;
		UpdateCliConfigResponse that = (UpdateCliConfigResponse) o;
		if (!JceUtil.equals(this.ret, that.ret)) {
			return false;
		}
		if (!JceUtil.equals(this.cfgVersion, that.cfgVersion)) {
			return false;
		}
		// Compares the nested config through JceUtil.equals, so two null values match.
		if (!JceUtil.equals(this.pictureCfg, that.pictureCfg)) {
			return false;
		}
		if (!JceUtil.equals(this.rttInterval, that.rttInterval)) {
			return false;
		}
		if (!JceUtil.equals(this.blowPower, that.blowPower)) {
			return false;
		}
		if (!JceUtil.equals(this.errorstring, that.errorstring)) {
			return false;
		}
		if (!JceUtil.equals(this.awayUrlPageMethod, that.awayUrlPageMethod)) {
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
		stream.write(this.cfgVersion, 1);
		// Leaving out a null config keeps tag 2 absent, which readFrom treats as optional.
		if (this.pictureCfg != null) {
			stream.write(this.pictureCfg, 2);
		}
		stream.write(this.rttInterval, 3);
		stream.write(this.blowPower, 4);
		// A null error string is omitted in the same way, matching the optional read at tag 5.
		if (this.errorstring != null) {
			stream.write(this.errorstring, 5);
		}
		stream.write(this.awayUrlPageMethod, 6);
	}

	public final void readFrom(JceInputStream stream) {
		// ret at tag 0 is the only required tag, so a reply holding just a return code still
		// decodes.
		this.ret = stream.read(this.ret, 0, true);
		this.cfgVersion = stream.read(this.cfgVersion, 1, false);
		// The prototype is shared by every instance and allocated only once, the first time any
		// response is decoded.
		if (cache_pictureCfg == null) {
			cache_pictureCfg = new PictureCfg();
		}
		// The prototype gives the stream the struct type to decode at tag 2, and the decoded value
		// is cast back to PictureCfg.
		this.pictureCfg = (PictureCfg) stream.read(cache_pictureCfg, 2,
				false);
		this.rttInterval = stream.read(this.rttInterval, 3, false);
		this.blowPower = stream.read(this.blowPower, 4, false);
		this.errorstring = stream.readString(5, false);
		this.awayUrlPageMethod = stream.read(this.awayUrlPageMethod, 6,
				false);
	}

	public final void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(this.ret, "ret");
		displayer.display(this.cfgVersion, "cfgVersion");
		displayer.display(this.pictureCfg, "pictureCfg");
		displayer.display(this.rttInterval, "rttInterval");
		displayer.display(this.blowPower, "blowPower");
		displayer.display(this.errorstring, "errorstring");
		displayer.display(this.awayUrlPageMethod, "awayUrlPageMethod");
	}

	public final void displaySimple(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.displaySimple(this.ret, true);
		displayer.displaySimple(this.cfgVersion, true);
		displayer.displaySimple(this.pictureCfg, true);
		displayer.displaySimple(this.rttInterval, true);
		displayer.displaySimple(this.blowPower, true);
		displayer.displaySimple(this.errorstring, true);
		displayer.displaySimple(this.awayUrlPageMethod, false);
	}

	/**
	 * A type prototype used only by readFrom. It is null until the first decode.
	 */
	static PictureCfg cache_pictureCfg;
}
