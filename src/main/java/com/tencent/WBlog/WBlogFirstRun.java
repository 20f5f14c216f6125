/*
 * Entry screen. After refreshing stored preferences it either goes straight to the tab screen when
 * a default account exists, or shows a first-run layout and opens the login screen one second
 * later. Both paths call finish, so back does not return here.
 */
package com.tencent.WBlog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.tencent.WBlog.App.WBlogAccountInfoManager;
import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.Utility.WBlogPreferenceUtilities;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 门户类
 */
public class WBlogFirstRun extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		//更新缓存
		WBlogPreferenceUtilities.update(this);
		
		WBlogApp mWBlogApp = (WBlogApp) getApplicationContext();
		WBlogAccountInfoManager.AccountInfo defaultAccountInfo = mWBlogApp.getWBlogAccountInfoManager()
				.getDefaultAccount();
		
		// 如果有缺省账号，则直接切换到页签框架
		if(defaultAccountInfo != null)
		{
    		Intent intent = new Intent(this, MicroblogTab.class);
    		startActivity(intent);
    		// Finishing removes this entry screen from the back stack once the tab screen starts.
    		finish();
		}
		else
		{
			// 隐藏窗体标题
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The layout is set only on the login path; the tab path finishes before drawing
			// anything.
			setContentView(R.layout.wbloglogin_first);

			final Timer timer = new Timer();
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					// 否则跳转到账号登录
					Intent intent = new Intent(WBlogFirstRun.this, WBlogLogin.class);
					startActivity(intent);
					finish();
					// run executes on the timer's thread. Cancelling there ends that thread after
					// its single task.
					timer.cancel();
				}
			}, 1000);
		}
	}
}
