/*
 * Reply struct for one page of topic messages. It holds nine fields, tags 0 to 8: result code,
 * error text, topic id, three lists, a more flag, a page id and a final list of topic messages.
 * Only the error text (tag 1) and the second message list (tag 5) are optional. writeTo skips them
 * when null, and readFrom reads them as not required. Each list gets its element type from a
 * static sample list, built on the first readFrom and then reused. equals and both display methods
 * cover all nine fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetPicVoteTopicMsgListResponse extends JceStruct implements Cloneable {
	public int ret = 0;
	public String errorInfo = "";
	public int topicId = 0;
	public ArrayList msgList = null;
	public ArrayList refAccountList = null;
	public ArrayList refMsgList = null;
	public byte more = 0;
	public int pageId = 0;
	public ArrayList topicMsgs = null;

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetPicVoteTopicMsgListResponse t = (GetPicVoteTopicMsgListResponse) o;

		return (JceUtil.equals(this.ret, t.ret)) && (JceUtil.equals(this.errorInfo, t.errorInfo)) && (JceUtil.equals(this.topicId, t.topicId)) && (JceUtil.equals(this.msgList, t.msgList)) && (JceUtil.equals(this.refAccountList, t.refAccountList)) && (JceUtil.equals(this.refMsgList, t.refMsgList)) && (JceUtil.equals(this.more, t.more))
				&& (JceUtil.equals(this.pageId, t.pageId)) && (JceUtil.equals(this.topicMsgs, t.topicMsgs));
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		// A null error text is not written, and the non-required read of tag 1 tolerates that.
		if (this.errorInfo != null)
			_os.write(this.errorInfo, 1);
		_os.write(this.topicId, 2);
		_os.write(this.msgList, 3);
		_os.write(this.refAccountList, 4);
		// refMsgList is the only list that may be absent: it is skipped here when null and read
		// back at tag 5 as not required.
		if (this.refMsgList != null)
			_os.write(this.refMsgList, 5);
		_os.write(this.more, 6);
		_os.write(this.pageId, 7);
		_os.write(this.topicMsgs, 8);
	}

	/**
	 * These four statics hold one-element type samples, one for each list tag (3, 4, 5 and 8).
	 * They are created lazily and shared by all instances.
	 */
	static ArrayList defaultMsgList = null;
	static ArrayList defaultAccountList = null;
	static ArrayList defaultRefMsgList = null;
	static ArrayList defaultTopicMsgList = null;

	/**
	 * Tags are read in ascending order, matching writeTo, so the stream can move forward through
	 * its fields.
	 */
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorInfo = _is.readString(1, false);
		this.topicId = _is.read(this.topicId, 2, true);

		if (defaultMsgList == null) {
			defaultMsgList = new ArrayList();
			Msg msg = new Msg();
			defaultMsgList.add(msg);
		}
		// Decoded as a list of Msg because the sample's only element is a Msg.
		this.msgList = _is.read(defaultMsgList, 3, true);

		if (defaultAccountList == null) {
			defaultAccountList = new ArrayList();
			SimpleAccount account = new SimpleAccount();
			defaultAccountList.add(account);
		}
		// Decoded as a list of SimpleAccount, the type of the sample's element.
		this.refAccountList = _is.read(defaultAccountList, 4, true);

		if (defaultRefMsgList == null) {
			defaultRefMsgList = new ArrayList();
			Msg refMsg = new Msg();
			defaultRefMsgList.add(refMsg);
		}
		// Not required, so a reply without tag 5 still decodes and this field takes the library's
		// default.
		this.refMsgList = _is.read(defaultRefMsgList, 5, false);
		this.more = _is.read(this.more, 6, true);
		this.pageId = _is.read(this.pageId, 7, true);
		if (defaultTopicMsgList == null)
		{
			defaultTopicMsgList = new ArrayList();
			PicVoteTopicMsg topicMsg = new PicVoteTopicMsg();
			defaultTopicMsgList.add(topicMsg);
		}
		// Decoded as a list of PicVoteTopicMsg, the type of the sample's element.
		this.topicMsgs = _is.read(defaultTopicMsgList, 8, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		// The label is "errorstring" rather than the field name.
		_ds.display(this.errorInfo, "errorstring");
		_ds.display(this.topicId, "topicId");
		_ds.display(this.msgList, "msgList");
		_ds.display(this.refAccountList, "refAccountList");
		_ds.display(this.refMsgList, "refMsgList");
		_ds.display(this.more, "more");
		_ds.display(this.pageId, "pageId");
		_ds.display(this.topicMsgs, "topicMsgs");
	}

	/**
	 * Each call except the last passes true so that a separator follows it; the closing topicMsgs
	 * passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.errorInfo, true);
		_ds.displaySimple(this.topicId, true);
		_ds.displaySimple(this.msgList, true);
		_ds.displaySimple(this.refAccountList, true);
		_ds.displaySimple(this.refMsgList, true);
		_ds.displaySimple(this.more, true);
		_ds.displaySimple(this.pageId, true);
		_ds.displaySimple(this.topicMsgs, false);
	}
}
