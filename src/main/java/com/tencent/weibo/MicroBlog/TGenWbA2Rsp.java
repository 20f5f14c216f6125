/*
 * Response holding a result code, an error text, sWbA2 and sWbA2Key, the uin, an expiry time, a
 * login support flag and sWbSkey, encoded under JCE tags 0 to 7. writeTo writes all eight fields
 * without condition. readFrom reads them in the same order, with only tag 6 optional. The tags of
 * the shared fields differ from those in TFreshenWbA2Rsp: uin is tag 4 here and tag 2 there. One
 * struct therefore cannot decode the other's bytes.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

@SuppressWarnings("unused")
public final class TGenWbA2Rsp extends JceStruct implements Cloneable {

	public int iResult = 0;
	public String sError = "";
	public String sWbA2 = "";
	public String sWbA2Key = "";
	public long uin = 0L;
	public long iA2ExpiredTime = 0L;
	/**
	 * Tag 6. This is the only field that readFrom accepts as absent.
	 */
	public long iLoginSuportFlag = 0L;
	public String sWbSkey = "";

	public TGenWbA2Rsp() {
	}

	public String getSWbA2() {
		return sWbA2;
	}

	public String getSWbA2Key() {
		return sWbA2Key;
	}

	public long getUin() {
		return uin;
	}

	/**
	 * Compares the eight fields in tag order and returns false on the first difference. The
	 * argument is cast without a type check.
	 */
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		TGenWbA2Rsp other = (TGenWbA2Rsp) obj;
		if (!(JceUtil.equals(this.iResult, other.iResult))) {
			return false;
		}
		if (!(JceUtil.equals(this.sError, other.sError))) {
			return false;
		}
		if (!(JceUtil.equals(this.sWbA2, other.sWbA2))) {
			return false;
		}
		if (!(JceUtil.equals(this.sWbA2Key, other.sWbA2Key))) {
			return false;
		}
		if (!(JceUtil.equals(this.uin, other.uin))) {
			return false;
		}
		if (!(JceUtil.equals(this.iA2ExpiredTime, other.iA2ExpiredTime))) {
			return false;
		}
		if (!(JceUtil.equals(this.iLoginSuportFlag, other.iLoginSuportFlag))) {
			return false;
		}
		if (!(JceUtil.equals(this.sWbSkey, other.sWbSkey))) {
			return false;
		}
		return true;
	}

	/**
	 * Returns 0 for every instance after printing a stack trace, which keeps it consistent with
	 * equals.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * A shallow Object.clone copy. Only immutable Strings and primitives are copied, so the clone
	 * is independent of the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * sWbA2 and sWbA2Key come before uin here (tags 2, 3, then 4). The order of writes and their
	 * tag numbers must match readFrom below.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iResult, 0);
		_os.write(this.sError, 1);
		_os.write(this.sWbA2, 2);
		_os.write(this.sWbA2Key, 3);
		_os.write(this.uin, 4);
		_os.write(this.iA2ExpiredTime, 5);
		_os.write(this.iLoginSuportFlag, 6);
		_os.write(this.sWbSkey, 7);
	}

	public void readFrom(JceInputStream _is) {
		this.iResult = _is.read(this.iResult, 0, true);
		this.sError = _is.readString(1, true);
		this.sWbA2 = _is.readString(2, true);
		this.sWbA2Key = _is.readString(3, true);
		this.uin = _is.read(this.uin, 4, true);
		this.iA2ExpiredTime = _is.read(this.iA2ExpiredTime, 5, true);
		// Tag 6 is optional, but tag 7 after it is required. A payload may lack the flag yet must
		// still carry sWbSkey.
		this.iLoginSuportFlag = _is.read(this.iLoginSuportFlag, 6, false);
		this.sWbSkey = _is.readString(7, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iResult, "iResult");
		_ds.display(this.sError, "sError");
		_ds.display(this.sWbA2, "sWbA2");
		_ds.display(this.sWbA2Key, "sWbA2Key");
		_ds.display(this.uin, "uin");
		_ds.display(this.iA2ExpiredTime, "iA2ExpiredTime");
		_ds.display(this.iLoginSuportFlag, "iLoginSuportFlag");
		_ds.display(this.sWbSkey, "sWbSkey");
	}

	/**
	 * Only sWbSkey, the last field, passes false; the others pass true to mark that more follow.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iResult, true);
		_ds.displaySimple(this.sError, true);
		_ds.displaySimple(this.sWbA2, true);
		_ds.displaySimple(this.sWbA2Key, true);
		_ds.displaySimple(this.uin, true);
		_ds.displaySimple(this.iA2ExpiredTime, true);
		_ds.displaySimple(this.iLoginSuportFlag, true);
		_ds.displaySimple(this.sWbSkey, false);
	}
}
