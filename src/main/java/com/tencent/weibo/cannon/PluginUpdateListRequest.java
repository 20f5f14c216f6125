/*
 * Sends two lists of longs in JCE form: plugin item ids at tag 0 and version numbers at tag 1.
 * Unlike the prompt request above, both lists are always written and both are required by
 * readFrom, so a decoded stream must carry the version list as well. readFrom builds each static
 * template list once, holding a single 0L, and shares it across all instances. equals compares
 * both lists through JceUtil.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PluginUpdateListRequest extends JceStruct implements
		Cloneable {

	public ArrayList<Long> pluginItemIdList = null;
	public ArrayList<Long> pluginItemVersionList = null;

	static ArrayList<Long> cache_pluginItemIdList;
	static ArrayList<Long> cache_pluginItemVersionList;

	public PluginUpdateListRequest() {
	}

	/**
	 * Stores both references as given, so later changes to the caller's lists show up in what
	 * writeTo encodes.
	 */
	public PluginUpdateListRequest(ArrayList<Long> pluginItemIdList,
			ArrayList<Long> pluginItemVersionList) {
		this.pluginItemIdList = pluginItemIdList;
		this.pluginItemVersionList = pluginItemVersionList;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		PluginUpdateListRequest other = (PluginUpdateListRequest) obj;
		return (true
				&& JceUtil.equals(this.pluginItemIdList, other.pluginItemIdList) && JceUtil
					.equals(this.pluginItemVersionList,
							other.pluginItemVersionList));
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
		_os.write(this.pluginItemIdList, 0);
		_os.write(this.pluginItemVersionList, 1);
	}

	public void readFrom(JceInputStream _is) {
		if (cache_pluginItemIdList == null) {
			cache_pluginItemIdList = new ArrayList<Long>();
			cache_pluginItemIdList.add(0L);
		}
		this.pluginItemIdList = _is.read(
				cache_pluginItemIdList, 0, true);

		// Each template is checked and built on its own just before its own read, so the first
		// decode sets up both.
		if (cache_pluginItemVersionList == null) {
			cache_pluginItemVersionList = new ArrayList<Long>();
			cache_pluginItemVersionList.add(0L);
		}
		this.pluginItemVersionList = _is.read(
				cache_pluginItemVersionList, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pluginItemIdList, "pluginItemIdList");
		_ds.display(this.pluginItemVersionList, "pluginItemVersionList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pluginItemIdList, true);
		_ds.displaySimple(this.pluginItemVersionList, false);
	}

}
