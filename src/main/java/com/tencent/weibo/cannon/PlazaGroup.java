/*
 * Describes a plaza group as a JCE struct, with a byte id, a byte type and a name under tags 0 to
 * 2. readFrom requires all three tags, and writeTo writes them in that same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PlazaGroup extends JceStruct implements Cloneable {
	public byte id = 0;
	public byte type = 0;
	public String name = "";

	public boolean equals(Object o) {
		if (o == null)
			return false;

		PlazaGroup pg = (PlazaGroup) o;
		return (JceUtil.equals(this.id, pg.id)
				&& JceUtil.equals(this.type, pg.type) && JceUtil.equals(
				this.name, pg.name));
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
	 * Shallow copy, but the fields are primitives or a String, so nothing mutable is shared.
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
		os.write(this.id, 0);
		os.write(this.type, 1);
		os.write(this.name, 2);
	}

	public void readFrom(JceInputStream is) {
		this.id = is.read(this.id, 0, true);

		this.type = is.read(this.type, 1, true);

		// readString takes no fallback value, so the empty-string default of name plays no part in
		// decoding. The tag is required.
		this.name = is.readString(2, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.id, "id");
		_os.display(this.type, "type");
		_os.display(this.name, "name");
	}

	/**
	 * Writes only the values, with a separator after id and type but none after name.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(this.id, true);
		_os.displaySimple(this.type, true);
		_os.displaySimple(this.name, false);
	}
}
