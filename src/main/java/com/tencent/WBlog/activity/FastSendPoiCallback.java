/*
 * Receives nearby-point lists and, for a sequence the fast-send screen issued, copies the GPS
 * info, region id and default address into the message being composed.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;
import com.tencent.weibo.cannon.GetPOIListResponse;

class FastSendPoiCallback extends InitCallbackAdapter {
    final FastSendActivity activity;

    FastSendPoiCallback(FastSendActivity fastsendactivity)
    {
        super();
        activity = fastsendactivity;
    }

    @Override
    public void onPoiList(int i, boolean flag, GetPOIListResponse getpoilistresponse)
    {
        // The sequence is removed before the success check, so a failed reply also clears it and
        // later replies with that number are ignored.
        if(activity.mSeqMap.contains(Integer.valueOf(i)))
        {
            activity.mSeqMap.remove(Integer.valueOf(i));
            if(flag)
            {
                activity.mCurrentMsg.gpsInf = getpoilistresponse.gpsinf;
                activity.mCurrentMsg.regionId = getpoilistresponse.regionId;
                activity.mCurrentMsg.gpsDefaultAddress = getpoilistresponse.gpsinf.Address;
            }
        }
    }
}
