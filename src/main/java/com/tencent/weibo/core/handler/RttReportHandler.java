/*
 * Reports collected server round-trip times. On both the socket and the HTTP path, it takes the
 * current stats list from the RttStatistics store passed in at construction. It encodes the list
 * as a ReportRttRequest payload, replacing whatever payload the request carried, and sends it
 * through the base handler.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.rtt.RttStatistics;
import com.tencent.weibo.cannon.ReportRttRequest;
import com.tencent.weibo.cannon.ServerRttInfo;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.remote.FromAppRequest;

import java.util.ArrayList;

public class RttReportHandler extends BaseHandler {

	private RttStatistics rttStore;

	public RttReportHandler(WeiboService service, RttStatistics store) {
		super(service);
		rttStore = store;
	}

	@Override
	public int getCmdId() {
		return 122;
	}

	@Override
	public void handleAsync(FromAppRequest request, CannonListener owner) {
		// The stats are fetched at send time, so the report holds whatever the store has gathered
		// by this moment.
		ArrayList<ServerRttInfo> infos = rttStore.drainStats();
		ReportRttRequest payload = new ReportRttRequest();
		payload.setServerRttList(infos);
		request.payload = JceUtils.encodeStruct(payload);
		super.handleAsync(request, owner);
	}

	@Override
	public void handleAsyncHttp(FromAppRequest request, CannonListener owner) {
		ArrayList<ServerRttInfo> infos = rttStore.drainStats();
		ReportRttRequest payload = new ReportRttRequest();
		payload.setServerRttList(infos);
		request.payload = JceUtils.encodeStruct(payload);
		super.handleAsyncHttp(request, owner);
	}
}
