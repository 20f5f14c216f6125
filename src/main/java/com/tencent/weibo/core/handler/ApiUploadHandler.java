/*
 * Sends requests through its own background RequestSender thread rather than the base handler's
 * path, and times each one. handleAsync records a start time, and onResponse removes that time and
 * reports the elapsed milliseconds. UploadHandler creates one instance and uses it to resend a
 * failed image upload.
 */
package com.tencent.weibo.core.handler;

import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.core.UploadStatistics;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.connection.QueuedRequest;
import com.tencent.weibo.core.connection.RequestSender;
import com.tencent.weibo.stat.StatReporter;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

import java.util.HashMap;

public class ApiUploadHandler extends BaseHandler {

	private RequestSender uploader;
	/**
	 * Start times in milliseconds, keyed by an int id. Every access synchronizes on the map itself
	 * because both the request path and the response path read and write it.
	 */
	private HashMap<Integer, Long> pendingTimes = new HashMap<Integer, Long>();

	public ApiUploadHandler(WeiboService service) {
		super(service);
		uploader = new RequestSender(service);
		uploader.setName("API_UPLOADER");
		uploader.start();
	}

	@Override
	public int getCmdId() {
		return -1;
	}

	@Override
	protected void send(ReqCannon cannon, CannonListener owner) {
		uploader.enqueue(new QueuedRequest(cannon, owner), false);
		UploadStatistics.getInstance().incrementShortLink();
	}

	@Override
	public void handleAsync(FromAppRequest request, CannonListener owner) {
		synchronized (pendingTimes) {
			pendingTimes.put(request.type, System.currentTimeMillis());
		}
		super.handleAsync(request, owner);
	}

	@Override
	public void onResponse(FromAppRequest request, ToAppResponse response) {
		Long start;
		synchronized (pendingTimes) {
			start = pendingTimes.remove(response.id);
		}
		if(start != null){
			// A report is sent only when a start time was found. The second value is 0 on success
			// and 1 on failure, and the last value is the round trip, so a start 1200 ms ago
			// reports 1200.
			StatReporter.reportFull(25, response.isSuccess() ? 0 : 1, 0, (int)(System.currentTimeMillis() - start));
		}
		super.onResponse(request, response);
	}
}
