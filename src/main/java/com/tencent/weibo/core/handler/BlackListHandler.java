/*
 * After the server accepts a blacklist change, hides the blocked author's messages in the user's
 * cached message database.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.SetBlackListRequest;
import com.tencent.weibo.cannon.SetBlackListResponse;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public class BlackListHandler extends BaseHandler {

	public BlackListHandler(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 7;
	}

	@Override
	protected void afterResponse(FromAppRequest request, ToAppResponse response) {
		if (response.isSuccess()) {
			SetBlackListResponse rsp = (SetBlackListResponse) JceUtils
					.decodeStruct(response.body, SetBlackListResponse.class);
			// Only a zero ret counts as applied. The original request payload is then decoded to
			// learn which account and which operation were involved.
			if (rsp.ret == 0) {
				SetBlackListRequest req = (SetBlackListRequest) JceUtils
						.decodeStruct(request.payload, SetBlackListRequest.class);
				MsgCacheDatabase ms = null;
				try {
					// Only operation type 0 touches the cache, and other types return unchanged.
					// Any exception is swallowed, and finally closes the database whenever it was
					// opened.
					if (req.oprType == 0) {
						ms = new MsgCacheDatabase(getContext(), request.uin);
						ms.setAuthorMsgsHidden(req.accountId.toLowerCase());
					}
					return;
				} catch (Exception e) {
					return;
				} finally {
					if (ms != null)
						ms.close();
				}
			}
		}
	}

}
