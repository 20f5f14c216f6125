/*
 * Hosts an in-app WebView browser whose layout, header and buttons depend on a browser-type extra
 * in the launching intent. onCreate picks a layout and reads the target URL, either from the
 * "support_url" extra or from the "next" query parameter of the intent data. For Flash content
 * with no Flash player package installed, it shows an install dialog instead of building the page.
 * Otherwise it wires the header, the navigation buttons and the WebView settings, then posts a
 * reload. initCookieMap gathers login and device cookie strings into cookieList, and setCookie
 * writes them for the t.qq.com domain. UI events 1079, 1098 and 1099 are registered in onCreate
 * and removed in onDestroy.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DeviceModelChecker;
import com.tencent.WBlog.utils.FullscreenChromeClient;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.MicroBlog.TFreshenWbA2Rsp;
import com.tencent.weibo.MicroBlog.TGenWbA2Rsp;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.login.TicketUtil;
import com.tencent.weibo.httpengine.HttpTransport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.util;

public class MicroblogBrowserActivity extends BaseShareActivity implements UiEventListener {

    /**
     * Intent extra key read with getInt in onCreate; it must match the sender's spelling exactly.
     */
    public static final String KEY_BORWSER_TYPE = "browserType";

    /**
     * The default type selects the general layout with a bottom toolbar; the other three types use
     * the mission or level layouts and the mission header.
     */
    public static final int BROWSER_TYPE_NOR = -1;
    public static final int BROWSER_TYPE_MISSION = 11;
    public static final int BROWSER_TYPE_USER = 12;
    public static final int BROWSER_TYPE_INNER_HALL_MISSION = 800; /* inner part of app: mission hall */

    MicroblogHeaderV6 mHeader;

    /**
     * When true, the URL comes from the "support_url" extra instead of the decoded "next" query
     * parameter of the intent data.
     */
    boolean isSupprtHttp = false;
    String mUrl;
    WebView mWebView;

    private View mBottomLayout;
    private ImageView mOpenWithOtherBroserBtn, mBackBtn, mForwardBtn, mRefreshBtn;

    ProgressBar mProgressbar;
    PluginItem mPluginItem;

    /**
     * isAboutWorldCup reads this field; while it is null, that method returns false.
     */
    String destUrl;

    /**
     * Holds the "statusbar_type" extra; the value RIGHT_BTN_TYPE_REFRESH hides the bottom bar in
     * initHeader.
     */
    private String type = "";
    public static final String RIGHT_BTN_TYPE_REFRESH = "1";

    /**
     * Window flag that hardwareAccelerateWindow passes as both the flag value and the mask.
     */
    private static final int FLAG_HARDWARE_ACCELERATED = 0x1000000;
    private static final String TAG = "MicroblogBrowserActivity";

    /**
     * Used both as the URL argument and as the domain attribute of every cookie written by
     * setCookie().
     */
    private final String cookieDomainUrl = "t.qq.com";
    /**
     * initCookieMap only appends to this list, so calling it twice leaves duplicate entries.
     */
    final List<String> cookieList = new ArrayList<String>(); // 设置到（写到内存的）cookie中的数据集合

    /**
     * Created together with the activity, so goMarket posts to the thread that constructed it.
     */
    private Handler mHandler = new Handler();
    private boolean isSwf = false;

    /**
     * Both are set only for the mission, user and hall types; for the normal type they stay null.
     */
    ImageView imageViewRefresh = null;
    Animation anim = null;
    private int broswerType = BROWSER_TYPE_NOR;
    String title = "";

    /**
     * Installed on SDK 14 and above; onBackPressed also queries it before handling the back key.
     */
    private FullscreenChromeClient fullScrennableChromeClient = new FullscreenChromeClient(new BrowserWebCallbackImpl(this));
    /**
     * Installed instead of the fullscreen client when the SDK is below 14.
     */
    private WebChromeClient mWebChromeClient = new BrowserChromeClient(this);
    private WebViewClient mWebViewClient = new BrowserWebViewClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, because the window rejects feature
        // requests once content is set.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            // A missing extra leaves the default BROWSER_TYPE_NOR, which selects the general
            // browser layout.
            broswerType = bundle.getInt(KEY_BORWSER_TYPE, BROWSER_TYPE_NOR);
        }
        // Any exception during setup finishes the activity, yet the 1098 and 1099 listeners below
        // are still registered.
        try {
            if(broswerType == BROWSER_TYPE_MISSION || broswerType == BROWSER_TYPE_USER ||
                    broswerType == BROWSER_TYPE_INNER_HALL_MISSION) {
                // The mission and hall types share one layout; the user type uses the level
                // layout.
                if(broswerType == BROWSER_TYPE_MISSION || broswerType == MicroblogBrowserActivity.BROWSER_TYPE_INNER_HALL_MISSION)
                    setContentView(R.layout.microblog_broswer_mmission);
                else
                    setContentView(R.layout.microblog_broswer_level);
                TextView mTextViewTitle = (TextView) findViewById(R.id.browser_mission_title);
                TextView mTextViewLeftTips = (TextView) findViewById(R.id.browser_left_tips);
                imageViewRefresh = (ImageView) findViewById(R.id.browser_mission_btn_refresh);
                anim = AnimationUtils.loadAnimation(this, R.anim.loading_anim_rotate);
                anim.setRepeatCount(Animation.INFINITE);
                if(broswerType == BROWSER_TYPE_MISSION || broswerType == MicroblogBrowserActivity.BROWSER_TYPE_INNER_HALL_MISSION){
                    String head_title = this.getResources().getString(R.string.browser_head_title_mission);
                    // The hall type shows the hall tip, while the mission type shows the back tip.
                    String left_tips = broswerType == MicroblogBrowserActivity.BROWSER_TYPE_INNER_HALL_MISSION ?
                            this.getResources().getString(R.string.browser_head_left_tips_hall)
                            : this.getResources().getString(R.string.browser_head_left_tips_back);
                    mTextViewTitle.setText(head_title);
                    mTextViewLeftTips.setText(left_tips);
                } else if(broswerType == BROWSER_TYPE_USER){
                    String head_title = this.getResources().getString(R.string.browser_head_title_lev);
                    String left_tips = this.getResources().getString(R.string.browser_head_left_tips_back);
                    mTextViewTitle.setText(head_title);
                    mTextViewLeftTips.setText(left_tips);
                }
            }else {
                setContentView(R.layout.microblog_broswer);
            }
            isSupprtHttp = getIntent().getBooleanExtra("support_http", false);
            if(isSupprtHttp){
                mUrl = getIntent().getStringExtra("support_url");
            } else{
                // If the intent carries no data URI, getData() returns null and the resulting
                // exception is caught, which finishes the activity.
                mUrl = WBlogUtils.decodeUriComponent(getIntent().getData().getQueryParameter("next"));
            }

            isSwf = getIntent().getBooleanExtra("is_swf", false);
            Bundle b = getIntent().getExtras();
            if(b != null && b.containsKey("statusbar_type"))
                type = b.getString("statusbar_type");

            if (DeviceModelChecker.isEnhancedDevice()) {
                hardwareAccelerateWindow(getWindow());
            }

            // With Flash content and no player installed, only the dialog is shown; header, layout
            // and WebView setup are skipped, so mWebView stays null and the later null checks
            // matter.
            if(isSwf && !check()){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources()
                        .getString(R.string.dialog_flash_msg));
                builder.setTitle(getResources().getString(R.string.dialog_title));

                builder.setPositiveButton(getResources().getString(
                        R.string.dialog_flash_btn_install),
                        new BrowserMarketClickListener(this));

                builder.setNegativeButton(getResources().getString(
                        R.string.dialog_flash_btn_cancel),
                        new CloseDialogClickListener(this));

                builder.create().show();
            }else{
                mApp.getMessageDispatcher().addUiListener(1079, this);
                // The plugin item has to be read before initHeader, because it chooses the header
                // mode there.
                mPluginItem = (PluginItem) getIntent().getSerializableExtra("plugin_item");
                if(broswerType == BROWSER_TYPE_MISSION || broswerType == BROWSER_TYPE_USER || broswerType == BROWSER_TYPE_INNER_HALL_MISSION) {
                    initHeaderMission();
                }else{
                    initHeader();
                }
                initLayout();
                // Runs after initLayout; a fresh WebView has no history, so both buttons start
                // disabled.
                resetBackAndForwordBtn();
            }

        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }

        mApp.getMessageDispatcher().addUiListener(1098, this);
        mApp.getMessageDispatcher().addUiListener(1099, this);
    }

    /**
     * Called only from the mission branch of onCreate, where imageViewRefresh has been found; for
     * other layouts it would be null.
     */
    private void initHeaderMission(){
        ImageView mBackbtn = (ImageView) findViewById(R.id.browser_mission_btn_back);
        mBackbtn.setOnClickListener(new BrowserCloseClickListener(this));
        imageViewRefresh.setOnClickListener(new RefreshClickListener(this));
    }

    public void goMarket() {
        mHandler.post(new GoMarketRunnable(this));
    }

    /**
     * Scans every installed package for the Flash player package name and stops at the first
     * match; an empty package list yields false.
     */
    private boolean check() {
        final String FLASHPLAYER_PACKAGE_NAME = "com.adobe.flashplayer";
        boolean isFlashInstalled = false;
        final List<PackageInfo> packageInfos = getPackageManager()
                .getInstalledPackages(PackageManager.GET_SERVICES);

        for (PackageInfo packageinfo : packageInfos) {
            if (FLASHPLAYER_PACKAGE_NAME.equals(packageinfo.packageName)) {
                isFlashInstalled = true;
                break;
            }
        }

        return isFlashInstalled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected boolean needCheckLogin() {
        return false;
    }

    @Override
    protected boolean isCanSearch() {
        return false;
    }

    @Override
    public void handleUIEvent(Message msg){
    	super.handleUIEvent(msg);
        switch(msg.what){
            case 1079:
                mPluginItem = (PluginItem) msg.obj;
                break;
            case 1098:
                if(this.isAboutWorldCup()) {
                    shareToReport(msg.arg1);
                }
                break;
            default:
                break;
        }

    }

    final boolean isAboutWorldCup() {
        boolean isAboutWorldCup = false;
        if(destUrl != null) {
            // the world cup path must come before any query string
            int location = destUrl.indexOf("?");
            int positionTmp = destUrl.indexOf("t.qq.com/wuxian/worldcup");
            if(destUrl.contains("t.qq.com/wuxian/worldcup"))
            {
                // location equal to -1 means there is no query string, so containing the path is
                // enough.
                if(location == -1 || location >= positionTmp) {
                    isAboutWorldCup = true;
                }
            }
        }
        return isAboutWorldCup;
    }

    private void initHeader(){
        mHeader = (MicroblogHeaderV6)findViewById(R.id.header);
        mBottomLayout = findViewById(R.id.bottombar);

        // With a plugin item, the header uses the other mode and also shows the settings text on
        // its right button.
        if(null == mPluginItem){
            mHeader.setMode(6);
            mHeader.setMiddleText(getString(R.string.app_name));
        }else{
            mHeader.setMode(9);
            mHeader.setMiddleText(getString(R.string.app_name));
            mHeader.setRightText(getString(R.string.btn_setting));
        }

        mHeader.setClickListener(new BrowserMenuListener(this));

        // The null check runs first, so a null extra cannot cause a NullPointerException here.
        if(null != type && type.equals(RIGHT_BTN_TYPE_REFRESH)){
            mBottomLayout.setVisibility(View.GONE);
        }
        // 去掉头部的more按钮
        if(!this.getIntent().getBooleanExtra("key_public", true)){
            mHeader.hideMoreButton();
        }
    }


    private void initLayout(){
        mWebView = (WebView)findViewById(R.id.micrblog_webview);
        // The toolbar buttons and progress bar exist only in the normal layout; for other types
        // they stay null, so the checks below skip their listeners.
        if(broswerType == BROWSER_TYPE_NOR){
            mOpenWithOtherBroserBtn = (ImageView) findViewById(R.id.openwithother);
            mBackBtn = (ImageView) findViewById(R.id.browserreback);
            mForwardBtn = (ImageView) findViewById(R.id.browserreforward);
            mRefreshBtn = (ImageView) findViewById(R.id.browserrefresh);
            mProgressbar = (ProgressBar) findViewById(R.id.progressbar);
        }
        if(null != mOpenWithOtherBroserBtn)
            mOpenWithOtherBroserBtn.setOnClickListener(new ShareClickListener(this));

        if(null != mRefreshBtn)
            mRefreshBtn.setOnClickListener(new ReloadClickListener(this));

        if(null != mBackBtn)
            mBackBtn.setOnClickListener(new GoBackClickListener(this));

        if(null != mForwardBtn)
            mForwardBtn.setOnClickListener(new GoForwardClickListener(this));
        // Runs last because it ends with doRefresh, which uses mProgressbar assigned above.
        initWebView();
    }

    /**
     * Does nothing if the WebView was never created or has already been destroyed.
     */
    final void setSupportZoom(boolean support) {
        if (mWebView != null) {
            mWebView.getSettings().setSupportZoom(support);
        }
    }

    private void initWebView() {
        final int curSDK = DisplayConfig.getSdkVersion();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Appends an app marker to the WebView's default user agent, so pages still see the
        // platform string.
        String userAgentString = mWebView.getSettings().getUserAgentString() + " TXMicroBlog613";
        mWebView.getSettings().setUserAgentString(userAgentString);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Called through reflection; if the method or call fails, the stack trace is printed and
        // setup goes on.
        try {   /* WebSettings.setDomStorageEnabled(true); */
            Method m = mWebView.getSettings().getClass()
                    .getMethod("setDomStorageEnabled", new Class[]{boolean.class});
            m.invoke(mWebView.getSettings(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(DeviceModelChecker.isModelAllowed()){
	        mWebView.getSettings().setUseWideViewPort(true);
	        // Failures are swallowed, so older devices simply keep the default overview behaviour.
	        if(curSDK >= 7){ // Android OS 2.1 and above
	            try {
	                Method m = mWebView.getSettings().getClass()
	                        .getMethod("setLoadWithOverviewMode", new Class[]{boolean.class});

	                m.invoke(mWebView.getSettings(), true);}	catch (Exception e) { }
	        }

	        if(DisplayConfig.supportsRichMedia){
	            if(curSDK < 11){
	                // hide the zoom buttons by replacing the WebView's private controller
	                try {
	                    // Replaces the WebView's private zoom controller with one whose controls
	                    // are hidden; if the field is absent, the exception is ignored.
	                    Field f = WebView.class.getDeclaredField("mZoomButtonsController");
	                    f.setAccessible(true);
	                    ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(mWebView);
	                    mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
	                    f.set(mWebView, mZoomButtonsController);
	                } catch (Exception e) { }
	            } else{
	                // On SDK 11 and above, the public setting turns off the on-screen zoom
	                // controls.
	                try {
	                    Method m = mWebView.getSettings().getClass()
	                            .getMethod("setDisplayZoomControls", new Class[]{boolean.class});
	                    m.invoke(mWebView.getSettings(), false);
	                } catch (Exception e) { }
	            }
	        }
        }

        // Only one chrome client is active; the fullscreen-capable one is used from SDK 14 on.
        if(DisplayConfig.getSdkVersion() < 14)
            mWebView.setWebChromeClient(mWebChromeClient);
        else
            mWebView.setWebChromeClient(fullScrennableChromeClient);
        mWebView.setWebViewClient(mWebViewClient);

        mWebView.setDownloadListener(new BrowserDownloadListener(this));

        // Removes the "searchBoxJavaBridge_" interface on SDK 11 and above; failures are only
        // logged.
        initWebviewHanleJavaScrpit();

        // Posts the first page load, which is why onResume skips its reload on the first resume.
        doRefresh();
    }

    private void initWebviewHanleJavaScrpit() {
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Method method = WebView.class.getMethod("removeJavascriptInterface", new Class[]{java.lang.String.class});
                method.setAccessible(true);
                String interfaceName = "searchBoxJavaBridge_";
                method.invoke(mWebView, interfaceName);
            } catch (Exception e) {
                DebugLog.logWeiboError("InitWebView Remove leak JSBridge Failed..." + e.getMessage());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mWebView != null) {
            try {
                // WebView.onResume is invoked by reflection, and any failure is ignored.
                Class.forName("android.webkit.WebView").getMethod("onResume", (Class[])null).invoke(mWebView, (Object[])null);
            } catch(Exception ignore){ }
        }
        // Mission, user, hall and world cup pages reload on every resume after the first one.
        if(broswerType == BROWSER_TYPE_MISSION || broswerType == BROWSER_TYPE_USER || broswerType == BROWSER_TYPE_INNER_HALL_MISSION || isAboutWorldCup()){
            if(!isFirst)
                doRefresh();
        }
        isFirst = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(fullScrennableChromeClient != null) {
            fullScrennableChromeClient.getActivity();
        }
        if(mWebView != null){
            try {
                // Pauses the WebView by reflection, mirroring onResume; failures are ignored.
                Class.forName("android.webkit.WebView").getMethod("onPause", (Class[])null).invoke(mWebView, (Object[])null);
            } catch(Exception ignore){ }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled only when getActivity() returns false: the WebView steps back through
        // its history, or the default behaviour runs when it has none. When it returns true, the
        // press is consumed with no action.
        if (fullScrennableChromeClient != null && !fullScrennableChromeClient.getActivity()) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else
                super.onBackPressed();
            return;
        }
    }

    /**
     * Starts true so the first onResume, which follows the load posted from initWebView, does not
     * load the page a second time.
     */
    private boolean isFirst = true;

    @Override
    public void onDestroy() {
        if(fullScrennableChromeClient != null) {
            fullScrennableChromeClient.getActivity();
        }
        // The WebView is hidden, detached from its frame, stopped and cleared before destroy(),
        // and the field is nulled so later null checks skip it.
        try {
            if (mWebView != null) {
            	mWebView.setVisibility(View.GONE);
                FrameLayout mWebViewFrameLayout = (FrameLayout) findViewById( R.id.webviewFrameLayout );
				if (mWebViewFrameLayout != null) mWebViewFrameLayout.removeAllViews();
				mWebView.stopLoading();
                mWebView.removeAllViews();
                mWebView.clearHistory();
				mWebView.destroy();
				mWebView = null;
			}
		}
        catch(Exception e) {
        	e.printStackTrace();
        }
        IntentUtils.stopAudio(this);
        // The listeners are removed before super.onDestroy; 1079 is removed even if it was never
        // registered because the Flash dialog path was taken.
        mApp.getMessageDispatcher().removeUiListener(1079, this);
        mApp.getMessageDispatcher().removeUiListener(1098, this);
        mApp.getMessageDispatcher().removeUiListener(1099, this);
        super.onDestroy();
    }

    private void hardwareAccelerateWindow(Window window) {
        // A null window is ignored; otherwise only the hardware-acceleration bit is changed,
        // because the same value serves as the mask.
        if (window != null)
            window.setFlags(FLAG_HARDWARE_ACCELERATED, FLAG_HARDWARE_ACCELERATED);
    }
    // --------------inner functions------------------
    final void resetBackAndForwordBtn(){
        // Each button is enabled exactly when the WebView can move in that direction; a null
        // WebView disables both, and null buttons are skipped.
        boolean isEnable = false;
        if(mWebView != null && mWebView.canGoBack()){
            isEnable = true;
            if(null != mBackBtn)
                mBackBtn.setEnabled(isEnable);
        }else{
            if(null != mBackBtn)
                mBackBtn.setEnabled(isEnable);
        }

        isEnable = false;
        if(mWebView != null && mWebView.canGoForward()){
            isEnable = true;
            if(null != mForwardBtn)
                mForwardBtn.setEnabled(isEnable);
        }else{
            if(null != mForwardBtn)
                mForwardBtn.setEnabled(isEnable);
        }
    }

    private void doRefresh() {
        // The bar is shown and reset to 0 so progress starts fresh for the new load; it exists
        // only in the normal layout.
        if(mProgressbar != null){
            mProgressbar.setVisibility(View.VISIBLE);
            mProgressbar.setProgress(0);
        }
        // A new Handler on the calling thread delays the reload until the current callback
        // returns.
        Handler handlerCheck = new Handler();
        handlerCheck.post(new ReloadUrlRunnable(this));
    }

    final boolean isAddCookie(){
        // Returns true unconditionally.
        return true;
    }

    final void initCookieMap(){
        int loginType = WeiboService.getInstance().getLoginType();
        String uin = mApp.getUinString();
        // For login type 2, the wb_ cookies come from the freshen response, falling back to the
        // generate response; other types use p_ cookies built from the user signature's ps key.
        // For example, uin "12345" gives "wb_uin=o12345".
        if(loginType == 2){
            TFreshenWbA2Rsp freshenWbA2Rsp = WeiboService.getInstance().getFreshenResponse();
            if(freshenWbA2Rsp != null){
                String uidCookieVaue = "wb_uin=o" + uin;
                String tCookieValue = "wb_skey=" + freshenWbA2Rsp.sWbSkey;
                cookieList.add(uidCookieVaue);
                cookieList.add(tCookieValue);
            } else {
                TGenWbA2Rsp tGenWbA2Rsp = WeiboService.getInstance().getGenResponse();
                if(tGenWbA2Rsp != null){
                    String uidCookieVaue = "wb_uin=o" + uin;
                    String tCookieValue = "wb_skey=" + tGenWbA2Rsp.sWbSkey;
                    cookieList.add(uidCookieVaue);
                    cookieList.add(tCookieValue);
                }
            }
        } else {
            WUserSigInfo userSigInfo = WeiboService.getInstance().getUserSigInfo();
            if(userSigInfo != null) {
                String uidCookieVaue = "p_uin=o" + uin;
                // The ps key bytes are turned into a String with the platform default charset;
                // when there is no ps key, neither p_ cookie is added.
                String tCookieValue = TicketUtil.getPsKey(userSigInfo) != null ?
                        (new String(TicketUtil.getPsKey(userSigInfo)).toString()) : null;
                if(tCookieValue != null){
                    tCookieValue = "p_skey=" + tCookieValue;
                    cookieList.add(uidCookieVaue);
                    cookieList.add(tCookieValue);
                }
            }
        }

        // These three device entries are appended for every login type, even when no login cookies
        // were found.
        cookieList.add("qua=" + DeviceInfo.getFullInfo());
        // The network type is cast to int so the cookie carries a plain integer.
        cookieList.add("netType=" + (int) HttpTransport.getNetworkType());
        cookieList.add("terminal=" + DeviceInfo.getDeviceKey());
    }
    /**
     * Overloads the resource-id getString with a byte-array version that delegates to the login
     * SDK's buffer conversion.
     */
    public final String getString(byte[] bs) {
        return util.buf_to_string(bs);
    }

    final void setCookie() {
        // createInstance must run before CookieSyncManager.getInstance(), which throws if no
        // instance exists yet.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
        CookieManager mManager = CookieManager.getInstance();
        mManager.setAcceptCookie(true);
        for(int i=0;i<cookieList.size();i++)
            mManager.setCookie(cookieDomainUrl, cookieList.get(i) + ";domain=" + cookieDomainUrl + ";");
        CookieSyncManager.getInstance().sync();
    }

    private void setCookie(String domain, String cookie) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
        CookieManager mManager = CookieManager.getInstance();
        mManager.setAcceptCookie(true);
        // Session cookies are removed before the single cookie is written.
        mManager.removeSessionCookie();
        mManager.setCookie(domain, cookie);
        cookieSyncManager.getInstance().sync();
    }

    /**
     * Reports a world cup share to the page through JavaScript.
     */
    private void shareToReport(int shareType){
        DebugLog.logDebug(TAG, "[shareToReport] shareType:" + shareType);
        try {
            if (mWebView != null) {
                // Loading a "javascript:" URL runs shareReport inside the current page; a null
                // WebView skips it, and errors are logged.
                String shareStr = String.format(getShareStr(shareType));
                mWebView.loadUrl(shareStr);
            }
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(TAG, "", e);
        }
    }

    final private String getShareStr(int shareType) {
        // For share type 3, the result is "javascript:shareReport(3)".
        return "javascript:shareReport(" + shareType + ")";
    }
}
