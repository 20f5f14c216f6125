package com.tencent.weibo.stat;

import com.tencent.weibo.httpengine.HttpTransport;

public class NeterrRecord {
	public int type;
	public byte flag;
	public int time;
	public int result;
	public int sendSize;
	public int receiveSize;
	public int connectCost;
	public int sendCost;
	public int receiveCost;
	public int totalCost;
	public int retryCount;
	public int errorCode;
	public byte netType;

	public NeterrRecord(int type, int result) {
		// The time is the current time in whole seconds and the network type the current one.
		this.type = type;
		this.result = result;
		this.time = (int)(System.currentTimeMillis() / 1000);
		this.netType = HttpTransport.getNetworkType();
	}
}
