/*
 * Turns the outcome of favoriting a message into a toast on the detail activity. Added and removed
 * show the two success strings; onReset and onRefresh show the cancel-failed and favorite-failed
 * strings.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.KeptMsgCallbackAdapter;

class FavoriteResultCallback
                                extends KeptMsgCallbackAdapter
{

    final MessageDetailActivityV6 activity;

    FavoriteResultCallback(MessageDetailActivityV6 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onMsgAdded(int type, long timeInBox)
    {
        activity.toast(R.string.favorite_success);
    }

    @Override
    public void onMsgRemoved(int type, long timeInBox)
    {
        activity.toast(R.string.cancel_favorite_suc);
    }

    @Override
    public void onReset()
    {
        activity.toast(R.string.cancel_fav_fail);
    }

    @Override
    public void onRefresh()
    {
        activity.toast(R.string.fav_fail);
    }

}
