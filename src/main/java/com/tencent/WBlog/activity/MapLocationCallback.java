/*
 * Receives location and POI callbacks for the map screen and turns those for the activity's own
 * request id into messages on uiHandler. Success stores the returned data on the activity and
 * posts what 256, which MapMessageHandler answers by stopping location and requesting the POI
 * list. Failure posts 257 with arg1 1, and a tag callback posts 257 with arg1 2, so the error view
 * shows the matching type. These callbacks reach the UI only through those posted messages.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.manager.callback.PoiCallbackAdapter;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.JsonReqGetPoiList;

import java.util.List;

class MapLocationCallback extends PoiCallbackAdapter {
    final MicroblogMapActivity activity;

    MapLocationCallback(MicroblogMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiRequestResult(boolean isSuccess, List<Integer> reqList,
            JsonReqGetPoiList data) {
        // reqList may carry several request ids. The result is ignored unless the list contains
        // reqLoc, so replies to other requests change nothing here.
        if (reqList.contains(Integer.valueOf(this.activity.reqLoc))) {
            if (isSuccess) {
                this.activity.mJsonReqGetPoiList = data;
                DebugLog
                        .logDebug(
                                "MicroblogMapActivity",
                                "[onLocationNotification] mJsonReqGetPoiList:"
                                        + this.activity.mJsonReqGetPoiList);
                Message msg = Message.obtain();
                msg.what = 256;
                this.activity.uiHandler.sendMessage(msg);
                return;
            }
            Message msg2 = Message.obtain();
            msg2.what = 257;
            msg2.arg1 = 1;
            this.activity.uiHandler.sendMessage(msg2);
        }
    }

    @Override
    public void onPoiTag(String tag) {
        // Every onPoiTag call is treated as a failure of type 2, and no request id is checked.
        DebugLog.logDebug("MicroblogMapActivity",
                "[onLocationTimeout] provider:" + tag);
        Message msg = Message.obtain();
        msg.what = 257;
        msg.arg1 = 2;
        this.activity.uiHandler.sendMessage(msg);
    }

    @Override
    public void onPoiBytesLoaded(String tag, byte[] data) {
    }

    @Override
    public void onPoiBatchLoaded(boolean isSuccess, List<Integer> reqList,
            byte[] deviceinf, boolean isautoClear, boolean start) {
        // Same request filter as above, but success stores the device fix bytes that
        // MapItemClickListener later returns as gps_data.
        if (reqList.contains(Integer.valueOf(this.activity.reqLoc))) {
            if (isSuccess) {
                this.activity.mFixDeviceData = deviceinf;
                DebugLog
                        .logDebug(
                                "MicroblogMapActivity",
                                "[onLocationNotification] deviceData:"
                                        + this.activity.mFixDeviceData);
                Message msg = Message.obtain();
                msg.what = 256;
                this.activity.uiHandler.sendMessage(msg);
                return;
            }
            Message msg2 = Message.obtain();
            msg2.what = 257;
            msg2.arg1 = 1;
            this.activity.uiHandler.sendMessage(msg2);
        }
    }
}
