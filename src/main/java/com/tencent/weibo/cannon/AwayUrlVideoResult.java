/*
 * Encodes a byte ret at tag 0 and a String info at tag 1 as a JceStruct. writeTo writes both, and
 * readFrom reads both as required in the same tag order, while equals, clone and the display
 * methods cover the same two fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AwayUrlVideoResult extends JceStruct implements Cloneable {
	public byte ret = 0;
	public String info = "";
	public AwayUrlVideoResult() {
	}
	/**
	 * 重写了equals方法
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		AwayUrlVideoResult t = (AwayUrlVideoResult) o;
		// Both fields must match under JceUtil; null yields false, and any other argument is cast
		// to AwayUrlVideoResult before comparing.
		return (JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.info, t.info));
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
		// All instances hash to 0; the thrown exception only produces a printed stack trace.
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
		_os.write(this.ret, 0);
		_os.write(this.info, 1);
	}
	public void readFrom(JceInputStream _is)  {
		this.ret = _is.read(this.ret, 0, true);
		this.info = _is.readString(1, true);
	}
	/**
	 * 显示当前对象中的成员变量值
	 * <p>若含有复合对象，会自动调用复合对象的display方法，最终通过StringBuilder输出</p>
	 */  
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.info, "info");
	}

	/**
	 * 显示当前对象中的成员变量值
	 * <p>不含复合对象</p>
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		// The last field gets false and the one before it true.
		_ds.displaySimple(this.info, false);
	}
}
