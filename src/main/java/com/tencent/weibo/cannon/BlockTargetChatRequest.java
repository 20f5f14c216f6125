/*
 * Describes a request to block chat with a target user as a JCE struct of three longs and a byte,
 * under tags 0 to 3 in declaration order. writeTo encodes every field unconditionally and readFrom
 * reads every tag back as required, so both sides must keep identical tag numbers. Renumbering a
 * field breaks decoding against the peer. display and displaySimple render the same four fields in
 * tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BlockTargetChatRequest extends JceStruct implements Cloneable
{

	public long ddwuserid = 0;
	public long ddwTargetUserid = 0;
	public long wid = 0;
	public byte isReport = 0;

	public BlockTargetChatRequest() {
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;

		BlockTargetChatRequest other = (BlockTargetChatRequest) o;

		// All four fields are checked, so any difference, including isReport, makes two requests
		// unequal.
		return
		JceUtil.equals(this.ddwuserid, other.ddwuserid)
		&& JceUtil.equals(this.ddwTargetUserid, other.ddwTargetUserid)
		&& JceUtil.equals(this.wid, other.wid)
		&& JceUtil.equals(this.isReport, other.isReport);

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
		_os.write(ddwuserid, 0);
		_os.write(ddwTargetUserid, 1);
		_os.write(wid, 2);
		_os.write(isReport, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		ddwuserid = _is.read(ddwuserid, 0, true);
		ddwTargetUserid = _is.read(ddwTargetUserid, 1, true);
		wid = _is.read(wid, 2, true);
		isReport = _is.read(isReport, 3, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ddwuserid, "ddwuserid");
		_ds.display(ddwTargetUserid, "ddwTargetUserid");
		_ds.display(wid, "wid");
		_ds.display(isReport, "isReport");
	}
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ddwuserid, true);
		_ds.displaySimple(ddwTargetUserid, true);
		_ds.displaySimple(wid, true);
		// The separator flag is true for every field but the last, so a separator falls between
		// fields but not after isReport.
		_ds.displaySimple(isReport, false);
	}

}
