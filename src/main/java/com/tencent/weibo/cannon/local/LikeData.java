/*
 * Carries the like state of one message: msgId, likeCount, the iLike flag, a ret code, an errStr
 * and a url, on JCE tags 0 to 5. writeTo writes every field with no null checks, so errStr and url
 * are passed to the stream as they are. readFrom reads all six tags as required and sets each
 * value through its setter.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LikeData extends JceStruct implements Cloneable
{

	/**
	 * Defaults are msgId 0, likeCount 0, iLike true, ret 0, and empty errStr and url; the setter
	 * calls store these values again.
	 */
	public LikeData()
	{
		msgId = 0L;
		likeCount = 0;
		iLike = true;
		ret = 0;
		errStr = "";
		url = "";
		setMsgId(msgId);
		setLikeCount(likeCount);
		setILike(iLike);
		setRet(ret);
		setErrStr(errStr);
		setUrl(url);
	}

	public void setMsgId(long l)
	{
		msgId = l;
	}

	public void setLikeCount(int i)
	{
		likeCount = i;
	}

	public void setILike(boolean flag)
	{
		iLike = flag;
	}

	public void setRet(int i)
	{
		ret = i;
	}

	public void setErrStr(String s)
	{
		errStr = s;
	}

	public void setUrl(String s)
	{
		url = s;
	}

	/**
	 * Compares all six fields in tag order. A null argument is unequal, and an argument of any
	 * other type fails at the cast.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj != null)
		{
			LikeData likedata = (LikeData) obj;
			return JceUtil.equals(msgId, likedata.msgId)
					&& JceUtil.equals(likeCount, likedata.likeCount)
					&& JceUtil.equals(iLike, likedata.iLike)
					&& JceUtil.equals(ret, likedata.ret)
					&& JceUtil.equals(errStr, likedata.errStr)
					&& JceUtil.equals(url, likedata.url);
		}
		else
		{
			return false;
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
		jceoutputstream.write(msgId, 0);
		jceoutputstream.write(likeCount, 1);
		jceoutputstream.write(iLike, 2);
		jceoutputstream.write(ret, 3);
		jceoutputstream.write(errStr, 4);
		jceoutputstream.write(url, 5);
	}

	@Override
	public void readFrom(JceInputStream jceinputstream)
	{
		// Fields are read in tag order through the setters, and each current value serves only to
		// select the read overload.
		setMsgId(jceinputstream.read(msgId, 0, true));
		setLikeCount(jceinputstream.read(likeCount, 1, true));
		setILike(jceinputstream.read(iLike, 2, true));
		setRet(jceinputstream.read(ret, 3, true));
		setErrStr(jceinputstream.readString(4, true));
		setUrl(jceinputstream.readString(5, true));
	}

	@Override
	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(msgId, "msgId");
		jcedisplayer.display(likeCount, "likeCount");
		jcedisplayer.display(iLike, "iLike");
		jcedisplayer.display(ret, "ret");
		jcedisplayer.display(errStr, "errStr");
		jcedisplayer.display(url, "url");
	}

	public long msgId;
	public int likeCount;
	public boolean iLike;
	public int ret;
	public String errStr;
	public String url;
}
