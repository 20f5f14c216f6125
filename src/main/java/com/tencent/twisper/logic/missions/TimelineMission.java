/*
 * Picks one of three whisper requests by the mission's name and builds it from the intent's
 * extras; the home timeline uses the account's stored position instead. It sends the request
 * through the inherited request helper. A missing response ends the mission with nothing in the
 * reply; a nonzero code is marked on the reply through IntentErrorChecker. On success the
 * WhisperInfo list is wrapped as WhisperImageBean items and put in the reply with hasMore and the
 * echoed paging values. The around branch also stores the asked position in the account, which
 * later home timeline requests send.
 */
package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.twisper.app.AccountMgr;
import com.tencent.twisper.logic.IntentErrorChecker;
import com.tencent.twisper.logic.Mission;
import com.tencent.twisper.logic.bussiness.WhisperImageBean;
import com.tencent.weibo.cannon.BITLbsInfo;
import com.tencent.weibo.cannon.GetWhisperAroundRequest;
import com.tencent.weibo.cannon.GetWhisperAroundResponse;
import com.tencent.weibo.cannon.GetWhisperHotMessagesRequest;
import com.tencent.weibo.cannon.GetWhisperHotMessagesResponse;
import com.tencent.weibo.cannon.GetWhisperTimeLineRequest;
import com.tencent.weibo.cannon.GetWhisperTimeLineResponse;
import com.tencent.weibo.cannon.JceCmd;
import com.tencent.weibo.cannon.WhisperInfo;

import java.util.ArrayList;

/**
 * One page of whispers: the home timeline (mission_loadHomePage), those around a position
 * (mission_loadAroundPage) or the hot ones (mission_action_hot_timeline). The reply carries the
 * page as data, hasMore, and the request's lastwid, which is 0 for a first page.
 */
public class TimelineMission extends Mission {

    public TimelineMission(Intent intent) {
        super(intent);
    }

    /**
     * Builds the location block for the hot and home requests; a null region becomes an empty
     * string so strInfo is never null.
     */
    private static BITLbsInfo lbsInfo(long latitude, long longitude, String region) {
        BITLbsInfo info = new BITLbsInfo();
        info.ddwLatitude = latitude;
        info.ddwLongitude = longitude;
        info.strInfo = region == null ? "" : region;
        return info;
    }

    @Override
    protected void execute() {
        AccountMgr account = logic.getAccount();
        ArrayList infos;
        boolean hasMore;
        // getName() decides the branch; only the two names checked here get their own request, and
        // every other name, mission_loadHomePage included, gets the home timeline.
        if ("mission_loadAroundPage".equals(getName())) {
            GetWhisperAroundRequest req = new GetWhisperAroundRequest();
            req.latitude = intent.getLongExtra("lati", 0);
            req.longitude = intent.getLongExtra("longti", 0);
            req.pageSize = intent.getIntExtra("pageSize", 10);
            req.lastWid = intent.getLongExtra("lastwid", 0);
            // The position asked about is the user's latest one.
            account.latitude = req.latitude;
            account.longitude = req.longitude;
            GetWhisperAroundResponse rsp = request(JceCmd.GetWhisperAround, req, GetWhisperAroundResponse.class);
            if (rsp == null) {
                // No response: return without data, hasMore or an error mark, so the reply carries
                // no page at all.
                return;
            }
            if (rsp.ret != 0) {
                IntentErrorChecker.markError(result, rsp.ret, rsp.errorInfo);
                return;
            }
            infos = rsp.whisperInfos;
            hasMore = rsp.hasMore != 0;
        } else if ("mission_action_hot_timeline".equals(getName())) {
            GetWhisperHotMessagesRequest req = new GetWhisperHotMessagesRequest();
            req.reqNum = intent.getIntExtra("pageSize", 10);
            req.lbsInfo = lbsInfo(intent.getLongExtra("lati", 0), intent.getLongExtra("longti", 0), intent.getStringExtra("region"));
            req.lastWid = intent.getLongExtra("lastwid", 0);
            req.lastWtimestamp = intent.getIntExtra("lastimestamp", 0);
            GetWhisperHotMessagesResponse rsp = request(JceCmd.GetWhisperHotMessages, req, GetWhisperHotMessagesResponse.class);
            if (rsp == null) {
                return;
            }
            if (rsp.result != 0) {
                // The hot response is read for no error text here, so only its code is marked.
                IntentErrorChecker.markError(result, rsp.result, null);
                return;
            }
            infos = rsp.whisperInfoList;
            hasMore = rsp.hasMore != 0;
        } else {
            GetWhisperTimeLineRequest req = new GetWhisperTimeLineRequest();
            // Uses the position kept in the account, which an earlier around page set, not the
            // intent's lati and longti.
            req.lbsInfo = lbsInfo(account.latitude, account.longitude, account.region);
            req.startPos = intent.getIntExtra("startPos", 0);
            req.reqNum = intent.getIntExtra("reqNum", 10);
            GetWhisperTimeLineResponse rsp = request(JceCmd.GetWhisperTimeLine, req, GetWhisperTimeLineResponse.class);
            if (rsp == null) {
                return;
            }
            if (rsp.ret != 0) {
                IntentErrorChecker.markError(result, rsp.ret, null);
                return;
            }
            infos = rsp.whisperInfoList;
            hasMore = rsp.hasMore != 0;
        }
        // A null list from the server gives an empty data list, so a successful reply always
        // carries data.
        ArrayList<WhisperImageBean> data = new ArrayList<WhisperImageBean>();
        if (infos != null) {
            for (Object info : infos) {
                data.add(new WhisperImageBean((WhisperInfo) info));
            }
        }
        result.putParcelableArrayListExtra("data", data);
        result.putExtra("hasMore", hasMore);
        // lastwid and startPos are echoed from the intent, each 0 when absent, so the caller can
        // tell a first page from a later one.
        result.putExtra("lastwid", intent.getLongExtra("lastwid", 0));
        result.putExtra("startPos", intent.getIntExtra("startPos", 0));
    }
}
