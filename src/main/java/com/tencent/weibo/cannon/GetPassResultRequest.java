/*
 * Holds a paged query request with latitude and longitude as long values, an info string, opaque
 * context bytes, a page size, a request source and an around-type code. These are serialized as
 * JCE tags 0 to 6. Callers set the fields through the setters, and writeTo emits them in tag
 * order. readFrom requires all seven tags, and equals compares all seven fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetPassResultRequest extends JceStruct implements Cloneable {

	/**
	 * Shared one-byte template so the reader decodes tag 3 as a byte array. It is created on the
	 * first readFrom.
	 */
	static byte[] cache_contextData;

	public GetPassResultRequest() {
		// Coordinates are held as long values, not floating point, and default to 0.
		latitude = 0L;

		longitude = 0L;

		operatingInfo = "";

		contextData = null;

		pageSize = 0;

		requestFrom = 0;

		aroundType = 0;
	}

	public void setLatitude(long l) {
		latitude = l;
	}

	public void setLongitude(long l) {
		longitude = l;
	}

	public void setOperatingInfo(String s) {
		operatingInfo = s;
	}

	/**
	 * Keeps the caller's array reference, so the request sees any later change to that array.
	 */
	public void setContextData(byte[] data) {
		contextData = data;
	}

	public void setPageSize(int i) {
		pageSize = i;
	}

	public void setRequestFrom(int i) {
		requestFrom = i;
	}

	public void setAroundType(int i) {
		aroundType = i;
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		GetPassResultRequest other = (GetPassResultRequest) obj;
		boolean check = false;
		// Seven nested checks in tag order. check becomes true only when every field matches.
		if (JceUtil.equals(latitude, other.latitude))
			if (JceUtil.equals(longitude, other.longitude))
				if (JceUtil.equals(operatingInfo, other.operatingInfo))
					if (JceUtil.equals(contextData, other.contextData))
						if (JceUtil.equals(pageSize, other.pageSize))
							if (JceUtil.equals(requestFrom, other.requestFrom))
								if (JceUtil.equals(aroundType, other.aroundType))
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
		jceOutputStream.write(latitude, 0);
		jceOutputStream.write(longitude, 1);
		jceOutputStream.write(operatingInfo, 2);
		jceOutputStream.write(contextData, 3);
		jceOutputStream.write(pageSize, 4);
		jceOutputStream.write(requestFrom, 5);
		jceOutputStream.write(aroundType, 6);

	}

	/**
	 * Every tag here is required, so a payload missing any of tags 0 to 6 fails to decode instead
	 * of falling back to the constructor defaults.
	 */
	public void readFrom(JceInputStream jceinputstream) {
		latitude = jceinputstream.read(latitude, 0, true);

		longitude = jceinputstream.read(longitude, 1, true);

		operatingInfo = jceinputstream.readString(2, true);

		// Built only on the first call and reused by later reads.
		if (cache_contextData == null) {
			cache_contextData = (new byte[] { 0 });
		}
		contextData = jceinputstream.read(cache_contextData, 3, true);

		pageSize = jceinputstream.read(pageSize, 4, true);

		requestFrom = jceinputstream.read(requestFrom, 5, true);

		aroundType = jceinputstream.read(aroundType, 6, true);

	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
		jceDisplayer.display(latitude, "latitude");
		jceDisplayer.display(longitude, "longitude");
		jceDisplayer.display(operatingInfo, "operatingInfo");
		jceDisplayer.display(contextData, "contextData");
		jceDisplayer.display(pageSize, "pageSize");
		jceDisplayer.display(requestFrom, "requestFrom");
		jceDisplayer.display(aroundType, "aroundType");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
		jceDisplayer.displaySimple(latitude, true);
		jceDisplayer.displaySimple(longitude, true);
		jceDisplayer.displaySimple(operatingInfo, true);
		jceDisplayer.displaySimple(contextData, true);
		jceDisplayer.displaySimple(pageSize, true);
		jceDisplayer.displaySimple(requestFrom, true);
		jceDisplayer.displaySimple(aroundType, false);
	}

	/**
	 * Field order matches tag numbers 0 to 6 in writeTo and readFrom.
	 */
	public long latitude;
	public long longitude;
	public String operatingInfo;
	public byte contextData[];
	public int pageSize;
	public int requestFrom;
	public int aroundType;
}
