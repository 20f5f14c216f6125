/*
 * Stores one account's identity: a numeric uin, a wbid, a nickname, a default-account flag and a
 * head url, with getters and setters around public fields. writeTo emits them on JCE tags 0 to 4
 * and skips any null string. readFrom reads every tag as optional and sets each value through its
 * setter, so a missing tag does not fail the read. equals compares all five fields, while hashCode
 * ignores them.
 */
package com.tencent.weibo.cannon.local;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AccountInfo extends JceStruct implements Cloneable
{

	/**
	 * Defaults are uin 0, empty strings and isdefaultaccount true; the setter calls then store
	 * those same values again.
	 */
	public AccountInfo()
	{
		uin = 0L;
		wbid = "";
		nickname = "";
		isdefaultaccount = true;
		headurl = "";
		setUin(uin);
		setWbid(wbid);
		setNickname(nickname);
		setIsdefaultaccount(isdefaultaccount);
		setHeadurl(headurl);
	}

	public long getUin()
	{
		return uin;
	}

	public void setUin(long l)
	{
		uin = l;
	}

	public String getWbid()
	{
		return wbid;
	}

	public void setWbid(String s)
	{
		wbid = s;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String s)
	{
		nickname = s;
	}

	public void setIsdefaultaccount(boolean flag)
	{
		isdefaultaccount = flag;
	}

	public String getHeadurl()
	{
		return headurl;
	}

	public void setHeadurl(String s)
	{
		headurl = s;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Expects a non-null argument of this class, since the cast is unchecked and throws
		// ClassCastException for any other type.
		if (obj != null)
		{
			AccountInfo accountinfo = (AccountInfo) obj;
			return JceUtil.equals(uin, accountinfo.uin)
					&& JceUtil.equals(wbid, accountinfo.wbid)
					&& JceUtil.equals(nickname, accountinfo.nickname)
					&& JceUtil.equals(isdefaultaccount,
							accountinfo.isdefaultaccount)
					&& JceUtil.equals(headurl, accountinfo.headurl);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns 0 for every instance, after printing the stack trace of an exception it throws and
	 * catches itself on each call.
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
		jceoutputstream.write(uin, 0);
		if (wbid != null)
		{
			jceoutputstream.write(wbid, 1);
		}
		if (nickname != null)
		{
			jceoutputstream.write(nickname, 2);
		}
		jceoutputstream.write(isdefaultaccount, 3);
		if (headurl != null)
		{
			jceoutputstream.write(headurl, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream jceinputstream)
	{
		// Each read passes the current value only to select the long or boolean overload; the
		// string fields use readString.
		setUin(jceinputstream.read(uin, 0, false));
		setWbid(jceinputstream.readString(1, false));
		setNickname(jceinputstream.readString(2, false));
		setIsdefaultaccount(jceinputstream.read(isdefaultaccount, 3, false));
		setHeadurl(jceinputstream.readString(4, false));
	}

	@Override
	public void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(uin, "uin");
		jcedisplayer.display(wbid, "wbid");
		jcedisplayer.display(nickname, "nickname");
		jcedisplayer.display(isdefaultaccount, "isdefaultaccount");
		jcedisplayer.display(headurl, "headurl");
	}

	public long uin;
	public String wbid;
	public String nickname;
	public boolean isdefaultaccount;
	public String headurl;
}
