/*
 * Returns the outcome of a block-chat request as a JCE struct: an int code under tag 0 that is
 * always written, and an optional message under tag 1.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BlockTargetChatResponse extends JceStruct implements Cloneable
{

	public int dwRet = 0;
	public String msg = "";

	public BlockTargetChatResponse() {
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;

		BlockTargetChatResponse other = (BlockTargetChatResponse) o;

		return
		JceUtil.equals(this.dwRet, other.dwRet)
		&& JceUtil.equals(this.msg, other.msg);

	}
	@Override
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

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(dwRet, 0);
		// Skipping a null msg leaves tag 1 out of the stream entirely, which is why readFrom
		// treats that tag as optional.
		if (null != msg) {
			_os.write(msg, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		dwRet = _is.read(dwRet, 0, true);
		// Reading tag 1 as not required lets this decode replies whose writer omitted the message,
		// while dwRet stays required.
		msg = _is.readString(1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(dwRet, "dwRet");
		_ds.display(msg, "msg");
	}
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(dwRet, true);
		// msg is the last field, so its separator flag is false.
		_ds.displaySimple(msg, false);
	}

}
