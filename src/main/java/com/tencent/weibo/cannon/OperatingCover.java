/*
 * Describes a cover as a nested OperatingCoverType plus an image URL and a name, all three
 * required JCE fields under tags 0 to 2. readFrom decodes the nested type through a shared, lazily
 * created template instance. writeTo hands the nested struct straight to the stream, which encodes
 * it as a nested struct under tag 0.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OperatingCover extends JceStruct implements Cloneable {

	public OperatingCoverType coverType;
	public String imgUrl;
	public String coverName;
	static OperatingCoverType cache_coverType;

	public OperatingCover() {
		// coverType starts null while the two strings start empty; because tag 0 is required on
		// read, a successful decode replaces the null.
		this.coverType = null;
		this.imgUrl = "";
		this.coverName = "";
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		OperatingCover other = (OperatingCover) obj;
        return (JceUtil.equals(this.coverType, other.coverType)) && 
        	(JceUtil.equals(this.imgUrl, other.imgUrl)) && 
        	(JceUtil.equals(this.coverName, other.coverName));

	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.coverType, 0);
		os.write(this.imgUrl, 1);
		os.write(this.coverName, 2);
	}

	public void readFrom(JceInputStream is) {
		if (cache_coverType == null) {
			// Built once and then shared, this instance only tells the stream which struct type to
			// decode at tag 0.
			cache_coverType = new OperatingCoverType();
		}
		this.coverType = ((OperatingCoverType) is.read(cache_coverType, 0, true));
		this.imgUrl = is.readString(1, true);
		this.coverName = is.readString(2, true);
	}

	public void display(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		jd.display(this.coverType, "coverType");
		jd.display(this.imgUrl, "imgUrl");
		jd.display(this.coverName, "coverName");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer jd = new JceDisplayer(sb, l);
		jd.displaySimple(this.coverType, true);
		jd.displaySimple(this.imgUrl, true);
		jd.displaySimple(this.coverName, false);
	}
}
