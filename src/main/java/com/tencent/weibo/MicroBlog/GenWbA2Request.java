/*
 * A JCE-serializable request with seven tagged fields: app id, sign type, access token, client IP,
 * uin, open id and refresh token. writeTo always writes tags 0 to 4, but writes tags 5 and 6 only
 * when their strings are non-null. readFrom mirrors this by treating tags 5 and 6 as optional. uin
 * is also optional on read, even though writeTo always writes it. equals compares all seven
 * fields, and clone makes a shallow copy.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 
 * 请求a2用
 */

public final class GenWbA2Request extends JceStruct implements Cloneable
{
	public long iAppId = 0L;
	/**
	 * A single byte, written and read at tag 1, which is required on read.
	 */
	public byte cSignType = 0;
	public String sAccessToken = "";
	public String sClientIP = "";
	public long uin = 0L;
	public String sOpenId = "";
	public String sFreshenToken = "";

	public GenWbA2Request()
	{
	}

        @Override
        public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		com.tencent.weibo.MicroBlog.GenWbA2Request t = (com.tencent.weibo.MicroBlog.GenWbA2Request) o;
		return 
			JceUtil.equals(this.iAppId,t.iAppId)&&
			JceUtil.equals(this.cSignType,t.cSignType)&&
			JceUtil.equals(this.sAccessToken,t.sAccessToken)&&
			JceUtil.equals(this.sClientIP,t.sClientIP)&&
			JceUtil.equals(this.uin,t.uin)&&
			JceUtil.equals(this.sOpenId,t.sOpenId)&&
			JceUtil.equals(this.sFreshenToken,t.sFreshenToken);
	}

        @Override
        public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

        @Override
        public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

        @Override
        public void writeTo(JceOutputStream _os)
	{
		_os.write(iAppId, 0);
		_os.write(cSignType, 1);
		_os.write(sAccessToken, 2);
		_os.write(sClientIP, 3);
		_os.write(uin, 4);
		// This null check lets a caller leave open id or the refresh token unset, and the tag is
		// then left out of the stream; this works because readFrom treats tags 5 and 6 as
		// optional.
		if (null != sOpenId) {
			_os.write(sOpenId, 5);
		}
		if (null != sFreshenToken) {
			_os.write(sFreshenToken, 6);
		}
	}
        @Override
        public void readFrom(JceInputStream _is)
	{
		// Tags 0 to 3 are required, while 4, 5 and 6 are optional; for uin the current value is
		// the fallback when tag 4 is absent.
		this.iAppId = _is.read(iAppId, 0, true);
		this.cSignType = _is.read(cSignType, 1, true);
		this.sAccessToken = _is.readString(2, true);
		this.sClientIP = _is.readString(3, true);
		this.uin = _is.read(uin, 4, false);
		this.sOpenId = _is.readString(5, false);
		this.sFreshenToken = _is.readString(6, false);
	}

        @Override
        public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iAppId, "iAppId");
		_ds.display(cSignType, "cSignType");
		_ds.display(sAccessToken, "sAccessToken");
		_ds.display(sClientIP, "sClientIP");
		_ds.display(uin, "uin");
		_ds.display(sOpenId, "sOpenId");
		_ds.display(sFreshenToken, "sFreshenToken");
	}

        @Override
        public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iAppId, true);
		_ds.displaySimple(this.cSignType, true);
		_ds.displaySimple(this.sAccessToken, true);
		_ds.displaySimple(this.sClientIP, true);
		_ds.displaySimple(this.uin, true);
		_ds.displaySimple(this.sOpenId, true);
		// Only the last field passes false.
		_ds.displaySimple(this.sFreshenToken, false);
	}
}
