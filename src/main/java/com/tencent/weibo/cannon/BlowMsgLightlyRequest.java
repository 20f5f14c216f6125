/*
 * Wraps a string-to-string parameter map as a JCE struct under tag 0. writeTo writes it and
 * readFrom reads it back as required.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class BlowMsgLightlyRequest extends JceStruct implements Cloneable
{

	/**
	 * Starts as null and, with no setter in this class, is set only by readFrom or by direct
	 * assignment to the public field.
	 */
	public Map<String, String> params = null;

	public BlowMsgLightlyRequest() {
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
			return false;

		BlowMsgLightlyRequest other = (BlowMsgLightlyRequest) o;

		return
		JceUtil.equals(this.params, other.params);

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
		_os.write(params, 0);
	}
	/**
	 * Static, so it is built once on the first readFrom and then shared by every instance.
	 */
	static Map<String, String> cache_params;

	@Override
	public void readFrom(JceInputStream _is) {
		// prototype map telling the stream which element types to decode
		if (cache_params == null) {
			cache_params = new HashMap<String, String>();
			cache_params.put("", "");
		}
		// Tag 0 is required here because writeTo always writes params.
		params = _is.read(cache_params, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(params, "params");
	}
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(params, false);
	}

}
