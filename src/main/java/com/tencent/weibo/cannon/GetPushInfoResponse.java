/*
 * Holds the reply to a push-info request: a result code, three new-item counters and a list of
 * push entries, exchanged in Jce tagged binary form. writeTo emits the fields under tags 0 to 4,
 * and readFrom reads those same tags with only ret required. The list is decoded through a
 * class-wide prototype list. display and displaySimple print the fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetPushInfoResponse extends JceStruct implements Cloneable {
	public int ret;
	public int newFollowerAmount;
	public int newPriMsgAmount;
	public int newMentionedAmount;
	public ArrayList<PushInfo> pushInfoList;

	/**
	 * The counters start at zero and pushInfoList at null, so a freshly built response that is
	 * written out has no tag 4.
	 */
	public GetPushInfoResponse() {
		this.ret = 0;

		this.newFollowerAmount = 0;

		this.newPriMsgAmount = 0;

		this.newMentionedAmount = 0;

		this.pushInfoList = null;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		GetPushInfoResponse response = (GetPushInfoResponse) o;
		return (JceUtil.equals(this.ret, response.ret))
				&& (JceUtil.equals(this.newFollowerAmount,
						response.newFollowerAmount))
				&& (JceUtil.equals(this.newPriMsgAmount,
						response.newPriMsgAmount))
				&& (JceUtil.equals(this.newMentionedAmount,
						response.newMentionedAmount))
				&& (JceUtil.equals(this.pushInfoList,
						response.pushInfoList));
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
	 * The four int fields are always written. pushInfoList is written under tag 4 only when it is
	 * non-null.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.ret, 0);
		stream.write(this.newFollowerAmount, 1);
		stream.write(this.newPriMsgAmount, 2);
		stream.write(this.newMentionedAmount, 3);
		if (this.pushInfoList != null) {
			stream.write(this.pushInfoList, 4);
		}
	}

	/**
	 * Shared by every instance and built on the first readFrom. Its single empty element only
	 * tells stream.read that tag 4 holds a list of that struct type.
	 */
	static ArrayList<PushInfo> cache_pushInfoList;

	/**
	 * Optional numeric tags fall back to the field's current value. A stream with tag 0 = 0 and
	 * tag 2 = 3 yields newPriMsgAmount 3, while newFollowerAmount keeps what it held, which is 0
	 * on a fresh object.
	 */
	public void readFrom(JceInputStream stream) {
		this.ret = stream.read(this.ret, 0, true);
		this.newFollowerAmount = stream.read(
				this.newFollowerAmount, 1, false);
		this.newPriMsgAmount = stream.read(this.newPriMsgAmount,
				2, false);
		this.newMentionedAmount = stream.read(
				this.newMentionedAmount, 3, false);
		// The prototype has to exist before the list read, which is the last step of this method.
		if (cache_pushInfoList == null) {
			cache_pushInfoList = new ArrayList();
			PushInfo info = new PushInfo();
			cache_pushInfoList.add(info);
		}
		this.pushInfoList = ((ArrayList) stream.read(
				cache_pushInfoList, 4, false));
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.display(this.ret, "ret");
		displayer.display(this.newFollowerAmount, "newFollowerAmount");
		displayer.display(this.newPriMsgAmount, "newPriMsgAmount");
		displayer.display(this.newMentionedAmount, "newMentionedAmount");
		displayer.display(this.pushInfoList, "pushInfoList");
	}

	/**
	 * The separator flag is false only for pushInfoList, the final field.
	 */
	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.displaySimple(this.ret, true);
		displayer.displaySimple(this.newFollowerAmount, true);
		displayer.displaySimple(this.newPriMsgAmount, true);
		displayer.displaySimple(this.newMentionedAmount, true);
		displayer.displaySimple(this.pushInfoList, false);
	}
}
