/*
 * Carries a URL and an sInvokeFr string as a JCE struct: sUrl under tag 0 is required on read,
 * while sInvokeFr under tag 1 is optional and is left out of the output when null.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getUrlHtmlRequest extends JceStruct implements Cloneable {

	public String sUrl = "";
	public String sInvokeFr = "";

	public boolean equals(Object myClass) {
		if (null == myClass)
			return false;

        // Null gives false; any argument of another class throws ClassCastException at this cast.
        getUrlHtmlRequest other = (getUrlHtmlRequest) myClass;
		return (JceUtil.equals(this.sUrl, other.sUrl))
			&& (JceUtil.equals(this.sInvokeFr, other.sInvokeFr));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object myClass = null;
		try {
			myClass = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return myClass;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.sUrl, 0);
		if (null != this.sInvokeFr) {
			_os.write(this.sInvokeFr, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.sUrl = _is.readString(0, true);
		// Optional, so a request encoded without tag 1 still decodes.
		this.sInvokeFr = _is.readString(1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sUrl, "sUrl");
		_ds.display(this.sInvokeFr, "sInvokeFr");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sUrl, true);
		// false on the last field, so no separator follows sInvokeFr.
		_ds.displaySimple(this.sInvokeFr, false);
	}
}
