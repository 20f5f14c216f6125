/*
 * Holds a picture vote as a JCE struct: expireTime at tag 0, a list of VotePicInfo at tag 1 and
 * voteType at tag 2, all required when decoding. writeTo and readFrom share these tag numbers. The
 * list is decoded through a static one-element prototype list that is built on first use.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PicVote extends JceStruct implements Cloneable {
	public long expireTime = 0L;
	public ArrayList<VotePicInfo> picInfos = null;
	public byte voteType = 0;

	public boolean equals(Object o) {
		if (o == null)
			return false;

		PicVote pv = (PicVote) o;
		return (JceUtil.equals(this.expireTime, pv.expireTime)
				&& JceUtil.equals(this.picInfos, pv.picInfos) && JceUtil
				.equals(this.voteType, pv.voteType));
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
	 * Shallow copy, so the clone and the original share the same picInfos list.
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
		os.write(this.expireTime, 0);
		os.write(this.picInfos, 1);
		os.write(this.voteType, 2);
	}

	/**
	 * Created lazily by the first readFrom and shared by every PicVote. Its one empty VotePicInfo
	 * is a sample element that tells the list reader which type to build for each entry.
	 */
	static ArrayList<VotePicInfo> cache_picInfos;

	public void readFrom(JceInputStream is) {
		this.expireTime = is.read(this.expireTime, 0, true);

		if (cache_picInfos == null) {
			cache_picInfos = new ArrayList<VotePicInfo>();

			VotePicInfo _tmp__picInfos = new VotePicInfo();
			cache_picInfos.add(_tmp__picInfos);
		}

		// The prototype is passed here instead of picInfos, which starts out null.
		this.picInfos = is.read(cache_picInfos, 1,
				true);

		this.voteType = is.read(this.voteType, 2, true);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.expireTime, "expireTime");
		_os.display(this.picInfos, "picInfos");
		_os.display(this.voteType, "voteType");
	}

	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(this.expireTime, true);
		_os.displaySimple(this.picInfos, true);
		_os.displaySimple(this.voteType, false);
	}
}
