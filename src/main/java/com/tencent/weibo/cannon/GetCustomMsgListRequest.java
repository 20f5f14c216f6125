/*
 * Request for a page of custom messages, built from a host id, a type and subtype, a page size and
 * a reference message id, carried as JCE tags 0 to 4 in that order. writeTo and readFrom walk the
 * tags in the same order. When reading, the three int fields are required and hostId and refMsgId
 * are optional. Every field is a scalar or a string, so no template caches are needed.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetCustomMsgListRequest extends JceStruct implements
        Cloneable {

	/**
	 * Tag 0 defaults to the empty string and is left out of the stream when null.
	 */
	public String hostId;

	public int customType;

	public int customSubType;

	public int pageSize;

	/**
	 * Tag 4 is the only long field and is optional on read.
	 */
	public long refMsgId;

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			GetCustomMsgListRequest other = (GetCustomMsgListRequest) o;
			// Compares the five fields in tag order through JceUtil.equals; the && chain stops at
			// the first field that differs.
			return JceUtil.equals(hostId, other.hostId)
					&& JceUtil.equals(customType, other.customType)
					&& JceUtil.equals(customSubType, other.customSubType)
					&& JceUtil.equals(pageSize, other.pageSize)
					&& JceUtil.equals(refMsgId, other.refMsgId);
		}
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
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public GetCustomMsgListRequest() {
		hostId = "";
		customType = 0;
		customSubType = 0;
		pageSize = 0;
		refMsgId = 0L;
	}

	public void writeTo(JceOutputStream jceostream) {
		if (hostId != null) {
			jceostream.write(hostId, 0);
		}
		// The int and long fields are written unconditionally, so tags 1 to 4 are always present
		// in the output.
		jceostream.write(customType, 1);
		jceostream.write(customSubType, 2);
		jceostream.write(pageSize, 3);
		jceostream.write(refMsgId, 4);
	}

	public void readFrom(JceInputStream jceinputstream) {
		hostId = jceinputstream.readString(0, false);
		customType = jceinputstream.read(customType, 1, true);
		customSubType = jceinputstream.read(customSubType, 2, true);
		pageSize = jceinputstream.read(pageSize, 3, true);
		// Optional read: the current refMsgId is passed in as the value to keep when tag 4 is
		// missing.
		refMsgId = jceinputstream.read(refMsgId, 4, false);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(hostId, "hostId");
		jcedisplayer.display(customType, "customType");
		jcedisplayer.display(customSubType, "customSubType");
		jcedisplayer.display(pageSize, "pageSize");
		jcedisplayer.display(refMsgId, "refMsgId");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(hostId, true);
		jcedisplayer.displaySimple(customType, true);
		jcedisplayer.displaySimple(customSubType, true);
		jcedisplayer.displaySimple(pageSize, true);
		// Every field except refMsgId passes true as the flag; the last field alone passes false.
		jcedisplayer.displaySimple(refMsgId, false);
	}
}
