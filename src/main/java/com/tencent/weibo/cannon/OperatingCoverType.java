/*
 * Holds a numeric id and a type name as a JCE struct, written under tags 0 and 1 and read back
 * with both required; OperatingCover embeds it as its tag 0.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OperatingCoverType extends JceStruct implements Cloneable {

	public int id;
	public String typeName;

	public OperatingCoverType() {
		this.id = 0;
		this.typeName = "";
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		// Two instances are equal when id and typeName both match, and the cast expects an
		// OperatingCoverType.
		OperatingCoverType other = (OperatingCoverType) obj;
        return (JceUtil.equals(this.id, other.id)) && 
        	(JceUtil.equals(this.typeName, other.typeName));

	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.id, 0);
		os.write(this.typeName, 1);
	}

	public void readFrom(JceInputStream is) {
		this.id = is.read(this.id, 0, true);
		// Tag 1 is required, so a stream without a type name is treated as an error instead of
		// keeping the empty default.
		this.typeName = is.readString(1, true);
	}

	public void display(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		jd.display(this.id, "id");
		jd.display(this.typeName, "typeName");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		jd.displaySimple(this.id, true);
		// false after the final field leaves no trailing separator.
		jd.displaySimple(this.typeName, false);

	}
}
