/*
 * A JCE-serializable struct holding a single int id at tag 0. It is required on read, and it is
 * compared by equals and printed by both display methods.
 */
package com.tencent.weibo.MicroBlog;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TExtAppScene extends JceStruct implements Cloneable
{
	public int id = 0;

	public TExtAppScene()
	{
	}

        @Override
        public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		com.tencent.weibo.MicroBlog.TExtAppScene t = (com.tencent.weibo.MicroBlog.TExtAppScene) o;
		return 
			JceUtil.equals(this.id,t.id);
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
		// Tag 0 is the only tag, so it must match the tag read in readFrom.
		_os.write(id, 0);
	}

        @Override
        public void readFrom(JceInputStream _is)
	{
		// The tag is required, so a stream without tag 0 is not accepted as this struct.
		this.id = _is.read(id, 0, true);
	}

        @Override
        public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(id, "id");
	}

        @Override
        public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// It passes false because id is both the first and the last field.
		_ds.displaySimple(this.id, false);
	}
}
