/*
 * Wraps a single account string sent on JCE tag 0. writeTo omits the tag when account is null, and
 * readFrom reads it as optional.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetA2Request extends JceStruct implements Cloneable
{

	public GetA2Request()
	{
		account = "";
	}

	@Override
	public boolean equals(Object obj)
	{
		// A null argument is never equal. Otherwise the argument is cast to this class and only
		// account is compared, so two requests with equal accounts are equal.
		if (obj == null)
		{
			return false;
		}
		else
		{
			GetA2Request geta2request = (GetA2Request) obj;
			return JceUtil.equals(account, geta2request.account);
		}
	}

	/**
	 * Returns 0 for every instance, after printing the stack trace of an exception thrown and
	 * caught on each call.
	 */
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
		if (account != null)
		{
			jceoutputstream.write(account, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream)
	{
		account = jceinputstream.readString(0, false);
	}

	@Override
	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(account, "account");
	}

	public String account;
}
