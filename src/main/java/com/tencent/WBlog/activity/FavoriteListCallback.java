/*
 * Message callback for the favorites screen whose handlers have empty bodies.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;

import java.util.List;

class FavoriteListCallback extends MsgCallbackAdapter {
    final FavoriteActivity activity;

    FavoriteListCallback(FavoriteActivity favoriteactivity)
    {
        super();
        activity = favoriteactivity;
    }

    @Override
    public void onIntStringResult(int i, boolean flag, int j, String s)
    {
    }

    @Override
    public void onMsgListPage(List<MsgItem> list, int i, boolean flag, int j, int k, int l)
    {
        // Successful pages take the same path as failed ones, so a subclass overriding
        // onMsgListPageError handles both.
        onMsgListPageError(list, i, flag, j, k, l);
    }

    @Override
    public void onMsgListPageError(List<MsgItem> list, int i, boolean flag, int j, int k, int l)
    {
    }
}
