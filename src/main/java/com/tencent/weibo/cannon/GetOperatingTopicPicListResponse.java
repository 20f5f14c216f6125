/*
 * Holds a response for a list of topic pictures, encoded and decoded with JCE tags 0 through 7. It
 * carries a result code, a total count, a has-more flag, the id and time of the next reference
 * message, two message lists and an account list. writeTo emits the fields in tag order, and
 * readFrom reads them back by the same tag numbers, so a tag must match on both sides. display and
 * displaySimple print the same fields for logging, and equals compares every field through
 * JceUtil.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetOperatingTopicPicListResponse extends JceStruct implements Cloneable {

	/**
	 * Static prototype lists shared by every instance of this class. Each list holds one sample
	 * element so the JCE reader knows which element type to build for tags 5 to 7. They are
	 * created lazily on the first readFrom.
	 */
	static ArrayList<SmpAcc> cache_accList;
	static ArrayList<SmpMsg> cache_msgList;
	static ArrayList<SmpMsg> cache_refMsgList;

	public GetOperatingTopicPicListResponse() {
		ret = 0;

		totalNum = 0;

		// hasMore starts true and readFrom treats tag 2 as optional. A payload without tag 2,
		// decoded into a fresh object, therefore reports true.
		hasMore = true;

		nextRefMsgId = 0L;

		nextRefMsgTime = 0;

		msgList = null;

		refMsgList = null;

		accList = null;
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		GetOperatingTopicPicListResponse other = (GetOperatingTopicPicListResponse) obj;
		boolean check = false;
		// Fields are compared in tag order, and the first mismatch leaves check false. Lists are
		// compared as whole values through JceUtil.equals.
		if (JceUtil.equals(ret, other.ret))
			if (JceUtil.equals(totalNum, other.totalNum))
				if (JceUtil.equals(hasMore, other.hasMore))
					if (JceUtil.equals(nextRefMsgId, other.nextRefMsgId))
						if (JceUtil.equals(nextRefMsgTime, other.nextRefMsgTime))
							if (JceUtil.equals(msgList, other.msgList))
								if (JceUtil.equals(refMsgList, other.refMsgList))
									if (JceUtil.equals(accList, other.accList))
										check = true;

		return check;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			// Object.clone makes a shallow copy, so the copy shares msgList, refMsgList and
			// accList with this object.
			o = super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			assert false;
		}

		return o;
	}

	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(ret, 0);
		jceOutputStream.write(totalNum, 1);
		jceOutputStream.write(hasMore, 2);
		jceOutputStream.write(nextRefMsgId, 3);
		jceOutputStream.write(nextRefMsgTime, 4);
		jceOutputStream.write(msgList, 5);
		jceOutputStream.write(refMsgList, 6);
		jceOutputStream.write(accList, 7);
	}

	public void readFrom(JceInputStream jceinputstream) {
		// Tags 0 and 1 must be present. Tags 2 to 4 are optional and keep the field's current
		// value when absent; for example, nextRefMsgId stays 0L on a fresh object.
		ret = jceinputstream.read(ret, 0, true);

		totalNum = jceinputstream.read(totalNum, 1, true);

		hasMore = jceinputstream.read(hasMore, 2, false);

		nextRefMsgId = jceinputstream.read(nextRefMsgId, 3, false);

		nextRefMsgTime = jceinputstream.read(nextRefMsgTime, 4, false);

		// The template is built only on the first call, so later reads reuse the same
		// single-element list.
		if (cache_msgList == null) {
			cache_msgList = new ArrayList<SmpMsg>();
			SmpMsg smpmsg = new SmpMsg();
			cache_msgList.add(smpmsg);
		}
		msgList = jceinputstream.read(cache_msgList, 5, true);

		if (cache_refMsgList == null) {
			cache_refMsgList = new ArrayList<SmpMsg>();
			SmpMsg refSmpMsg = new SmpMsg();
			cache_refMsgList.add(refSmpMsg);
		}
		refMsgList = jceinputstream.read(cache_refMsgList, 6, true);

		if (cache_accList == null) {
			cache_accList = new ArrayList<SmpAcc>();
			SmpAcc smpacc = new SmpAcc();
			cache_accList.add(smpacc);
		}
		accList = jceinputstream.read(cache_accList, 7, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
		jceDisplayer.display(ret, "ret");
		jceDisplayer.display(totalNum, "totalNum");
		jceDisplayer.display(hasMore, "hasMore");
		jceDisplayer.display(nextRefMsgId, "nextRefMsgId");
		jceDisplayer.display(nextRefMsgTime, "nextRefMsgTime");
		jceDisplayer.display(msgList, "msgList");
		jceDisplayer.display(refMsgList, "refMsgList");
		jceDisplayer.display(accList, "accList");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
		jceDisplayer.displaySimple(ret, true);
		jceDisplayer.displaySimple(totalNum, true);
		jceDisplayer.displaySimple(hasMore, true);
		jceDisplayer.displaySimple(nextRefMsgId, true);
		jceDisplayer.displaySimple(nextRefMsgTime, true);
		jceDisplayer.displaySimple(msgList, true);
		jceDisplayer.displaySimple(refMsgList, true);
		// The last field passes false where the others pass true, which ends the line without a
		// trailing separator.
		jceDisplayer.displaySimple(accList, false);
	}

	/**
	 * Field order matches the tag numbers used in writeTo and readFrom, from ret at tag 0 to
	 * accList at tag 7.
	 */
	public int ret;
	public int totalNum;
	public boolean hasMore;
	public long nextRefMsgId;
	public int nextRefMsgTime;
	public ArrayList<SmpMsg> msgList;
	public ArrayList<SmpMsg> refMsgList;
	public ArrayList<SmpAcc> accList;
}
