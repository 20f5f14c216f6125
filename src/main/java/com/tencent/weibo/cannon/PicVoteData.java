/*
 * Carries a vote's results as a JCE struct: voteId, total, myVotePicId and a list of per-picture
 * PicVoteCount entries, at tags 0 to 3. writeTo emits the tags in that order, and readFrom
 * requires all four. The list is decoded through a static prototype list that is built the first
 * time any instance reads.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PicVoteData extends JceStruct implements Cloneable {
	public long voteId = 0L;

	public int total = 0;

	/**
	 * Starts at -1 instead of 0. Because readFrom requires tag 2, a decoded object always carries
	 * the value that was sent.
	 */
	public byte myVotePicId = -1;

	public ArrayList<PicVoteCount> voteCounts = null;

	public boolean equals(Object o) {
		if (o == null)
			return false;

		PicVoteData pvd = (PicVoteData) o;
		return (JceUtil.equals(this.voteId, pvd.voteId)
				&& JceUtil.equals(this.total, pvd.total) && JceUtil.equals(
				this.myVotePicId, pvd.myVotePicId))
				&& (JceUtil.equals(this.voteCounts, pvd.voteCounts));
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
	 * Shallow copy, so voteCounts and its entries are shared with the original.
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
		os.write(this.voteId, 0);
		os.write(this.total, 1);
		os.write(this.myVotePicId, 2);
		os.write(this.voteCounts, 3);
	}

	/**
	 * Shared by every PicVoteData and created lazily in readFrom. Its one empty PicVoteCount shows
	 * the list reader which element type to decode.
	 */
	static ArrayList<PicVoteCount> cache_voteCounts;

	public void readFrom(JceInputStream is) {
		this.voteId = is.read(this.voteId, 0, true);

		this.total = is.read(this.total, 1, true);

		this.myVotePicId = is.read(this.myVotePicId, 2, true);

		if (cache_voteCounts == null) {
			cache_voteCounts = new ArrayList<PicVoteCount>();

			PicVoteCount _tmp__voteCounts = new PicVoteCount();
			cache_voteCounts.add(_tmp__voteCounts);
		}

		this.voteCounts = is.read(cache_voteCounts,
				3, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.voteId, "voteId");
		_os.display(this.total, "total");
		_os.display(this.myVotePicId, "myVotePicId");
		_os.display(this.voteCounts, "voteCounts");
	}

	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(this.voteId, true);
		_os.displaySimple(this.total, true);
		_os.displaySimple(this.myVotePicId, true);
		_os.displaySimple(this.voteCounts, false);
	}
}
