/*
 * Listener contract for news events: a loaded list of messages, a removal carrying an int
 * argument, and a cleared list.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.weibo.cannon.ExplosionNewsMsg;

import java.util.List;

public abstract interface ExplosionNewsCallback
        extends BaseCallback
{
    public abstract void onNewsCleared();

    public abstract void onNewsLoaded(List<ExplosionNewsMsg> list);

    public abstract void onNewsRemoved(int paramInt);
}
