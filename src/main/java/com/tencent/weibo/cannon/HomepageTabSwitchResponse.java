/*
 * Carries a homepage tab reply as a JCE struct: result code, module type, module id and a tip text
 * at tags 0 to 3. The three numeric fields are required when reading, while tips is optional both
 * when writing and when reading.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 首页tab回应
 */
public final class HomepageTabSwitchResponse extends JceStruct implements Cloneable {

	/**
	 * 结果码
	 */
	public int ret = 0;

	/**
	 * 模块类型
	 */
	public int modType = 0;

	/**
	 * 模块id
	 */
	public long modId = 0;

	/**
	 * 提示语
	 */
	public String tips = "";

	public boolean equals(Object o) {
		if (null == o)
			return false;
		HomepageTabSwitchResponse homepageTabSwitchResponse = (HomepageTabSwitchResponse) o;
		return JceUtil.equals(this.ret, homepageTabSwitchResponse.ret)
				&& JceUtil.equals(this.modType,
						homepageTabSwitchResponse.modType)
				&& JceUtil.equals(this.modId, homepageTabSwitchResponse.modId)
				&& JceUtil.equals(this.tips, homepageTabSwitchResponse.tips);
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
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(ret, 0);
		_os.write(modType, 1);
		_os.write(modId, 2);
		// tips is written only when non-null, so a null value leaves tag 3 out of the encoded
		// message.
		if (null != tips) {
			_os.write(tips, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(ret, 0, true);
		this.modType = _is.read(modType, 1, true);
		// modId is a long at tag 2; the decoder fails on a missing required tag, whereas the read
		// of tips below tolerates its absence.
		this.modId = _is.read(modId, 2, true);
		this.tips = _is.readString(3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(modType, "modType");
		_ds.display(modId, "modId");
		_ds.display(tips, "tips");
	}

	/**
	 * Prints ret, modType, modId and tips in tag order, passing false only for the final field.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(modType, true);
		_ds.displaySimple(modId, true);
		_ds.displaySimple(tips, false);
	}

}
