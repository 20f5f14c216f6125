/*
 * After a successful command 4 reply with ret 0, changes the visibility of the target author's
 * cached messages. followType 1 hides them, and any other value shows them again.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.FollowUserRequest;
import com.tencent.weibo.cannon.FollowUserResponse;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public class FollowUserHandler extends BaseHandler {

	public FollowUserHandler(WeiboService service) {
		super(service);
	}
	
	@Override
	public int getCmdId() {
		return 4;
	}

	@Override
	protected void afterResponse(FromAppRequest req, ToAppResponse resp) {
		// The success check is made here, so this method needs no check from its caller.
		if (resp.isSuccess()) {
			FollowUserResponse jResp = (FollowUserResponse)JceUtils.decodeStruct(resp.body, FollowUserResponse.class);
			if (jResp.ret == 0) {
				FollowUserRequest jr = (FollowUserRequest)JceUtils.decodeStruct(req.payload, FollowUserRequest.class);
				MsgCacheDatabase db = null;
				try {
					db = new MsgCacheDatabase(this.getContext(), req.uin);
					// The account id is lowercased before both cache calls.
					String accountId = jr.accountId.toLowerCase();
					if (jr.followType == 1) {
						db.setAuthorMsgsHidden(accountId);
					}
					else {
						db.setAuthorMsgsVisible(accountId);
					}
				}
				catch (Exception ex) {
					// ignore
				}
				finally {
					if (db != null) {
						db.close();
					}
				}
			}
		}
	}
}
