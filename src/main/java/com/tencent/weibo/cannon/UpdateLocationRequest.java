/*
 * Carries a location as two long coordinates plus an optional raw byte array, under JCE tags 0 to
 * 2. The setters store values for writeTo to send. writeTo leaves out the bytes when they are
 * null. readFrom treats every tag as optional. It decodes the byte array through a static one-byte
 * prototype that is created on first use.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateLocationRequest extends JceStruct implements Cloneable {
	/**
	 * A long coordinate under tag 0. Its scale is set by whoever calls setLatitude.
	 */
	public long latitude = 0L;
	public long longitude = 0L;
	public byte[] lbsData = null;

	public UpdateLocationRequest() {
	}

	public final void setLatitude(final long latitude) {
		this.latitude = latitude;
	}

	public final void setLongitude(final long longitude) {
		this.longitude = longitude;
	}

	/**
	 * Stores the caller's array reference itself, so later changes the caller makes to that array
	 * show up in what writeTo sends.
	 */
	public final void setLbsData(final byte[] lbsData) {
		this.lbsData = lbsData;
	}

	public final boolean equals(final Object o) {
		if (o == null)
			return false;
		UpdateLocationRequest that = (UpdateLocationRequest) o;
		if (!JceUtil.equals(this.latitude, that.latitude)) {
			return false;
		}
		if (!JceUtil.equals(this.longitude, that.longitude)) {
			return false;
		}
		// The byte arrays are compared through JceUtil.equals, and two null arrays match.
		if (!JceUtil.equals(this.lbsData, that.lbsData)) {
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
		stream.write(this.latitude, 0);
		stream.write(this.longitude, 1);
		// A null array is skipped, so tag 2 is absent, and readFrom accepts that because the tag
		// is optional.
		if (this.lbsData != null) {
			stream.write(this.lbsData, 2);
		}
	}

	public final void readFrom(JceInputStream stream) {
		// Every tag is optional here, so an empty encoding decodes and each field keeps its
		// current value.
		this.latitude = stream.read(this.latitude, 0, false);
		this.longitude = stream.read(this.longitude, 1, false);
		// The one-element array only signals to the stream that tag 2 holds a byte array. It is
		// created once and shared by all instances.
		if (cache_lbsData == null) {
			cache_lbsData = new byte[1];
			cache_lbsData[0] = 0;
		}
		// The bytes decoded at tag 2 replace lbsData when the tag is present.
		this.lbsData = stream.read(cache_lbsData, 2, false);
	}

	public final void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(this.latitude, "latitude");
		displayer.display(this.longitude, "longitude");
		displayer.display(this.lbsData, "lbsData");
	}

	public final void displaySimple(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.displaySimple(this.latitude, true);
		displayer.displaySimple(this.longitude, true);
		displayer.displaySimple(this.lbsData, false);
	}

	/**
	 * The byte-array prototype used only by readFrom. It is null until the first decode.
	 */
	static byte[] cache_lbsData;
}
