/*
 * Handles the authorize button. For the selected account it shows the authorizing dialog, then
 * either reuses a cached login reply or requests an A2 ticket. In both branches the account is
 * stored in mAuthMap under the request sequence.
 */
package com.tencent.WBlog.intentproxy;

import android.view.View;

import com.tencent.WBlog.cache.LoginTypeCache;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.core.reply.ReplyData;

class AuthClickListener implements View.OnClickListener {

  final TencentSSOAuthIntent intent;
  AuthClickListener(TencentSSOAuthIntent intent){
    this.intent = intent;
    
  }
  
    @Override
    public void onClick(View v) {
      Object selectItem = intent.mAdatper.getDefaultAccount();
        if (selectItem != null) {
            AccountInfo account = (AccountInfo) selectItem;
            
            long wbid = account.uin;
            LoginTypeCache cache = new LoginTypeCache(intent);
            // The cache is keyed by the uin as a decimal string, so uin 12345 is looked up as
            // "12345".
            ReplyData loginReplyData = cache.getLoginType(""+wbid);
            intent.showDialog(1);
            if(loginReplyData != null) { 
                // a cached login reply supplies the wba2 ticket directly
                String wba2 = loginReplyData.getDesc();
                int reqSeq = intent.REQ_WBA2_FLAG;
                 
                // The account is stored first because onBytesLoaded is called right away on this
                // thread with REQ_WBA2_FLAG as its sequence.
                intent.mAuthMap.put(reqSeq, account);
                intent.mLoginCallback.onBytesLoaded(reqSeq, wba2.getBytes());
            } else {
                int reqSeq = intent.getA2(account.uin);
                intent.mAuthMap.put(reqSeq, account);
            }
        }

    }

}
