package com.tencent.WBlog.manager.callback;

import com.tencent.wbengine.cannon.JsonReqGetPoiList;

import java.util.List;

/**
 * Listener for poi results. None of its methods carries a sequence number.
 */
public abstract interface PoiCallback
        extends BaseCallback
{
    /**
     * The three boolean flags share a type, so callers must keep their order.
     */
    public abstract void onPoiBatchLoaded(boolean paramBoolean1, List<Integer> list, byte[] paramArrayOfByte, boolean paramBoolean2, boolean paramBoolean3);

    public abstract void onPoiBytesLoaded(String paramString, byte[] paramArrayOfByte);

    public abstract void onPoiRequestResult(boolean paramBoolean, List<Integer> list, JsonReqGetPoiList jsonReqGetPoiList);

    public abstract void onPoiTag(String paramString);
}
