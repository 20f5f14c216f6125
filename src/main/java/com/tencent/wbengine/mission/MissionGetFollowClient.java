/*
 * Fetches one page of the follow list for an account, using start, offset and type from the
 * intent. On result 0 with a non-null info block, it either hands the page to the account manager
 * or broadcasts the intent with the list, a hasMore flag and the total. Failures put result -1 or
 * the server's code on the intent and call finish with 1001, or with 1004 for a MissionException.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tencent.WBlog.MicroblogApp;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.FollowList;
import com.tencent.wbengine.cannon.JsonRspGetFollowList;

/**
 * Get follow list from weibo server
 * 
 */
public class MissionGetFollowClient extends Mission {

    private String account;
    private int type;
    /**
     * Echoed back on the intent as "seq", so a receiver can match a reply to its request.
     */
    private int missionSeq;
    private int start;
    private int offset;
    /**
     * A value of 1 selects the path that hands a non-empty page to the account manager instead of
     * broadcasting it.
     */
    private int requestType;

    public final static int TYPE_DEFAULT = 1;

    private String action;

    public MissionGetFollowClient(Intent intent) {
        super(intent);
        // There is no null check. A null intent throws here, the throw is logged, and every field
        // keeps its default: action null and all numbers 0.
        try {
            action = intent.getAction();
            account = intent.getStringExtra("account");
            start = intent.getIntExtra("start", 0);
            offset = intent.getIntExtra("offset", 0);
            type = intent.getIntExtra("type", 0);
            missionSeq = intent.getIntExtra("missionSeq", 0);
            requestType = intent.getIntExtra("requestType", 0);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "MissionGetFollowClient failed to get parameters from intent: " + intent, e);
        }

    }

    @Override
    public void execute() {
        try {
            String res = JsonProtocolManager.buildAccountPageRequest(action, account, start, offset, type);

            if (res == null) {
                intent.putExtra("result", -1);
                finish(1001);
                return;
            }

            JsonRspGetFollowList rspGetFollowList = null;
            if (res != null) {
                rspGetFollowList = JSON.parseObject(res, JsonRspGetFollowList.class);
            }
            if (rspGetFollowList == null) {
                intent.putExtra("result", -1);
                finish(1001);
            } else {
                // These extras are set before the result check, so the finish(1001) path also
                // carries the server's result, msg, type and seq.
                intent.putExtra("result", rspGetFollowList.result);
                intent.putExtra("msg", rspGetFollowList.msg);
                intent.putExtra("type", type);
                intent.putExtra("seq", missionSeq);
                if (rspGetFollowList.result != 0) {
                    finish(1001);
                } else {
                    FollowList info = rspGetFollowList.info;
                    // A null info block ends execute with no broadcast and no finish.
                    if (info != null) {
                        // A null refAccountList throws here and ends in the generic catch with
                        // finish(1001).
                        if (requestType == 1 && info.refAccountList.size() != 0) {
                            // requestType 为 1 且列表非空时只缓存（每页 128 条），不广播
                            MicroblogApp.getInstance().getAccountManager().onFollowListResult(info, type, (start >> 7) + 1);
                        } else {
                            // This path is also taken when requestType is 1 but the list is empty,
                            // so an empty page is broadcast rather than cached.
                            intent.putExtra("refAccountList", info.refAccountList);
                            intent.putExtra("hasMore", info.hasMore);
                            intent.putExtra("total", info.total);
                            MissionUtil.broadcast(intent);
                        }
                    }
                }
            }
        } catch (MissionException e) {
            DebugLog.logErrorWithThrowable(tag, "MissionGetFollowClient failed with exception...", e);
            intent.putExtra("result", -1);
            finish(1004);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "MissionGetFollowClient failed with exception...", e);
            intent.putExtra("result", -1);
            finish(1001);
        }
    }

    /**
     * Left empty because execute both parses and routes the reply.
     */
    @Override
    public void handleResponse() {

    }

}
