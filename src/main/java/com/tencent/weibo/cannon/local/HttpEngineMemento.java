/*
 * Records a short areacode and a byte array of ipdata on JCE tags 0 and 1, so the pair can be
 * written out and read back through writeTo and readFrom. readFrom treats both tags as optional,
 * and writeTo does not write a null ipdata.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HttpEngineMemento extends JceStruct implements Cloneable
{

	public HttpEngineMemento()
	{
		areacode = 0;
		ipdata = null;
		setAreacode(areacode);
		setIpdata(ipdata);
	}

	/**
	 * setIpdata stores the array by reference, so later changes to the caller's array also show in
	 * this object.
	 */
	public HttpEngineMemento(short word0, byte abyte0[])
	{
		areacode = 0;
		ipdata = null;
		setAreacode(word0);
		setIpdata(abyte0);
	}

	public void setAreacode(short word0)
	{
		areacode = word0;
	}

	public void setIpdata(byte abyte0[])
	{
		ipdata = abyte0;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj != null)
		{
			HttpEngineMemento httpenginememento = (HttpEngineMemento) obj;
			return JceUtil.equals(areacode, httpenginememento.areacode)
					&& JceUtil.equals(ipdata, httpenginememento.ipdata);
		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		int i = 0;
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return i;
		}
	}

	@Override
	public Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		}
		catch (CloneNotSupportedException clonenotsupportedexception)
		{
			assert false;
		}
		return obj;
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(areacode, 0);
		if (ipdata != null)
		{
			jceoutputstream.write(ipdata, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream)
	{
		setAreacode(jceinputstream.read(areacode, 0, false));
		// Static one-byte template that selects the byte-array read. It is made lazily on the
		// first readFrom and shared across instances.
		if (cache_ipdata == null)
		{
			cache_ipdata = (new byte[1]);
			cache_ipdata[0] = 0;
		}
		setIpdata(jceinputstream.read(cache_ipdata, 1, false));
	}

	/**
	 * Appends areacode and ipdata, each labeled by its name, at nesting level i.
	 */
	@Override
	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(areacode, "areacode");
		jcedisplayer.display(ipdata, "ipdata");
	}

	public short areacode;
	public byte ipdata[];
	static byte cache_ipdata[];
}
