/*
 * Response for operating covers: ret at tag 0, errorstring at tag 1, newVersion at tag 2 and a
 * list of OperatingCover at tag 3. Tags 0 and 1 are always written and required on read. Tag 2 is
 * always written but read as optional. Tag 3 is written only when covers is non-null, and readFrom
 * relies on a shared static prototype list to know its element type.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
	获取运营封面数据回应包
*/
public final class GetOperatingCoversResponse extends JceStruct implements Cloneable
{
	/**
		返回码
	*/
	public int ret = 0;
	/**
		错误信息
	*/
	public String errorstring = "";
	/**
		本次的版本号
	*/
	public int newVersion = 0;
	/**
		封面数组
	*/
	public java.util.ArrayList<OperatingCover> covers = null;

	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		GetOperatingCoversResponse t = (GetOperatingCoversResponse) o;
		return (com.qq.taf.jce.JceUtil.equals(this.ret, t.ret) && com.qq.taf.jce.JceUtil.equals(this.errorstring, t.errorstring) && com.qq.taf.jce.JceUtil.equals(this.newVersion, t.newVersion) && com.qq.taf.jce.JceUtil.equals(this.covers, t.covers));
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
		// errorstring is written without a null check, so it must be non-null before encoding; it
		// starts as an empty string.
		_os.write(errorstring, 1);
		_os.write(newVersion, 2);
		if(covers != null)
		{
			_os.write(covers, 3);
		}
	}

	static java.util.ArrayList<OperatingCover> cache_covers;
	public void readFrom(JceInputStream _is)
	{
		ret = _is.read(ret, 0, true);
		errorstring = _is.readString(1, true);
		// Optional: if tag 2 is missing, newVersion keeps its current value, which is 0 for a
		// freshly built response.
		newVersion = _is.read(newVersion, 2, false);
		if(cache_covers == null)
		{
			cache_covers = new java.util.ArrayList<OperatingCover>();
			// One placeholder element tells the stream which struct type to decode for each entry
			// of tag 3.
			OperatingCover tmp = new OperatingCover();
			cache_covers.add(tmp);
		}
		covers = _is.read(cache_covers, 3, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(errorstring, "errorstring");
		_ds.display(newVersion, "newVersion");
		_ds.display(covers, "covers");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(errorstring, true);
		_ds.displaySimple(newVersion, true);
		_ds.displaySimple(covers, false);
	}
}
