/*
 * Entry activity for outside intents: share actions become a new-post draft, and other intents
 * with a data URI are forwarded by URL. When the app process is already ready it acts at once and
 * finishes; otherwise it keeps the splash layout, posts a delayed LOGIN_WITH_DEFAULT message to
 * mHandler and stays open. loginWithDefault logs in with the initial account, or opens
 * LoginActivity when there is none. foward later completes the pending share or URL and finishes.
 */
package com.tencent.WBlog.intentproxy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.BaseActivity;
import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.manager.callback.BytesCallback;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.local.InitAccount;
import com.tencent.weibo.stats.StatHelper;

import java.util.ArrayList;
import java.util.List;

public class TencentWeiboIntent extends BaseActivity {
    private static final int LOGIN_WITH_DEFAULT = 1;

    private MicroblogAppInterface mApp;

    List<Integer> mLoginSeqs = new ArrayList<Integer>();

    /**
     * Data URI string of the launching intent; it stays null for share actions or when there is no
     * data.
     */
    private String forwardUrl;
    /**
     * Set for ACTION_SEND, ACTION_SEND_MULTIPLE and CUSTOM_ACTION; foward uses it to choose
     * between a new post and a URL forward.
     */
    private boolean isShareInput = false;

    private Handler mHandler = new WeiboLoginHandler(this);
    private BytesCallback mLoginListener = new WeiboLoginCallback(this);
    private String CUSTOM_ACTION ="android.intent.action.SEND_TENCENT_WEIBO";
    @Override
    protected boolean needCheckLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mApp = MicroblogAppInterface.getInstance();

        setContentView(R.layout.firstrun_layout);
        ImageView mFirstRunImgBg = (ImageView) findViewById(R.id.first_run_img_background);
        // Running out of memory while loading the splash background only leaves it blank; the
        // activity carries on.
        try {
        	mFirstRunImgBg.setBackgroundResource(R.drawable.splash_img_bottom);	
        } catch (OutOfMemoryError oome) {
        	
        }
        
        // Registered before any login can start and unregistered in onDestroy.
        mApp.getLoginManager().getCallbacks().register(mLoginListener);
        
        boolean inited = mApp.isProcessReady();
        // getAction() can return null, which the following check guards against.
        String action = "";
        if (getIntent() != null) {
            action = getIntent().getAction();
        }

