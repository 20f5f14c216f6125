/*
 * Holds the reply to a private-message list request and converts it to and from the Jce tagged
 * binary form. writeTo emits each field under a fixed tag from 0 to 14, and readFrom reads the
 * same tags back, so the tag numbers in the two methods must stay paired. Three lists of nested
 * structs travel with counters and single-byte flags. readFrom relies on class-wide prototype
 * lists to know which struct each list element decodes into. display and displaySimple print the
 * same fields as text, in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetPrivateMsgListResponse extends JceStruct implements
		Cloneable {
	public int ret;
	public String errorstring;
	public ArrayList<PrivateMsg> privateMsgList;
	public ArrayList<PrivateUser> privateUserList;
	public int totalCount;
	public int totalUnreadCount;
	public byte hasGapEnd;
	public ArrayList<SimpleAccount> refAccountList;
	public byte hasNext;
	public byte hasPrev;
	public int newFollowerAmount;
	public int newDirectAmount;
	public int newMsgAmount;
	public int newMentionedAmount;
	public byte isShield;

	/**
	 * Zeroes the numbers and flags, sets errorstring to empty and leaves the three lists null.
	 * writeTo skips a null list. An optional numeric tag missing from the input leaves the value
	 * set here.
	 */
	public GetPrivateMsgListResponse() {
		this.ret = 0;

		this.errorstring = "";

		this.privateMsgList = null;

		this.privateUserList = null;

		this.totalCount = 0;

		this.totalUnreadCount = 0;

		this.hasGapEnd = 0;

		this.refAccountList = null;

		this.hasNext = 0;

		this.hasPrev = 0;

		this.newFollowerAmount = 0;

		this.newDirectAmount = 0;

		this.newMsgAmount = 0;

		this.newMentionedAmount = 0;

		this.isShield = 0;
	}

	/**
	 * Two responses are equal when every one of the fifteen fields matches through JceUtil.equals,
	 * the three lists included.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		GetPrivateMsgListResponse response = (GetPrivateMsgListResponse) o;
		return (JceUtil.equals(this.ret, response.ret))
				&& (JceUtil.equals(this.errorstring,
						response.errorstring))
				&& (JceUtil.equals(this.privateMsgList,
						response.privateMsgList))
				&& (JceUtil.equals(this.privateUserList,
						response.privateUserList))
				&& (JceUtil.equals(this.totalCount,
						response.totalCount))
				&& (JceUtil.equals(this.totalUnreadCount,
						response.totalUnreadCount))
				&& (JceUtil.equals(this.hasGapEnd,
						response.hasGapEnd))
				&& (JceUtil.equals(this.refAccountList,
						response.refAccountList))
				&& (JceUtil.equals(this.hasNext,
						response.hasNext))
				&& (JceUtil.equals(this.hasPrev,
						response.hasPrev))
				&& (JceUtil.equals(this.newFollowerAmount,
						response.newFollowerAmount))
				&& (JceUtil.equals(this.newDirectAmount,
						response.newDirectAmount))
				&& (JceUtil.equals(this.newMsgAmount,
						response.newMsgAmount))
				&& (JceUtil.equals(this.newMentionedAmount,
						response.newMentionedAmount))
				&& (JceUtil.equals(this.isShield,
						response.isShield));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object result = null;
		try {
			result = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return result;
	}

	/**
	 * ret goes first under tag 0. The numeric and byte fields are always written. errorstring and
	 * the three lists are written only when non-null, so a reader sees those tags as absent.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.ret, 0);
		if (this.errorstring != null) {
			stream.write(this.errorstring, 1);
		}
		if (this.privateMsgList != null) {
			stream.write(this.privateMsgList, 2);
		}
		if (this.privateUserList != null) {
			stream.write(this.privateUserList, 3);
		}
		stream.write(this.totalCount, 4);
		stream.write(this.totalUnreadCount, 5);
		stream.write(this.hasGapEnd, 6);
		if (this.refAccountList != null) {
			stream.write(this.refAccountList, 7);
		}
		stream.write(this.hasNext, 8);
		stream.write(this.hasPrev, 9);
		stream.write(this.newFollowerAmount, 10);
		stream.write(this.newDirectAmount, 11);
		stream.write(this.newMsgAmount, 12);
		stream.write(this.newMentionedAmount, 13);
		stream.write(this.isShield, 14);
	}

	/**
	 * Prototype lists shared by every instance. Each holds one empty element whose type tells
	 * stream.read what to decode that list's items into. They are built on the first readFrom and
	 * never refilled afterwards.
	 */
	static ArrayList<PrivateMsg> cache_privateMsgList;
	static ArrayList<PrivateUser> cache_privateUserList;
	static ArrayList<SimpleAccount> cache_refAccountList;

	/**
	 * Only tag 0 (ret) is read as required. Numeric reads pass the field's current value as the
	 * fallback. For a fresh object whose stream carries only tag 0 = 7, ret becomes 7, while
	 * totalCount, hasNext and the other numbers stay 0.
	 */
	public void readFrom(JceInputStream stream) {
		this.ret = stream.read(this.ret, 0, true);
		// Unlike the numeric reads, readString is not handed the field's current value.
		this.errorstring = stream.readString(1, false);
		// The prototype must exist before the first list read that uses it. Only the element's
		// type matters, not its contents.
		if (cache_privateMsgList == null) {
			cache_privateMsgList = new ArrayList();
			PrivateMsg msg = new PrivateMsg();
			cache_privateMsgList.add(msg);
		}
		this.privateMsgList = ((ArrayList) stream.read(
				cache_privateMsgList, 2, false));
		if (cache_privateUserList == null) {
			cache_privateUserList = new ArrayList();
			PrivateUser user = new PrivateUser();
			cache_privateUserList.add(user);
		}
		this.privateUserList = ((ArrayList) stream.read(
				cache_privateUserList, 3, false));
		this.totalCount = stream.read(this.totalCount, 4, false);
		this.totalUnreadCount = stream.read(this.totalUnreadCount,
				5, false);
		this.hasGapEnd = stream.read(this.hasGapEnd, 6, false);
		if (cache_refAccountList == null) {
			cache_refAccountList = new ArrayList();
			SimpleAccount account = new SimpleAccount();
			cache_refAccountList.add(account);
		}
		this.refAccountList = ((ArrayList) stream.read(
				cache_refAccountList, 7, false));
		this.hasNext = stream.read(this.hasNext, 8, false);
		this.hasPrev = stream.read(this.hasPrev, 9, false);
		this.newFollowerAmount = stream.read(
				this.newFollowerAmount, 10, false);
		this.newDirectAmount = stream.read(this.newDirectAmount,
				11, false);
		this.newMsgAmount = stream.read(this.newMsgAmount, 12,
				false);
		this.newMentionedAmount = stream.read(
				this.newMentionedAmount, 13, false);
		this.isShield = stream.read(this.isShield, 14, false);
	}

	/**
	 * Prints each field with its name label at the given indent level, in tag order.
	 */
	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.display(this.ret, "ret");
		displayer.display(this.errorstring, "errorstring");
		displayer.display(this.privateMsgList, "privateMsgList");
		displayer.display(this.privateUserList, "privateUserList");
		displayer.display(this.totalCount, "totalCount");
		displayer.display(this.totalUnreadCount, "totalUnreadCount");
		displayer.display(this.hasGapEnd, "hasGapEnd");
		displayer.display(this.refAccountList, "refAccountList");
		displayer.display(this.hasNext, "hasNext");
		displayer.display(this.hasPrev, "hasPrev");
		displayer.display(this.newFollowerAmount, "newFollowerAmount");
		displayer.display(this.newDirectAmount, "newDirectAmount");
		displayer.display(this.newMsgAmount, "newMsgAmount");
		displayer.display(this.newMentionedAmount, "newMentionedAmount");
		displayer.display(this.isShield, "isShield");
	}

	/**
	 * Prints the values without labels. The separator flag is true for every field except
	 * isShield, the last one.
	 */
	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.displaySimple(this.ret, true);
		displayer.displaySimple(this.errorstring, true);
		displayer.displaySimple(this.privateMsgList, true);
		displayer.displaySimple(this.privateUserList, true);
		displayer.displaySimple(this.totalCount, true);
		displayer.displaySimple(this.totalUnreadCount, true);
		displayer.displaySimple(this.hasGapEnd, true);
		displayer.displaySimple(this.refAccountList, true);
		displayer.displaySimple(this.hasNext, true);
		displayer.displaySimple(this.hasPrev, true);
		displayer.displaySimple(this.newFollowerAmount, true);
		displayer.displaySimple(this.newDirectAmount, true);
		displayer.displaySimple(this.newMsgAmount, true);
		displayer.displaySimple(this.newMentionedAmount, true);
		displayer.displaySimple(this.isShield, false);
	}
}
