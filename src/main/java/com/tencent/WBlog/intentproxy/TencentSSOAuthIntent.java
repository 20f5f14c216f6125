/*
 * Activity shown when another app asks for single sign-on: it reads the caller's SSO parameters
 * from the launching intent, lists logged-in accounts, and lets the user authorize one or cancel.
 * Authorizing goes through AuthClickListener, which either reuses a cached wba2 reply or requests
 * an A2 ticket, tracking the account in mAuthMap. auth() takes an account and a ticket, requests
 * an OAuth2 token with the caller's parameters and records the sequence in mAuthSeqs. Results
 * reach the caller through sendResult as a broadcast limited to its package, with token bytes
 * built by toBytes. Callbacks registered in onCreate are unregistered in onDestroy.
 */
package com.tencent.WBlog.intentproxy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.BaseActivity;
import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.activity.SsoAccountAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.HeaderType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.manager.callback.BytesCallback;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.SDKAccessToken;
import com.tencent.weibo.cannon.Ticket;
import com.tencent.weibo.cannon.local.AccountInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TencentSSOAuthIntent extends BaseActivity {
    /**
     * Caller's signature; init decrypts it only when the extra is non-empty, and auth passes it
     * into the OAuth2 request.
     */
    private byte[] mSignature;
    /**
     * The numeric SSO values default to -1 when the caller omits them.
     */
    private long mAppid;
    private long mTimestamp;
    private long mNonce;
    private byte mSdkVersion;
    private String mPackageName;
    private String mAppName;
    private String mIconMd5;
    private String mReserver;
    private List<Integer> mLoginSeqs = new ArrayList<Integer>();
    /**
     * Maps each OAuth2 request sequence returned in auth to the wbid it was made for.
     */
    HashMap<Integer, String> mAuthSeqs = new HashMap<Integer, String>();
    static final int LOGIN_WITH_DEFAULT = 1;
    private static final int DLG_AUTHING = 1;
    /**
     * Sent to the login screen as the login_from_type extra.
     */
    private int mLoginFromType = LOGIN_WITH_DEFAULT;
    private MicroBlogHeader header;

    private ImageView appIcon;
    private TextView appName;
    private ListView mListView;
    private Button mBtnAuth;
    private Button mBtnCancel;
    SsoAccountAdapter mAdatper;
    
    MicroblogAppInterface mApp;
    List<AccountInfo> accounts;

    Handler mHandler = new Handler();
    /**
     * Request sequence to account for pending ticket requests; AuthClickListener writes it from
     * the click handler.
     */
    ConcurrentHashMap<Integer, AccountInfo> mAuthMap = new ConcurrentHashMap<Integer, AccountInfo>();
    /**
     * Filled by initErrorMsg with SSO error codes 1 to 7 and read by getErrorMsg.
     */
    private HashMap<Integer, Integer> mSSOAuthError = new HashMap<Integer, Integer>();
    /**
     * Fixed sequence AuthClickListener uses when a cached wba2 reply is fed straight to
     * mLoginCallback instead of issuing a request.
     */
    int REQ_WBA2_FLAG = -2;

    private InitCallback mOtherMessageCallback = new SsoAuthCallback(this); 

    BytesCallback mLoginCallback = new TicketCallback(this);
    private View mLoadingView;

    @Override
    protected boolean needCheckLogin() {
        return false;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DLG_AUTHING:
                ProgressDialog dlg = new ProgressDialog(this);
                dlg.setMessage(this.getString(R.string.soso_dlg_authing));
                dlg.setCancelable(false);
                dialog = dlg;
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        // registerEvents here is paired with unregisterEvents in onPause, and initData reloads the
        // accounts on each resume.
        mAdatper.registerEvents();
        initData();
    }

    
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come first because init reads getIntent(), not its argument.
        setIntent(intent);
        if (init(intent)) {
            finish();
        }
        // Name and icon are refreshed for the new caller; the icon falls back to this app's own
        // when the caller's cannot be loaded.
        appName.setText(mAppName);
        Drawable d = loadAppDefalutIcon();
        appIcon.setImageDrawable(d == null ? getResources().getDrawable(R.drawable.icon) : d);
        initData();
    }

    @Override
    protected void onPause() {
        mAdatper.unregisterEvents();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mApp = MicroblogAppInterface.getInstance();

        // Both callbacks registered here are unregistered in onDestroy.
        mApp.getWeiboApiManager().getDispatcher().register(mOtherMessageCallback);
        mApp.getLoginManager().getCallbacks().register(mLoginCallback);

        // init runs before initLayout because the layout shows mAppName and loads the icon for
        // mPackageName; finish is only requested after layout and error messages are set up.
        boolean forceFinish = init(this.getIntent());
        initLayout();
        initErrorMsg();

        if (forceFinish) {
            finish();
        }

    }

    /**
     * For example, code 3 maps to sso_appid_killed, which getErrorMsg then formats with the app
     * name.
     */
    private void initErrorMsg() {
        mSSOAuthError.put(1, R.string.sso_internal_error);
        mSSOAuthError.put(2, R.string.sso_secret_error);
        mSSOAuthError.put(3, R.string.sso_appid_killed);
        mSSOAuthError.put(4, R.string.sso_appid_cannt_auth);
        mSSOAuthError.put(5, R.string.sso_user_limit);
        mSSOAuthError.put(6, R.string.sso_ticket_change_pwd);
        mSSOAuthError.put(7, R.string.sso_ticket_invalidate);
    }

    /**
     * Wires the list to SsoAccountAdapter and the two buttons to their listeners, all of which
     * read and write this activity's fields.
     */
    private void initLayout() {
        this.setContentView(R.layout.external_sso);
        header = (MicroBlogHeader) findViewById(R.id.header);
        header.setLayoutType(PositionType.NONE, ButtonType.NULL,
                ButtonType.NULL);
        header.setHeaderType(HeaderType.TEXT_MIDDLE);
        header.setTitle(this.getString(R.string.auth_btn));
        
        appIcon = (ImageView) findViewById(R.id.appicon);
        appName = (TextView) findViewById(R.id.appname);
        appName.setText(mAppName);
        
        mListView = (ListView) findViewById(R.id.accountList);
        mAdatper = new SsoAccountAdapter(this, mListView);
        mListView.setAdapter(mAdatper);
        mListView.setOnItemClickListener(new AccountItemClickListener(this));

        mBtnAuth = (Button) findViewById(R.id.btnauth);
        mBtnCancel = (Button) findViewById(R.id.auth_cancel);
        
        mBtnCancel.setOnClickListener(new CancelClickListener(this));
        mBtnAuth.setOnClickListener(new AuthClickListener(this));

        Drawable d = loadAppDefalutIcon();
        appIcon.setImageDrawable(d == null ? getResources().getDrawable(R.drawable.icon) : d);
        
        mLoadingView = findViewById(R.id.fullscreen_loading_indicator);
    }

	/**
	 * Visibility is only set when it differs from the current one, so repeated calls change
	 * nothing.
	 */
	final void showProgress(boolean show) {
        if (show) {
            if (mLoadingView.getVisibility() != View.VISIBLE) {
                mLoadingView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLoadingView.getVisibility() != View.GONE) {
                mLoadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With accounts already loaded the list is filled at once; otherwise the loading view is shown
     * and AccountsLoadTask retries once after 1000 ms on mHandler, opening login if still empty.
     */
    private void initData() {
        accounts = mApp.getAccountManager().getLoginAccountList();
        if (accounts != null && accounts.size() != 0) {
            mAdatper.setAccounts(accounts);
        } else {
            showProgress(true);
            mHandler.postDelayed(new AccountsLoadTask(this), 1000);            
        }
    }

    /**
     * Opens the login screen with cancelling disabled, tagged with mLoginFromType; CLEAR_TOP
     * closes activities above an existing login screen in the task.
     */
    final void gotoLogin() {
        Context context = MicroblogAppInterface.getInstance().getApplicationContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("can_cancel", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("login_from_type", mLoginFromType);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        mApp.getWeiboApiManager().getDispatcher().unregister(mOtherMessageCallback);
        mApp.getLoginManager().getCallbacks().unregister(mLoginCallback);
        // removeDialog drops the managed authorizing dialog along with the activity.
        removeDialog(DLG_AUTHING);
        if (mAdatper != null) mAdatper.unregisterListeners();
        super.onDestroy();
    }

    /**
     * Returns true when reading the extras throws, which callers treat as a reason to finish.
     * Missing extras do not throw: the longs and the byte default to -1 and the strings to null.
     */
    private boolean init(Intent intent) {
        boolean forceFinish = false;
        try {
            mSignature = this.getIntent().getByteArrayExtra("com.tencent.sso.SIGNATURE");
            if (mSignature != null && mSignature.length > 0) {
                // Only a non-empty signature is decrypted; null or empty arrays are left as they
                // are.
                mSignature = JceUtils.decrypt(mSignature);
            }
            mAppid = this.getIntent().getLongExtra("com.tencent.sso.APP_ID", -1);
            mTimestamp = this.getIntent().getLongExtra("com.tencent.sso.TIMESTAMP", -1);
            mNonce = this.getIntent().getLongExtra("com.tencent.sso.NONCE", -1);
            mSdkVersion = this.getIntent().getByteExtra("com.tencent.sso.SDK_VERSION", (byte) -1);
            mPackageName = this.getIntent().getStringExtra("com.tencent.sso.PACKAGE_NAME");

            mAppName = this.getIntent().getStringExtra("com.tencent.sso.APP_NAME");
            mIconMd5 = this.getIntent().getStringExtra("com.tencent.sso.ICON_MD5");
            mReserver = this.getIntent().getStringExtra("com.tencent.sso.RESERVER");
        } catch (Exception e) {
            e.printStackTrace();
            forceFinish = true;
        }
        return forceFinish;
    }

    /**
     * Requests an OAuth2 access token for the account's wbid using the ticket and every SSO value
     * init read, then records the returned sequence against that wbid in mAuthSeqs.
     */
    final void auth(AccountInfo account, Ticket ticket) {
        String wbid = account.wbid;

        int authSeq = mApp.getWeiboApiManager().getOAuth2AccessToken(wbid, ticket, mAppid, mAppName, mIconMd5, mPackageName, mTimestamp, mNonce, mSdkVersion,
                mSignature, mReserver);
        mAuthSeqs.put(authSeq, account.wbid);
    }

    /**
     * setPackage limits delivery to receivers in the calling app's package; the result flag,
     * nonce, nick, token bytes and error code travel as extras.
     */
    final void sendResult(boolean ret, String wbid, long nonce, byte[] data, int ssoErrorCode) {
        Intent intent = new Intent("com.tencent.sso.AUTH");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(mPackageName);
        intent.putExtra("com.tencent.sso.AUTH_RESULT", ret);
        intent.putExtra("com.tencent.sso.PACKAGE_NAME", mPackageName);
        intent.putExtra("com.tencent.sso.NONCE", nonce);
        intent.putExtra("com.tencent.sso.WEIBO_NICK", wbid);
        intent.putExtra("com.tencent.sso.ACCESS_TOKEN", data);
        intent.putExtra("com.tencent.sso.RESULT", ssoErrorCode);
        sendBroadcast(intent);
    }

    /**
     * Unknown codes, or ones mapped to 0, fall back to the unknown-error string; code 9, for
     * instance, is absent from the map and gets that string. Only code 3's message is formatted,
     * inserting mAppName.
     */
    final String getErrorMsg(int ssoErrorCode) {
        Integer idx = mSSOAuthError.get(ssoErrorCode);
        if (idx == null || idx == 0) {
            idx = R.string.sso_ticket_unkown_error;
        }
        
        String msg = getString(idx);

        if (ssoErrorCode == 3) {
            msg = String.format(msg, this.mAppName);
        }
        return msg;
    }

    final void finishOtherActivity() {
        // Only receivers holding the access permission get this exit broadcast, and it carries
        // excludeLoginActivity set to true.
        final Intent intent = new Intent("com.tencent.microblog.intent.action.EXIT_APP");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("excludeLoginActivity", true);
        mApp.getApplicationContext().sendBroadcast(intent, "com.tencent.weibo.permission.ACCESS");
    }
    
    final int getA2(long wbid){
    	 return mApp.getLoginManager().getA2(wbid);
    }

    final void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Serializes the token with DataOutputStream in a fixed order: accessToken, expiresIn as an
     * 8-byte big-endian long, refreshToken, openID, omasToken, omasKey. Each string is a 2-byte
     * length then modified UTF-8, so "ab" becomes 00 02 61 62. Returns null for a null token or if
     * an exception escapes before toByteArray.
     */
    final byte[] toBytes(SDKAccessToken accessToken) {
        byte[] datas = null;
        if (accessToken != null) {
        	ByteArrayOutputStream baous = null;
	        DataOutputStream dss = null;
	        try {
	            baous = new ByteArrayOutputStream();
	            dss = new DataOutputStream(baous);
	
	            writeChars(dss, accessToken.accessToken);
	            writeLong(dss, accessToken.expiresIn);
	            writeChars(dss, accessToken.refreshToken);
	            writeChars(dss, accessToken.openID);
	            writeChars(dss, accessToken.omasToken);
	            writeChars(dss, accessToken.omasKey);
	
	            datas = baous.toByteArray();
            } catch (Exception e) {
            	e.printStackTrace();
            } finally {
                if (baous != null) {
                    try {
                    	baous.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (dss != null) {
                    try {
                    	dss.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return datas;
    }

    /**
     * Null is written as an empty string, a bare 00 00 length, so every field keeps its place in
     * the layout.
     */
    private void writeChars(DataOutputStream ms, String v) {
        try {
            if (v != null) {
                ms.writeUTF(v);
            } else {
                ms.writeUTF("");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeLong(DataOutputStream ms, long v) {
        try {
            ms.writeLong(v);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps raw ticket bytes with type 1; getWba2Ticket does the same with type 20.
     */
    final Ticket getA2Ticket(byte[] content) {
        Ticket ticket = new Ticket();
        ticket.type = 1;
        ticket.value = content;
        return ticket;
    }

    final Ticket getWba2Ticket(byte[] content) {
        Ticket ticket = new Ticket();
        ticket.type = 20;
        ticket.value = content;
        return ticket;
    }

    /**
     * Any failure, such as the caller's package not being installed, yields null, and callers then
     * show R.drawable.icon instead.
     */
    private Drawable loadAppDefalutIcon() {
        Drawable d = null;
        PackageManager pm = this.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(mPackageName, 0);
            d = info.loadIcon(pm);
        } catch (Exception e) {
        }
        return d;
    }
}
