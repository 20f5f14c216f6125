/*
 * After a registration reply with ret 0 and a non-empty account id, makes that id the service's
 * account key. Any other outcome, including a decode error, leaves the key unchanged.
 */
package com.tencent.weibo.core.handler;

import android.text.TextUtils;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.RegisterAccountResponse;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public class RegisterAccountHandler extends BaseHandler {

	public RegisterAccountHandler(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 108;
	}

	@Override
	public void afterResponse(FromAppRequest request, ToAppResponse response) {
		try{
			if(response.isSuccess()){
				RegisterAccountResponse rsp = (RegisterAccountResponse) JceUtils.decodeStruct(response.body, RegisterAccountResponse.class);
				if(rsp.ret == 0 && !TextUtils.isEmpty(rsp.accoutId)){
					getService().setAccountKey(rsp.accoutId);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
