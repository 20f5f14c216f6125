/*
 * Pairs a message id with a title in a compact JCE struct. writeTo stores them under tags 0 and 1
 * and readFrom requires both, so the two methods must keep the same tag numbers.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OpNewSmpInfo extends JceStruct implements Cloneable {

	public long msgId;
	public String title;

	public OpNewSmpInfo() {
		this.msgId = 0L;
		this.title = "";
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		// Equality compares the id and the title, and obj must already be an OpNewSmpInfo for the
		// cast.
		OpNewSmpInfo other = (OpNewSmpInfo) obj;
        return (JceUtil.equals(this.msgId, other.msgId)) && 
        	(JceUtil.equals(this.title, other.title));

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
		os.write(this.msgId, 0);
		os.write(this.title, 1);
	}

	public void readFrom(JceInputStream is) {
		// The current msgId only fixes the type to decode; a missing tag 0 is an error because it
		// is required.
		this.msgId = is.read(this.msgId, 0, true);
		this.title = is.readString(1, true);
	}

	public void display(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		jd.display(this.msgId, "msgId");
		jd.display(this.title, "title");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		jd.displaySimple(this.msgId, true);
		// The false flag marks title as the last field, so no separator trails it.
		jd.displaySimple(this.title, false);

	}
}
