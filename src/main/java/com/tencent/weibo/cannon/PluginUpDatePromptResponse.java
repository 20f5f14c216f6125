/*
 * Encodes and decodes a reply holding a return code at tag 0, an error string at tag 1 and a list
 * of PluginPromptItem entries at tag 2. All three are always written and all three are required on
 * read. readFrom fills the fields in tag order. On first use it builds a static one-element list
 * that the reader receives as the element template. getPromptItemList hands back the live field,
 * so changing the returned list changes this response.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PluginUpDatePromptResponse extends JceStruct implements
		Cloneable {

	public int ret = 0;
	public String errorstring = "";
	public ArrayList<PluginPromptItem> PromptItemList = null;

	static ArrayList<PluginPromptItem> cache_PromptItemList;

	public PluginUpDatePromptResponse() {
	}

	public ArrayList<PluginPromptItem> getPromptItemList() {
		return PromptItemList;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		PluginUpDatePromptResponse other = (PluginUpDatePromptResponse) obj;
		return (JceUtil.equals(this.ret, other.ret)
				&& JceUtil.equals(this.errorstring, other.errorstring) && JceUtil
					.equals(this.PromptItemList, other.PromptItemList));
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
		_os.write(this.PromptItemList, 2);
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorstring = _is.readString(1, true);
		// The template is shared by every instance of this class and created only once. Its single
		// entry is a default-constructed PluginPromptItem that stands for the element type.
		if (cache_PromptItemList == null) {
			cache_PromptItemList = new ArrayList<PluginPromptItem>();
			cache_PromptItemList.add(new PluginPromptItem());
		}
		this.PromptItemList = _is.read(
				cache_PromptItemList, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.errorstring, "errorstring");
		_ds.display(this.PromptItemList, "PromptItemList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.errorstring, true);
		_ds.displaySimple(this.PromptItemList, false);
	}

}
