/*
 * Describes one chunk of a data upload as a JCE struct: three long counters and an md5 string on
 * tags 0 to 3, with videoData on tag 4. writeTo and readFrom must keep the same tag numbers,
 * because readFrom matches each field by its tag and not by its position.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UploadAnonymousVideoDataRequest extends JceStruct
{

	public long totalBytes;
	public long startPos;
	public long needReceivedBytes;
	public String md5;
	public String videoData;

	public UploadAnonymousVideoDataRequest()
	{
		totalBytes = 0L;
		startPos = 0L;
		needReceivedBytes = 0L;
		md5 = "";
		videoData = "";
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(totalBytes, 0);
		jceoutputstream.write(startPos, 1);
		jceoutputstream.write(needReceivedBytes, 2);
		jceoutputstream.write(md5, 3);
		// When videoData is null, tag 4 is not written at all; readFrom reads that tag as
		// optional, so the omission still reads back.
		if (videoData != null)
		{
			jceoutputstream.write(videoData, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream)
	{
		totalBytes = jceinputstream.read(totalBytes, 0, true);
		startPos = jceinputstream.read(startPos, 1, true);
		needReceivedBytes = jceinputstream.read(needReceivedBytes, 2, true);
		md5 = jceinputstream.readString(3, true);
		videoData = jceinputstream.readString(4, false);
	}
}
