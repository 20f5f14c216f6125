/*
 * Records an image size, an RTT value and success and failure counts as four int fields at Jce
 * tags 0 to 3. writeTo emits them in tag order and readFrom reads them back in the same order as
 * required tags, so neither side can leave a field out. display prints each value with its name,
 * and displaySimple prints the values alone.
 */
package com.tencent.weibo.cannon;

public final class RttInfo  extends com.qq.taf.jce.JceStruct implements Cloneable
{

	/**
	 * 图片大小
	 */
	public int imageSize = 0;

	/**
	 * RTT
	 */
	public int rtt = 0;

	/**
	 * 成功次数
	 */
	public int succCount = 0;

	/**
	 * 失败次数
	 */
	public int failCount = 0;

	/**
	 * 构造
	 */
	public RttInfo()
	{
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o)
	{
		if (null == o) return false;

		RttInfo t = (RttInfo) o;
		// Equal only when all four ints match.
		return (com.qq.taf.jce.JceUtil.equals(this.imageSize, t.imageSize)) &&
			   (com.qq.taf.jce.JceUtil.equals(this.rtt, t.rtt)) &&
			   (com.qq.taf.jce.JceUtil.equals(this.succCount, t.succCount)) &&
			   (com.qq.taf.jce.JceUtil.equals(this.failCount, t.failCount));
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert (false);
		}
		return o;
	}

	/**
	 * 序列化
	 *
	 * @param _os
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		// The four ints go out as tags 0 to 3 in field order; readFrom expects exactly these tags.
		_os.write(this.imageSize, 0);
		_os.write(this.rtt, 1);
		_os.write(this.succCount, 2);
		_os.write(this.failCount, 3);
	}

	/**
	 * 反序列化
	 *
	 * @param _is
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		// Each read passes the field's current value to pick the int overload, and all four tags
		// are required.
		this.imageSize = _is.read(this.imageSize, 0, true);
		this.rtt = _is.read(this.rtt, 1, true);
		this.succCount = _is.read(this.succCount, 2, true);
		this.failCount = _is.read(this.failCount, 3, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.imageSize, "imageSize");
		_ds.display(this.rtt, "rtt");
		_ds.display(this.succCount, "succCount");
		_ds.display(this.failCount, "failCount");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(this.imageSize, true);
		_ds.displaySimple(this.rtt, true);
		_ds.displaySimple(this.succCount, true);
		// The false flag on failCount ends the output without a trailing separator.
		_ds.displaySimple(this.failCount, false);
	}

}
