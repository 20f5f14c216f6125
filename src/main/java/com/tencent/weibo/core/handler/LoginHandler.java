/*
 * On a successful login reply, saves the logged-in account as the default account, then passes the
 * response on to the base handler.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.LoginAccountCache;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.LoginRequest;
import com.tencent.weibo.cannon.LoginResponse;
import com.tencent.weibo.cannon.local.LoginAccount;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public class LoginHandler extends BaseHandler {

	public LoginHandler(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 0;
	}

	@Override
	public void onResponse(FromAppRequest request, ToAppResponse response) {
		// Decoding and cache errors are printed and ignored, so super.onResponse always runs and
		// the caller still gets the reply.
		try{
			if(response.isSuccess()) {
				LoginResponse rsp = (LoginResponse) JceUtils.decodeStruct(response.body, LoginResponse.class);
				// Both ret 0 and -100 build an account from the reply and the request, but only
				// ret 0 saves it as the default account.
				if(rsp.ret == 0 || rsp.ret == -100) {
					LoginAccount account = buildAccount((LoginRequest) JceUtils.decodeStruct(request.payload, LoginRequest.class), rsp);
					if(rsp.ret == 0) {
						new LoginAccountCache(MicroblogAppInterface.getInstance()).saveDefaultAccount(account);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		super.onResponse(request, response);
	}

	/**
	 * Copies the session keys from the reply and the password from the request. sid_time is
	 * stamped with the current time in milliseconds, as a string.
	 */
	private LoginAccount buildAccount(LoginRequest request, LoginResponse rsp) {
		LoginAccount account = new LoginAccount();
		account.name = rsp.accountId;
		account.uin = rsp.uin;
		account.sid = rsp.sid;
		account.ksid = rsp.ksid;
		account.wsid = rsp.wsid;
		account.sid_time = String.valueOf(System.currentTimeMillis());
		account.psw = request.pwd;
		account.autoRegister = rsp.autoRegister;
		account.needGovCert = rsp.needGovCert;
		return account;
	}

}
