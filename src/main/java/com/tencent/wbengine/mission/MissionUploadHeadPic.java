/*
 * Mission that uploads the files listed in the fileNames extra through
 * JsonProtocolManager.uploadFiles with type -1, then reports the outcome to the app's picture
 * manager. Once the reply is parsed, its result and msg are put on the intent. On result 0 the
 * info.url value goes to deliverSuccess and is also broadcast as imageURL; otherwise
 * deliverFailure gets the result code. Exceptions are logged and finish the mission with 1004 for
 * MissionException and 1001 otherwise.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MissionUploadHeadPic extends Mission{
    
    private static final String TAG = "MissionUploadHeadPic";

    private String intentAction = null;

    /**
     * Taken from the singleton only when the intent is non-null; execute uses it for both delivery
     * calls.
     */
    private MicroblogAppInterface appInterface2;
    
    private ArrayList<String> fileNames;

    @SuppressWarnings("unchecked")
    public MissionUploadHeadPic(Intent intent) {

        super(intent);
        if (null != intent) {
            intentAction = intent.getAction();
            appInterface2 = MicroblogAppInterface.getInstance();
            try {
                // Stays null if the extra is missing. The loop in execute then throws, which ends
                // in finish(1001).
                fileNames = (ArrayList<String>) intent.getSerializableExtra("fileNames");
            }
            catch (Exception e) {
                DebugLog.logErrorWithThrowable("Mission",
                        "MissionPublishMessage failed to get parameters from intent: " + intent, e);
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
            String msg = null;
            int result = -1;

            int sequence = -1;

            // The paths themselves are the keys, so a path listed twice collapses to one map
            // entry.
            Map<String, File> file = new HashMap<String, File>();

            for (String filePath : fileNames) {
                file.put(filePath, new File(filePath));
            }

            String json = JsonProtocolManager.uploadFiles(intentAction, file, -1);

            JSONObject jsonObject = JSON.parseObject(json);
            
            result = jsonObject.getIntValue("result");
            msg = jsonObject.getString("msg");
            intent.putExtra("result", result);
            intent.putExtra("msg", msg);
            
            DebugLog.logDebug(TAG, "msg = " + msg + " result = " + result);
            // The sequence read from the intent is passed to the picture manager on both outcomes.
            sequence = MissionUtil.getMissionSeq(intent);
            if (result == 0) {
                JSONObject sub = jsonObject.getJSONObject("info");
                String imageURL = sub.getString("url");
                appInterface2.getPictureManager().deliverSuccess(sequence, imageURL, intent);
                // Only the success path broadcasts, and it does so after deliverSuccess. A nonzero
                // result reaches the picture manager but sends no broadcast here.
                intent.putExtra("imageURL", imageURL);
                MissionUtil.broadcast(intent);
            }
            else {
                appInterface2.getPictureManager().deliverFailure(sequence, "", result, intent);
            }
        }
        catch (MissionException me) {
            DebugLog.logErrorWithThrowable("Mission", "MissionPublishMessage failed with exception...", me);
            finish(1004);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable("Mission", "MissionPublishMessage failed with exception...", e);
            finish(1001);
        }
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
