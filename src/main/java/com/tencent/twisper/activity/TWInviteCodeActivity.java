/*
 * Shows the account's invite code and how many invites remain, and lets the user copy the code or
 * share it through WeChat, QQ or a microblog post. onCreate sets up the WeChat and QQ SDK handles,
 * fills the views from the cached account, then registers for and sends the
 * "mission_action_load_chatlimitation" mission. handleIntent picks up the reply and redraws the
 * count through bindChatLimitData. onClickShare opens a dialog whose choices go to
 * ShareItemClickListener, and every share link carries the same invite code with a different
 * pgv_ref tag.
 */
package com.tencent.twisper.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.MicroblogNewInput;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.cannon.ShareInfo;

import java.util.ArrayList;

/**
 * 你的邀请码界面
 */
@SuppressLint("NewApi")
public class TWInviteCodeActivity extends BaseActivity {
    
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	/**
	 * Static, so it is shared by every instance of this screen, and each onCreate replaces it with
	 * a fresh handle.
	 */
	private static IWXAPI mWXApi;
    private Tencent mTencent = null;
    private String[] shareActions = null;
    private String[] shareAction = null;
    /**
     * Built at field initialisation with this activity, and handed to mTencent.shareToQQ to
     * receive the QQ share result.
     */
    private IUiListener shareListener = new InviteShareListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mWXApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), WX_APP_ID); //初始化微信Api
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        shareActions = app.getStringArray(R.array.tw_share_action);
        // Copies exactly the first five entries, so the tw_share_action array must hold at least
        // five items or this throws ArrayIndexOutOfBoundsException.
        shareAction = new String[] {shareActions[0],shareActions[1],shareActions[2],shareActions[3],shareActions[4]};//只显示前五项分享方式
        setContentView(R.layout.tw_activity_setting_invite_code);
        setTitleName(getResources().getString(R.string.tw_setting_invitecode_title));
        ((TextView)findViewById(R.id.setting_chatlimit_invitecode)).setText(app.getAccount().inviteCode);
        // Shows the cached count first; the reply to the mission below redraws it.
        bindChatLimitData(app.getAccount().chatLimit);

        
        // Registering before sending the mission means a reply broadcast with this action can
        // reach handleIntent.
        RegisterForMission(new IntentFilter("mission_action_load_chatlimitation"));//注册广播
        app.sendMission(new Intent("mission_action_load_chatlimitation"));
    }
    /**
     * Any negative count is shown as "-". For example, 3 renders tip1 plus a green 3 plus the
     * tip1_ci text, while -1 renders a green "-".
     */
    public void bindChatLimitData(int limitCount){//绑定聊天室设置限制

        TextView inviteInfoTextView = (TextView)findViewById(R.id.tw_setting_invitecode_detail_txt);
        StringBuffer sb = new StringBuffer();
        sb.append(getResources().getString(R.string.tw_setting_invite_tip1))
        .append(" <font color=\'#69b127\'>"+(limitCount>=0 ? String.valueOf(limitCount) : "-")+"</font> ")
        .append(getResources().getString(R.string.tw_setting_invide_tip1_ci));
        // Html.fromHtml turns the font tag into colour spans, so only the number appears green.
        inviteInfoTextView.setText(Html.fromHtml(sb.toString()));//设置邀请数量显示信息

    }

    @Override
    public void onClickTitleLeft(View view) {
        super.onClickTitleLeft(view);
        
        finish();
    }
    
    public void onClickShare(View view){
        new AlertDialog.Builder(TWInviteCodeActivity.this).setTitle(R.string.dialog_title_more)
                .setItems(shareAction, new ShareItemClickListener(this)).show();
    }
    
	/**获取微信分享代码*/
	protected void shareToWx(boolean isWxSessionScene){//isWxSessionScene表示微信朋友圈friendzone还聊天session
	    // When WeChat is missing, only a toast is shown and no request is built.
	    if(mWXApi.isWXAppInstalled()){
    		SendMessageToWX.Req req = new SendMessageToWX.Req();// 初始化一个req
    		// The current time in milliseconds gives each request its own transaction id.
    		req.transaction = String.valueOf(System.currentTimeMillis());// 构造一个唯一标识
    		WXWebpageObject webPage = new WXWebpageObject();
    		WXMediaMessage msg = new WXMediaMessage();
    		msg.mediaObject = webPage;
    		// The drawable is decoded and re-encoded as JPEG bytes because the thumbnail travels
    		// as raw data, not as a resource id.
    		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.tw_icon_invite);
    		msg.thumbData = ImageUtils.compressToJpegBytes(thumb);
    		msg.title = getString(R.string.tw_share_invite_title);//设置标题
    		msg.description = getString(R.string.tw_share_invite_summery);//设置描述
    		req.message = msg;
    		// The chat and timeline cases differ only in the pgv_ref value of the link and in the
    		// target scene.
    		if(isWxSessionScene){
    		    webPage.webpageUrl = "http://share.example/invite?pgv_ref=weixin.andr.chat&code="+app.getAccount().inviteCode;//设置url
    	        req.scene = SendMessageToWX.Req.WXSceneSession;// 送给微信消息 scene
    		}else{
    		    webPage.webpageUrl = "http://share.example/invite?pgv_ref=weixin.andr.fzone&code="+app.getAccount().inviteCode;
    		    req.scene = SendMessageToWX.Req.WXSceneTimeline;
    		}
    		mWXApi.sendReq(req);
        }else{
            Toast.makeText(this, getString(R.string.tw_wx_not_installed_tip), Toast.LENGTH_SHORT).show();
        }
	}

	/**获取qq分享代码*/
    protected void shareToQQ(){
        final Bundle params = new Bundle();
        params.putString("title", getString(R.string.tw_share_invite_title));// 标题
        params.putString("imageUrl", "http://static.example/img/logo.png");// 图片链接
        // Same invite link as WeChat, tagged im.andr.chat, so a visit can be traced to QQ.
        params.putString("targetUrl", "http://share.example/invite?pgv_ref=im.andr.chat&code="+app.getAccount().inviteCode);// 这条分享消息被好友点击后的跳转URL。
        params.putString("summary",getString(R.string.tw_share_invite_summery));// 分享的消息摘要
        params.putString("site", getString(R.string.share2QQ_appname) + "YOUR_QQ_APP_ID");// 应用来源名称
        params.putString("appName", getString(R.string.share2QQ_appname));// 应用名称
        params.putString("msg", app.getAccount().inviteCode);// 邀请码
        // The outcome of the share is reported back through shareListener.
        mTencent.shareToQQ(this, params, shareListener);
    }
    
    /**复制邀请码到剪贴板*/
    public void onClickCopy(View veiw){
        // From API 11 on, the android.content ClipboardManager is used, and any failure is logged
        // and reported with a toast. Older systems fall back to the android.text ClipboardManager,
        // which has no try block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try{
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(app.getAccount().inviteCode);
                // The code is inserted into the tw_setting_copy_tip template, so the toast echoes
                // what was copied.
                Toast.makeText(this, String.format(getString(R.string.tw_setting_copy_tip), app.getAccount().inviteCode), Toast.LENGTH_SHORT).show();
            }catch(Exception ex){
                DebugLog.logErrorWithThrowable("weibo", "CopyInviteCode Exception...", ex);
                Toast.makeText(this, "无法自动拷贝", Toast.LENGTH_SHORT).show();
            }
        }else{
            android.text.ClipboardManager cbd = (android.text.ClipboardManager) 
            getSystemService(Context.CLIPBOARD_SERVICE);
            cbd.setText(app.getAccount().inviteCode);
            Toast.makeText(this, String.format(getString(R.string.tw_setting_copy_tip), app.getAccount().inviteCode), Toast.LENGTH_SHORT).show();
        }

    }
    
    final void shareToWB(){
        Intent it = new Intent(this, MicroblogNewInput.class);
        PostMsgAttachItemV2 postMsgItem = new PostMsgAttachItemV2();
        // Marks the post as original rather than a repost.
        postMsgItem.postType = (byte) ParameterEnums.PostType.ORIGINAL.value();
        String url = "http://share.example/invite?pgv_ref=wb.andr.tl&code="+app.getAccount().inviteCode;
        // The template receives the invite code first and the tracking URL second, so its
        // placeholders must follow that order.
        postMsgItem.content = String.format(getString(R.string.tw_share_invite_wb_summery), app.getAccount().inviteCode,url);
        ArrayList<String> lstUrl = new ArrayList<String>();
        lstUrl.add("http://static.example/images/nav_logo_default.png");
        ShareInfo myShareInfo = new ShareInfo();
        myShareInfo.likeImageUrl = "http://static.example/images/nav_logo_default.png";
        postMsgItem.shareInf = myShareInfo;
        // The post is passed to MicroblogNewInput as the "postMsgItem" extra, so the user can edit
        // it before sending.
        it.putExtra("postMsgItem", postMsgItem);
        startActivity(it);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Intents with other actions are left to the base class.
        if("mission_action_load_chatlimitation".equals(intent.getAction())){
            // A reply without a "limit" extra falls back to -1, which bindChatLimitData displays
            // as "-".
            int limitCount = intent.getIntExtra("limit", -1);
            bindChatLimitData(limitCount);
        }
    }
}
