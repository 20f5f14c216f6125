/*
 * Holds a paged hot-topic reply: return code, total, a has-next byte, a list of Topic and an error
 * string, at tags 0 to 4. Only ret is required on reading; the other four tags are optional.
 * writeTo leaves out the list and the string when they are null, so a reply carrying just ret,
 * total and hasNext is still a valid encoding. The static topic template is built on the first
 * readFrom and reused.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * JCE
 */
public final class GetHotTopicResponse extends JceStruct implements Cloneable
{
	public int ret = 0;
	public int total = 0;
	public byte hasNext = 0;
	public ArrayList<Topic> hotTopicList = null;
	public String errorstring = "";

	@Override
	public boolean equals(Object o)
	{
		if (o == null) return false;

		GetHotTopicResponse tmp = (GetHotTopicResponse) o;
		return (JceUtil.equals(this.ret, tmp.ret)) && (JceUtil.equals(this.total, tmp.total)) && (JceUtil.equals(this.hasNext, tmp.hasNext)) && (JceUtil.equals(this.hotTopicList, tmp.hotTopicList)) && (JceUtil.equals(this.errorstring, tmp.errorstring));
	}
	@Override
	public int hashCode()
	{
		try { throw new Exception("Need define key first!"); }catch (Exception ex) { ex.printStackTrace(); }
		return 0;
	}
	@Override
	public Object clone()
	{
		Object o = null;
		try { o = super.clone(); } catch (CloneNotSupportedException ex) { assert(false); }
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		_os.write(total, 1);
		_os.write(hasNext, 2);
		// A null list or string is skipped rather than written. The optional reads of tags 3 and 4
		// accept their absence.
		if (null != hotTopicList) {
			_os.write(hotTopicList, 3);
		}
		if (null != errorstring) {
			_os.write(errorstring, 4);
		}
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(ret,0, true);
		// For these optional primitives, an absent tag returns the field's current value. For
		// example, total stays 0 on a new instance.
		this.total = _is.read(total,1, false);
		this.hasNext = _is.read(hasNext,2, false);
		// One empty Topic in the template tells the list read which element type to decode.
		if (cache_hotTopicList == null)
		{
			cache_hotTopicList = new ArrayList<Topic>();
			Topic tmp = new Topic();
			cache_hotTopicList.add(tmp);
		}
		this.hotTopicList = _is.read(cache_hotTopicList, 3, false);
		this.errorstring = _is.readString(4,false);
	}

	static ArrayList<Topic> cache_hotTopicList;
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(total, "total");
		_ds.display(hasNext, "hasNext");
		_ds.display(hotTopicList, "hotTopicList");
		_ds.display(errorstring, "errorstring");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(total, true);
		_ds.displaySimple(hasNext, true);
		_ds.displaySimple(hotTopicList, true);
		_ds.displaySimple(errorstring, false);
	}

}
