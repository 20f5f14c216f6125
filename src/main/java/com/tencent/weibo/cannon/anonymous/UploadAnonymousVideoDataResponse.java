/*
 * Holds the reply to an upload step: a ret code, an error string, a vid and a nextOffset, each on
 * its own JCE tag.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UploadAnonymousVideoDataResponse extends JceStruct
{

	public int ret;
	public String errorstring;
	public String vid;
	public long nextOffset;

	public UploadAnonymousVideoDataResponse()
	{
		ret = 0;
		errorstring = "";
		vid = "";
		nextOffset = 0L;
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(ret, 0);
		// When errorstring is null, it is not written; readFrom reads tag 1 as optional to match.
		if (errorstring != null)
		{
			jceoutputstream.write(errorstring, 1);
		}
		jceoutputstream.write(vid, 2);
		jceoutputstream.write(nextOffset, 3);
	}

	@Override
	public void readFrom(JceInputStream jceinputstream)
	{
		ret = jceinputstream.read(ret, 0, true);
		errorstring = jceinputstream.readString(1, false);
		vid = jceinputstream.readString(2, true);
		// Read as optional, although writeTo always writes it.
		nextOffset = jceinputstream.read(nextOffset, 3, false);
	}
}
