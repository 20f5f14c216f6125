/*
 * Location callback that, once the batch for the activity's location request succeeds, stores the
 * returned location bytes and asks for the first page of nearby points. It records the new request
 * sequence in mSeqMap so FastSendPoiCallback can match the reply.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;

import java.util.List;

class FastSendLbsCallback extends PoiCallbackAdapter {
    final FastSendActivity activity;

    FastSendLbsCallback(FastSendActivity fastsendactivity)
    {
        super();
        activity = fastsendactivity;
    }

    @Override
    public void onPoiBatchLoaded(boolean flag, List<Integer> list, byte abyte0[], boolean flag1, boolean flag2)
    {
        // Batches for other sequences, or failed batches, are ignored.
        if(list.contains(Integer.valueOf(activity.startLocationSeq)) && flag)
        {
            activity.mLbsData = abyte0;
            FastSendActivity fastsendactivity = activity;
            int i = fastsendactivity.mApp.getWeiboApiManager().getPoiList(abyte0, 1000, PageType.FIRST_PAGE, 1);
            fastsendactivity.mSeqMap.put(i, Integer.valueOf(0));
        }
    }
}
