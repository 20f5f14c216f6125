/*
 * A JCE-serializable response with eight tagged fields: a result code and error text, the A2 value
 * and its key, the uin, the A2 expiry, a login-support flag word and the skey. writeTo emits tags
 * 0 to 7 in order, and readFrom expects the same layout. Only tag 6, the login-support flag, is
 * optional, so a stream without it keeps the current value. The tag positions differ from
 * FreshenWbA2Response, where uin is at tag 2 and there is no flag field, so code handling both
 * must not share tag numbers.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**Set A2**/

public final class GenWbA2Response extends JceStruct implements Cloneable
{
	public int iResult = 0;
	public String sError = "";
	public String sWbA2 = "";
	public String sWbA2Key = "";
	public long uin = 0L;
	public long iA2ExpiredTime = 0L;
	public long iLoginSuportFlag = 0L;
	public String sWbSkey = "";

	public GenWbA2Response()
	{
	}

        @Override
        public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		com.tencent.weibo.MicroBlog.GenWbA2Response t = (com.tencent.weibo.MicroBlog.GenWbA2Response) o;
		return 
			JceUtil.equals(this.iResult,t.iResult)&&
			JceUtil.equals(this.sError,t.sError)&&
			JceUtil.equals(this.sWbA2,t.sWbA2)&&
			JceUtil.equals(this.sWbA2Key,t.sWbA2Key)&&
			JceUtil.equals(this.uin,t.uin)&&
			JceUtil.equals(this.iA2ExpiredTime,t.iA2ExpiredTime)&&
			JceUtil.equals(this.iLoginSuportFlag,t.iLoginSuportFlag)&&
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

        @Override
        public void writeTo(JceOutputStream _os)
	{
		// Tags run 0 to 7 in field order, and each must equal the tag that readFrom uses for the
		// same field.
		_os.write(iResult, 0);
		_os.write(sError, 1);
		_os.write(sWbA2, 2);
		_os.write(sWbA2Key, 3);
		_os.write(uin, 4);
		_os.write(iA2ExpiredTime, 5);
		_os.write(iLoginSuportFlag, 6);
		_os.write(sWbSkey, 7);
	}

        @Override
        public void readFrom(JceInputStream _is)
	{
		this.iResult = _is.read(iResult, 0, true);
		this.sError = _is.readString(1, true);
		this.sWbA2 = _is.readString(2, true);
		this.sWbA2Key = _is.readString(3, true);
		this.uin = _is.read(uin, 4, true);
		this.iA2ExpiredTime = _is.read(iA2ExpiredTime, 5, true);
		// This is the only optional tag in the struct; the current iLoginSuportFlag, 0 on a fresh
		// instance, is kept when the tag is absent.
		this.iLoginSuportFlag = _is.read(iLoginSuportFlag, 6, false);
		// The read continues past the optional tag 6 to the required tag 7.
		this.sWbSkey = _is.readString(7, true);
	}

        @Override
        public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iResult, "iResult");
		_ds.display(sError, "sError");
		_ds.display(sWbA2, "sWbA2");
		_ds.display(sWbA2Key, "sWbA2Key");
		_ds.display(uin, "uin");
		_ds.display(iA2ExpiredTime, "iA2ExpiredTime");
		_ds.display(iLoginSuportFlag, "iLoginSuportFlag");
		_ds.display(sWbSkey, "sWbSkey");
	}

        @Override
        public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iResult, true);
		_ds.displaySimple(this.sError, true);
		_ds.displaySimple(this.sWbA2, true);
		_ds.displaySimple(this.sWbA2Key, true);
		_ds.displaySimple(this.uin, true);
		_ds.displaySimple(this.iA2ExpiredTime, true);
		_ds.displaySimple(this.iLoginSuportFlag, true);
		_ds.displaySimple(this.sWbSkey, false);
	}
}
