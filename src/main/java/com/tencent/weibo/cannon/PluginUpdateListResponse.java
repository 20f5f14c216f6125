/*
 * Encodes and decodes a reply holding a return code at tag 0, an error string at tag 1 and a list
 * of PluginItem entries at tag 2. All three are always written and all three are required when
 * reading. readFrom builds, once per class, a static list holding one default PluginItem and
 * passes it to the reader as the element template. getPluginItemList exposes the decoded list
 * directly.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PluginUpdateListResponse extends JceStruct implements
		Cloneable {

	public int ret = 0;
	public String errorstring = "";
	public ArrayList<PluginItem> pluginItemList = null;

	static ArrayList<PluginItem> cache_pluginItemList;

	public PluginUpdateListResponse() {
	}

	/**
	 * Returns the field itself, without copying it. The field is null until readFrom runs or a
	 * caller sets it.
	 */
	public ArrayList<PluginItem> getPluginItemList() {
		return pluginItemList;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		PluginUpdateListResponse other = (PluginUpdateListResponse) obj;
		return (JceUtil.equals(this.ret, other.ret)
				&& JceUtil.equals(this.errorstring, other.errorstring) && JceUtil
					.equals(this.pluginItemList, other.pluginItemList));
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.errorstring, 1);
		_os.write(this.pluginItemList, 2);
	}

	/**
	 * All three tags are required, and the reads follow the same tag order writeTo uses.
	 */
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorstring = _is.readString(1, true);
		if (cache_pluginItemList == null) {
			cache_pluginItemList = new ArrayList<PluginItem>();
			cache_pluginItemList.add(new PluginItem());
		}
		this.pluginItemList = _is.read(
				cache_pluginItemList, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.errorstring, "errorstring");
		_ds.display(this.pluginItemList, "pluginItemList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.errorstring, true);
		_ds.displaySimple(this.pluginItemList, false);
	}

}
