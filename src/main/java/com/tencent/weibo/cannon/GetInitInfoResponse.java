/*
 * Decodes the start-up reply. It holds a result code, follower, following, direct-in, direct-out
 * and post counts, an account id, a source version byte, a source URL and a list of FuncGuideInf
 * entries. writeTo writes the ten fields in order under tags 0 to 9, and readFrom reads the same
 * tags, every one of them required. The FuncGuideInf template list used while decoding is static,
 * created on first use and shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetInitInfoResponse extends JceStruct implements Cloneable {

	public int ret;

	public int followerAmount;

	public int followingAmount;

	public int directInAmount;

	public int directOutAmount;

	public int postAmount;

	public String accountId;

	public byte sourceVersion;

	public String sourceUrl;

	public ArrayList<FuncGuideInf> funcGuideInfList;

	/**
	 * The strings start empty, the numbers start at 0, and the list starts as null until readFrom
	 * fills it.
	 */
	public GetInitInfoResponse() {
		ret = 0;
		followerAmount = 0;
		followingAmount = 0;
		directInAmount = 0;
		directOutAmount = 0;
		postAmount = 0;
		accountId = "";
		sourceVersion = 0;
		sourceUrl = "";
		funcGuideInfList = null;
	}

	/**
	 * Compares all ten fields in turn with JceUtil.equals and stops at the first mismatch, and a
	 * null argument gives false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			GetInitInfoResponse objGetInitInfoResponse = (GetInitInfoResponse) obj;
			if (JceUtil.equals(ret, objGetInitInfoResponse.ret)
					&& JceUtil.equals(followerAmount,
							objGetInitInfoResponse.followerAmount)
					&& JceUtil.equals(followingAmount,
							objGetInitInfoResponse.followingAmount)
					&& JceUtil.equals(directInAmount,
							objGetInitInfoResponse.directInAmount)
					&& JceUtil.equals(directOutAmount,
							objGetInitInfoResponse.directOutAmount)
					&& JceUtil.equals(postAmount,
							objGetInitInfoResponse.postAmount)
					&& JceUtil.equals(accountId,
							objGetInitInfoResponse.accountId)
					&& JceUtil.equals(sourceVersion,
							objGetInitInfoResponse.sourceVersion)
					&& JceUtil.equals(sourceUrl,
							objGetInitInfoResponse.sourceUrl)
					&& JceUtil.equals(funcGuideInfList,
							objGetInitInfoResponse.funcGuideInfList))
				return true;
		}
		return false;
	}

	/**
	 * Returns 0 for all instances, after printing the trace of an exception it throws and catches.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Relies on Cloneable; if the exception did occur, the assert acts only with assertions
	 * enabled, and otherwise null is returned.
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

	/**
	 * Each field goes out under the same tag readFrom uses for it, so changing a number here
	 * without changing readFrom breaks the round trip.
	 */
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		os.write(followerAmount, 1);
		os.write(followingAmount, 2);
		os.write(directInAmount, 3);
		os.write(directOutAmount, 4);
		os.write(postAmount, 5);
		os.write(accountId, 6);
		os.write(sourceVersion, 7);
		os.write(sourceUrl, 8);
		os.write(funcGuideInfList, 9);
	}

	/**
	 * Every read here is marked required, unlike the optional reads in the request structs, which
	 * keep the passed-in value when a tag is absent.
	 */
	public void readFrom(JceInputStream is) {
		ret = is.read(ret, 0, true);
		followerAmount = is.read(followerAmount, 1, true);
		followingAmount = is.read(followingAmount, 2, true);
		directInAmount = is.read(directInAmount, 3, true);
		directOutAmount = is.read(directOutAmount, 4, true);
		postAmount = is.read(postAmount, 5, true);
		accountId = is.readString(6, true);
		sourceVersion = is.read(sourceVersion, 7, true);
		sourceUrl = is.readString(8, true);
		// The list holds one default FuncGuideInf as a sample element for the read at tag 9; it is
		// built once and reused.
		if (cache_funcGuideInfList == null) {
			cache_funcGuideInfList = new ArrayList<FuncGuideInf>();
			FuncGuideInf guideInf = new FuncGuideInf();
			cache_funcGuideInfList.add(guideInf);
		}
		// The raw ArrayList cast is unchecked, and the element type rests on the template list.
		funcGuideInfList = (ArrayList) is.read(cache_funcGuideInfList, 9, true);
	}

	/**
	 * Writes each field with its name, in the same order as the tags.
	 */
	public void display(StringBuilder sb, int i) {
		JceDisplayer jd = new JceDisplayer(sb, i);
		jd.display(ret, "ret");
		jd.display(followerAmount, "followerAmount");
		jd.display(followingAmount, "followingAmount");
		jd.display(directInAmount, "directInAmount");
		jd.display(directOutAmount, "directOutAmount");
		jd.display(postAmount, "postAmount");
		jd.display(accountId, "accountId");
		jd.display(sourceVersion, "sourceVersion");
		jd.display(sourceUrl, "sourceUrl");
		jd.display(funcGuideInfList, "funcGuideInfList");
	}

	public void displaySimple(StringBuilder sb, int i) {
		JceDisplayer jd = new JceDisplayer(sb, i);
		jd.displaySimple(ret, true);
		jd.displaySimple(followerAmount, true);
		jd.displaySimple(followingAmount, true);
		jd.displaySimple(directInAmount, true);
		jd.displaySimple(directOutAmount, true);
		jd.displaySimple(postAmount, true);
		jd.displaySimple(accountId, true);
		jd.displaySimple(sourceVersion, true);
		jd.displaySimple(sourceUrl, true);
		jd.displaySimple(funcGuideInfList, false);
	}

	static ArrayList<FuncGuideInf> cache_funcGuideInfList;

	static {
		cache_funcGuideInfList = null;
	}
}
