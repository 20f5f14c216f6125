/*
 * Wraps a single integer type code in a JCE struct. writeTo stores it under tag 0, readFrom
 * requires that tag back, and the two display methods print it either labelled or bare for
 * debugging output.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NotifyPushSwitchRequest extends JceStruct implements Cloneable {

	public int iType;

	public NotifyPushSwitchRequest() {
		this.iType = 0;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		// obj must already be a NotifyPushSwitchRequest for this cast; equality rests only on
		// iType.
		NotifyPushSwitchRequest other = (NotifyPushSwitchRequest) obj;
        return (JceUtil.equals(this.iType, other.iType));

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
		os.write(this.iType, 0);
	}

	public void readFrom(JceInputStream is) {
		this.iType = is.read(this.iType, 0, true);
	}

	public void display(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		jd.display(this.iType, "iType");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		// The false flag marks iType as the last and only field, so no separator follows it.
		jd.displaySimple(this.iType, false);

	}
}
