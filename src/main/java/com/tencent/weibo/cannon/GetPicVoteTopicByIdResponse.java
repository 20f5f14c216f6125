/*
 * Reply struct that returns a result code, an optional error text and a list of topic structs.
 * Tags 0 to 2 are written and read in the same ascending order. The error text is the only
 * optional field: writeTo omits it when null, and readFrom does not require it. The display
 * methods print the same three fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetPicVoteTopicByIdResponse extends JceStruct implements Cloneable {
	public int ret = 0;
	public String errorInfo = "";
	public ArrayList topics = null;

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetPicVoteTopicByIdResponse t = (GetPicVoteTopicByIdResponse) o;

		return (JceUtil.equals(this.ret, t.ret)) && (JceUtil.equals(this.errorInfo, t.errorInfo)) && (JceUtil.equals(this.topics, t.topics));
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
		// A null error text is left off the wire, and the non-required read of tag 1 in readFrom
		// accepts its absence.
		if (this.errorInfo != null)
			_os.write(this.errorInfo, 1);
		_os.write(this.topics, 2);
	}

	static ArrayList defaultTopics = null;

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		// Because the read is not required, a missing tag 1 yields the library's default instead
		// of failing the decode.
		this.errorInfo = _is.readString(1, false);
		if (defaultTopics == null) {
			// One sample PicVoteTopic in a static list tells the stream to decode tag 2 as a list
			// of that struct. It is built on the first read only.
			defaultTopics = new ArrayList();
			PicVoteTopic topic = new PicVoteTopic();
			defaultTopics.add(topic);
		}
		this.topics = _is.read(defaultTopics, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		// The label here is "errorstring" and not the field name, so output tied to this label
		// changes if it is renamed.
		_ds.display(this.errorInfo, "errorstring");
		_ds.display(this.topics, "topics");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.errorInfo, true);
		_ds.displaySimple(this.topics, false);
	}
}
