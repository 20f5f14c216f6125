/*
 * Paged request for the pictures of one topic, encoding seven fields at tags 0 to 6 in declaration
 * order. writeTo always writes all seven. readFrom requires topicId, pSize and pNo at tags 0 to 2
 * and treats refMsgId, refMsgTime, navigation and filterType at tags 3 to 6 as optional, so an
 * absent optional tag keeps the field's current value. equals compares all seven fields, and both
 * display methods print them in the same tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
	获取话题图片列表请求包
*/
public final class GetOperatingTopicPicListRequest extends JceStruct implements Cloneable
{
	/**
		话题id
	*/
	public long topicId = 0L;
	/**
		页面大小
	*/
	public int pSize = 0;
	/**
		页码
	*/
	public int pNo = 0;
	/**
		起始msgid
	*/
	public long refMsgId = 0L;
	/**
		起始时间
	*/
	public int refMsgTime = 0;
	/**
		翻页方向
	*/
	public byte navigation = 0;
	/**
		过滤类型
	*/
	public byte filterType = 0;

	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		GetOperatingTopicPicListRequest t = (GetOperatingTopicPicListRequest) o;
		return (com.qq.taf.jce.JceUtil.equals(this.topicId, t.topicId) && com.qq.taf.jce.JceUtil.equals(this.pSize, t.pSize) && com.qq.taf.jce.JceUtil.equals(this.pNo, t.pNo) && com.qq.taf.jce.JceUtil.equals(this.refMsgId, t.refMsgId) && com.qq.taf.jce.JceUtil.equals(this.refMsgTime, t.refMsgTime) && com.qq.taf.jce.JceUtil.equals(this.navigation, t.navigation) && com.qq.taf.jce.JceUtil.equals(this.filterType, t.filterType));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// Fields go out in ascending tag order, the same order in which readFrom reads them back.
		_os.write(topicId, 0);
		_os.write(pSize, 1);
		_os.write(pNo, 2);
		_os.write(refMsgId, 3);
		_os.write(refMsgTime, 4);
		_os.write(navigation, 5);
		_os.write(filterType, 6);
	}

	public void readFrom(JceInputStream _is)
	{
		topicId = _is.read(topicId, 0, true);
		pSize = _is.read(pSize, 1, true);
		pNo = _is.read(pNo, 2, true);
		// From tag 3 on, the reads are optional. For a fresh request, a peer that sends only tags
		// 0 to 2 decodes with refMsgId 0, refMsgTime 0, navigation 0 and filterType 0.
		refMsgId = _is.read(refMsgId, 3, false);
		refMsgTime = _is.read(refMsgTime, 4, false);
		navigation = _is.read(navigation, 5, false);
		filterType = _is.read(filterType, 6, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(topicId, "topicId");
		_ds.display(pSize, "pSize");
		_ds.display(pNo, "pNo");
		_ds.display(refMsgId, "refMsgId");
		_ds.display(refMsgTime, "refMsgTime");
		_ds.display(navigation, "navigation");
		_ds.display(filterType, "filterType");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(topicId, true);
		_ds.displaySimple(pSize, true);
		_ds.displaySimple(pNo, true);
		_ds.displaySimple(refMsgId, true);
		_ds.displaySimple(refMsgTime, true);
		_ds.displaySimple(navigation, true);
		// filterType is the last field, so it alone passes false.
		_ds.displaySimple(filterType, false);
	}
}
