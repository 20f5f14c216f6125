/*
 * Carries the reply to a push-message settings request: a result code, an error text, a flag byte,
 * a begin and end hour pair and a validity value. All six are converted to and from Jce tagged
 * binary form under tags 0 to 5. Unlike most structs here, readFrom treats every tag as required,
 * and writeTo writes every field unconditionally.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetPushMsgResponse extends JceStruct implements Cloneable {
	public int ret;
	public String errorstring;
	public byte pushMsgFlag;
	public byte beginHour;
	public byte endHour;
	public int validTime;

	/**
	 * errorstring starts empty rather than null, and the byte and int fields start at zero.
	 */
	public GetPushMsgResponse() {
		this.ret = 0;

		this.errorstring = "";

		this.pushMsgFlag = 0;

		this.beginHour = 0;

		this.endHour = 0;

		this.validTime = 0;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		GetPushMsgResponse response = (GetPushMsgResponse) o;
		return (JceUtil.equals(this.ret, response.ret))
				&& (JceUtil.equals(this.errorstring,
						response.errorstring))
				&& (JceUtil.equals(this.pushMsgFlag,
						response.pushMsgFlag))
				&& (JceUtil.equals(this.beginHour,
						response.beginHour))
				&& (JceUtil.equals(this.endHour,
						response.endHour))
				&& (JceUtil.equals(this.validTime,
						response.validTime));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object result = null;
		try {
			result = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return result;
	}

	/**
	 * Writes all six fields in tag order, and none is skipped.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.ret, 0);
		stream.write(this.errorstring, 1);
		stream.write(this.pushMsgFlag, 2);
		stream.write(this.beginHour, 3);
		stream.write(this.endHour, 4);
		stream.write(this.validTime, 5);
	}

	/**
	 * Each read sets the required flag, so all six tags are expected in the stream. The current
	 * field values passed in only choose between the byte and the int overload.
	 */
	public void readFrom(JceInputStream stream) {
		this.ret = stream.read(this.ret, 0, true);
		this.errorstring = stream.readString(1, true);
		this.pushMsgFlag = stream.read(this.pushMsgFlag, 2, true);
		this.beginHour = stream.read(this.beginHour, 3, true);
		this.endHour = stream.read(this.endHour, 4, true);
		this.validTime = stream.read(this.validTime, 5, true);
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.display(this.ret, "ret");
		displayer.display(this.errorstring, "errorstring");
		displayer.display(this.pushMsgFlag, "pushMsgFlag");
		displayer.display(this.beginHour, "beginHour");
		displayer.display(this.endHour, "endHour");
		displayer.display(this.validTime, "validTime");
	}

	/**
	 * Prints the values without labels, and passes false as the separator flag for validTime
	 * alone.
	 */
	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.displaySimple(this.ret, true);
		displayer.displaySimple(this.errorstring, true);
		displayer.displaySimple(this.pushMsgFlag, true);
		displayer.displaySimple(this.beginHour, true);
		displayer.displaySimple(this.endHour, true);
		displayer.displaySimple(this.validTime, false);
	}
}
