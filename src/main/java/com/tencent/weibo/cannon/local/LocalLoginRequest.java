/*
 * Carries an account, a psw string and a mustUseA1 byte on JCE tags 0 to 2. readFrom reads all
 * three tags as optional.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LocalLoginRequest extends JceStruct implements Cloneable
{

	/**
	 * Defaults are an empty account and psw, and mustUseA1 of 0; these are assigned directly, with
	 * no setters.
	 */
	public LocalLoginRequest()
	{
		account = "";
		psw = "";
		mustUseA1 = 0;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		else
		{
			LocalLoginRequest local_login_request = (LocalLoginRequest) obj;
			return JceUtil.equals(account, local_login_request.account)
					&& JceUtil.equals(psw, local_login_request.psw)
					&& JceUtil.equals(mustUseA1, local_login_request.mustUseA1);
		}
	}

	@Override
	public int hashCode()
	{
		// The return here sits after the catch block, but the result is still 0 for every
		// instance, with a stack trace printed on each call.
		int i = 0;
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}
		return i;
	}

	@Override
	public Object clone()
	{
		Object obj = null;
		try
		{
			obj = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert false;
		}
		return obj;
	}

	@Override
	public void writeTo(JceOutputStream jos)
	{
		// Null strings are skipped, so their tags are absent from the output; mustUseA1 is always
		// written.
		if (account != null)
		{
			jos.write(account, 0);
		}
		if (psw != null)
		{
			jos.write(psw, 1);
		}
		jos.write(mustUseA1, 2);
	}

	@Override
	public void readFrom(JceInputStream jis)
	{
		account = jis.readString(0, false);
		psw = jis.readString(1, false);
		mustUseA1 = jis.read(mustUseA1, 2, false);
	}

	@Override
	public void display(StringBuilder sb, int l)
	{
		// Appends psw in full, alongside account and mustUseA1.
		JceDisplayer _jd = new JceDisplayer(sb, l);
		_jd.display(account, "account");
		_jd.display(psw, "psw");
		_jd.display(mustUseA1, "mustUseA1");
	}

	public String account;
	public String psw;
	public byte mustUseA1;
}
