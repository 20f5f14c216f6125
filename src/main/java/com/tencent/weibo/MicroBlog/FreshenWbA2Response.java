/*
 * A JCE-serializable response holding seven fields under tags 0 to 6: a result code, an error
 * text, the uin, the A2 value, its key, an expiry time and the skey. Unlike the matching request,
 * readFrom marks every tag as required, so all seven must be present in the stream. writeTo and
 * readFrom use the same tag order, and equals compares all seven fields. Note that uin sits at tag
 * 2 here but at tag 4 in GenWbA2Response, so the two layouts are not interchangeable.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * a2 resp
 */

public final class FreshenWbA2Response extends JceStruct implements Cloneable
{
	public int iResult = 0;
	public String sError = "";
	public long uin = 0L;
	public String sWbA2 = "";
	public String sWbA2Key = "";
	public long iA2ExpiredTime = 0L;
	public String sWbSkey = "";

	public FreshenWbA2Response()
	{
	}

        @Override
        public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		com.tencent.weibo.MicroBlog.FreshenWbA2Response t = (com.tencent.weibo.MicroBlog.FreshenWbA2Response) o;
		return 
			JceUtil.equals(this.iResult,t.iResult)&&
			JceUtil.equals(this.sError,t.sError)&&
			JceUtil.equals(this.uin,t.uin)&&
			JceUtil.equals(this.sWbA2,t.sWbA2)&&
			JceUtil.equals(this.sWbA2Key,t.sWbA2Key)&&
			JceUtil.equals(this.iA2ExpiredTime,t.iA2ExpiredTime)&&
			JceUtil.equals(this.sWbSkey,t.sWbSkey);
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

        /**
         * The order is by tag, 0 through 6; the peer decodes by tag number, so these must stay in
         * step with readFrom.
         */
        @Override
        public void writeTo(JceOutputStream _os)
	{
		_os.write(iResult, 0);
		_os.write(sError, 1);
		_os.write(uin, 2);
		_os.write(sWbA2, 3);
		_os.write(sWbA2Key, 4);
		_os.write(iA2ExpiredTime, 5);
		_os.write(sWbSkey, 6);
	}

        @Override
        public void readFrom(JceInputStream _is)
	{
		// Every tag is read with the required flag set to true, so no field in this response falls
		// back to its current value.
		this.iResult = _is.read(iResult, 0, true);
		this.sError = _is.readString(1, true);
		this.uin = _is.read(uin, 2, true);
		this.sWbA2 = _is.readString(3, true);
		this.sWbA2Key = _is.readString(4, true);
		this.iA2ExpiredTime = _is.read(iA2ExpiredTime, 5, true);
		this.sWbSkey = _is.readString(6, true);
	}

        @Override
        public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iResult, "iResult");
		_ds.display(sError, "sError");
		_ds.display(uin, "uin");
		_ds.display(sWbA2, "sWbA2");
		_ds.display(sWbA2Key, "sWbA2Key");
		_ds.display(iA2ExpiredTime, "iA2ExpiredTime");
		_ds.display(sWbSkey, "sWbSkey");
	}

        @Override
        public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The boolean is false only on the last field, sWbSkey.
		_ds.displaySimple(this.iResult, true);
		_ds.displaySimple(this.sError, true);
		_ds.displaySimple(this.uin, true);
		_ds.displaySimple(this.sWbA2, true);
		_ds.displaySimple(this.sWbA2Key, true);
		_ds.displaySimple(this.iA2ExpiredTime, true);
		_ds.displaySimple(this.sWbSkey, false);
	}
}
