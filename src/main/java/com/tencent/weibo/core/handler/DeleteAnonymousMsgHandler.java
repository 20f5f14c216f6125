/*
 * After a command 806 reply, removes the deleted anonymous message from the local cache when the
 * server's ret is 0. Decode and database errors are printed and otherwise ignored.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousMsgRequest;
import com.tencent.weibo.cannon.anonymous.DeleteAnonymousMsgResponse;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public class DeleteAnonymousMsgHandler extends BaseHandler {

	public DeleteAnonymousMsgHandler(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 806;
	}
	
	@Override
	protected void afterResponse(FromAppRequest req, ToAppResponse resp) {
		MsgCacheDatabase db = null;
		try {
			DeleteAnonymousMsgResponse jResp = (DeleteAnonymousMsgResponse)
					JceUtils.decodeStruct(resp.body, DeleteAnonymousMsgResponse.class);
			// The request payload is decoded only when ret is 0. Any other ret leaves the cache
			// unchanged.
			if (jResp.ret == 0) {
				DeleteAnonymousMsgRequest jRequest = (DeleteAnonymousMsgRequest)
						JceUtils.decodeStruct(req.payload, DeleteAnonymousMsgRequest.class);
				// The cache is opened with message type 0 and -1L, and then the entry with the
				// request's msgId is deleted.
				db = new MsgCacheDatabase(this.getContext(), req.uin, (byte) 0, -1L);
				db.deleteByMsgId(jRequest.msgId);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
}
