/*
 * Street-view location record with latitude, longitude, two angle values, a name and an address
 * under tags 0 to 5. writeTo and readFrom must keep the same tag for each field, and every tag is
 * optional when read. equals compares all six fields; display and displaySimple print them in tag
 * order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 全景街景结构
 */
public final class RichInnerStreetView extends JceStruct implements Cloneable{

	/**
	 * 纬度
	 */
	public long latitude;

	/**
	 * 经度
	 */
	public long longitude;

	public int pitchAngle;

	public int headingAngle;

	/**
	 * 全景名
	 */
	public String name;

	/**
	 * 地址
	 */
	public String address;

	/**
	 * All numbers start at zero and both strings empty, so a fresh instance writes all six tags.
	 */
	public RichInnerStreetView() {
		latitude = 0;
		longitude = 0;
		pitchAngle = 0;
		headingAngle = 0;
		name = "";
		address = "";
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		RichInnerStreetView tmp = (RichInnerStreetView) o;
		return (JceUtil.equals(latitude, tmp.latitude)) && (JceUtil.equals(longitude, tmp.longitude)) && (JceUtil.equals(pitchAngle, tmp.pitchAngle)) && (JceUtil.equals(headingAngle, tmp.headingAngle)) && (JceUtil.equals(name, tmp.name)) && (JceUtil.equals(address, tmp.address));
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
		}
		catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * Coordinates and angles are held as whole numbers (long and int) and are always written; name
	 * and address are skipped when null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(latitude, 0);
		_os.write(longitude, 1);
		_os.write(pitchAngle, 2);
		_os.write(headingAngle, 3);
		if (name != null) {
			_os.write(name, 4);
		}
		if (address != null) {
			_os.write(address, 5);
		}
	}

	/**
	 * Each numeric read passes the field's current value as the default for an absent tag, and the
	 * two strings come from readString.
	 */
	public void readFrom(JceInputStream _is) {
		this.latitude = _is.read(latitude, 0, false);
		this.longitude = _is.read(longitude, 1, false);
		this.pitchAngle = _is.read(pitchAngle, 2, false);
		this.headingAngle = _is.read(headingAngle, 3, false);
		this.name = _is.readString(4, false);
		this.address = _is.readString(5, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(latitude, "latitude");
		_ds.display(longitude, "longitude");
		_ds.display(pitchAngle, "pitchAngle");
		_ds.display(headingAngle, "headingAngle");
		_ds.display(name, "name");
		_ds.display(address, "address");
	}

	/**
	 * Only address, the last field printed, is passed false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(latitude, true);
		_ds.displaySimple(longitude, true);
		_ds.displaySimple(pitchAngle, true);
		_ds.displaySimple(headingAngle, true);
		_ds.displaySimple(name, true);
		_ds.displaySimple(address, false);
	}

}
