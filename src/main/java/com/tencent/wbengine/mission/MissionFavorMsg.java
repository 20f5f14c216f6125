/*
 * Favorites or unfavorites a message. execute first runs requestFavor, which records in resultCode
 * whether any reply was parsed and in serverResult the code the server sent. notifyFavorResult
 * then reads both fields: on success it updates the account manager's favorite set, and for an
 * unfavorite it also sends ACTION_UNFAVOR_SUCCESS. In every case of a known type it posts a toast
 * to the main thread through FavorResultRunnable. Neither step calls finish or
 * MissionUtil.broadcast, so this path reports only through those side effects.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;

public class MissionFavorMsg extends Mission {

    private String action;
    /**
     * Only TYPE_FAVORITE (1) and TYPE_UNFAVORITE (2) lead to any action. Any other value gets no
     * favorite change and no toast.
     */
    private int type;
    private long msgId;
    public final static int TYPE_FAVORITE = 1;
    public final static int TYPE_UNFAVORITE = 2;
    /**
     * Holds 0 when a reply was parsed and 106 when none came or parsing threw. It is reset to -1
     * at the start of execute.
     */
    private int resultCode;
    /**
     * Holds the server's "result" code, or -1 when the reply had no such key.
     */
    private int serverResult;
    private String msg;

    public MissionFavorMsg(Intent intent) {
        super(intent);
        if (intent != null) {
            try {
                action = intent.getAction();
                // Without a "type" extra, the mission favorites.
                type = intent.getIntExtra("type", TYPE_FAVORITE);
                msgId = intent.getLongExtra("msgId", 0);
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(tag, "MissionFavorMsg failed to get parameters from intent: " + intent, e);
            }
        }
    }

    /**
     * @see Mission#execute()
     */
    @Override
    public void execute() {
        // The reset means that if requestFavor fails before assigning the field, notifyFavorResult
        // sees -1 and treats the call as failed.
        resultCode = -1;
        try {
            requestFavor();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after an exception, so the user always gets a success or failure toast for
        // type 1 or 2.
        notifyFavorResult();
    }

    private void notifyFavorResult() {
        // Both codes must be 0. For example, a reply of {"result":5} gives resultCode 0 and
        // serverResult 5, so the failure toast is shown and the favorite set is unchanged.
        if (resultCode == 0 && serverResult == 0) {
            switch (type) {
            case TYPE_FAVORITE:
                MicroblogAppInterface.getInstance().getAccountManager2().addFavorite(msgId);
                showToast(R.string.favorite_success);
                break;
            case TYPE_UNFAVORITE:
                MicroblogAppInterface.getInstance().getAccountManager2().removeFavorite(msgId);
                broadcastUnfavorSuccess(msgId);
                showToast(R.string.cancel_favorite_suc);
                break;
            default:
                break;
            }
        } else {
            switch (type) {
            case TYPE_FAVORITE:
                showToast(R.string.fav_fail);
                break;
            case TYPE_UNFAVORITE:
                showToast(R.string.cancel_fav_fail);
                break;
            default:
                break;
            }
        }
    }

    /**
     * @see Mission#handleResponse()
     */
    @Override
    public void handleResponse() {

    }

    /**
     * The argument is a string resource id, not a message id. It is shown on the main thread
     * through appInterface.postToMain.
     */
    private void showToast(int msgId) {
        appInterface.postToMain(new FavorResultRunnable(this, msgId));
    }

    /**
     * Sent through appInterface.sendBroadcast with only msgId, so receivers can drop the
     * unfavorited message.
     */
    private void broadcastUnfavorSuccess(long msgId) {
        Intent intent = new Intent();
        intent.setAction(ACTION_UNFAVOR_SUCCESS);
        intent.putExtra("msgId", msgId);
        appInterface.sendBroadcast(intent);
    }

    public static final String ACTION_UNFAVOR_SUCCESS = "action_unfavor_success";

    private void requestFavor() {
        // Reset on each call, so a reply without a "result" key leaves -1 and counts as a failure.
        serverResult = -1;

        try {
            String res = JsonProtocolManager.buildTypeMsgIdRequest(action, type, msgId);

            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(tag, "MissionFavorMsg json:" + res);
            }

            if (res != null) {
                // If parsing throws, or returns null so that containsKey throws, the catch below
                // sets resultCode to 106.
                JSONObject json = JSON.parseObject(res);
                if (json.containsKey("result")) {
                    serverResult = json.getIntValue("result");
                }

                if (json.containsKey("msg")) {
                    msg = json.getString("msg");
                }

                // A value of 0 only means a reply was parsed. Whether the server accepted the
                // request is judged separately from serverResult.
                resultCode = 0;
            } else {
                resultCode = 106;
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = 106;
        }
    }
}
