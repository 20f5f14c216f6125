/*
 * execute parses the version-check reply with org.json and treats result 0 as success, passing the
 * info object to parseUpdateInfo. A nonzero result sets the result and msg extras and calls
 * finish(1001). When no reply comes back, only a checkType of 2 finishes the mission; other check
 * types end without a finish call. JSON errors are only logged, in the inner or the outer handler.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.activity.UpdateActivity;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.weibo.cannon.UpdateResInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks for a newer version. On success it stores the parsed update info in the app interface and
 * may open the update screen. No broadcast is sent on success.
 */
public class MissionVersionUpdate extends Mission{
    
    private String intentAction = null;
    
    /**
     * Defaults to 0 when absent. The value 2 is the only one execute treats specially, finishing
     * with 1001 when no reply arrives.
     */
    private byte checkType = 0;
    
    private String  version;
    private int versionCode;

    public MissionVersionUpdate(Intent intent) {
        
        super(intent);
        if (null != intent) {
            intentAction = intent.getAction();
            try {
                  checkType = intent.getByteExtra("checkType", (byte) 0);
                  version   = intent.getStringExtra("version");
                  versionCode = intent.getIntExtra("versioncode", 0);
            }
            catch (Exception e) {
                DebugLog.logErrorWithThrowable(tag, "MissionVersionUpdate failed to get parameters from intent: " + intent, e);
            }
        }
    }

    /*
     * （非 Javadoc）
     * 
     * @see com.tencent.wbengine.Mission#execute()
     */
    @Override
    public void execute() {
        try {
            // MissionException is not thrown here; keeps the handler below valid
            if (false) {
                throw (MissionException) null;
            }
            int result = -1;
            String msg = null;

            String json = JsonProtocolManager.buildVersionCheckRequest(intentAction, checkType,version,versionCode);

            if (DebugLog.isDebugMode()){
                DebugLog.logDebug(tag, "MissionVersionUpdate Success to get response: " + json);
            }
            if(json != null){
                // The org.json constructor throws JSONException on malformed text, which the outer
                // handler logs without calling finish.
                JSONObject obj = new JSONObject(json);
                if(obj != null){
                    try {
                        // getInt throws if result is missing, so such a reply is only logged by
                        // the inner handler and neither finishes the mission nor opens anything.
                        result = obj.getInt("result");

                        if (result != 0) {
                            intent.putExtra("result", result);
                            intent.putExtra("msg", msg);
                            finish(1001);
                        } else {
                            msg = obj.getString("msg");
                            JSONObject jobj = obj.getJSONObject("info");
                             parseUpdateInfo(jobj);
                             // ret is read again from the raw object because parseUpdateInfo only
                             // stores it. A missing ret counts as 0 and does not open the update
                             // screen.
                             int ret = jobj.has("ret") ? jobj.getInt("ret") : 0;
                             // ret 10 or 100 opens the update screen
                             if(ret == 10 || ret == 100)
                                 UpdateActivity.show(1);
                        }
                    } catch (JSONException e) {
                        DebugLog.logErrorWithThrowable(tag, "MissionVersionUpdate JsonExcetion ", e);
                    }
                }
            }else if(checkType == 2){
                finish(1001);
            }

        } catch(MissionException me){
            DebugLog.logErrorWithThrowable(tag, "MissionVersionUpdate failed with exception...", me);
        } catch(Exception e){
            DebugLog.logErrorWithThrowable(tag, "MissionVersionUpdate failed with exception...", e);
        }
    }
    
    
    
    
    /**
     * Each field falls back to an empty string or 0 when its key is absent. The numeric fields are
     * read as strings and converted by StringUtils.parseIntOrDefault with 0 as the default, so an
     * absent key hands that helper an empty string.
     */
    private void parseUpdateInfo(JSONObject info) throws JSONException
    {
        UpdateResInfo resinfo = new UpdateResInfo();
        
        resinfo.setPackageName(info.has("packageName") ? info.getString("packageName") : "");
        resinfo.setRet(StringUtils.parseIntOrDefault(info.has("ret") ? info.getString("ret") : "",  0));
        resinfo.setDest( StringUtils.parseIntOrDefault(info.has("dest") ?info.getString("dest") : "", 0));
        resinfo.setName(  info.has("name") ?  info.getString("name") : "");
        resinfo.setDesc(  info.has("desc") ? info.getString("desc") : "");
        resinfo.setTime(   info.has("time") ? info.getString("time") : "");
        resinfo.setDiff(    info.has("diff") ?  info.getString("diff") : "");
        resinfo.setDiffSize( StringUtils.parseIntOrDefault(info.has("diffSize")?info.getString("diffSize") : "", 0));
        resinfo.setDiffMd5(   info.has( "diffMd5" ) ?  info.getString("diffMd5") : "");
        resinfo.setApk(     info.has( "apk" ) ?  info.getString("apk") : "");
        resinfo.setApkMd5(     info.has( "apkMd5" )  ? info.getString("apkMd5") : "");
        resinfo.setApkSize(  StringUtils.parseIntOrDefault(info.has("apkSize") ? info.getString("apkSize"):"", 0));
        
        // The parsed info reaches the app interface singleton only after every field has been
        // read, so a JSONException from any getString leaves it unset.
        MicroblogAppInterface.getInstance().setUpdateResInfo(resinfo);
    }

    /*
     * （非 Javadoc）
     * 
     * @see com.tencent.wbengine.Mission#handleResponse()
     */
    @Override
    public void handleResponse() {

    }

}
