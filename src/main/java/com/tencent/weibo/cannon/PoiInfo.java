/*
 * Represents one point of interest as ten public fields and maps them to JCE tags 0 through 9 in
 * declaration order. writeTo always writes all ten. readFrom requires tags 0 to 8 and treats tag
 * 9, hotValue, as optional. equals compares all ten fields, and display and displaySimple print
 * them in the same order as the tags.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PoiInfo extends JceStruct implements Cloneable {

	public long poiId = 0;
	public String name = "";
	public int type = 0;
	public String typeName = "";
	public String address = "";
	public int districtCode = 0;
	public int lat = 0;
	public int lon = 0;
	public int distance = 0;
	public int hotValue = 0;

	public PoiInfo() {
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		PoiInfo other = (PoiInfo) obj;
		return (true
				&& JceUtil.equals(this.poiId, other.poiId)
				&& JceUtil.equals(this.name, other.name)
				&& JceUtil.equals(this.type, other.type)
				&& JceUtil.equals(this.typeName, other.typeName)
				&& JceUtil.equals(this.address, other.address)
				&& JceUtil.equals(this.districtCode, other.districtCode)
				&& JceUtil.equals(this.lat, other.lat)
				&& JceUtil.equals(this.lon, other.lon)
				&& JceUtil.equals(this.distance, other.distance) && JceUtil
					.equals(this.hotValue, other.hotValue));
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
			assert (false);
		}
		return o;
	}

	/**
	 * Tag numbers here must stay in step with readFrom. Renumbering one side alone would send
	 * values into the wrong fields when existing data is decoded.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.poiId, 0);
		_os.write(this.name, 1);
		_os.write(this.type, 2);
		_os.write(this.typeName, 3);
		_os.write(this.address, 4);
		_os.write(this.districtCode, 5);
		_os.write(this.lat, 6);
		_os.write(this.lon, 7);
		_os.write(this.distance, 8);
		_os.write(this.hotValue, 9);
	}

	public void readFrom(JceInputStream _is) {
		this.poiId = _is.read(this.poiId, 0, true);
		this.name = _is.readString(1, true);
		this.type = _is.read(this.type, 2, true);
		this.typeName = _is.readString(3, true);
		this.address = _is.readString(4, true);
		this.districtCode = _is.read(this.districtCode, 5, true);
		this.lat = _is.read(this.lat, 6, true);
		this.lon = _is.read(this.lon, 7, true);
		this.distance = _is.read(this.distance, 8, true);
		// This is the only field read as not required. When tag 9 is absent, the value passed in
		// is kept, so a fresh instance ends with hotValue 0.
		this.hotValue = _is.read(this.hotValue, 9, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.poiId, "poiId");
		_ds.display(this.name, "name");
		_ds.display(this.type, "type");
		_ds.display(this.typeName, "typeName");
		_ds.display(this.address, "address");
		_ds.display(this.districtCode, "districtCode");
		_ds.display(this.lat, "lat");
		_ds.display(this.lon, "lon");
		_ds.display(this.distance, "distance");
		_ds.display(this.hotValue, "hotValue");
	}

	/**
	 * Nine values pass true and only hotValue passes false. A field added after hotValue should
	 * take false and switch hotValue to true.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.poiId, true);
		_ds.displaySimple(this.name, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.typeName, true);
		_ds.displaySimple(this.address, true);
		_ds.displaySimple(this.districtCode, true);
		_ds.displaySimple(this.lat, true);
		_ds.displaySimple(this.lon, true);
		_ds.displaySimple(this.distance, true);
		_ds.displaySimple(this.hotValue, false);
	}

}
