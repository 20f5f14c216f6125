/*
 * On a command 99 reply with resultCode 0, mirrors the deletion in local private-message storage,
 * then passes the reply to BaseHandler's onResponse.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.DeletePrivateMsgRequest;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.PrivateMsgDb;
import com.tencent.weibo.core.db.PrivateMsgStore;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public class DeletePrivateMsgHandler extends BaseHandler {

	public DeletePrivateMsgHandler(WeiboService service) {
		super(service);
	}
	
	@Override
	public int getCmdId() {
		return 99;
	}
	
	@Override
	public void onResponse(FromAppRequest req, ToAppResponse resp) {		
		try {
			if (resp!=null && resp.resultCode == 0 ) {
				DeletePrivateMsgRequest jr = (DeletePrivateMsgRequest)JceUtils.decodeStruct(req.payload, DeletePrivateMsgRequest.class);
	
				// deleteType 2 drops a whole room through PrivateMsgDb. Any other value deletes
				// one message from PrivateMsgStore.
				if (jr.deleteType != 2) {
					PrivateMsgStore store = null;
					try {
						// This store is keyed by resp.tag, while the room path uses req.uin.
						store = new PrivateMsgStore(this.getContext(), resp.tag, (byte)0);
						// Only the first id is deleted. For example, [7, 8] deletes 7, and a null
						// or empty list deletes nothing.
						if(jr.msgIdList!=null && jr.msgIdList.size()>0)
							store.deleteMsg(jr.msgIdList.get(0).longValue(), jr.roomId);
					}
					finally {
						if (store != null) {
							store.close();
						}
					}
				} else {
					PrivateMsgDb msgDb = null;
					try {
						msgDb = new PrivateMsgDb(this.getContext(), req.uin);
						msgDb.deleteRoom(jr.roomId);
					} finally {
						if (msgDb != null) {
							msgDb.close();
						}
					}
				}
			}
		} catch (Exception e) {
			// Storage failures are printed and do not stop the reply from being forwarded.
			e.printStackTrace();
		}
		// A null resp skips both the cache update and the base forwarding.
		if(req!=null && resp!=null)
			super.onResponse(req, resp);
	}
}
