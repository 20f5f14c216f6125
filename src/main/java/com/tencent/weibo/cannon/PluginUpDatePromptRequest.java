/*
 * Carries two lists of longs, plugin item ids at JCE tag 0 and timestamps at tag 1, and encodes
 * and decodes them with writeTo and readFrom. The id list is required on read and always written.
 * The timestamp list is optional and written only when it is non-null. The static cache lists are
 * shared by all instances; each is built on the first readFrom and holds one sample Long that is
 * passed to the reader as the element template.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PluginUpDatePromptRequest extends JceStruct implements
		Cloneable {

	public ArrayList<Long> pluginItemIdList = null;
	public ArrayList<Long> timeStampList = null;

	static ArrayList<Long> cache_pluginItemIdList;
	static ArrayList<Long> cache_timeStampList;

	public PluginUpDatePromptRequest() {
	}

	public PluginUpDatePromptRequest(ArrayList<Long> pluginItemIdList,
			ArrayList<Long> timeStampList) {
		this.pluginItemIdList = pluginItemIdList;
		this.timeStampList = timeStampList;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		PluginUpDatePromptRequest other = (PluginUpDatePromptRequest) obj;
		return (true
				&& JceUtil.equals(this.pluginItemIdList, other.pluginItemIdList) && JceUtil
					.equals(this.timeStampList, other.timeStampList));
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
		// A null timestamp list leaves tag 1 out entirely, and readFrom reads tag 1 as not
		// required, so such a request still round-trips.
		if (this.timeStampList != null) {
			_os.write(this.timeStampList, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		// The template is created by the first decode of any instance and reused from then on. Its
		// single 0L element only marks the element type and is not a real id.
		if (cache_pluginItemIdList == null) {
			cache_pluginItemIdList = new ArrayList<Long>();
			cache_pluginItemIdList.add(0L);
		}
		this.pluginItemIdList = _is.read(
				cache_pluginItemIdList, 0, true);

		if (cache_timeStampList == null) {
			cache_timeStampList = new ArrayList<Long>();
			cache_timeStampList.add(0L);
		}
		this.timeStampList = _is.read(cache_timeStampList, 1,
				false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pluginItemIdList, "pluginItemIdList");
		_ds.display(this.timeStampList, "timeStampList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pluginItemIdList, true);
		_ds.displaySimple(this.timeStampList, false);
	}

}
