/*
 * Holds an id, a value capped at the short maximum, and a timestamp in whole seconds since the
 * epoch, taken at construction unless passed in. For example, 40000 is stored as -1.
 */
package com.tencent.weibo.stat;

public class SequencedId {
	public int id;
	public int shortValue;
	public int timestamp;
	
	public SequencedId(int id, int shortValue) {
		this(id, shortValue, (int)(System.currentTimeMillis() / 1000));
	}
	
	public SequencedId(int id, int shortValue, int timestamp)
	{
		this.id = id;
		// 超出short范围的值记为-1
		this.shortValue = shortValue > Short.MAX_VALUE ? -1 : shortValue;
		this.timestamp = timestamp;
	}

	/**
	 * Compares only id; shortValue and timestamp are ignored, and null gives false.
	 */
	public boolean isSameId(SequencedId another)
	{
		return another != null && another.id == this.id;
	}
}
