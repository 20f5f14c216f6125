/*
 * Holds one network action's statistics as public fields: type and flag, time, result, bytes sent
 * and received, per-phase costs and retry count, all set by the constructor except errorCode.
 */
package com.tencent.weibo.stat;

public class NetActRecord {
	public int type;
	public short flag;
	public int time;
	public int result;
	public int sendSize;
	public int receiveSize;
	public int connectCost;
	public int sendCost;
	public int receiveCost;
	public int totalCost;
	public int retryCount;
	/**
	 * Not a constructor argument, so it reads 0 until a caller assigns it.
	 */
	public int errorCode;

	public NetActRecord(int type, short flag, int time, int result, int sendSize, int receiveSize,
			int connectCost, int sendCost, int receiveCost, int totalCost, int retryCount) {
		this.type = type;
		this.flag = flag;
		this.time = time;
		this.result = result;
		this.sendSize = sendSize;
		this.receiveSize = receiveSize;
		this.connectCost = connectCost;
		this.sendCost = sendCost;
		this.receiveCost = receiveCost;
		this.totalCost = totalCost;
		this.retryCount = retryCount;
	}
}
