/*
 * Shows a splash advert's web page. It reads the "url" intent extra and configures a WebView with
 * JavaScript, zoom controls and an extended user agent, then loads the page, or finishes at once
 * if the URL is missing. The header's left button and the back key both finish the activity.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.LoadingDialog;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.utils.DebugLog;

import java.lang.reflect.Method;

public class SplashAdBrowserActivity extends Activity{
	
	WebView mWebView;
	LoadingDialog mDialog;
	
	private String mUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.splash_ad_browser_layout);
		initParams();
		initLayout();
	}

	/**
	 * If the intent or its extra is missing, mUrl stays null and initLayout finishes the activity.
	 */
	private void initParams() {
		Intent intent = getIntent();
		if (intent != null) {
			mUrl = intent.getStringExtra("url");
		}
	}
	
	/**
	 * removeJavascriptInterface exists only from API level 11, so it is called by reflection; any
	 * failure is only logged and the page still loads.
	 */
	private void initWebviewHanleJavaScrpit() {
		if (Build.VERSION.SDK_INT >= 11){
			// Build.VERSION_CODES.HONEYCOMB
			try {  
				Method method = WebView.class.getMethod("removeJavascriptInterface", new Class[]{String.class});  
				method.setAccessible(true);
				method.invoke(mWebView, "searchBoxJavaBridge_");
			} catch (Exception e) { 
				DebugLog.logWeiboError("InitWebView Remove leak JSBridge Failed..." + e.getMessage()); 
			} 
        }
	}
	
	private void initLayout() {
		MicroBlogHeader header = (MicroBlogHeader)(findViewById(R.id.header));
		header.setLayoutType(PositionType.ONLY_LEFT, ButtonType.BUTTON, ButtonType.NULL);
		header.setTitle(getString(R.string.app_name));
		header.setLeftClickListener(new SplashAdCloseClickListener(this));
		mWebView = (WebView)(findViewById(R.id.splash_ad_webview));
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		initWebviewHanleJavaScrpit();
		
		// The page's server sees the default user agent with this fixed token appended.
		String ua = mWebView.getSettings().getUserAgentString();
		mWebView.getSettings().setUserAgentString(ua+" TXMicroBlog613");
		mWebView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
		
		// Set before loadUrl, so SplashAdWebViewClient handles navigation from the very first
		// request.
		mWebView.setWebViewClient(new SplashAdWebViewClient(this));
		if (!TextUtils.isEmpty(mUrl)) {
			mWebView.loadUrl(mUrl);
		}else {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		
		System.exit(0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// After finishing, the event still goes to super, and that call supplies the return value.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
        return super.onKeyDown(keyCode, event);
	}
}
