/*
 * Response bundling a return code at tag 0, a single OperatingTopicInfo at tag 1 and a list of
 * related OperatingTopicInfo at tag 2. Only ret is required. writeTo drops tags 1 and 2 when their
 * fields are null, and readFrom reads them as optional. Both object reads depend on static
 * prototypes, one struct and one single-element list, which are created on the first decode and
 * shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
	获取话题等响应包
*/
public final class GetOperatingTopicInfoResponse extends JceStruct implements Cloneable
{
	/**
		返回码
	*/
	public int ret = 0;
	/**
		话题信息
	*/
	public OperatingTopicInfo topicInfo = null;
	/**
		相关话题列表
	*/
	public java.util.ArrayList<OperatingTopicInfo> relaTopicList = null;

	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		GetOperatingTopicInfoResponse t = (GetOperatingTopicInfoResponse) o;
		return (com.qq.taf.jce.JceUtil.equals(this.ret, t.ret) && com.qq.taf.jce.JceUtil.equals(this.topicInfo, t.topicInfo) && com.qq.taf.jce.JceUtil.equals(this.relaTopicList, t.relaTopicList));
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
		_os.write(ret, 0);
		if(topicInfo != null)
		{
			_os.write(topicInfo, 1);
		}
		if(relaTopicList != null)
		{
			_os.write(relaTopicList, 2);
		}
	}

	static OperatingTopicInfo cache_topicInfo;
	/**
	 * This is kept apart from cache_topicInfo even though both hold OperatingTopicInfo, because
	 * tag 1 needs a struct template and tag 2 needs a list template.
	 */
	static java.util.ArrayList<OperatingTopicInfo> cache_relaTopicList;
	public void readFrom(JceInputStream _is)
	{
		ret = _is.read(ret, 0, true);
		if(cache_topicInfo == null)
		{
			cache_topicInfo = new OperatingTopicInfo();
		}
		// The cast is needed because the stream's struct read returns the general JceStruct type.
		topicInfo = (OperatingTopicInfo) _is.read(cache_topicInfo, 1, false);
		if(cache_relaTopicList == null)
		{
			cache_relaTopicList = new java.util.ArrayList<OperatingTopicInfo>();
			OperatingTopicInfo tmp = new OperatingTopicInfo();
			cache_relaTopicList.add(tmp);
		}
		relaTopicList = _is.read(cache_relaTopicList, 2, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(topicInfo, "topicInfo");
		_ds.display(relaTopicList, "relaTopicList");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ret, true);
		_ds.displaySimple(topicInfo, true);
		_ds.displaySimple(relaTopicList, false);
	}
}
