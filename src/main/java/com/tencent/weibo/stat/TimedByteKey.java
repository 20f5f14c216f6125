/*
 * Pairs a long key and a byte type with a timestamp in whole seconds since the epoch, taken at
 * construction unless passed in.
 */
package com.tencent.weibo.stat;

public class TimedByteKey {
	public long key;
	public byte type;
	public int timestamp;
	
	public TimedByteKey(long key, byte type) {
		this(key, type, (int)(System.currentTimeMillis() / 1000));
	}
	
	public TimedByteKey(long key, byte type, int timestamp)
	{
		this.key = key;
		this.type = type;
		this.timestamp = timestamp;
	}
}
