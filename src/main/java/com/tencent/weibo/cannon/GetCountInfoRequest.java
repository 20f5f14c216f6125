/*
 * Request with a long uin and a list of integers, written as JCE tags 0 and 1 and read back with
 * both tags required. Decoding the list relies on a static template list holding one Integer. That
 * template is created on the first readFrom and reused by every instance after that.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetCountInfoRequest extends JceStruct implements Cloneable {

	/**
	 * One-element list whose Integer only tells the reader the element type of tag 1.
	 */
	static ArrayList<Integer> cache_vtType;

	public long uin;

	public ArrayList<Integer> vtType;

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			GetCountInfoRequest other = (GetCountInfoRequest) o;
			return JceUtil.equals(uin, other.uin)
					&& JceUtil.equals(vtType, other.vtType);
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

	public GetCountInfoRequest() {
		uin = 0L;
		// Unlike uin, vtType has no non-null default and stays null until it is set or read.
		vtType = null;
	}

	public void writeTo(JceOutputStream jceostream) {
		jceostream.write(uin, 0);
		// The list is written with no null check, unlike the guarded optional list in
		// GetCooperateInfoResponse.
		jceostream.write(vtType, 1);
	}

	public void readFrom(JceInputStream jceinputstream) {
		uin = jceinputstream.read(uin, 0, true);
		if (cache_vtType == null) {
			cache_vtType = new ArrayList<Integer>();
			Integer sample = Integer.valueOf(0);
			cache_vtType.add(sample);
		}
		// Both reads pass true, so incoming data is expected to carry tag 1 as well as tag 0.
		vtType = (ArrayList) jceinputstream
				.read(cache_vtType, 1, true);
	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.display(uin, "uin");
		jcedisplayer.display(vtType, "vtType");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
		jcedisplayer.displaySimple(uin, true);
		jcedisplayer.displaySimple(vtType, false);
	}
}
