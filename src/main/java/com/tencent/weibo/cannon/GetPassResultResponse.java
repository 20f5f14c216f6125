/*
 * Holds a paged response on JCE tags 0 to 11. It carries a result code, error text, a total, a
 * byte has-more flag and context bytes, followed by message, account and wall lists. After those
 * come GPS info, a record count, a list of longs and an around-type code. readFrom decodes lists,
 * structs and bytes against static prototypes created on first use. Tags 0 to 8 are required and
 * tags 9 to 11 are optional. writeTo skips tag 10 when iLikeList is null, which pairs with its
 * optional read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetPassResultResponse extends JceStruct implements Cloneable {

	/**
	 * Static prototypes shared by every instance, each created once on the first readFrom. Each
	 * list holds one sample element that fixes the element type the reader builds.
	 */
	static byte[] cache_contextData;
	static ArrayList<Msg> cache_msgList;
	static ArrayList<SimpleAccount> cache_refAccountList;
	static ArrayList<Wall> cache_refWallList;
	static GpsInf cache_gpsInfo;
	static ArrayList<Long> cache_iLikeList;

	public GetPassResultResponse() {
		ret = 0;

		errInfo = "";

		total = 0;

		// hasMore is a byte here, not a boolean, so callers test it numerically.
		hasMore = 0;

		contextData = null;

		msgList = null;

		refAccountList = null;

		refWallList = null;

		gpsInfo = null;

		travellingRecordCount = 0;

		iLikeList = null;

		aroundType = 0;

	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		GetPassResultResponse other = (GetPassResultResponse) obj;
		boolean check = false;
		// Twelve nested checks in tag order. Any mismatch leaves check false.
		if (JceUtil.equals(ret, other.ret))
			if (JceUtil.equals(errInfo, other.errInfo))
				if (JceUtil.equals(total, other.total))
					if (JceUtil.equals(hasMore, other.hasMore))
						if (JceUtil.equals(contextData, other.contextData))
							if (JceUtil.equals(msgList, other.msgList))
								if (JceUtil.equals(refAccountList, other.refAccountList))
									if (JceUtil.equals(refWallList, other.refWallList))
										if (JceUtil.equals(gpsInfo, other.gpsInfo))
											if (JceUtil.equals(travellingRecordCount, other.travellingRecordCount))
												if (JceUtil.equals(iLikeList, other.iLikeList))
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

	/**
	 * Shallow copy: the clone shares contextData, every list and gpsInfo with this object.
	 */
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
		jceOutputStream.write(ret, 0);
		jceOutputStream.write(errInfo, 1);
		jceOutputStream.write(total, 2);
		jceOutputStream.write(hasMore, 3);
		jceOutputStream.write(contextData, 4);
		jceOutputStream.write(msgList, 5);
		jceOutputStream.write(refAccountList, 6);
		jceOutputStream.write(refWallList, 7);
		jceOutputStream.write(gpsInfo, 8);
		jceOutputStream.write(travellingRecordCount, 9);

		// Tag 10 is written only when iLikeList is non-null. readFrom reads tag 10 as optional, so
		// a payload without it still decodes.
		if (null != iLikeList)
			jceOutputStream.write(iLikeList, 10);

		// aroundType keeps tag 11 whether or not tag 10 was written, because fields are located by
		// tag, not by position.
		jceOutputStream.write(aroundType, 11);
	}

	public void readFrom(JceInputStream jceinputstream) {
		// Tags 0 to 8 are required. Because tags 9 to 11 are optional, a payload ending at tag 8
		// still decodes, leaving travellingRecordCount and aroundType at their prior values (0 on
		// a fresh object).
		ret = jceinputstream.read(ret, 0, true);

		errInfo = jceinputstream.readString(1, true);

		total = jceinputstream.read(total, 2, true);

		hasMore = jceinputstream.read(hasMore, 3, true);

		if (cache_contextData == null) {
			cache_contextData = (new byte[] { 0 });
		}
		contextData = jceinputstream.read(cache_contextData, 4, true);

		if (cache_msgList == null) {
			cache_msgList = new ArrayList<Msg>();
			Msg msg = new Msg();
			cache_msgList.add(msg);
		}
		msgList = jceinputstream.read(cache_msgList, 5, true);

		if (cache_refAccountList == null) {
			cache_refAccountList = new ArrayList<SimpleAccount>();
			SimpleAccount simpleaccount = new SimpleAccount();
			cache_refAccountList.add(simpleaccount);
		}
		refAccountList = jceinputstream.read(cache_refAccountList, 6, true);

		if (cache_refWallList == null) {
			cache_refWallList = new ArrayList<Wall>();
			Wall wall = new Wall();
			cache_refWallList.add(wall);
		}
		refWallList = jceinputstream.read(cache_refWallList, 7, true);

		if (cache_gpsInfo == null) {
			cache_gpsInfo = new GpsInf();
		}
		// The reader returns a general struct, so the result is cast back to GpsInf.
		gpsInfo = (GpsInf) jceinputstream.read(cache_gpsInfo, 8, true);

		travellingRecordCount = jceinputstream.read(travellingRecordCount, 9, false);

		// The template holds one boxed 0L, so the reader decodes tag 10 elements as Long.
		if (null == cache_iLikeList) {
			cache_iLikeList = new ArrayList<Long>();
			long l = 0L;
			cache_iLikeList.add(Long.valueOf(l));
		}

		iLikeList = jceinputstream.read(cache_iLikeList, 10, false);

		aroundType = jceinputstream.read(aroundType, 11, false);

	}

	public void display(StringBuilder stringbuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
		jceDisplayer.display(ret, "ret");
		jceDisplayer.display(errInfo, "errInfo");
		jceDisplayer.display(total, "total");
		jceDisplayer.display(hasMore, "hasMore");
		jceDisplayer.display(contextData, "contextData");
		jceDisplayer.display(msgList, "msgList");
		jceDisplayer.display(refAccountList, "refAccountList");
		jceDisplayer.display(refWallList, "refWallList");
		jceDisplayer.display(gpsInfo, "gpsInfo");
		jceDisplayer.display(travellingRecordCount, "travellingRecordCount");
		jceDisplayer.display(iLikeList, "iLikeList");
		jceDisplayer.display(aroundType, "aroundType");
	}

	public void displaySimple(StringBuilder stringbuilder, int i) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
		jceDisplayer.displaySimple(ret, true);
		jceDisplayer.displaySimple(errInfo, true);
		jceDisplayer.displaySimple(total, true);
		jceDisplayer.displaySimple(hasMore, true);
		jceDisplayer.displaySimple(contextData, true);
		jceDisplayer.displaySimple(msgList, true);
		jceDisplayer.displaySimple(refAccountList, true);
		jceDisplayer.displaySimple(refWallList, true);
		jceDisplayer.displaySimple(gpsInfo, true);
		jceDisplayer.displaySimple(travellingRecordCount, true);
		jceDisplayer.displaySimple(iLikeList, true);
		jceDisplayer.displaySimple(aroundType, false);
	}

	/**
	 * Field order matches tag numbers 0 to 11 in writeTo and readFrom.
	 */
	public int ret;
	public String errInfo;
	public int total;
	public byte hasMore;
	public byte contextData[];
	public ArrayList<Msg> msgList;
	public ArrayList<SimpleAccount> refAccountList;
	public ArrayList<Wall> refWallList;
	public GpsInf gpsInfo;
	public int travellingRecordCount;
	public ArrayList<Long> iLikeList;
	public int aroundType;
}
