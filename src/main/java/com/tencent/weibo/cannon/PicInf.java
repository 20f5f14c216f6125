/*
 * Holds one picture's details as a JCE struct: writeTo encodes each field under a fixed numeric
 * tag, readFrom decodes the same tags back into the fields, and display and displaySimple render
 * the fields as text. Tags here run from 1 to 10 rather than from 0. The tag numbers in writeTo
 * and readFrom have to stay in step, because a peer that decodes a tag as a different field gets
 * the wrong value. Tags 1 to 6 must be present when reading, while tags 7 to 10 may be missing.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PicInf extends JceStruct implements Cloneable {
	public String picUrl = "";
	public int picSize = 0;
	public int picHeight = 0;
	public int picWith = 0;
	public int picXDPI = 0;
	public int picYDPI = 0;
	public int likeCount = 0;
	public byte iLike = 0;
	public byte isGif = 0;
	public byte spePicFlag = 0;

	public PicInf() {
	}

	/**
	 * Assigns every field in one step, in the same order as their tags 1 to 10.
	 */
	public PicInf(String picUrl, int picSize, int picHeight, int picWith,
			int picXDPI, int picYDPI, int likeCount, byte iLike, byte isGif,
			byte spePicFlag) {
		this.picUrl = picUrl;
		this.picSize = picSize;
		this.picHeight = picHeight;
		this.picWith = picWith;
		this.picXDPI = picXDPI;
		this.picYDPI = picYDPI;
		this.likeCount = likeCount;
		this.iLike = iLike;
		this.isGif = isGif;
		this.spePicFlag = spePicFlag;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;

		PicInf pi = (PicInf) o;
		return (JceUtil.equals(this.picUrl, pi.picUrl)
				&& JceUtil.equals(this.picSize, pi.picSize)
				&& JceUtil.equals(this.picHeight, pi.picHeight)
				&& JceUtil.equals(this.picWith, pi.picWith)
				&& JceUtil.equals(this.picXDPI, pi.picXDPI)
				&& JceUtil.equals(this.picYDPI, pi.picYDPI)
				&& JceUtil.equals(this.likeCount, pi.likeCount)
				&& JceUtil.equals(this.iLike, pi.iLike)
				&& JceUtil.equals(this.isGif, pi.isGif)
				&& JceUtil.equals(this.spePicFlag, pi.spePicFlag));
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
	 * Object.clone makes a shallow copy, but every field is a primitive or an immutable String, so
	 * the copy shares nothing mutable with the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // / never happen
		}
		return o;
	}

	public void writeTo(JceOutputStream os) {
		os.write(picUrl, 1);
		os.write(picSize, 2);
		os.write(picHeight, 3);
		os.write(picWith, 4);
		os.write(picXDPI, 5);
		os.write(picYDPI, 6);
		os.write(likeCount, 7);
		os.write(iLike, 8);
		os.write(isGif, 9);
		os.write(spePicFlag, 10);
	}

	/**
	 * Each numeric read is given the field's current value. For the optional tags 7 to 10, that
	 * value is what the field keeps when the tag is absent, so a freshly built object keeps 0
	 * there.
	 */
	public void readFrom(JceInputStream is) {
		this.picUrl = is.readString(1, true);
		this.picSize = is.read(picSize, 2, true);
		this.picHeight = is.read(picHeight, 3, true);
		this.picWith = is.read(picWith, 4, true);
		this.picXDPI = is.read(picXDPI, 5, true);
		this.picYDPI = is.read(picYDPI, 6, true);
		this.likeCount = is.read(likeCount, 7, false);
		this.iLike = is.read(iLike, 8, false);
		this.isGif = is.read(isGif, 9, false);
		this.spePicFlag = is.read(spePicFlag, 10, false);
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(picUrl, "picUrl");
		_os.display(picSize, "picSize");
		_os.display(picHeight, "picHeight");
		_os.display(picWith, "picWith");
		_os.display(picXDPI, "picXDPI");
		_os.display(picYDPI, "picYDPI");
		_os.display(likeCount, "likeCount");
		_os.display(iLike, "iLike");
		_os.display(isGif, "isGif");
		_os.display(spePicFlag, "spePicFlag");
	}

	/**
	 * Writes only the values, in tag order. Each true flag puts a separator after its value, and
	 * the false flag on spePicFlag leaves none after the last.
	 */
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.displaySimple(picUrl, true);
		_os.displaySimple(picSize, true);
		_os.displaySimple(picHeight, true);
		_os.displaySimple(picWith, true);
		_os.displaySimple(picXDPI, true);
		_os.displaySimple(picYDPI, true);
		_os.displaySimple(likeCount, true);
		_os.displaySimple(iLike, true);
		_os.displaySimple(isGif, true);
		_os.displaySimple(spePicFlag, false);
	}
}
