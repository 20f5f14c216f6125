/*
 * Carries a list of session ids and a byte type on JCE tags 0 and 1; readFrom reads both tags as
 * required.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class shieldAnonymousPrivateMsgRequest extends JceStruct
{

	/**
	 * Static template list whose single empty string tells read which element type to expect. It
	 * is built lazily on the first readFrom and shared by all instances.
	 */
	static ArrayList cache_sessionId;
	public ArrayList sessionId;
	public byte type;

	public shieldAnonymousPrivateMsgRequest()
	{
		sessionId = null;
		type = (byte) 0;
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(sessionId, 0);
		jceoutputstream.write(type, 1);
	}

	@Override
	public void readFrom(JceInputStream jceinputstream)
	{
		if (cache_sessionId == null)
		{
			cache_sessionId = new ArrayList();
			cache_sessionId.add("");
		}
		sessionId = jceinputstream.read(cache_sessionId, 0, true);
		type = jceinputstream.read(type, 1, true);
	}
}
