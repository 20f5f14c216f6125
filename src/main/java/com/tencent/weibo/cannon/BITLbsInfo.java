/*
 * Carries one record of ten fields for JCE encoding: a byte, two longs, an int, three shorts,
 * another long, a byte and a String, at tags 0 through 9 in declaration order. writeTo emits them
 * in tag order, and readFrom reads the same tags back, tags 0 to 8 as required and the String at
 * tag 9 as optional. display and displaySimple walk the fields in that same order for text output.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BITLbsInfo extends JceStruct implements Cloneable {
	public byte cStandardType = 0;
	public long ddwLongitude = 0L;
	public long ddwLatitude = 0L;
	public int dwAltitude = 0;
	public short wDirectX = 0;
	public short wDirectY = 0;
	public short wDirectZ = 0;
	public long ddwPoiID = 0L;
	public byte cInfoID = 0;
	public String strInfo = "";
	public BITLbsInfo() {
	}
	/**
	 * 重写了equals方法
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		BITLbsInfo t = (BITLbsInfo) o;
		// Field-by-field equality through JceUtil stops at the first differing field; a null
		// argument gives false and any other argument is cast to BITLbsInfo.
		return (JceUtil.equals(this.cStandardType, t.cStandardType) && JceUtil.equals(this.ddwLongitude, t.ddwLongitude)
				&& JceUtil.equals(this.ddwLatitude, t.ddwLatitude) && JceUtil.equals(this.dwAltitude, t.dwAltitude)
				&& JceUtil.equals(this.wDirectX, t.wDirectX) && JceUtil.equals(this.wDirectY, t.wDirectY)
				&& JceUtil.equals(this.wDirectZ, t.wDirectZ) && JceUtil.equals(this.ddwPoiID, t.ddwPoiID)
				&& JceUtil.equals(this.cInfoID, t.cInfoID) && JceUtil.equals(this.strInfo, t.strInfo));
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
		// Returns 0 for every instance, so all instances share one hash bucket; the throw and
		// catch above only print a stack trace.
		return 0;
	}

	/**
	 * 克隆当前对象
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone copies all ten fields; since every field is a primitive or a String,
			// the copy shares no mutable object with the original.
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
		_os.write(this.cStandardType, 0);
		_os.write(this.ddwLongitude, 1);
		_os.write(this.ddwLatitude, 2);
		_os.write(this.dwAltitude, 3);
		_os.write(this.wDirectX, 4);
		_os.write(this.wDirectY, 5);
		_os.write(this.wDirectZ, 6);
		_os.write(this.ddwPoiID, 7);
		_os.write(this.cInfoID, 8);
		// strInfo is the only field written conditionally: a null string leaves tag 9 out of the
		// stream, and readFrom reads tag 9 as optional.
		if ( this.strInfo != null ) {
			_os.write(this.strInfo, 9);
		}
	}
	public void readFrom(JceInputStream _is)  {
		this.cStandardType = _is.read(this.cStandardType, 0, true);
		this.ddwLongitude = _is.read(this.ddwLongitude, 1, true);
		this.ddwLatitude = _is.read(this.ddwLatitude, 2, true);
		this.dwAltitude = _is.read(this.dwAltitude, 3, true);
		this.wDirectX = _is.read(this.wDirectX, 4, true);
		this.wDirectY = _is.read(this.wDirectY, 5, true);
		this.wDirectZ = _is.read(this.wDirectZ, 6, true);
		this.ddwPoiID = _is.read(this.ddwPoiID, 7, true);
		this.cInfoID = _is.read(this.cInfoID, 8, true);
		this.strInfo = _is.readString(9, false);
	}
	/**
	 * 显示当前对象中的成员变量值
	 * <p>若含有复合对象，会自动调用复合对象的display方法，最终通过StringBuilder输出</p>
	 */  
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.cStandardType, "cStandardType");
		_ds.display(this.ddwLongitude, "ddwLongitude");
		_ds.display(this.ddwLatitude, "ddwLatitude");
		_ds.display(this.dwAltitude, "dwAltitude");
		_ds.display(this.wDirectX, "wDirectX");
		_ds.display(this.wDirectY, "wDirectY");
		_ds.display(this.wDirectZ, "wDirectZ");
		_ds.display(this.ddwPoiID, "ddwPoiID");
		_ds.display(this.cInfoID, "cInfoID");
		_ds.display(this.strInfo, "strInfo");
	}

	/**
	 * 显示当前对象中的成员变量值
	 * <p>不含复合对象</p>
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The boolean is true for each field except the last, strInfo, which is passed false.
		_ds.displaySimple(this.cStandardType, true);
		_ds.displaySimple(this.ddwLongitude, true);
		_ds.displaySimple(this.ddwLatitude, true);
		_ds.displaySimple(this.dwAltitude, true);
		_ds.displaySimple(this.wDirectX, true);
		_ds.displaySimple(this.wDirectY, true);
		_ds.displaySimple(this.wDirectZ, true);
		_ds.displaySimple(this.ddwPoiID, true);
		_ds.displaySimple(this.cInfoID, true);
		_ds.displaySimple(this.strInfo, false);
	}
}
