/*
 * Carries a hot-word reply: return code, error string, version and a list of HotWordWithMsg, at
 * tags 0 to 3. Every field is written without a null check and read as required, so a reply must
 * contain all four tags to decode. The list read relies on a static one-element template that the
 * first readFrom builds and later calls reuse.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * JCE
 */
public final class GetHotWordWithMsgResponse extends JceStruct implements Cloneable
{
	public int ret = 0;
	public String errorstring = "";
	public int ver = 0;
	public ArrayList<HotWordWithMsg> hotWords = null;

	@Override
	public boolean equals(Object o)
	{
		if (o == null) return false;

		GetHotWordWithMsgResponse tmp = (GetHotWordWithMsgResponse) o;
		return (JceUtil.equals(this.ret, tmp.ret)) && (JceUtil.equals(this.errorstring, tmp.errorstring)) && (JceUtil.equals(this.ver, tmp.ver)) && (JceUtil.equals(this.hotWords, tmp.hotWords));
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
		_os.write(errorstring, 1);
		_os.write(ver, 2);
		_os.write(hotWords, 3);
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(ret,0, true);
		// Here errorstring is a required tag. In the hot-topic and hot-user replies the same name
		// is optional, so those readers do not share this layout.
		this.errorstring = _is.readString(1, true);
		this.ver = _is.read(ver,2, true);
		// A single empty HotWordWithMsg is the element template for decoding tag 3.
		if (cache_hotWords == null)
		{
			cache_hotWords = new ArrayList<HotWordWithMsg>();
			HotWordWithMsg tmp = new HotWordWithMsg();
			cache_hotWords.add(tmp);
		}
		this.hotWords = _is.read(cache_hotWords, 3, true);
	}

	static ArrayList<HotWordWithMsg> cache_hotWords;
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(errorstring, "errorstring");
		_ds.display(ver, "ver");
		_ds.display(hotWords, "hotWords");
	}
	/**
	 * The flag is false only for hotWords, the last field, so no separator follows it.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(errorstring, true);
		_ds.displaySimple(ver, true);
		_ds.displaySimple(hotWords, false);
	}

}
