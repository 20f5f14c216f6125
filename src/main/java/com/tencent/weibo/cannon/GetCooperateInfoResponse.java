/*
 * Carries a result code and an optional list of CooperateCms entries, encoded as JCE tags 0 and 1.
 * To decode the list, readFrom needs a template list that shows the element type. It builds that
 * template lazily into a static field shared by every instance, so the first read on any instance
 * sets it up for all later reads.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetCooperateInfoResponse extends JceStruct implements
        Cloneable {

	/**
	 * Holds one default CooperateCms and serves only as the element-type template for decoding tag
	 * 1.
	 */
	static ArrayList<CooperateCms> cache_CooperateListInfo;

	public int ret;

	public ArrayList<CooperateCms> CooperateListInfo;

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			GetCooperateInfoResponse other = (GetCooperateInfoResponse) o;
			return JceUtil.equals(ret, other.ret)
					&& JceUtil.equals(CooperateListInfo, other.CooperateListInfo);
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

	public GetCooperateInfoResponse() {
		ret = 0;
		// Null means no list was set or received; writeTo then leaves out tag 1.
		CooperateListInfo = null;
	}

	public void writeTo(JceOutputStream jceostream) {
		jceostream.write(ret, 0);
		if (CooperateListInfo != null) {
			jceostream.write(CooperateListInfo, 1);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		// Passing true marks tag 0 as required in the incoming data.
		ret = jceinputstream.read(ret, 0, true);
		if (cache_CooperateListInfo == null) {
			cache_CooperateListInfo = new ArrayList<CooperateCms>();
			CooperateCms sample = new CooperateCms();
			cache_CooperateListInfo.add(sample);
		}
		// Optional tag 1 is read against the template list, and the raw result is cast unchecked
		// to the field's generic type.
		CooperateListInfo = (ArrayList) jceinputstream.read(
				cache_CooperateListInfo, 1, false);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(ret, "ret");
		jcedisplayer.display(CooperateListInfo, "CooperateListInfo");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(ret, true);
		jcedisplayer.displaySimple(CooperateListInfo, false);
	}
}
