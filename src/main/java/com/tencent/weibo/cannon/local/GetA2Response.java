package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply to GetA2Request carrying the A2 ticket at tag 0, left out while it is null.
 */
public final class GetA2Response extends JceStruct implements Cloneable
{

	@Override
	public void writeTo(JceOutputStream jceoutputstream)
	{
		if (A2 != null)
		{
			jceoutputstream.write(A2, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream)
	{
		A2 = jceinputstream.read(new byte[0], 0, false);
	}

	public byte[] A2;
}
