/*
 * On a successful account login reply, makes the returned account current in the service and saves
 * it to the simple account cache. It also keeps the stored login type in step. If the request's
 * uin has an entry in the login manager's accountsByUin map, that entry is filled from the account
 * and saved; otherwise any saved login type for that uin is deleted. Errors are printed and
 * ignored, so the base handler always receives the response.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.LoginTypeCache;
import com.tencent.WBlog.cache.SimpleAccountCache;
import com.tencent.WBlog.manager.WeChatLoginManager;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.LoginWeiboRequest;
import com.tencent.weibo.cannon.LoginWeiboResponse;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.reply.ReplyData;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public class LoginWeiboHandler extends BaseHandler {

	public LoginWeiboHandler(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 142;
	}

	@Override
	public void onResponse(FromAppRequest request, ToAppResponse response) {
		try{
			if(response.isSuccess()) {
				LoginWeiboResponse rsp = (LoginWeiboResponse) JceUtils.decodeStruct(response.body, LoginWeiboResponse.class);
				LoginWeiboRequest req = (LoginWeiboRequest) JceUtils.decodeStruct(request.payload, LoginWeiboRequest.class);
				// The request payload is decoded only for its uin, which keys the account info,
				// the account cache and the login type entries.
				if(rsp != null && rsp.ret == 0){
					getService().setAccountKey(rsp.account.id);
					getService().setAccountInfo(buildAccountInfo(rsp.account, req.uin));
					
					//保存账号
					new SimpleAccountCache(MicroblogAppInterface.getInstance()).saveAccount(rsp.account, String.valueOf(req.uin), true);
					
					if(WeChatLoginManager.accountsByUin.containsKey(req.uin)){
						ReplyData replyData = WeChatLoginManager.accountsByUin.get(req.uin);
						//保存登录类型
						LoginTypeCache loginTypeCache = new LoginTypeCache(MicroblogAppInterface.getInstance());
						if (rsp.account != null) {
							// The reply data setters are reused as they stand: path takes the
							// nickname, hash takes the face URL and url takes the account id.
							replyData.setPath(rsp.account.nickName);
							replyData.setHash(rsp.account.faceUrl);
							replyData.setUrl(rsp.account.id);
						}
						loginTypeCache.saveLoginType(replyData);
					}else {
						//删除保存的登录类型
						new LoginTypeCache(MicroblogAppInterface.getInstance()).deleteLoginType("" + req.uin);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		super.onResponse(request, response);
	}

	/**
	 * Returns an empty AccountInfo when account is null. Otherwise it marks the info as the
	 * default account and copies the face URL, nickname and id, plus the uin from the request.
	 */
	private AccountInfo buildAccountInfo(SimpleAccount account, long uin) {
		AccountInfo info = new AccountInfo();
		if(account != null){
			info.headurl = account.faceUrl;
			info.isdefaultaccount = true;
			info.nickname = account.nickName;
			info.wbid = account.id;
			info.uin = uin;
		}
		return info;
	}
	
}
