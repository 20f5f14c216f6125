/*
 * Carries a banner statistics report as a JCE struct: a byte under tag 0 and a string under tag 1.
 * writeTo encodes the fields and readFrom decodes them, and both must keep the same tag numbers
 * because the stream matches fields by tag, not by name. display writes a labelled, indented dump
 * and displaySimple a one-line form.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BannerStatReportRequest extends JceStruct implements Cloneable
{

	public byte type = 0;
	public String rpData = "";

	public BannerStatReportRequest() {
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;

		BannerStatReportRequest other = (BannerStatReportRequest) o;

		return
		JceUtil.equals(this.type, other.type)
		&& JceUtil.equals(this.rpData, other.rpData);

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
		_os.write(type, 0);
		_os.write(rpData, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		type = _is.read(type, 0, true);
		// Both tags are read as required, matching writeTo, which always writes them.
		rpData = _is.readString(1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(type, "type");
		_ds.display(rpData, "rpData");
	}
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(type, true);
		_ds.displaySimple(rpData, false);
	}

}
