/*
 * Delayed task posted by PushService that restores a login for the account stored under id 0,
 * either from a cached reply or by requesting a new A2.
 */
package com.tencent.WBlog.push;

import android.text.TextUtils;

import com.tencent.WBlog.cache.LoginTypeCache;
import com.tencent.weibo.cannon.local.InitAccount;
import com.tencent.weibo.core.reply.ReplyData;
import com.tencent.weibo.stats.StatHelper;

class StartPushTask implements Runnable {
	  final PushService service;

	  StartPushTask(PushService pushService)
	  {
			service = pushService;
	  }

	  @Override
	  public void run()
	  {
	    // Checked again because the process may have become ready during the four-second delay.
	    if (!service.app.isProcessReady())
	    {
	      InitAccount account = service.app.getAccountManager().initAccount(0L);
	      String uin = "";
	      if(account !=null )
	      uin = account.uin;
	      // A missing account, empty uin or "0" does nothing and leaves the pending list empty, so
	      // a later start can post another task.
	      if (!(TextUtils.isEmpty(uin)) && (!(uin.equals("0"))))
	      {
	    	  ReplyData result = new LoginTypeCache(service.app).getLoginType(account.uin);
		    // Only a cached reply with count 1 is reused; otherwise the A2 request id is recorded,
		    // which stops scheduleRetry from posting more tasks.
		    if( (result != null) && result.getCount() == 1 )
	    	{
	    		service.onAccountReceived(result);
	    		return;
	    	}
		      StatHelper.setDimensions(50000, 5);
		      int requestId = service.app.getLoginManager().getA2(Long.parseLong(uin));
		      service.pendingErrorCodes.add(Integer.valueOf(requestId));
	      }
	    }
	  }
	}
