/*
 * A JCE-serializable request carrying five fields, each under a fixed tag from 0 to 4. writeTo
 * emits them in tag order, and readFrom reads them back by the same tags. uin and dwClientType are
 * optional on read, so a stream without them keeps the current values. equals compares all five
 * fields, clone is a shallow field copy, and the two display methods print the fields either with
 * their names or as a single delimited row.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 *fresh wba2
 */

public final class FreshenWbA2Request extends JceStruct implements Cloneable
{
	public long iAppId = 0L;
	public String sWbA2 = "";
	public long uin = 0L;
	public String sClientIP = "";
	public int dwClientType = 0;

	public FreshenWbA2Request()
	{
	}

        @Override
        public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		com.tencent.weibo.MicroBlog.FreshenWbA2Request t = (com.tencent.weibo.MicroBlog.FreshenWbA2Request) o;
		return 
			JceUtil.equals(this.iAppId,t.iAppId)&&
			JceUtil.equals(this.sWbA2,t.sWbA2)&&
			JceUtil.equals(this.uin,t.uin)&&
			JceUtil.equals(this.sClientIP,t.sClientIP)&&
			JceUtil.equals(this.dwClientType,t.dwClientType);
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
         * The tag numbers here are the wire contract, and they must match readFrom and the peer's
         * definition; renaming a field is harmless, but renumbering a tag breaks compatibility.
         */
        @Override
        public void writeTo(JceOutputStream _os)
	{
		_os.write(iAppId, 0);
		_os.write(sWbA2, 1);
		_os.write(uin, 2);
		_os.write(sClientIP, 3);
		_os.write(dwClientType, 4);
	}

        @Override
        public void readFrom(JceInputStream _is)
	{
		// Each read passes the current field value as the fallback and a required flag; tags 0, 1
		// and 3 are required, while 2 and 4 fall back to the existing value.
		this.iAppId = _is.read(iAppId, 0, true);
		this.sWbA2 = _is.readString(1, true);
		this.uin = _is.read(uin, 2, false);
		this.sClientIP = _is.readString(3, true);
		this.dwClientType = _is.read(dwClientType, 4, false);
	}

        @Override
        public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iAppId, "iAppId");
		_ds.display(sWbA2, "sWbA2");
		_ds.display(uin, "uin");
		_ds.display(sClientIP, "sClientIP");
		_ds.display(dwClientType, "dwClientType");
	}

        @Override
        public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every call passes true except the last one, which passes false; a new field must go
		// before that final call, or the flags must move with it.
		_ds.displaySimple(this.iAppId, true);
		_ds.displaySimple(this.sWbA2, true);
		_ds.displaySimple(this.uin, true);
		_ds.displaySimple(this.sClientIP, true);
		_ds.displaySimple(this.dwClientType, false);
	}
}
