/*
 * Holds one plugin setting as six public fields and converts it to and from the JCE tagged binary
 * format. writeTo emits tags 1 through 6 and readFrom reads the same tags back in the same order,
 * so the two methods must change together. display and displaySimple render the same fields in the
 * same order, the first with field names and the second as bare values. displayName is the only
 * optional field: it is skipped on write when null and read as not required.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PluginSettingItem extends JceStruct implements Cloneable {

	public String itemName = "";
	public byte type = 0;
	public String itemValue = "";
	public boolean isShow = true;
	public long sortId = 0;
	public String displayName = "";

	public PluginSettingItem() {
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		PluginSettingItem other = (PluginSettingItem) obj;
		return (true
				&& JceUtil.equals(this.itemName, other.itemName)
				&& JceUtil.equals(this.type, other.type)
				&& JceUtil.equals(this.itemValue, other.itemValue)
				&& JceUtil.equals(this.isShow, other.isShow)
				&& JceUtil.equals(this.sortId, other.sortId) && JceUtil.equals(
					this.displayName, other.displayName));
	}

	/**
	 * Throws and catches its own exception only to print a stack trace, then returns 0. Every
	 * instance therefore gets the same hash, which stays consistent with equals, but each call
	 * prints output.
	 */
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.itemName, 1);
		_os.write(this.type, 2);
		_os.write(this.itemValue, 3);
		_os.write(this.isShow, 4);
		_os.write(this.sortId, 5);
		// A null displayName leaves tag 6 out of the stream; readFrom reads tag 6 as not required,
		// so such a record still decodes.
		if (this.displayName != null) {
			_os.write(this.displayName, 6);
		}
	}

	public void readFrom(JceInputStream _is) {
		// Tags 1 to 5 are read as required. Passing a field's current value, as for type, selects
		// the read overload for that field's type.
		this.itemName = _is.readString(1, true);
		this.type = _is.read(this.type, 2, true);
		this.itemValue = _is.readString(3, true);
		this.isShow = _is.read(this.isShow, 4, true);
		this.sortId = _is.read(this.sortId, 5, true);
		this.displayName = _is.readString(6, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.itemName, "itemName");
		_ds.display(this.type, "type");
		_ds.display(this.itemValue, "itemValue");
		_ds.display(this.isShow, "isShow");
		_ds.display(this.sortId, "sortId");
		_ds.display(this.displayName, "displayName");
	}

	/**
	 * Every value but the last passes true and the last passes false; a new trailing field should
	 * take false and turn the previous false into true.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.itemName, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.itemValue, true);
		_ds.displaySimple(this.isShow, true);
		_ds.displaySimple(this.sortId, true);
		_ds.displaySimple(this.displayName, false);
	}

}
