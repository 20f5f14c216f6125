/*
 * Hosts one full-screen WebView page inside an activity, setting up its settings, cache and user
 * agent in onCreate and then posting the first load through a Handler. Settings are applied in a
 * fixed order: base settings, app cache, removal of a named JavaScript interface, offline cache
 * mode, a user-agent suffix, then viewport and zoom tweaks that depend on device model and SDK
 * level, with both page clients attached before doRefresh runs. The chrome client, view client,
 * reload runnable and JS bridge are each built with this activity and reach the shared mWebView
 * field. onDestroy detaches, destroys and nulls that field, and the null checks in doRefresh,
 * setSupportZoom and onKeyDown rely on this.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeaderHall;
import com.tencent.WBlog.manager.RedPointManager;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DeviceModelChecker;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.DisplayConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MicroblogHallActivityV5 extends BaseActivity {
  /**
   * Same value as the platform's window hardware-acceleration flag, written as a literal int so it
   * can be passed straight to setFlags.
   */
  private static final int FLAG_HARDWARE_ACCELERATED = 0x01000000;
  private final String hall_url = "http://square.dev.example/square.php";
  private Handler bizHandler = null;
  WebView mWebView = null;
  /**
   * 5 * 1024 * 1024 = 5,242,880 bytes, used as the app cache maximum size in initWebView.
   */
  private final int WEBVIEW_CACHE = 5 * 1024 * 1024; // 5m
  /**
   * Both clients are built when the field is initialised and only attached to mWebView inside
   * initWebView.
   */
  private WebChromeClient mWebChromClient = new SquareChromeClient(this);
  private WebViewClient mWebViewClient = new SquareWebViewClient(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.microblog_hall_v5);
    // 硬件加速
    if (DeviceModelChecker.isEnhancedDevice()) {
      hardwareAccelerateWindow(getWindow());
    }
    // initHandler must run before initWebView, because initWebView ends with doRefresh, which
    // posts to bizHandler and would throw a NullPointerException if the handler were still null.
    initHeader();
    initHandler();
    initWebView();
  }

  private void initHandler() {
    bizHandler = new Handler();
  }

  private void initWebviewHanleJavaScrpit() {
    // removeJavascriptInterface is looked up by reflection only on API 11 and above; any failure
    // is logged and the interface stays registered.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      try {
        Method mMethod = WebView.class.getMethod("removeJavascriptInterface", new Class[] { String.class });
        mMethod.setAccessible(true);
        mMethod.invoke(mWebView, "searchBoxJavaBridge_");
      } catch (Exception e) {
        DebugLog.logWeiboError("InitWebView Remove leak JSBridge Failed..." + e.getMessage());
      }
    }
  }

  @SuppressWarnings("deprecation")
  private void initWebView() {
    final int sdk = DisplayConfig.getSdkVersion();
    mWebView = (WebView) findViewById(R.id.hall_webview);
    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setBuiltInZoomControls(false);
    webSettings.setUseWideViewPort(false);
    webSettings.setSupportZoom(false);
    webSettings.setDatabaseEnabled(true);
    // LOAD_DEFAULT is the starting mode; it is replaced below when no network is available.
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

    mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    // support HTML5 appcache
    mWebView.getSettings().setAppCacheMaxSize(WEBVIEW_CACHE);
    mWebView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
    mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    mWebView.getSettings().setDomStorageEnabled(true);
    mWebView.getSettings().setAppCacheEnabled(true);

    // 移除存在漏洞的JS接口
    initWebviewHanleJavaScrpit();

    // 无网络时优先使用缓存
    {
      if (!NetworkUtils.isNetworkAvailable()) {
        // With no network, cached pages are used even if expired, and the network is tried only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
      }
    }

    //设置User-Agent
    {
      String agentString = mWebView.getSettings().getUserAgentString(); // 获取原来定义的User-Agent
      StringBuilder sb = new StringBuilder();
      sb.append("TXMicroBlog613_").append(DeviceInfo.getEnvironment());
      String agent = sb.toString();
      DebugLog.logDebug(TAG, "[onCreate] agent:" + agent);
      // The suffix is appended to the existing agent after a space, giving "<default agent>
      // TXMicroBlog613_<environment>".
      mWebView.getSettings().setUserAgentString(agentString + " " + agent);
    }
    mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    mWebView.setWebViewClient(mWebViewClient);
    mWebView.setInitialScale(1);
    try {
      Method method = mWebView.getSettings().getClass().getMethod("setDomStorageEnabled", boolean.class);
      method.invoke(mWebView.getSettings(), true);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // On allowed models the wide viewport is turned back on, overriding the earlier
    // setUseWideViewPort(false).
    if (DeviceModelChecker.isModelAllowed()) {
      mWebView.getSettings().setUseWideViewPort(true);

      if (sdk >= 7) {
        try { // 用反射调用setLoadWithOverviewMode
          // Invoked by reflection; any exception is ignored and overview mode is left unchanged.
          Method method = mWebView.getSettings().getClass().getMethod("setLoadWithOverviewMode", boolean.class);
          method.invoke(mWebView.getSettings(), true);
        } catch (Exception e) {
        }
      }

      if (DisplayConfig.supportsRichMedia) {
        //移除底部的缩放控制
        if (sdk < 11) { // 旧版本的
          // Below API 11 this replaces the WebView's private zoom controller field with one whose
          // controls are hidden; if that field does not exist, the exception is swallowed and the
          // default controls remain.
          try {
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(mWebView);

            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            field.set(mWebView, mZoomButtonsController);
          } catch (Exception e) {
          }
        } else { // 更高的版本
          try { // 用反射调用setDisplayZoomControls
            Method method = mWebView.getSettings().getClass().getMethod("setDisplayZoomControls", boolean.class);
            method.invoke(mWebView.getSettings(), false);
          } catch (Exception e) {
          }
        }
      }
    }
    if (DisplayConfig.getSdkVersion() < 14) {
    }
    mWebView.setWebChromeClient(mWebChromClient);
    // The first load is posted through bizHandler, so it runs after onCreate returns rather than
    // inline.
    doRefresh(true);
    // Registered on a singleton, so it is cleared again in onDestroy to drop the reference to this
    // activity.
    RedPointManager.getInstance().setListener(new SquareJsBridge(this));
  }

  private void doRefresh(boolean isFirst) {
    DebugLog.logDebug(TAG, "[doRefresh] isFirst:" + isFirst);
    if (null != mWebView) {
      bizHandler.post(new SquareReloadRunnable(this,isFirst));
    }
  }

  final void setSupportZoom(boolean param) {
    if (null != mWebView) {
      mWebView.getSettings().setSupportZoom(param);
    }
  }

  private void initHeader() {
    MicroBlogHeaderHall header = (MicroBlogHeaderHall) findViewById(R.id.hall_header);
    header.setListener(new SquareTopBarCallback(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first walks the WebView history; with no history it calls finish, and in that case it
    // still falls through to super.onKeyDown, whose value is returned.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if ((null != mWebView) && mWebView.canGoBack()) {
        mWebView.goBack(); // goBack()表示返回WebView的上一页面
        return true;
      } else if (null != mWebView) {
        finish();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // 通过反射调用WebView.onResume
    if (null != mWebView) {
      try {
        // WebView.onResume is invoked by reflection; any exception is ignored.
        Class cls = Class.forName("android.webkit.WebView");
        Method method = cls.getMethod("onResume", (Class[]) null);
        method.invoke(mWebView, (Object[]) null);
      } catch (Exception e) {

      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cleared before the WebView teardown so the manager stops calling into this activity's
    // bridge.
    RedPointManager.getInstance().setListener(null);
    try {
      if (null != mWebView) {
        // The view is hidden and detached from its parent before it is destroyed; the field is
        // nulled last, but if any step throws, the trace is printed and the field keeps its old
        // value.
        mWebView.setVisibility(View.GONE);
        if (mWebView.getParent() instanceof ViewGroup) {
          ((ViewGroup) (mWebView.getParent())).removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.clearHistory();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  final void forwardWebViewProtocolUrlIntent(String url) {
    String protocolStr = "TencentWeibo://webview?url=" + Uri.encode(url);
    // Task pages are opened for a result with request code 256, which onActivityResult matches to
    // refresh messages.
    if (url.startsWith("http://tasks.example/wuxian/task/tasks")) {
      Bundle extras = new Bundle();
      extras.putInt("browserType", 800);
      extras.putBoolean("openActivityResult", true);
      extras.putInt("requestCode", 256);
      IntentUtils.forward(this, protocolStr, true, false, false, extras);
    } else {
      // Other pages get "&type=1" and open without a result; if no intent resolves for the
      // protocol string, nothing happens.
      protocolStr = protocolStr + "&type=1";

      Intent intent = IntentUtils.getProtocolIntent(this, protocolStr);
      if (null != intent) {
        startActivity(intent);
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 任务页面返回
    if (requestCode == 256) {
      mApp.getMessageManager().refresh();
    }
  }

  // 硬件加速
  private void hardwareAccelerateWindow(Window window) {
    if (null != window) {
      // Passing the flag as both value and mask sets only that one bit and leaves the other window
      // flags unchanged.
      window.setFlags(FLAG_HARDWARE_ACCELERATED, FLAG_HARDWARE_ACCELERATED);
    }
  }
}
