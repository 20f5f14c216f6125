/*
 * Runs the mission flow on demo data: parameters come from intent extras, and execute either
 * broadcasts fixed sample values when "fromcache" is set or maps a response onto extras by its
 * type. Type 0 sends a UIAJsonDemo under "result", type 1 a null Parcelable under "result", and
 * type 2 the type under "totalsize" and the text under "uin". Other types broadcast nothing. A
 * null response string ends the mission with code 1001.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;
import android.os.Parcelable;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.cannon.JsonResponse;
import com.tencent.wbengine.uiobject.UIAJsonDemo;
import com.tencent.weibo.core.db.MsgCacheDatabase;

public class JsonDemoMission extends Mission {

    public JsonDemoMission(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
            try {
                // Missing extras fall back to these defaults, which override the field
                // initializers. With no "pagesize" extra, pageSize becomes 10, not 15; the 15
                // stays only when the intent is null.
                seq = intent.getIntExtra("seq", 0);
                uin = intent.getStringExtra("uin");
                fromCache = intent.getBooleanExtra("fromcache", false);
                pageSize = intent.getIntExtra("pagesize", 10);
                pageNavi = intent.getIntExtra("pagenavi", 0);
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(tag, "MissionJsonDemo failed to get parameters from intent: " + intent, e);
            }
        }
    }
    
    @Override
    public void execute() {
        JsonResponse response = null;
        String json_resp = null;

        new MsgCacheDatabase(context, uin, (byte)0x0f, 0);
        if (fromCache) {
            intent.putExtra("simpleData", "simple data with string demo...");
            intent.putExtra("data", new UIAJsonDemo());
            MissionUtil.broadcast(intent);
        } else {
            try {
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug(tag, "Mission Success to get response: " + json_resp);
                }
                if (json_resp == null) {
                    finish(1001);
                } else {
                    if (response.type == 0) {
                        UIAJsonDemo uia = new UIAJsonDemo(response.type, response.text, response.msgItem);
                        intent.putExtra("result", uia);
                        MissionUtil.broadcast(intent);
                    } else if (response.type == 1) {
                        intent.putExtra("result", (Parcelable) null);
                        MissionUtil.broadcast(intent);
                    } else if (response.type == 2) {
                        intent.putExtra("totalsize", response.type);
                        intent.putExtra("uin", response.text);
                        MissionUtil.broadcast(intent);
                    }
                }
            } catch (Exception ex) {
                // Exceptions in the network branch are logged and end with 1001; the cache branch
                // has no catch of its own.
                DebugLog.logErrorWithThrowable(tag, "MissionJsonDemo failed with exception...", ex);
                finish(1001);
            }
        }
    }
    
    @Override
    public void handleResponse() {
    }
    
    private String action = null;
    private long seq = 0;
    private String uin = "0";
    private boolean fromCache = false;
    
    private int pageSize = 15;  //每页大小
    private int pageNavi = 0;	//页码
}
