/*
 * Listener contract for id operations: a single result code, a result code with a list of id
 * strings, and removal or clearing keyed by an int.
 */
package com.tencent.WBlog.manager.callback;

import java.util.ArrayList;

public abstract interface IdCallback
        extends BaseCallback
{
    public abstract void onIdCleared(int paramInt);

    public abstract void onIdListResult(int ret, ArrayList<String> arrayList);

    public abstract void onIdRemoved(int paramInt);

    public abstract void onIdResult(int ret);
}
