/*
 * Holds a hot-user reply: return code, total count, a list of SimpleAccount and an error string,
 * at tags 0 to 3. ret, total and the list are written unconditionally and read as required. The
 * error string is optional both ways: it is written only when not null and read with required =
 * false. The static account template is created by the first readFrom and shared afterwards.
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
public final class GetHotUserResponse extends JceStruct implements Cloneable
{
	public int ret = 0;
	public int total = 0;
	public ArrayList<SimpleAccount> hotUserList = null;
	public String errorstring = "";

	@Override
	public boolean equals(Object o)
	{
		if (o == null) return false;

		GetHotUserResponse tmp = (GetHotUserResponse) o;
		return (JceUtil.equals(this.ret, tmp.ret)) && (JceUtil.equals(this.total, tmp.total)) && (JceUtil.equals(this.hotUserList, tmp.hotUserList)) && (JceUtil.equals(this.errorstring, tmp.errorstring));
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
		// The list is written unconditionally, unlike errorstring, in line with readFrom requiring
		// tag 2.
		_os.write(hotUserList, 2);
		if (null != errorstring) {
			_os.write(errorstring, 3);
		}
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(ret,0, true);
		this.total = _is.read(total,1, true);
		// One empty SimpleAccount serves as the element template for the required list read at tag
		// 2.
		if (cache_hotUserList == null)
		{
			cache_hotUserList = new ArrayList<SimpleAccount>();
			SimpleAccount tmp = new SimpleAccount();
			cache_hotUserList.add(tmp);
		}
		this.hotUserList = _is.read(cache_hotUserList, 2, true);
		// errorstring is the only optional tag in this reply, so a stream ending after tag 2 still
		// decodes.
		this.errorstring = _is.readString(3,false);
	}

	static ArrayList<SimpleAccount> cache_hotUserList;
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(total, "total");
		_ds.display(hotUserList, "hotUserList");
		_ds.display(errorstring, "errorstring");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(total, true);
		_ds.displaySimple(hotUserList, true);
		_ds.displaySimple(errorstring, false);
	}

}
