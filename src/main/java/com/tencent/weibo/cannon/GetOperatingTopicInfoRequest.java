/*
 * Request naming a topic by a long topicId at tag 0 and a byte type at tag 1. Both fields are
 * always written and both are required when read, so a stream missing either tag fails to decode.
 * display and displaySimple print them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
	获取话题等信息请求包
*/
public final class GetOperatingTopicInfoRequest extends JceStruct implements Cloneable
{
	/**
		话题id
	*/
	public long topicId = 0L;
	/**
		话题类型
	*/
	public byte type = 0;

	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		GetOperatingTopicInfoRequest t = (GetOperatingTopicInfoRequest) o;
		// Equal only when topicId and type both match, each compared through JceUtil.equals; a
		// null argument gives false.
		return (com.qq.taf.jce.JceUtil.equals(this.topicId, t.topicId) && com.qq.taf.jce.JceUtil.equals(this.type, t.type));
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
		_os.write(topicId, 0);
		_os.write(type, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		topicId = _is.read(topicId, 0, true);
		type = _is.read(type, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(topicId, "topicId");
		_ds.display(type, "type");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(topicId, true);
		_ds.displaySimple(type, false);
	}
}
