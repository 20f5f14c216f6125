/*
 * Carries one page of kept message ids in the JCE tagged binary format. writeTo emits six fields
 * under tags 0 to 5, and readFrom decodes the same tags. display and displaySimple render the
 * fields for logging. Only ret, under tag 0, is read as required, so a peer may leave out any
 * other tag.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 返回的列表数据格式
 * */
public final class GetKeptMsgListResponse extends JceStruct implements Cloneable{
	
	public int ret = 0;
	public String errorstring = "";
	/**
	 * 服务端按照纯消息统计方式的total
	 * */
	public int tNum = 0;
	/**
	 *  服务端处理方式: 
     *  0 表示没有 1 表示有
	 * */
	public byte hasNext = 0;
	/**
	 * Stays null until readFrom or the caller fills it, and while it is null writeTo leaves tag 4
	 * out.
	 */
	public ArrayList<Long>msgIdList = null;
	/**
	 * 下次刷新推荐的刷新数量
	 * */
	public int nextReferAmount = 0;
	
	public GetKeptMsgListResponse() {
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetKeptMsgListResponse pojo = (GetKeptMsgListResponse) o;
		return (JceUtil.equals(this.ret, pojo.ret))
				&& (JceUtil.equals(this.errorstring, pojo.errorstring))
				&& (JceUtil.equals(this.tNum, pojo.tNum))
				&& (JceUtil.equals(this.hasNext, pojo.hasNext))
				&& (JceUtil.equals(this.msgIdList, pojo.msgIdList))
				&& (JceUtil.equals(this.nextReferAmount, pojo.nextReferAmount));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * super.clone copies fields by reference, so a clone shares the same msgIdList object with the
	 * original.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // this shouldn't happen, since we are Cloneable
		}
		return o;
	}
	
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(ret, 0);
		// Null errorstring and msgIdList are skipped rather than written. The reader tolerates
		// this because tags 1 and 4 are read as optional.
		if (errorstring != null) {
			_os.write(errorstring, 1);
		}
		_os.write(tNum, 2);
		_os.write(hasNext, 3);
		if (msgIdList != null) {
			_os.write(msgIdList, 4);
		}
		_os.write(nextReferAmount, 5);
	}
	
	/**
	 * Prototype list shared by every instance and built once on the first readFrom. Its single
	 * Long element tells the stream which element type to decode for tag 4.
	 */
	static ArrayList<Long> cache_msgIdList;
	@Override
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(ret, 0, true);
		this.errorstring = _is.readString(1, false);
		// For optional tags the field's current value is passed as the fallback, so a missing tag
		// leaves the field as it was.
		this.tNum = _is.read(tNum, 2, false);
		this.hasNext = _is.read(hasNext, 3, false);
		if (cache_msgIdList == null) {
			cache_msgIdList = new ArrayList<Long>();
			Long msgId = 0l;
			cache_msgIdList.add(msgId);
		}
		this.msgIdList = _is.read(cache_msgIdList, 4, false);
		this.nextReferAmount = _is.read(nextReferAmount, 5, false);
	}
	
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(errorstring, "errorstring");
		_ds.display(tNum, "tNum");
		_ds.display(hasNext, "hasNext");
		_ds.display(msgIdList, "msgIdList");
		_ds.display(nextReferAmount, "nextReferAmount");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(errorstring, true);
		_ds.displaySimple(tNum, true);
		_ds.displaySimple(hasNext, true);
		_ds.displaySimple(msgIdList, true);
		// Only the last field passes false, ending the line without a trailing separator.
		_ds.displaySimple(nextReferAmount, false);
	}
	
}
