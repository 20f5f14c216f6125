/*
 * Carries an access token with its expiry, refresh token and openID, plus an optional omas token
 * and key, as a six-field Jce struct at tags 0 to 5. Tags 0 to 3 are required both ways, while
 * tags 4 and 5 are optional: readFrom accepts a stream without them, and writeTo leaves either one
 * out when it is null. display and displaySimple print all six fields in tag order.
 */
package com.tencent.weibo.cannon;

/**
 * access token结构体
 */

public final class SDKAccessToken extends com.qq.taf.jce.JceStruct implements Cloneable
{

	/**
	 * 票据
	 */
	public String accessToken = "";

	/**
	 * 过期时间
	 */
	public long expiresIn = 0L;

	/**
	 * 刷新token
	 */
	public String refreshToken = "";

	/**
	 * openID
	 */
	public String openID = "";

	/**
	 * omas票据
	 */
	public String omasToken = "";

	/**
	 * omas key
	 */
	public String omasKey = "";

	/**
	 * 构造
	 */
	public SDKAccessToken()
	{
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o)
	{
		if (null == o) return false;

		SDKAccessToken t = (SDKAccessToken) o;
		// Equality covers all six fields, including the optional omas pair.
		return (com.qq.taf.jce.JceUtil.equals(this.accessToken, t.accessToken)) &&
			   (com.qq.taf.jce.JceUtil.equals(this.expiresIn, t.expiresIn)) &&
			   (com.qq.taf.jce.JceUtil.equals(this.refreshToken, t.refreshToken)) &&
			   (com.qq.taf.jce.JceUtil.equals(this.openID, t.openID)) &&
			   (com.qq.taf.jce.JceUtil.equals(this.omasToken, t.omasToken)) &&
			   (com.qq.taf.jce.JceUtil.equals(this.omasKey, t.omasKey));
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert (false);
		}
		return o;
	}

	/**
	 * 序列化
	 *
	 * @param _os
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.accessToken, 0);
		_os.write(this.expiresIn, 1);
		_os.write(this.refreshToken, 2);
		_os.write(this.openID, 3);
		// Tags 4 and 5 are written only when set to a non-null value, matching the optional reads
		// of the same tags in readFrom; tags 0 to 3 are always written.
		if (null != this.omasToken)
		{
			_os.write(this.omasToken, 4);
		}
		if (null != this.omasKey)
		{
			_os.write(this.omasKey, 5);
		}
	}

	/**
	 * 反序列化
	 *
	 * @param _is
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		this.accessToken = _is.readString(0, true);
		// expiresIn is a long at tag 1; its current value is passed only to select the long
		// overload.
		this.expiresIn = _is.read(this.expiresIn, 1, true);
		this.refreshToken = _is.readString(2, true);
		this.openID = _is.readString(3, true);
		// The false flag makes tags 4 and 5 optional, so streams written without the omas fields
		// still decode.
		this.omasToken = _is.readString(4, false);
		this.omasKey = _is.readString(5, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.accessToken, "accessToken");
		_ds.display(this.expiresIn, "expiresIn");
		_ds.display(this.refreshToken, "refreshToken");
		_ds.display(this.openID, "openID");
		_ds.display(this.omasToken, "omasToken");
		_ds.display(this.omasKey, "omasKey");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.displaySimple(this.accessToken, true);
		_ds.displaySimple(this.expiresIn, true);
		_ds.displaySimple(this.refreshToken, true);
		_ds.displaySimple(this.openID, true);
		_ds.displaySimple(this.omasToken, true);
		// False on omasKey, the last field, ends the output without a trailing separator.
		_ds.displaySimple(this.omasKey, false);
	}

}
