/*
 * Carries a hot-spot info reply: a required return code at tag 0 and an optional map at tag 1 from
 * a long key to a list of HotSpotInfo. writeTo skips the map when it is null, and readFrom reads
 * tag 1 as not required. A reply holding only the return code therefore still encodes and decodes.
 * The static template map is built on the first readFrom and shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * JCE
 */
public final class GetHotSpotsInfoResponse extends JceStruct implements Cloneable
{
	public int ret = 0;
	public Map<Long, ArrayList<HotSpotInfo>> hotSpotMap = null;

	@Override
	public boolean equals(Object o)
	{
		if (o == null) return false;

		GetHotSpotsInfoResponse tmp = (GetHotSpotsInfoResponse) o;
		return (JceUtil.equals(this.ret, tmp.ret)) && (JceUtil.equals(this.hotSpotMap, tmp.hotSpotMap));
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
		_os.write(ret, 0);
		// An unset map is left out of the stream entirely. This matches readFrom, which accepts
		// tag 1 being absent.
		if (null != hotSpotMap) {
			_os.write(hotSpotMap, 1);
		}
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(ret,0, true);
		// The template map holds one entry, key 0 mapped to a one-element list. This tells the
		// decoder both the key type and the nested element type.
		if (cache_hotSpotMap == null)
		{
			cache_hotSpotMap = new HashMap<Long, ArrayList<HotSpotInfo>>();
			Long _k = 0L;
			ArrayList<HotSpotInfo> _v = new ArrayList<HotSpotInfo>();
			HotSpotInfo tmp = new HotSpotInfo();
			_v.add(tmp);
			cache_hotSpotMap.put(_k, _v);
		}
		// Tag 1 is read with required = false, unlike ret, so a stream without the map still
		// decodes.
		this.hotSpotMap = _is.read(cache_hotSpotMap, 1, false);
	}

	static Map<Long, ArrayList<HotSpotInfo>> cache_hotSpotMap;
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(hotSpotMap, "hotSpotMap");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(hotSpotMap, false);
	}

}
