/*
 * Decodes and encodes a result for the request above: a return code, an error string, a total and
 * one nested TodayOfLastYearItem, under tags 0 to 3. readFrom needs every tag to be present. It
 * decodes the nested item through a static prototype that every instance shares, and the prototype
 * is created on first use. equals, clone and the display methods follow the same field order as
 * the wire format.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TodayOfLastYearResponse extends JceStruct implements
		Cloneable {
	public int ret = 0;
	public String errorstring = "";
	public int total = 0;
	public TodayOfLastYearItem nodeItem = null;

	public TodayOfLastYearResponse() {
	}

	public final boolean equals(final Object o) {
		if (o == null)
			return false;
		TodayOfLastYearResponse that = (TodayOfLastYearResponse) o;
		if (!JceUtil.equals(this.ret, that.ret)) {
			return false;
		}
		if (!JceUtil.equals(this.errorstring, that.errorstring)) {
			return false;
		}
		if (!JceUtil.equals(this.total, that.total)) {
			return false;
		}
		// The nested item is compared through JceUtil.equals, so two responses whose nodeItem
		// fields are both null count as equal on that field.
		if (!JceUtil.equals(this.nodeItem, that.nodeItem)) {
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
		stream.write(this.errorstring, 1);
		stream.write(this.total, 2);
		// nodeItem is written without a null check, unlike the optional fields in the other
		// structs in this package.
		stream.write(this.nodeItem, 3);
	}

	public final void readFrom(JceInputStream stream) {
		this.ret = stream.read(this.ret, 0, true);
		this.errorstring = stream.readString(1, true);
		this.total = stream.read(this.total, 2, true);
		// The prototype is created once and kept in the static field, so later calls on any
		// instance reuse it instead of allocating a new one.
		if (cache_nodeItem == null) {
			cache_nodeItem = new TodayOfLastYearItem();
		}
		// The prototype tells the stream which struct type to decode at tag 3, and the result is
		// cast back to become nodeItem. Because the tag is required, a response without an item is
		// rejected.
		this.nodeItem = (TodayOfLastYearItem) stream.read(
				cache_nodeItem, 3, true);
	}

	public final void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(this.ret, "ret");
		displayer.display(this.errorstring, "errorstring");
		displayer.display(this.total, "total");
		displayer.display(this.nodeItem, "nodeItem");
	}

	public final void displaySimple(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.displaySimple(this.ret, true);
		displayer.displaySimple(this.errorstring, true);
		displayer.displaySimple(this.total, true);
		displayer.displaySimple(this.nodeItem, false);
	}

	/**
	 * The prototype used only by readFrom. It is shared by all instances and starts out null until
	 * the first decode.
	 */
	static TodayOfLastYearItem cache_nodeItem;
}
