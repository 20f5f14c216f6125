/*
 * Holds a single int result, iResult, which writeTo writes to JCE tag 0 and readFrom reads back
 * from that tag as a required field.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetMsgLikeResponse extends JceStruct
{

	public int iResult;

	public SetMsgLikeResponse()
	{
		iResult = 0;
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(iResult, 0);
	}

	@Override
	public void readFrom(JceInputStream jceinputstream)
	{
		iResult = jceinputstream.read(iResult, 0, true);
	}
}
