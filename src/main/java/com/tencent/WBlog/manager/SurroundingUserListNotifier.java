/*
 * Delivers a nearby user list to onNearbyUsersLoaded with success true, a has-more flag, the
 * items, and the response's context data and GPS info.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetSurroundingUserListResponse;

import java.util.List;

class SurroundingUserListNotifier implements CallbackAction<AccountCallback> {
    final List items;
    final ProtocolResult request;
    final GetSurroundingUserListResponse response;
    final AccountManager manager;

    SurroundingUserListNotifier(AccountManager manager, ProtocolResult request,
            GetSurroundingUserListResponse response, List items) {
        this.manager = manager;
        this.request = request;
        this.response = response;
        this.items = items;
    }

    @Override
    public void invoke(AccountCallback callback) {
        // hasMore == 1 gives true and any other value gives false. contextData and gpsInfo are
        // read from the response when invoke runs, so the response must be non-null then.
        callback.onNearbyUsersLoaded(this.request.sequence.intValue(), true,
                this.response.hasMore == 1, this.items, this.response.contextData,
                this.response.gpsInfo);
    }
}
