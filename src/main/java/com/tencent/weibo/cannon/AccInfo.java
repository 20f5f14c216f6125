/*
 * Serializable record pairing a numeric uin with a string accid for the JCE stream format. writeTo
 * sends uin under tag 0 and accid under tag 1, and readFrom reads the same tags, so the two
 * methods must stay in step. equals compares the same two fields, and the display methods print
 * them for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AccInfo extends JceStruct implements Cloneable {

	public long uin = 0L;

	public String accid = "";

	public boolean equals(Object o) {
		if (o == null)
			return false;
		AccInfo t = (AccInfo) o;
		return (JceUtil.equals(this.uin, t.uin)
				&& JceUtil.equals(this.accid, t.accid));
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
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.uin, 0);
		_os.write(this.accid, 1);
	}

	public void readFrom(JceInputStream _is) {
		// Both tags are read as required, so the stream rejects input that lacks tag 0 or tag 1
		// instead of keeping the defaults.
		this.uin = _is.read(this.uin, 0, true);
		this.accid = _is.readString(1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.uin, "uin");
		_ds.display(this.accid, "accid");
	}
	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.uin, true);
		_ds.displaySimple(this.accid, false);
	}

}
