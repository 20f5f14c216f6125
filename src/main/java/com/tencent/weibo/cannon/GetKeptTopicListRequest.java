/*
 * Carries a request for a page of kept topics. The caller sets page size, direction, reference
 * time and reference topic id, and writeTo sends them under JCE tags 0 to 3. readFrom requires the
 * first two tags, while a missing reference field falls back to its current value.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetKeptTopicListRequest extends JceStruct implements Cloneable{
	
	/**
	 * 页大小
	 * */
	public int pageSize = 0;
	/**
    *  翻页方式: 
    *  0 表示按前翻页 1 表示按后翻页
	 * */
	public byte navigation = 0;
	/**
	 * 参考时间
	 * */
	public int refTime = 0;
	
	/**
	 * Sent as a long under tag 3; like refTime, it defaults to zero and is optional when decoded.
	 */
	public long refTopicId = 0l;


	public GetKeptTopicListRequest() {
	}
	
	public void setPageSize(int pageSize){
		this.pageSize = pageSize;
	}
	
	/**
	 * Takes a byte, so passing an int value needs an explicit cast.
	 */
	public void setNavigation(byte navigation){
		this.navigation = navigation;
	}
	
	public void setRefTime(int refTime){
		this.refTime = refTime;
	}
	public void setRefTopicId(long refTopicId){
		this.refTopicId = refTopicId;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetKeptTopicListRequest pojo = (GetKeptTopicListRequest) o;
		return (JceUtil.equals(this.pageSize, pojo.pageSize))
				&& (JceUtil.equals(this.navigation, pojo.navigation))
				&& (JceUtil.equals(this.refTime, pojo.refTime))
				&& (JceUtil.equals(this.refTopicId, pojo.refTopicId));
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
	 * All fields are primitive, so the clone is independent of the original.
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
		_os.write(pageSize, 0);
		// navigation goes out as a byte, and readFrom passes a byte default so the matching byte
		// overload decodes it back.
		_os.write(navigation, 1);
		_os.write(refTime, 2);
		_os.write(refTopicId, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// pageSize and navigation are required, so a stream without tag 0 or 1 fails to decode.
		this.pageSize = _is.read(pageSize, 0, true);
		this.navigation = _is.read(navigation, 1, true);
		this.refTime = _is.read(refTime, 2, false);
		this.refTopicId = _is.read(refTopicId, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(pageSize, "pageSize");
		_ds.display(navigation, "navigation");
		_ds.display(refTime, "refTime");
		_ds.display(refTopicId, "refTopicId");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(pageSize, true);
		_ds.displaySimple(navigation, true);
		_ds.displaySimple(refTime, true);
		// The last field passes false, so no separator follows it.
		_ds.displaySimple(refTopicId, false);
	}

}
