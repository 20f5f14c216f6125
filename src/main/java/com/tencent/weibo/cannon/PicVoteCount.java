/*
 * Pairs a picture id with its vote count as a JCE struct. writeTo encodes them under tags 0 and 1,
 * and readFrom reads both back as required. display prints each field with its name, and
 * displaySimple prints the two values with a separator only between them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PicVoteCount extends JceStruct implements Cloneable {
	/**
	 * A byte, so ids range from -128 to 127.
	 */
	public byte picId = 0;
	public int voteCount = 0;

	public boolean equals(Object o) {
		if (o == null)
			return false;

		PicVoteCount pvc = (PicVoteCount) o;
		return (JceUtil.equals(this.picId, pvc.picId) && JceUtil.equals(
				this.voteCount, pvc.voteCount));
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

	public void writeTo(JceOutputStream os) {
		os.write(this.picId, 0);
		os.write(this.voteCount, 1);
	}

	/**
	 * Both tags are required, so a stream that lacks either makes the read fail instead of leaving
	 * the zero defaults in place.
	 */
	public void readFrom(JceInputStream is) {
		this.picId = is.read(this.picId, 0, true);

		this.voteCount = is.read(this.voteCount, 1, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.picId, "picId");
		_os.display(this.voteCount, "voteCount");
	}

	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(this.picId, true);
		_os.displaySimple(this.voteCount, false);
	}
}
