/*
 * Sends an account string and the userInput bytes on JCE tags 0 and 1. writeTo leaves out either
 * field when it is null, and readFrom reads both tags as optional.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LocalCheckVerificationCodeRequest extends JceStruct
		implements Cloneable
{

	/**
	 * userInput starts as null, so a fresh instance writes only the account tag.
	 */
	public LocalCheckVerificationCodeRequest()
	{
		account = "";
		userInput = null;
		setAccount(account);
		setUserInput(userInput);
	}

	public void setAccount(String s)
	{
		account = s;
	}

	public void setUserInput(byte abyte0[])
	{
		userInput = abyte0;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Matches account and userInput through JceUtil. A null argument is unequal, and any other
		// type fails at the cast.
		if (obj != null)
		{
			LocalCheckVerificationCodeRequest localcheckverificationcoderequest = (LocalCheckVerificationCodeRequest) obj;
			return JceUtil.equals(account, localcheckverificationcoderequest.account) && JceUtil.equals(userInput, localcheckverificationcoderequest.userInput);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Every instance hashes to 0, and a stack trace is printed on each call.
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
		if (userInput != null)
		{
			jceoutputstream.write(userInput, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream)
	{
		setAccount(jceinputstream.readString(0, false));
		// cache_userInput is a static one-byte template that makes read decode tag 1 as a byte
		// array. It is built on the first readFrom and shared across instances.
		if (cache_userInput == null)
		{
			cache_userInput = (new byte[1]);
			cache_userInput[0] = 0;
		}
		setUserInput(jceinputstream.read(cache_userInput, 1, false));
	}

	@Override
	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(account, "account");
		jcedisplayer.display(userInput, "userInput");
	}

	public String account;
	public byte userInput[];
	static byte cache_userInput[];
}
