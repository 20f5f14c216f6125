/*
 * Holds the two long keys of a hot-spot info request: hotSpotType at tag 0 and positionId at tag 1
 * of the JCE format. writeTo and readFrom use the same tags in the same order, and readFrom
 * requires both, so encoding and decoding must keep this layout in step.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * JCE
 */
public final class GetHotSpotsInfoRequest extends JceStruct implements Cloneable
{
	public long hotSpotType = 0L;
	public long positionId = 0L;

	@Override
	public boolean equals(Object o)
	{
		if (o == null) return false;

		GetHotSpotsInfoRequest tmp = (GetHotSpotsInfoRequest) o;
		return (JceUtil.equals(this.hotSpotType, tmp.hotSpotType)) && (JceUtil.equals(this.positionId, tmp.positionId));
	}
	@Override
	public int hashCode()
	{
		try { throw new Exception("Need define key first!"); }catch (Exception ex) { ex.printStackTrace(); }
		return 0;
	}
	@Override
	public Object clone()
	{
		Object o = null;
		try { o = super.clone(); } catch (CloneNotSupportedException ex) { assert(false); }
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(hotSpotType, 0);
		_os.write(positionId, 1);
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Each read passes the current field value as a fallback. With required = true a missing
		// tag fails instead, so the fallback is never used.
		this.hotSpotType = _is.read(hotSpotType,0, true);
		this.positionId = _is.read(positionId,1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(hotSpotType, "hotSpotType");
		_ds.display(positionId, "positionId");
	}
	/**
	 * The flag is false only on positionId, the last field, so no separator follows it.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(hotSpotType, true);
		_ds.displaySimple(positionId, false);
	}

}
