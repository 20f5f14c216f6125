/*
 * Returns an int ret and an errorstring on JCE tags 0 and 1. readFrom reads both tags as required,
 * and writeTo writes both without any null check.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class shieldAnonymousPrivateMsgResponse extends JceStruct
{

	public int ret;
	public String errorstring;

	public shieldAnonymousPrivateMsgResponse()
	{
		ret = 0;
		errorstring = "";
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(ret, 0);
		jceoutputstream.write(errorstring, 1);
	}

	@Override
	public void readFrom(JceInputStream jceinputstream)
	{
		ret = jceinputstream.read(ret, 0, true);
		errorstring = jceinputstream.readString(1, true);
	}
}
