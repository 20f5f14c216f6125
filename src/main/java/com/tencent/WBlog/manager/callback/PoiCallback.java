/*
 * Listener contract for point-of-interest results. None of its methods takes an int sequence:
 * batch and request results carry a success flag and an Integer list, while the tag-based methods
 * key on a string.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.wbengine.cannon.JsonReqGetPoiList;

import java.util.List;

public abstract interface PoiCallback
        extends BaseCallback
{
    public abstract void onPoiBatchLoaded(boolean isSuccess, List<Integer> list, byte[] lbsData, boolean hasCache, boolean forceUpdate);

    public abstract void onPoiBytesLoaded(String tag, byte[] locationBytes);

    public abstract void onPoiRequestResult(boolean isSuccess, List<Integer> list, JsonReqGetPoiList jsonReqGetPoiList);

    public abstract void onPoiTag(String tag);
}
