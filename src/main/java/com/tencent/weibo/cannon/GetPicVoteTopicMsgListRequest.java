/*
 * Paging request for the messages of one topic. It holds six fields, tagged 0 to 5 in declaration
 * order: topic id, page size, page id, an anchor message id, an anchor time and a page flag.
 * writeTo, readFrom, equals and both display methods walk the fields in that same order. Every
 * field is required on read, so a stream missing any tag cannot be decoded into this struct.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetPicVoteTopicMsgListRequest extends JceStruct implements Cloneable {
	public int topicId = 0;
	public int pageSize = 0;
	public int pageId = 0;
	public long pageMsgId = 0;
	public int pageTime = 0;
	public byte pageFlag = 0;

	public GetPicVoteTopicMsgListRequest() {
	}

	/**
	 * Copies each argument into the field of the same name, in order, so a caller can build a
	 * complete request in one call instead of setting six fields by hand.
	 */
	public GetPicVoteTopicMsgListRequest(int topicId, int pageSize, int pageId, long pageMsgId, int pageTime, byte pageFlag) {
		this.topicId = topicId;
		this.pageSize = pageSize;
		this.pageId = pageId;
		this.pageMsgId = pageMsgId;
		this.pageTime = pageTime;
		this.pageFlag = pageFlag;
	}

	/**
	 * Two requests are equal only when all six fields match through JceUtil.equals. For example,
	 * two requests that differ only in pageFlag, 0 against 1, compare unequal.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetPicVoteTopicMsgListRequest t = (GetPicVoteTopicMsgListRequest) o;

		return (JceUtil.equals(this.topicId, t.topicId)) && (JceUtil.equals(this.pageSize, t.pageSize)) && (JceUtil.equals(this.pageId, t.pageId))
				&& (JceUtil.equals(this.pageMsgId, t.pageMsgId)) && (JceUtil.equals(this.pageTime, t.pageTime)) && (JceUtil.equals(this.pageFlag, t.pageFlag));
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
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * The tag numbers here must match those in readFrom one for one. Moving a tag would make the
	 * other side decode the value into the wrong field.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.topicId, 0);
		_os.write(this.pageSize, 1);
		_os.write(this.pageId, 2);
		_os.write(this.pageMsgId, 3);
		_os.write(this.pageTime, 4);
		_os.write(this.pageFlag, 5);
	}

	/**
	 * The same field is passed in as the default value, and the stream returns the decoded value
	 * for the given tag.
	 */
	public void readFrom(JceInputStream _is) {
		this.topicId = _is.read(this.topicId, 0, true);
		this.pageSize = _is.read(this.pageSize, 1, true);
		this.pageId = _is.read(this.pageId, 2, true);
		this.pageMsgId = _is.read(this.pageMsgId, 3, true);
		this.pageTime = _is.read(this.pageTime, 4, true);
		this.pageFlag = _is.read(this.pageFlag, 5, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.topicId, "topicId");
		_ds.display(this.pageSize, "pageSize");
		_ds.display(this.pageId, "pageId");
		_ds.display(this.pageMsgId, "pageMsgId");
		_ds.display(this.pageTime, "pageTime");
		_ds.display(this.pageFlag, "pageFlag");
	}

	/**
	 * The trailing true or false is the separator switch: every field except pageFlag is followed
	 * by one, so six values produce five separators.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.topicId, true);
		_ds.displaySimple(this.pageSize, true);
		_ds.displaySimple(this.pageId, true);
		_ds.displaySimple(this.pageMsgId, true);
		_ds.displaySimple(this.pageTime, true);
		_ds.displaySimple(this.pageFlag, false);
	}
}
