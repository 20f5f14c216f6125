/*
 * Carries a result code and an error message as a JCE struct. The code is written and read under
 * tag 0 as required. The message under tag 1 is optional: writeTo emits it only when it is
 * non-null, and readFrom reads it with the required flag off, so a peer that omits it is still
 * accepted.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NotifyPushSwitchResponse extends JceStruct implements Cloneable {

	public int ret;
	public String errorstring;

	public NotifyPushSwitchResponse() {
		this.ret = 0;
		this.errorstring = "";
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		// Both fields must match for equality, and obj must be of this type for the cast to
		// succeed.
		NotifyPushSwitchResponse other = (NotifyPushSwitchResponse) obj;
        return (JceUtil.equals(this.ret, other.ret))
        	&& (JceUtil.equals(this.errorstring, other.errorstring));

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
		os.write(this.ret, 0);
		if (null != this.errorstring) {
			os.write(this.errorstring, 1);
		}
	}

	public void readFrom(JceInputStream is) {
		this.ret = is.read(this.ret, 0, true);
		this.errorstring = is.readString(1, false);
	}

	public void display(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		jd.display(this.ret, "ret");
		jd.display(this.errorstring, "errorstring");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		// true after ret inserts a separator before errorstring, and false ends the output after
		// the final field.
		jd.displaySimple(this.ret, true);
		jd.displaySimple(this.errorstring, false);

	}
}
