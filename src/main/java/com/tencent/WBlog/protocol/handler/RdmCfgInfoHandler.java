/*
 * Copies reporting settings from a successful response into the preference store, one group of
 * five values keyed by each entry's type.
 */
package com.tencent.WBlog.protocol.handler;

import java.util.List;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetRdmCfgInfoResponse;
import com.tencent.weibo.cannon.RdmCfgInfo;

public class RdmCfgInfoHandler extends BaseProtocolHandler {

    public RdmCfgInfoHandler(int cmdId, Class<? extends JceStruct> reqClass,
            Class<? extends JceStruct> rspClass) {
        super(cmdId, reqClass, rspClass);
    }

    @Override
    void handleResponse(ProtocolResult result) {
        GetRdmCfgInfoResponse response = (GetRdmCfgInfoResponse)result.jceBody;

        // When the call failed or ret is nonzero, the loop is skipped and previously stored
        // settings stay as they were.
        if (result.isSuccess() && response.ret == 0) {
            List<RdmCfgInfo> list = response.rdmcfgList;

            for (RdmCfgInfo info: list) {
                // Only a value of exactly 1 counts as on, so 0 or 2 both store false; this holds
                // for reportSwitch here and netSwitch below.
                app.getPreferenceStore().setRdmEnabled(info.type, info.reportSwitch == 1);
                app.getPreferenceStore().setRdmSize(info.type, info.fileSize);
                app.getPreferenceStore().setRdmRetry(info.type, info.tryNum);
                app.getPreferenceStore().setRdmOnlyWifi(info.type, info.netSwitch == 1);
                // Each setter writes by type, so if two entries share a type, the later entry's
                // values win.
                app.getPreferenceStore().setRdmInter(info.type, info.callInter);
            }
        }
    }
}
