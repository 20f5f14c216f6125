/*
 * Records one user's vote as a JCE struct holding account, voteTime, voteMsgId and picId under
 * tags 0 to 3. writeTo and readFrom use the same tags in the same order. Every tag is required
 * when decoding, so a partial record fails to read instead of keeping its defaults.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PicVoteUser extends JceStruct implements Cloneable {
	public String account = "";
	public int voteTime = 0;
	public long voteMsgId = 0L;
	public byte picId = 0;

	public boolean equals(Object o) {
		if (o == null)
			return false;

		PicVoteUser pvu = (PicVoteUser) o;
		return (JceUtil.equals(this.account, pvu.account)
				&& JceUtil.equals(this.voteTime, pvu.voteTime)
				&& JceUtil.equals(this.voteMsgId, pvu.voteMsgId) && JceUtil
					.equals(this.picId, pvu.picId));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy, but the fields are primitives or a String, so the clone shares nothing
	 * mutable.
	 */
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
		os.write(this.account, 0);
		os.write(this.voteTime, 1);
		os.write(this.voteMsgId, 2);
		os.write(this.picId, 3);
	}

	public void readFrom(JceInputStream is) {
		// readString takes only a tag and a required flag, so the empty-string default of account
		// is not passed in.
		this.account = is.readString(0, true);

		this.voteTime = is.read(this.voteTime, 1, true);

		this.voteMsgId = is.read(this.voteMsgId, 2, true);

		this.picId = is.read(this.picId, 3, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.account, "account");
		_os.display(this.voteTime, "voteTime");
		_os.display(this.voteMsgId, "voteMsgId");
		_os.display(this.picId, "picId");
	}

	/**
	 * Writes only the values, in tag order, with a separator after each one except picId.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(this.account, true);
		_os.displaySimple(this.voteTime, true);
		_os.displaySimple(this.voteMsgId, true);
		_os.displaySimple(this.picId, false);
	}
}
