/*
 * Holds one socket statistic: a subtype, a timestamp and three int values, each stored by the
 * constructor exactly as given.
 */
package com.tencent.weibo.stat;

public class SocketRecord {
	public int subType;
	public int timestamp;
	public int shortValue1;
	public int shortValue2;
	public int shortValue3;

	public SocketRecord(int subType, int timestamp, int shortValue1, int shortValue2, int shortValue3) {
		this.subType = subType;
		this.timestamp = timestamp;
		this.shortValue1 = shortValue1;
		this.shortValue2 = shortValue2;
		this.shortValue3 = shortValue3;
	}
}
