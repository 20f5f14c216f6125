/*
 * Holds a request for a list of points of interest. It carries a byte payload, a radius, a last
 * position and a requested count, serialized as JCE tags 0 to 3. Callers fill the fields through
 * the setters before writeTo, and readFrom reads them back by the same tags. equals compares all
 * four fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetPOIListRequest extends JceStruct implements Cloneable {

	/**
	 * Shared one-byte template that tells the reader to decode tag 0 as a byte array. It is
	 * created on the first readFrom.
	 */
	static byte[] cache_lbsData;

	public GetPOIListRequest() {
		lbsData = null;

		radius = 0;

		lastPos = 0;

		reqNum = 0;
	}

	/**
	 * Stores the caller's array reference as it is, so later changes to that array show up in the
	 * encoded request.
	 */
	public void setLbsData(byte[] data) {
		lbsData = data;
	}

	public void setRadius(int i) {
		radius = i;
	}

	public void setLastPos(int i) {
		lastPos = i;
	}

	public void setReqNum(int i) {
		reqNum = i;
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		GetPOIListRequest other = (GetPOIListRequest) obj;
		boolean check = false;
		if (JceUtil.equals(lbsData, other.lbsData))
			if (JceUtil.equals(radius, other.radius))
				if (JceUtil.equals(lastPos, other.lastPos))
					if (JceUtil.equals(reqNum, other.reqNum))
						check = true;

		return check;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			assert false;
		}

		return o;
	}

	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(lbsData, 0);
		jceOutputStream.write(radius, 1);
		jceOutputStream.write(lastPos, 2);
		jceOutputStream.write(reqNum, 3);

	}

	/**
	 * Tags 0 and 3 must be present. radius and lastPos are optional and keep their prior values
	 * when absent, which is 0 on a fresh object.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		if (cache_lbsData == null) {
			cache_lbsData = (new byte[] { 0 });
		}
		lbsData = jceinputstream.read(cache_lbsData, 0, true);

		radius = jceinputstream.read(radius, 1, false);

		lastPos = jceinputstream.read(lastPos, 2, false);

		reqNum = jceinputstream.read(reqNum, 3, true);

	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
		jceDisplayer.display(lbsData, "lbsData");
		jceDisplayer.display(radius, "radius");
		jceDisplayer.display(lastPos, "lastPos");
		jceDisplayer.display(reqNum, "reqNum");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
		jceDisplayer.displaySimple(lbsData, true);
		jceDisplayer.displaySimple(radius, true);
		jceDisplayer.displaySimple(lastPos, true);
		jceDisplayer.displaySimple(reqNum, false);
	}

	/**
	 * Field order matches tag numbers 0 to 3 in writeTo and readFrom.
	 */
	public byte lbsData[];
	public int radius;
	public int lastPos;
	public int reqNum;
}
