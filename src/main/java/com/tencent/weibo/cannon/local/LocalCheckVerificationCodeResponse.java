/*
 * Returns a single account string on JCE tag 0. The tag is optional on read and skipped on write
 * when account is null, and equality depends on account alone.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LocalCheckVerificationCodeResponse extends JceStruct
		implements Cloneable
{

	/**
	 * account defaults to empty, and the setter call stores the same value again.
	 */
	public LocalCheckVerificationCodeResponse()
	{
		account = "";
		setAccount(account);
	}

	public void setAccount(String s)
	{
		account = s;
	}

	@Override
	public boolean equals(Object obj)
	{
		// A null argument is unequal. Any other argument is cast to this class, and the cast
		// throws for a different type.
		if (obj == null)
		{
			return false;
		}
		else
		{
			LocalCheckVerificationCodeResponse localcheckverificationcoderesponse = (LocalCheckVerificationCodeResponse) obj;
			return JceUtil.equals(account, localcheckverificationcoderesponse.account);
		}
	}

	/**
	 * Returns 0 for all instances, after printing a stack trace.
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
		// A missing tag 0 does not fail the read, because the tag is requested as optional.
		setAccount(jceinputstream.readString(0, false));
	}

	@Override
	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(account, "account");
	}

	public String account;
}
