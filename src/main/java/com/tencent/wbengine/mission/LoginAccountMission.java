/*
 * Logs in with the request from the intent's "key_data" extra, caches the account on success, and
 * reports every outcome to the login manager's onRefreshTicketResult instead of broadcasting. The
 * reply intent carries isRefreshTicket plus one of three outcomes: result -1000 when the network
 * is unavailable, -1 on a null reply or exception, or the parsed entity under "key_data".
 * cacheLoginAccount stores the account in WeiboService and SimpleAccountCache. It then updates or
 * removes the login-type record for the uin, depending on whether WeChatLoginManager.accountsByUin
 * holds it.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.LoginTypeCache;
import com.tencent.WBlog.cache.SimpleAccountCache;
import com.tencent.WBlog.manager.WeChatLoginManager;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.cannon.JsonReqLoginWeiboEntity;
import com.tencent.wbengine.cannon.JsonRspLoginWeiboEntity;
import com.tencent.wbengine.cannon.SimpleAccount;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.reply.ReplyData;

/**
 * Logs in with the request from "key_data" and hands the result to the comment manager's
 * onRefreshTicketResult instead of broadcasting it.
 */
public class LoginAccountMission extends Mission {

    private JsonReqLoginWeiboEntity request;
    private boolean isRefreshTicket = false;
    /**
     * Defaults to 0 when the extra is absent; it is the key for the account cache and the
     * login-type records.
     */
    private long uin;
    private String action = null;

    public LoginAccountMission(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
            try {
                request = (JsonReqLoginWeiboEntity) intent.getSerializableExtra("key_data");//从界面得到登陆对象
                uin = intent.getLongExtra("uin", 0);
                isRefreshTicket = intent.getBooleanExtra("isRefreshTicket", false);
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(tag, "MissionGetBaseAccountInfo failed to get parameters from intent: " + intent, e);
            }
        }
    }

    @Override
    public void execute() {
        JsonRspLoginWeiboEntity response = null;
        // The reply intent is a fresh one; the comment manager reads the flag from it.
        intent.putExtra("isRefreshTicket", isRefreshTicket);
        try {
            //向网络传入参数 
            String json_resp = JsonProtocolManager.buildLoginWeiboRequest(action, request);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(tag, "MissionGetBaseAccountInfo Success to get response: " + json_resp);
            }
            //从网络获得返回值处理显示界面
            if (!NetworkUtils.isNetworkAvailable()) {
                intent.putExtra("result", -1000);
                appInterface.getLoginManager().onRefreshTicketResult(intent);
            } else if (json_resp == null) {
                intent.putExtra("result", -1);
                appInterface.getLoginManager().onRefreshTicketResult(intent);
            } else {
                response = new JsonRspLoginWeiboEntity(json_resp);
                intent.putExtra("key_data", response);
                // Only a reply with isSucc set is cached; a failed login is still passed on with
                // its entity.
                if (response != null && response.isSucc) {
                    //缓存该用户进入缓存
                    cacheLoginAccount(response);//缓存用户
                }
                appInterface.getLoginManager().onRefreshTicketResult(intent);
            }
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "", e);
            intent.putExtra("result", -1);
            appInterface.getLoginManager().onRefreshTicketResult(intent);
        }
    }
    
    @Override
    public void handleResponse() {
    }

	public void cacheLoginAccount(JsonRspLoginWeiboEntity result) {
		try {
			// Any exception here is printed and swallowed, so the steps already done stay applied
			// and execute still reports the login result.
			WeiboService.getInstance().setAccountKey(result.accountInfo.id);
			WeiboService.getInstance().setAccountInfo(toAccountInfo(result.accountInfo, uin));
			SimpleAccountCache accountCache = new SimpleAccountCache(MicroblogAppInterface
					.getInstance());
			accountCache.saveAccount(toWeiboAccount(result.accountInfo), String
					.valueOf(uin), true);

			// A uin without an entry in accountsByUin has its stored login type deleted. Otherwise
			// the entry gets the nickname, face URL and id through setPath, setHash and setUrl,
			// and is saved.
			if (!WeChatLoginManager.accountsByUin.containsKey(uin)) {
				(new LoginTypeCache(MicroblogAppInterface.getInstance()))
						.deleteLoginType(uin + "");
				return;
			}

			ReplyData account = WeChatLoginManager.accountsByUin.get(uin);
			LoginTypeCache cache = new LoginTypeCache(MicroblogAppInterface
					.getInstance());
			if (result.accountInfo != null) {
				account.setPath(result.accountInfo.nickName);
				account.setHash(result.accountInfo.faceUrl);
				account.setUrl(result.accountInfo.id);
			}
			cache.saveLoginType(account);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
    
    /**
     * A null account yields an empty AccountInfo; otherwise the account is marked as the default
     * account.
     */
    private AccountInfo toAccountInfo(SimpleAccount uiaSimpleAccount, long uin) {
        AccountInfo info = new AccountInfo();
        if (null != uiaSimpleAccount) {
        	info.headurl = uiaSimpleAccount.faceUrl;
        	info.isdefaultaccount = true;
        	info.nickname = uiaSimpleAccount.nickName;
        	info.wbid = uiaSimpleAccount.id;
        	info.uin = uin;
        }
        return info;
    }
    
	private com.tencent.weibo.cannon.SimpleAccount toWeiboAccount(
			SimpleAccount rspUser) {
		// Returns null for a null input. followerTotal, followingTotal and certificationInfo map
		// to the differently named fields followerAmount, followingAmount and reserves.
		com.tencent.weibo.cannon.SimpleAccount account = null;
		if (rspUser != null) {
			account = new com.tencent.weibo.cannon.SimpleAccount();
			account.id = rspUser.id;
			account.nickName = rspUser.nickName;
			account.chineseId = rspUser.chineseId;
			account.faceUrl = rspUser.faceUrl;
			account.auth = rspUser.auth;
			account.followerAmount = rspUser.followerTotal;
			account.followingAmount = rspUser.followingTotal;
			account.gender = rspUser.gender;
			account.isVIP = rspUser.isVIP;
			account.isWbStar = rspUser.isWbStar;
			account.reserves = rspUser.certificationInfo;
			account.isFollower = rspUser.isFollower;
			account.isFollowing = rspUser.isFollowing;
		}
		return account;
	}

}
