/*
 * Describes a hot-spot ad as a JCE struct: a numeric type at tag 0, a list of AdDescNodeInfo at
 * tag 1 and an AdDescLinkNode at tag 2. All three are required on read, and writeTo writes
 * descList and linkNode as they are, with no null check.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 热点广告信息
 */
public final class HotSpotInfo extends JceStruct implements Cloneable {

	public long type = 0;

	public ArrayList<AdDescNodeInfo> descList = null;

	public AdDescLinkNode linkNode = null;

	public boolean equals(Object o) {
		if (null == o)
			return false;
		HotSpotInfo hotSpotInfo = (HotSpotInfo) o;
		return JceUtil.equals(this.type, hotSpotInfo.type)
				&& JceUtil.equals(this.descList, hotSpotInfo.descList)
				&& JceUtil.equals(this.linkNode, hotSpotInfo.linkNode);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy: descList and linkNode are shared with the original.
	 */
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
		_os.write(type, 0);
		_os.write(descList, 1);
		_os.write(linkNode, 2);
	}

	/**
	 * Shared templates created on the first readFrom: the one-element list tells the decoder the
	 * element type for tag 1, and the single AdDescLinkNode gives the struct type for tag 2.
	 */
	static ArrayList<AdDescNodeInfo> cache_descList;
	static AdDescLinkNode cache_linkNode;

	public void readFrom(JceInputStream _is) {
		this.type = _is.read(type, 0, true);
		if (null == cache_descList) {
			cache_descList = new ArrayList<AdDescNodeInfo>();
			AdDescNodeInfo var_descList = new AdDescNodeInfo();
			cache_descList.add(var_descList);
		}
		this.descList = _is.read(cache_descList, 1,
				true);
		if (null == cache_linkNode) {
			cache_linkNode = new AdDescLinkNode();
		}
		// The decoder returns the base struct type, so the result is cast back to AdDescLinkNode.
		this.linkNode = (AdDescLinkNode) _is
				.read(cache_linkNode, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(type, "type");
		_ds.display(descList, "descList");
		_ds.display(linkNode, "linkNode");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(type, true);
		_ds.displaySimple(descList, true);
		_ds.displaySimple(linkNode, false);
	}

}
