/*
 * Holds the result of a kept-topic query: a status code, a total, the topic list and an error
 * message. writeTo omits a null topicList or errorstring. readFrom accepts such a stream because
 * only ret, under tag 0, is required, while total, topicList and errorstring are optional tags 1
 * to 3.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetKeptTopicListResponse extends JceStruct implements Cloneable{
	
	/**
	 * 返回值 0成功 非0失败
	 * */
	public int ret = 0;
	/**
	 * 服务端计算返回
	 * */
	public int total = 0;
	/**
	 * 话题
	 * */
	public ArrayList<Topic>topicList = null;
	
	/**
	 * 出错时的 提示信息
	 * 非0时
	 * */
	public String errorstring = "";
	

	public GetKeptTopicListResponse() {
	}
	/*
	 * 返回话题列表
	 * */
	public ArrayList<Topic> getTopicList(){
		// Returns the field itself, not a copy, so callers that edit the list change this
		// response. It is null until set or decoded.
		return this.topicList;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetKeptTopicListResponse pojo = (GetKeptTopicListResponse) o;
		return (JceUtil.equals(this.ret, pojo.ret))
				&& (JceUtil.equals(this.total, pojo.total))
				&& (JceUtil.equals(this.topicList, pojo.topicList))
				&& (JceUtil.equals(this.errorstring, pojo.errorstring));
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
	 * The clone shares topicList with the original.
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
		_os.write(total, 1);
		// A null field leaves its tag absent on the wire instead of being written as an empty
		// value.
		if(topicList !=null){
			_os.write(topicList, 2);
		}
		if(errorstring != null){
			_os.write(errorstring, 3);
		}
	}
	/**
	 * Shared prototype list holding one Topic, created on the first readFrom. It tells the stream
	 * to decode tag 2 elements as Topic.
	 */
	static ArrayList<Topic> cache_topicList;
	@Override
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(ret, 0, true);
		// total is optional, so a missing tag 1 keeps the current value passed as the fallback.
		this.total = _is.read(total, 1, false);
		if (cache_topicList == null) {
			cache_topicList = new ArrayList<Topic>();
			Topic topic = new Topic();
			cache_topicList.add(topic);
		}
		this.topicList = _is.read(cache_topicList, 2, false);
		this.errorstring = _is.readString(3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(total, "total");
		_ds.display(topicList, "topicList");
		_ds.display(errorstring, "errorstring");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(total, true);
		_ds.displaySimple(topicList, true);
		_ds.displaySimple(errorstring, false);
	}

}
