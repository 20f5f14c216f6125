/*
 * Holds a two-string request that is written to and read from Jce tagged binary form. sOpenId goes
 * under tag 0 and is required, while sAppId goes under tag 1 and is optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetQQByOpenIdRequest extends JceStruct implements Cloneable {
	public String sOpenId;
	public String sAppId;

	/**
	 * Both strings start empty, so a fresh request writes both tags.
	 */
	public GetQQByOpenIdRequest() {
		this.sOpenId = "";

		this.sAppId = "";
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		GetQQByOpenIdRequest request = (GetQQByOpenIdRequest) o;
		return (JceUtil.equals(this.sOpenId, request.sOpenId))
				&& (JceUtil.equals(this.sAppId, request.sAppId));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object result = null;
		try {
			result = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return result;
	}

	/**
	 * sOpenId is written unconditionally. sAppId is left out when it is null, so the reader sees
	 * tag 1 as absent.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.sOpenId, 0);
		if (this.sAppId != null) {
			stream.write(this.sAppId, 1);
		}
	}

	/**
	 * Only tag 0 is read as required, and tag 1 may be missing.
	 */
	public void readFrom(JceInputStream stream) {
		this.sOpenId = stream.readString(0, true);
		this.sAppId = stream.readString(1, false);
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.display(this.sOpenId, "sOpenId");
		displayer.display(this.sAppId, "sAppId");
	}

	/**
	 * The separator flag is false for sAppId, the last field.
	 */
	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.displaySimple(this.sOpenId, true);
		displayer.displaySimple(this.sAppId, false);
	}
}
