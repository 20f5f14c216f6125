package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.twisper.logic.Mission;
import com.tencent.weibo.cannon.GetWhisperPOIListRequest;
import com.tencent.weibo.cannon.GetWhisperPOIListResponse;
import com.tencent.weibo.cannon.JceCmd;

/**
 * The places around an encoded position (lbsData). The reply carries ret (0 on success) and the
 * nearest place as gpsInf; the region of the position becomes the user's region.
 */
public class PoiListMission extends Mission {

    public PoiListMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        GetWhisperPOIListRequest req = new GetWhisperPOIListRequest();
        req.lbsData = intent.getByteArrayExtra("lbsData");
        req.radius = intent.getIntExtra("radius", 0);
        req.lastPos = intent.getBooleanExtra("lastPos", false) ? 1 : 0;
        req.reqNum = intent.getIntExtra("reqNum", 0);
        GetWhisperPOIListResponse rsp = request(JceCmd.GetWhisperPOIList, req, GetWhisperPOIListResponse.class);
        if (rsp == null) {
            return;
        }
        result.putExtra("ret", rsp.ret);
        if (rsp.ret == 0) {
            result.putExtra("gpsInf", rsp.gpsInf);
            logic.getAccount().region = rsp.regionId;
        }
    }
}
