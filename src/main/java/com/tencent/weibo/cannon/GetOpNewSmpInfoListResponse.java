/*
 * Response pairing a return code at tag 0 with an optional list of OpNewSmpInfo at tag 1. writeTo
 * skips the list when it is null. readFrom decodes the list using a shared static prototype list
 * to learn its element type.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
	请求回包
*/
public final class GetOpNewSmpInfoListResponse extends JceStruct implements Cloneable
{
	/**
		返回码
	*/
	public int ret = 0;
	/**
		微博数据包小包的数组
	*/
	public java.util.ArrayList<OpNewSmpInfo> smpInfoList = null;

	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		GetOpNewSmpInfoListResponse t = (GetOpNewSmpInfoListResponse) o;
		return (com.qq.taf.jce.JceUtil.equals(this.ret, t.ret) && com.qq.taf.jce.JceUtil.equals(this.smpInfoList, t.smpInfoList));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		// A null list leaves tag 1 off the wire entirely, and the optional read at tag 1 accepts
		// that.
		if(smpInfoList != null)
		{
			_os.write(smpInfoList, 1);
		}
	}

	/**
	 * Built once on the first readFrom and then reused by every instance; it is only passed to the
	 * stream as a type template.
	 */
	static java.util.ArrayList<OpNewSmpInfo> cache_smpInfoList;
	public void readFrom(JceInputStream _is)
	{
		ret = _is.read(ret, 0, true);
		if(cache_smpInfoList == null)
		{
			// The single placeholder OpNewSmpInfo is what tells the stream which struct to build
			// for each list element.
			cache_smpInfoList = new java.util.ArrayList<OpNewSmpInfo>();
			OpNewSmpInfo tmp = new OpNewSmpInfo();
			cache_smpInfoList.add(tmp);
		}
		smpInfoList = _is.read(cache_smpInfoList, 1, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(smpInfoList, "smpInfoList");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(smpInfoList, false);
	}
}
