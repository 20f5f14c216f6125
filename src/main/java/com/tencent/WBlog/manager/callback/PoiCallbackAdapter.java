/*
 * Empty bodies for all four PoiCallback methods, so a subclass overrides only the
 * point-of-interest events it needs and the rest are dropped when dispatched.
 */
package com.tencent.WBlog.manager.callback;

import com.tencent.wbengine.cannon.JsonReqGetPoiList;

import java.util.List;

public class PoiCallbackAdapter
        implements PoiCallback
{
    @Override
    public void onPoiBatchLoaded(boolean isSuccess, List<Integer> list, byte[] lbsData, boolean hasCache, boolean forceUpdate) {}

    @Override
    public void onPoiBytesLoaded(String tag, byte[] locationBytes) {}

    @Override
    public void onPoiRequestResult(boolean isSuccess, List<Integer> list, JsonReqGetPoiList jsonReqGetPoiList) {}

    @Override
    public void onPoiTag(String tag) {}
}