        if(action != null && (action.equals(Intent.ACTION_SEND)  || action.equals(CUSTOM_ACTION) || action
        		.equals(Intent.ACTION_SEND_MULTIPLE))) {
            isShareInput = true;
            if (inited) {
                PostMsgAttachItemV2 item = checkShareInput(getIntent());
                IntentUtils.openNewPost(this, item);

                finish();
            } else {
                // Process not ready: nothing opens now, message 1 goes to mHandler after 1000 ms,
                // and the activity stays open.
                mHandler.sendEmptyMessageDelayed(LOGIN_WITH_DEFAULT, 1000);

            }
        } else {
        	if(getIntent() != null && getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                forwardUrl = uri.toString();
            }

            if (inited) {
                if(forwardUrl != null && forwardUrl.length() > 0) {
                    // A non-empty URL is forwarded; the activity finishes even when there was
                    // none.
                    IntentUtils.forward(this, forwardUrl, null);
                }
                finish();
            } else {
                mHandler.sendEmptyMessageDelayed(LOGIN_WITH_DEFAULT, 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops a still-pending delayed message so it cannot be delivered after destruction.
        mHandler.removeMessages(LOGIN_WITH_DEFAULT);
        mApp.getLoginManager().getCallbacks().unregister(mLoginListener);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        foward();
    }

    /**
     * A share becomes a new post built from the launching intent, anything else forwards
     * forwardUrl; either way the activity finishes.
     */
    final void foward() {
        if (isShareInput) {
            PostMsgAttachItemV2 postItem = checkShareInput(getIntent());
            IntentUtils.openNewPost(this, postItem);
        } else {
            IntentUtils.forward(this, forwardUrl);
        }
        finish();
    }

    final void loginWithDefault() {

        // A null account or an empty uin falls through to the login screen.
        InitAccount account = mApp.getAccountManager().initAccount(0);

        String username = "";
        if (account != null) {
            username = account.uin;
        }

        if (!TextUtils.isEmpty(username)) {            
            StatHelper.setDimensions(50000, 3);
            // Sequences accumulate in mLoginSeqs; nothing in this class removes them.
            int seq = mApp.getLoginManager().loginWithUin(username);        
            mLoginSeqs.add(seq);        
        } else {
            // With no stored account, LoginActivity opens marked as coming from the proxy with
            // login_from_type 2, and this activity stays open.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("login_from_proxy", true);
            intent.putExtra("login_from_type", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Builds a post draft from share extras. Returns null for a null intent or an action other
     * than the three share actions; a failure while reading extras returns the draft filled so
     * far, possibly empty.
     */
    private PostMsgAttachItemV2 checkShareInput(Intent intent) {
        PostMsgAttachItemV2 item = null;
        if (intent != null) {
            item = new PostMsgAttachItemV2();
            Bundle extras;
            String action;
            try {
                extras = intent.getExtras();
                action = intent.getAction();
            } catch (Exception e) {
                e.printStackTrace();
                return item;
            }
            
            Uri uri = null;
            String content = null;
            
            if (Intent.ACTION_SEND.equals(action) || CUSTOM_ACTION.equals(action)) {
                if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                    try {
                        // A stream extra that cannot be read as a Uri is ignored, leaving uri
                        // null.
                        uri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
                    } catch (Exception e) {
                    }
                }
                if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                    try {
                        CharSequence text = extras.getCharSequence(Intent.EXTRA_TEXT);
                        content = text != null ? text.toString() : null;
                    } catch (Exception e) {
                        // A bad text extra ends parsing early, so a stream already read is not
                        // attached either.
                        return item;
                    }
                }
            } else if(Intent.ACTION_SEND_MULTIPLE.equals(action)){
                // For multiple shares only the first non-null URI is used; a list [null, u2, u3]
                // gives u2.
                if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                    ArrayList<Uri> imageUris;
                    try {
                        imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return item;
                    }
                    if(CollectionUtils.isNotEmpty(imageUris)) {
                        for (Uri url : imageUris) {
                            if(url != null) {
                                uri = url;
                                break;
                            }
                        }
                    }
                }
                
                if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                    StringBuilder textExtras = new StringBuilder();
                    ArrayList<CharSequence> textSequence;
                    try {
                        textSequence = intent.getCharSequenceArrayListExtra(Intent.EXTRA_TEXT);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return item;
                    }
                    if(CollectionUtils.isNotEmpty(textSequence)) {
                        // Only the first non-empty text is kept: texts ["", "hi", "yo"] give "hi".
                        // A list of only empty texts gives an empty string, which the later check
                        // leaves unset.
                        for (CharSequence charSequence : textSequence) {
                            if(!TextUtils.isEmpty(charSequence)) {
                                textExtras.append(charSequence);
                                break;
                            }
                        }
                        content = textExtras.toString();
                    }
                }
            } else {
                return null;
            }
            
            // The URI is attached only when it resolves to a non-empty file path and picRootPaths
            // exists.
            if (uri != null && !TextUtils.isEmpty(FileUtils.getRealPathFromUri(uri, this))) {
                if (item.picRootPaths != null) item.picRootPaths.add(FileUtils.getRealPathFromUri(uri, this));
            }

            if (!TextUtils.isEmpty(content)) {
                item.content = content;
            }
        }

        return item;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null) {
            String mainType = "";
            try {
                mainType = getIntent().getStringExtra("main_type_activity");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(mainType)) intent.putExtra("main_type_activity", mainType);
        }
        super.startActivityForResult(intent, requestCode);
    }


}
