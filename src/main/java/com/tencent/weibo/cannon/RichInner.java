/*
 * Record holding two numeric type codes, an account string, an optional topic and street-view
 * record, a message id and a channel id under tags 0 to 6. writeTo and readFrom use the same tags
 * in the same order, and readFrom needs tags 0 and 1 to be present. Two static templates, shared
 * by every instance, are created on the first decode and passed to the stream to read the nested
 * records.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 内部业务
 */
public final class RichInner extends JceStruct implements Cloneable{

	/**
	 * 操作类型
	 */
	public short operType;

	/**
	 * 页面类型
	 */
	public short pageType;

	/**
	 * 微博账号
	 */
	public String account;

	/**
	 * 话题
	 */
	public RichInnerTopic topic;

	/**
	 * 微博ID
	 */
	public long msgId;

	/**
	 * 全景街景
	 */
	public RichInnerStreetView streetView;

	/**
	 * 渠道id
	 */
	public long channelId;

	/**
	 * Nested records start null, so writeTo omits tags 3 and 5 until they are set.
	 */
	public RichInner() {
		operType = 0;
		pageType = 0;
		account = "";
		topic = null;
		msgId = 0;
		streetView = null;
		channelId = 0;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		RichInner tmp = (RichInner) o;
		return (JceUtil.equals(operType, tmp.operType)) && (JceUtil.equals(pageType, tmp.pageType)) && (JceUtil.equals(account, tmp.account)) && (JceUtil.equals(topic, tmp.topic)) && (JceUtil.equals(msgId, tmp.msgId)) && (JceUtil.equals(streetView, tmp.streetView)) && (JceUtil.equals(channelId, tmp.channelId));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * The numeric fields are written every time; account, topic and streetView only when non-null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(operType, 0);
		_os.write(pageType, 1);
		if (account != null) {
			_os.write(account, 2);
		}
		if (topic != null) {
			_os.write(topic, 3);
		}
		_os.write(msgId, 4);
		if (streetView != null) {
			_os.write(streetView, 5);
		}
		_os.write(channelId, 6);
	}

	static RichInnerTopic cache_topic;
	static RichInnerStreetView cache_streetView;
	/**
	 * operType and pageType are the only required tags; msgId and channelId fall back to their
	 * current values when absent.
	 */
	public void readFrom(JceInputStream _is) {
		this.operType = _is.read(operType, 0, true);
		this.pageType = _is.read(pageType, 1, true);
		this.account = _is.readString(2, false);
		// Creates the shared topic template once, then reuses it for every later decode.
		if (null == cache_topic) {
			cache_topic = new RichInnerTopic();
		}
		this.topic = (RichInnerTopic) _is.read(cache_topic, 3, false);
		this.msgId = _is.read(msgId, 4, false);
		if (null == cache_streetView) {
			cache_streetView = new RichInnerStreetView();
		}
		this.streetView = (RichInnerStreetView) _is.read(cache_streetView, 5, false);
		this.channelId = _is.read(channelId, 6, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(operType, "operType");
		_ds.display(pageType, "pageType");
		_ds.display(account, "account");
		_ds.display(topic, "topic");
		_ds.display(msgId, "msgId");
		_ds.display(streetView, "streetView");
		_ds.display(channelId, "channelId");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(operType, true);
		_ds.displaySimple(pageType, true);
		_ds.displaySimple(account, true);
		_ds.displaySimple(topic, true);
		_ds.displaySimple(msgId, true);
		_ds.displaySimple(streetView, true);
		_ds.displaySimple(channelId, false);
	}

}
