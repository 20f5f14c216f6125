/*
 * Mission that uploads the listed files with the upload type from the utype extra and hands the
 * outcome to the picture manager by sequence number. It builds a path-to-File map, sends it
 * through JsonProtocolManager.uploadFiles, parses the reply with fastjson and stores result and
 * msg on the intent. Unlike the head-picture variant, success calls only deliverSuccess with
 * info.url and sends no broadcast. A nonzero result calls deliverFailure.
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

public class MissionUploadPic extends Mission {
    private static final String TAG = "MissionUploadPic";

    private String intentAction = null;

    private MicroblogAppInterface appInterface3;
    
    /**
     * Stays -1 when utype is absent or when reading the extras throws, and is passed to
     * uploadFiles as it is.
     */
    private int uploadType = -1;
    

    private ArrayList<String> fileNames;

    @SuppressWarnings("unchecked")
    public MissionUploadPic(Intent intent) {
        super(intent);
        if (null != intent) {
            intentAction = intent.getAction();
            appInterface3 = MicroblogAppInterface.getInstance();

            try {
                fileNames = (ArrayList<String>) intent.getSerializableExtra("fileNames");
                uploadType = intent.getIntExtra("utype", -1);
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

            // Duplicate paths collapse to one entry because the path string is the key. A null
            // fileNames list throws here and leads to finish(1001).
            Map<String, File> file = new HashMap<String, File>();

            for (String filePath : fileNames) {
                file.put(filePath, new File(filePath));
            }

            String json = JsonProtocolManager.uploadFiles(intentAction, file, uploadType);

            // fastjson returns null for a null reply, so the next line then throws and the mission
            // finishes with 1001.
            JSONObject jsonObject = JSON.parseObject(json);

            result = jsonObject.getIntValue("result");
            msg = jsonObject.getString("msg");
            intent.putExtra("result", result);
            intent.putExtra("msg", msg);
            
            DebugLog.logDebug(TAG, "msg = " + msg + " result = " + result + " utype = " + uploadType);
            // The mission sequence identifies this upload to the picture manager on both the
            // success and the failure call.
            sequence = MissionUtil.getMissionSeq(intent);
            if (result == 0) {
                JSONObject sub = jsonObject.getJSONObject("info");
                String imageURL = sub.getString("url");
                appInterface3.getPictureManager().deliverSuccess(sequence, imageURL, intent);
            }
            else {
                appInterface3.getPictureManager().deliverFailure(sequence, "", result, intent);
            }
        }
        catch (MissionException me) {
            DebugLog.logErrorWithThrowable("Mission", "MissionPublishMessage failed with exception...", me);
            finish(1004);
        }
        catch (Exception e) {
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
