/*
 * Carries a paged hot-user request with the page number at tag 0 and the page size at tag 1 of the
 * JCE format. writeTo writes both every time, and readFrom requires both, so a stream missing
 * either tag does not decode.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * JCE
 */
public final class GetHotUserRequest extends JceStruct implements Cloneable
{
	public int pageNo = 0;
	public int pageSize = 0;

	@Override
	public boolean equals(Object o)
	{
		if (o == null) return false;

		GetHotUserRequest tmp = (GetHotUserRequest) o;
		return (JceUtil.equals(this.pageNo, tmp.pageNo)) && (JceUtil.equals(this.pageSize, tmp.pageSize));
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
		_os.write(pageNo, 0);
		_os.write(pageSize, 1);
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Reads go in tag order, matching writeTo. The current value passed in is only a fallback,
		// which required = true never uses.
		this.pageNo = _is.read(pageNo,0, true);
		this.pageSize = _is.read(pageSize,1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(pageNo, "pageNo");
		_ds.display(pageSize, "pageSize");
	}
	/**
	 * The flag is false only for pageSize, the last field, so separators fall only between values.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(pageNo, true);
		_ds.displaySimple(pageSize, false);
	}

}
