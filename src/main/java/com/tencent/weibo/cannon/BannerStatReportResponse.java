/*
 * Carries a single int result code as a JCE struct under tag 0. writeTo encodes it, readFrom
 * decodes it as required, and display and displaySimple render it for logs, labelled or bare.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BannerStatReportResponse extends JceStruct implements Cloneable
{

	public int ret = 0;

	public BannerStatReportResponse() {
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;

		// Only ret is compared, so two responses are equal exactly when their result codes match.
		BannerStatReportResponse other = (BannerStatReportResponse) o;

		return
		JceUtil.equals(this.ret, other.ret);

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
		_os.write(ret, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		ret = _is.read(ret, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
	}
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// With only one field the separator flag is false, so nothing trails the value.
		_ds.displaySimple(ret, false);
	}

}
