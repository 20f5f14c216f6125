/*
 * Carries a request as a JCE struct with six fields: a flag byte, begin and end hour bytes, a
 * channelURI string, a long delUin and a float timezonediff. writeTo puts them on the stream under
 * tags 0 to 5 in declaration order. readFrom takes each one back from the same tag as a required
 * field, and equals compares all six.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TSetWinPushMsgReq extends JceStruct implements Cloneable{

	public byte pushMsgFlag = 0;

	public byte beginHour = 0;

	public byte endHour = 0;

	public String channelURI = "";

	public long delUin = 0;

	/**
	 * timezonediff is a float, so a fraction such as 5.5 survives the round trip through writeTo
	 * and readFrom instead of being cut to a whole number.
	 */
	public float timezonediff = 0f;

	public TSetWinPushMsgReq() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		if(null == o) return false;
		TSetWinPushMsgReq other = (TSetWinPushMsgReq)o;
		return JceUtil.equals(pushMsgFlag, other.pushMsgFlag)&&JceUtil.equals(beginHour, other.beginHour)&&JceUtil.equals(endHour, other.endHour)&&JceUtil.equals(channelURI, other.channelURI)&&JceUtil.equals(delUin, other.delUin)&&JceUtil.equals(timezonediff, other.timezonediff);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; 
		}
		return o;
	}
	
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(pushMsgFlag, 0);
		_os.write(beginHour, 1);
		_os.write(endHour, 2);
		_os.write(channelURI, 3);
		// Tag numbers, not the order of the calls, pair each value with its field. The numbers
		// used here and in readFrom must stay equal, or delUin and timezonediff would be matched
		// to the wrong slots.
		_os.write(delUin, 4);
		_os.write(timezonediff, 5);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Every read is required, so a stream that lacks any of tags 0 to 5 fails the read instead
		// of keeping the zero or empty defaults.
		this.pushMsgFlag = _is.read(this.pushMsgFlag, 0, true);
		this.beginHour = _is.read(this.beginHour, 1, true);
		this.endHour = _is.read(this.endHour, 2, true);
		this.channelURI = _is.readString(3, true);
		this.delUin = _is.read(this.delUin, 4, true);
		this.timezonediff = _is.read(this.timezonediff, 5, true);
	}
	
	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pushMsgFlag, "pushMsgFlag");
		_ds.display(this.beginHour, "beginHour");
		_ds.display(this.endHour, "endHour");
		_ds.display(this.channelURI, "channelURI");
		_ds.display(this.delUin, "delUin");
		_ds.display(this.timezonediff, "timezonediff");
	}
	
	@Override
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pushMsgFlag, true);
		_ds.displaySimple(this.beginHour, true);
		_ds.displaySimple(this.endHour, true);
		_ds.displaySimple(this.channelURI, true);
		_ds.displaySimple(this.delUin, true);
		_ds.displaySimple(this.timezonediff, false);
	}
	
}
