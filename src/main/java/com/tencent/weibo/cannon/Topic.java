/*
 * Describes one topic: an id, its text, a time, user and message counts, a description, an image
 * URL, a location switch and an action string. It converts them to and from JCE tags 1 to 9, and
 * no tag 0 is used. writeTo leaves out the three optional strings when they are null. readFrom
 * requires only the id, the text and the two counts, so the remaining fields keep their current
 * values when their tags are absent. equals and the display methods go through all nine fields in
 * tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Topic extends JceStruct implements Cloneable {
	/**
	 * The id travels under tag 1, because this struct starts numbering at 1 rather than 0.
	 */
	public long topicId = 0;
	public String text = "";
	public int time = 0;

	/**
	 * 某个话题下的总用户数
	 */
	public int totalUser = 0;

	/**
	 * 某个话题下的总微博数
	 */
	public int totolMessage = 0;

	/**
	 * 话题的描述信息
	 */
	public String description = "";

	/**
	 * 话题的图片url
	 */
	public String imgUrl = "";

	/**
	 * 话题的服务端LBS开关
	 */
	public byte lbsSwitch = 0;

	/**
	 * An action string sent under tag 9 and optional in both directions.
	 */
	public String action = "";

	public Topic() {
	}

	public final boolean equals(final Object o) {
		if (o == null)
			return false;
		// Compares all nine fields through JceUtil.equals and stops at the first one that differs.
		Topic that = (Topic) o;
		if (!JceUtil.equals(this.topicId, that.topicId)) {
			return false;
		}
		if (!JceUtil.equals(this.text, that.text)) {
			return false;
		}
		if (!JceUtil.equals(this.time, that.time)) {
			return false;
		}
		if (!JceUtil.equals(this.totalUser, that.totalUser)) {
			return false;
		}
		if (!JceUtil.equals(this.totolMessage, that.totolMessage)) {
			return false;
		}
		if (!JceUtil.equals(this.description, that.description)) {
			return false;
		}
		if (!JceUtil.equals(this.imgUrl, that.imgUrl)) {
			return false;
		}
		if (!JceUtil.equals(this.lbsSwitch, that.lbsSwitch)) {
			return false;
		}
		if (!JceUtil.equals(this.action, that.action)) {
			return false;
		}
		return true;
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public final void writeTo(JceOutputStream stream) {
		// text at tag 2 is written with no null guard, whereas the optional strings at tags 6, 7
		// and 9 are.
		stream.write(this.topicId, 1);
		stream.write(this.text, 2);
		stream.write(this.time, 3);
		stream.write(this.totalUser, 4);
		stream.write(this.totolMessage, 5);
		// Skipping a null string means its tag is simply absent, which matches readFrom reading
		// tag 6 as optional.
		if (this.description != null) {
			stream.write(this.description, 6);
		}
		if (this.imgUrl != null) {
			stream.write(this.imgUrl, 7);
		}
		stream.write(this.lbsSwitch, 8);
		if (null != this.action) {
			stream.write(this.action, 9);
		}
	}

	public final void readFrom(JceInputStream stream) {
		this.topicId = stream.read(this.topicId, 1, true);
		this.text = stream.readString(2, true);
		// time is optional on read even though writeTo always sends it, so input without tag 3
		// still decodes, and time keeps its current value (0 on a fresh object).
		this.time = stream.read(this.time, 3, false);
		// The two counts at tags 4 and 5 are required, so an encoding that omits either of them is
		// rejected.
		this.totalUser = stream.read(this.totalUser, 4, true);
		this.totolMessage = stream.read(this.totolMessage, 5, true);
		this.description = stream.readString(6, false);
		this.imgUrl = stream.readString(7, false);
		// lbsSwitch falls back to the current byte value when tag 8 is missing.
		this.lbsSwitch = stream.read(this.lbsSwitch, 8, false);
		this.action = stream.readString(9, false);

	}

	public final void display(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.display(this.topicId, "topicId");
		displayer.display(this.text, "text");
		displayer.display(this.time, "time");
		displayer.display(this.totalUser, "totalUser");
		displayer.display(this.totolMessage, "totolMessage");
		displayer.display(this.description, "description");
		displayer.display(this.imgUrl, "imgUrl");
		displayer.display(this.lbsSwitch, "lbsSwitch");
		displayer.display(this.action, "action");
	}

	public final void displaySimple(StringBuilder builder, int i) {
		JceDisplayer displayer = new JceDisplayer(builder, i);
		displayer.displaySimple(this.topicId, true);
		displayer.displaySimple(this.text, true);
		displayer.displaySimple(this.time, true);
		displayer.displaySimple(this.totalUser, true);
		displayer.displaySimple(this.totolMessage, true);
		displayer.displaySimple(this.description, true);
		displayer.displaySimple(this.imgUrl, true);
		displayer.displaySimple(this.lbsSwitch, true);
		// Only the last field passes false.
		displayer.displaySimple(this.action, false);

	}

}
