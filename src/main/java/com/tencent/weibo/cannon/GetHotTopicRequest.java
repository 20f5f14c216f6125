/*
 * Describes a paged hot-topic request with page number, page size and a class id at tags 0, 1 and
 * 2 of the JCE format. writeTo always writes all three, but readFrom requires only the two paging
 * tags. The two setters fill the paging values; classId is set through its public field.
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
public final class GetHotTopicRequest extends JceStruct implements Cloneable
{
	public int pageNo = 0;
	public int pageSize = 0;
	public int classId = 0;

	@Override
	public boolean equals(Object o)
	{
		if (o == null) return false;

		GetHotTopicRequest tmp = (GetHotTopicRequest) o;
		return (JceUtil.equals(this.pageNo, tmp.pageNo)) && (JceUtil.equals(this.pageSize, tmp.pageSize)) && (JceUtil.equals(this.classId, tmp.classId));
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
		_os.write(classId, 2);
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.pageNo = _is.read(pageNo,0, true);
		this.pageSize = _is.read(pageSize,1, true);
		// classId is optional. If tag 2 is absent, the read returns the current value passed in,
		// so the field stays 0 on a fresh instance or keeps whatever it held before.
		this.classId = _is.read(classId,2, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(pageNo, "pageNo");
		_ds.display(pageSize, "pageSize");
		_ds.display(classId, "classId");
	}
	/**
	 * The flag is false only for classId, the last value, so no separator follows it.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(pageNo, true);
		_ds.displaySimple(pageSize, true);
		_ds.displaySimple(classId, false);
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
