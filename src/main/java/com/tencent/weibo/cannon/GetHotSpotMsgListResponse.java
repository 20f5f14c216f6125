/*
 * Carries one reply of the hot-spot message list call in the JCE tagged binary format. The reply
 * holds a return code, an error string, three lists and a more-flag, at tags 0 through 5. writeTo
 * emits the fields in tag order, and readFrom decodes them with every tag required, so writer and
 * reader must agree on the same tag numbers. The three static cache lists are built by the first
 * readFrom and then shared by every instance.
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
public final class GetHotSpotMsgListResponse extends JceStruct implements Cloneable
{
	public int ret = 0;
	public String errorstring = "";
	public ArrayList<STTplMsg> focusedMsgList = null;
	public ArrayList<Msg> relatedMsgList = null;
	public ArrayList<SimpleAccount> refAccountList = null;
	public byte hasMore = 0;

	@Override
	public boolean equals(Object o)
	{
		if (o == null) return false;

		GetHotSpotMsgListResponse tmp = (GetHotSpotMsgListResponse) o;
		return (JceUtil.equals(this.ret, tmp.ret)) && (JceUtil.equals(this.errorstring, tmp.errorstring)) && (JceUtil.equals(this.focusedMsgList, tmp.focusedMsgList)) && (JceUtil.equals(this.relatedMsgList, tmp.relatedMsgList)) && (JceUtil.equals(this.refAccountList, tmp.refAccountList)) && (JceUtil.equals(this.hasMore, tmp.hasMore));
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
		// These tag numbers must stay identical to the ones readFrom asks for. Renumbering only
		// one side makes the other side read the wrong field or fail.
		_os.write(ret, 0);
		_os.write(errorstring, 1);
		_os.write(focusedMsgList, 2);
		_os.write(relatedMsgList, 3);
		_os.write(refAccountList, 4);
		_os.write(hasMore, 5);
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Every read here passes required = true, so a stream lacking any of tags 0 to 5 makes the
		// decoder fail instead of falling back to the field's current value.
		this.ret = _is.read(ret,0, true);
		this.errorstring = _is.readString(1, true);
		// The cache list holds one empty STTplMsg only as the element template for the list read
		// below. The field receives the list that the read returns, not the template itself.
		if (cache_focusedMsgList == null)
		{
			cache_focusedMsgList = new ArrayList<STTplMsg>();
			STTplMsg tmp = new STTplMsg();
			cache_focusedMsgList.add(tmp);
		}
		this.focusedMsgList = _is.read(cache_focusedMsgList, 2, true);
		if (cache_relatedMsgList == null)
		{
			cache_relatedMsgList = new ArrayList<Msg>();
			Msg msg = new Msg();
			cache_relatedMsgList.add(msg);
		}
		this.relatedMsgList = _is.read(cache_relatedMsgList, 3, true);
		if (cache_refAccountList == null)
		{
			cache_refAccountList = new ArrayList<SimpleAccount>();
			SimpleAccount tmp = new SimpleAccount();
			cache_refAccountList.add(tmp);
		}
		this.refAccountList = _is.read(cache_refAccountList, 4, true);
		this.hasMore = _is.read(hasMore,5, true);
	}

	/**
	 * Static templates are shared by all instances. Each one is created on the first readFrom and
	 * reused by every later call.
	 */
	static ArrayList<STTplMsg> cache_focusedMsgList;

	static ArrayList<Msg> cache_relatedMsgList;

	static ArrayList<SimpleAccount> cache_refAccountList;
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(errorstring, "errorstring");
		_ds.display(focusedMsgList, "focusedMsgList");
		_ds.display(relatedMsgList, "relatedMsgList");
		_ds.display(refAccountList, "refAccountList");
		_ds.display(hasMore, "hasMore");
	}
	/**
	 * Emits the values only, in tag order. The flag is true for every field except hasMore, the
	 * last one, so separators fall only between values.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(errorstring, true);
		_ds.displaySimple(focusedMsgList, true);
		_ds.displaySimple(relatedMsgList, true);
		_ds.displaySimple(refAccountList, true);
		_ds.displaySimple(hasMore, false);
	}

}
