/*
 * Binder that WeiboService returns to clients. It stores listeners per command id, answers
 * synchronous requests locally, queues asynchronous ones on the dispatcher thread, and forwards
 * event and log reports to the service's statistics objects.
 */
package com.tencent.weibo.core;

import com.tencent.weibo.remote.ActionListener;
import com.tencent.weibo.remote.BaseServiceStub;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

class ServiceBinder extends BaseServiceStub {
	  final WeiboService service;
	  
  ServiceBinder(WeiboService s) { 
	  this.service = s;
  }	
	  
	@Override
	public void registerListener(int cmd_id, ActionListener listener) {
		 // A later registration with the same cmd_id replaces the earlier listener.
		 service.pendingCallbacks.put(cmd_id , listener);
	}

	@Override
	public ToAppResponse sendRequest(FromAppRequest request) {
		 return service.processRequestLocally(request);
	}
	
	@Override
	public void sendAsync(FromAppRequest request) {
		// queueThread exists only after the service's onCreate has run.
		service.queueThread.enqueue(new RequestTask(request));
	}

	@Override
	public void reportEvent(int command, long ts, int len, int delay, int result, int logType) {
		service.longConnHandler.addRecord(command, ts, len, delay, result, logType);
		
	}

	@Override
	public void reportLog(int cmd, String ip, int port, boolean bconnect,
			int result, long time) {
		// port is narrowed to short, so values above 32767 wrap to negative numbers; for example,
		// 65535 becomes -1.
		service.rttStatistics.addSample(cmd, ip, (short) port, bconnect, result, time);
	}
}
