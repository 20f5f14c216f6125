/*
 * Carries the six parameters of a request as public fields and converts them to and from JCE's
 * tagged binary form. writeTo emits each field under tags 0 through 5 in declaration order, and
 * readFrom reads the same tags back, all marked required. toString renders every field on one
 * brace-delimited line for logging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MyWhisperInfoRequest extends JceStruct {

	public long ddwToUin;
	public byte cType;
	public int dwPagesize;
	public long ddwTweetId;
	public int dwTime;
	public byte cPageFlags;
	
	public MyWhisperInfoRequest() {
		ddwToUin = 0L;
		cType = 0;
		dwPagesize = 0;
		ddwTweetId = 0L;
		dwTime = 0;
		cPageFlags = 0;
	}


	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ddwToUin, 0);
		os.write(cType, 1);
		os.write(dwPagesize, 2);
		os.write(ddwTweetId, 3);
		os.write(dwTime, 4);
		os.write(cPageFlags, 5);		
	}

	@Override
	public void readFrom(JceInputStream is) {
		// Each read passes the current value only to fix the type to decode, and the required flag
		// means a stream missing any of tags 0 to 5 is an error rather than a silent default.
		ddwToUin = is.read(ddwToUin, 0, true);
		cType = is.read(cType, 1, true);
		dwPagesize = is.read(dwPagesize, 2, true);
		ddwTweetId = is.read(ddwTweetId, 3, true);
		dwTime = is.read(dwTime, 4, true);
		cPageFlags = is.read(cPageFlags, 5, true);
	}


	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("MyWhisperInfoRequest");
		sb.append("{");
		sb.append("ddwToUin=");
		sb.append(ddwToUin);
		sb.append(", ");
		sb.append("cType=");
		sb.append(cType);
		sb.append(", ");
		sb.append("dwPagesize=");
		sb.append(dwPagesize);
		sb.append(", ");
		sb.append("ddwTweetId=");
		sb.append(ddwTweetId);
		sb.append(", ");
		sb.append("dwTime=");
		sb.append(dwTime);
		sb.append(", ");
		sb.append("cPageFlags=");
		sb.append(cPageFlags);
		sb.append("}");
		return sb.toString();
	}
}
