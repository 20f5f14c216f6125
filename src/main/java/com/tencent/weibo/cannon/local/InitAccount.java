/*
 * Holds a uin kept as a string and a mustUserPwdLogin flag, carried on JCE tags 0 and 1. The
 * defaults are an empty uin and a true flag. writeTo skips a null uin, and readFrom treats both
 * tags as optional.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class InitAccount extends JceStruct implements Cloneable
{

	public InitAccount()
	{
		uin = "";
		mustUserPwdLogin = true;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Compares uin and the flag. A non-null argument must be an InitAccount, because it is
		// cast without a check.
		if (obj != null)
		{
			InitAccount initaccount = (InitAccount) obj;
			return JceUtil.equals(uin, initaccount.uin)
					&& JceUtil.equals(mustUserPwdLogin,
							initaccount.mustUserPwdLogin);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Always returns 0, and prints a stack trace on each call.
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
		if (uin != null)
		{
			jceoutputstream.write(uin, 0);
		}
		jceoutputstream.write(mustUserPwdLogin, 1);
	}

	@Override
	public void readFrom(JceInputStream jceinputstream)
	{
		uin = jceinputstream.readString(0, false);
		// The current flag value selects the boolean overload of read.
		mustUserPwdLogin = jceinputstream.read(mustUserPwdLogin, 1, false);
	}

	@Override
	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(uin, "uin");
		jcedisplayer.display(mustUserPwdLogin, "mustUserPwdLogin");
	}

	public String uin;
	public boolean mustUserPwdLogin;
}
