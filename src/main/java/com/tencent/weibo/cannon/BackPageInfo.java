/*
 * Wraps a String sAccountId at tag 0 and an int dwTime at tag 1 as a JceStruct, encoded by writeTo
 * and decoded by readFrom with both tags required; equals, clone and the display methods cover the
 * same two fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BackPageInfo extends JceStruct implements Cloneable {
	public String sAccountId = "";
	public int dwTime = 0;
	public BackPageInfo() {
	}
	/**
	 * 重写了equals方法
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		BackPageInfo t = (BackPageInfo) o;
		// Equality needs both fields equal under JceUtil; null returns false and any other
		// argument is cast to BackPageInfo.
		return (JceUtil.equals(this.sAccountId, t.sAccountId) && JceUtil.equals(this.dwTime, t.dwTime));
	}
	
	/**
	 * 重写了hashCode方法
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The hash is 0 for all instances; the exception above is only printed, never rethrown.
		return 0;
	}

	/**
	 * 克隆当前对象
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}
	/**
	 * 写入JceOutputStream输出流
	 */
	public void writeTo(JceOutputStream _os)  {
		_os.write(this.sAccountId, 0);
		_os.write(this.dwTime, 1);
	}
	public void readFrom(JceInputStream _is)  {
		// Reads the tags in the same order and numbering that writeTo writes them, the String
		// first at tag 0.
		this.sAccountId = _is.readString(0, true);
		this.dwTime = _is.read(this.dwTime, 1, true);
	}
	/**
	 * 显示当前对象中的成员变量值
	 * <p>若含有复合对象，会自动调用复合对象的display方法，最终通过StringBuilder输出</p>
	 */  
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sAccountId, "sAccountId");
		_ds.display(this.dwTime, "dwTime");
	}

	/**
	 * 显示当前对象中的成员变量值
	 * <p>不含复合对象</p>
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sAccountId, true);
		_ds.displaySimple(this.dwTime, false);
	}
}
