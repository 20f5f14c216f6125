/*
 * Base for screens that act on a single message. It holds the current MsgItem and ShareContent and
 * offers actions on them: system share sheets, link copying, private messaging, favourite
 * toggling, shielding, reporting and deletion. Deletion runs as a mission: deleteMessage starts it
 * and returns a sequence number, and handleEvent matches the same action registered in onCreate,
 * purging the local cache when the result is 0 and the sequence is in seqSet. A message-manager
 * callback is registered on resume and unregistered on stop and destroy, and a main-looper handler
 * shows delete confirmations after a delay.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ConfirmDialog;
import com.tencent.WBlog.adapter.MsgDetailShareSelectionAdapter;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.MsgItem.FeedType;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ParameterEnums.PostType;
import com.tencent.WBlog.share.share2qq.ShareToQQUtil;
import com.tencent.WBlog.share.share2qq.util.ResolveInfoFilter;
import com.tencent.WBlog.share.share2qq.entity.ShareContent;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.boss.BossManager;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.stat.StatReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseShareActivity extends BaseActivity{

    private final String TAG = "BaseShareActivity";
    Dialog mShareSelectDialog = null;
    protected ArrayList<Integer>mReportList = new ArrayList<Integer>();
    ConfirmDialog cDialog;

    MsgItem msgItem;
    ShareContent shareEntity = null;
    WebView webViewCapture = null;
    /**
     * The what code of the delayed delete-confirmation message sent to uiHandler.
     */
    final int FLAG_SHOW_DEL_CONFIRM = 256;
    /**
     * Mission sequence numbers whose successful delete result should also purge the local cache.
     * handleEvent ignores results for any other sequence.
     */
    protected Set<Integer> seqSet = new HashSet<Integer>();
    
    public void setWebViewCapture(WebView webView) {
        this.webViewCapture = webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter delFilter = new IntentFilter();
        // deleteMessage starts the mission with this same action string, and handleEvent matches
        // on it.
        delFilter.addAction("/cbdata/api/delMsg");
        registerForMission(delFilter);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The callback is unregistered here and again in onDestroy, which covers both exit paths.
		// onResume registers it again after a stop.
		mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
	    hideDialog();
	    // Dropping all pending messages discards any delete confirmation queued by deleteConfirm
	    // that has not fired yet.
	    uiHandler.removeCallbacksAndMessages(null);
    }
	
	private void hideDialog(){
        if (cDialog != null){
            cDialog.dismiss();
            cDialog.cancel();
            cDialog = null;
        }
    }
	
	protected void setMsgItem(MsgItem msgItem) {
		this.msgItem = msgItem;
	}
	
	protected void setShareEntity(ShareContent shareEntity) {
		this.shareEntity = shareEntity;
	}
	
	/**
	 * Sets an explicit component, so the URL opens only in the given package and class. The
	 * one-argument form lets the system pick the handler instead.
	 */
	final void openBrowserActivity(String packagename, String clsname, String url) {
	    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    ComponentName mycomp = new ComponentName(packagename, clsname);
	    it.setComponent(mycomp);
	    startActivity(it);
	}
	
	final void openBrowserActivity(String url) {
        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(it);
    }
	
	/**
	 * The text becomes the content of an original-type post, which is handed to the composer under
	 * the postMsgItem extra.
	 */
	final void openWBlogInput(String msg, String pic) {
	    Intent i = new Intent(this, MicroblogNewInputV6.class);
	    PostMsgAttachItemV2 msgItem=new PostMsgAttachItemV2();
	    msgItem.postType = (byte) PostType.ORIGINAL.value();
        msgItem.content = msg;
        
        i.putExtra("postMsgItem", msgItem);
        startActivity(i);
	}
	
	final void copyLinkToClip(String text) {
	    // An empty text and a failed clipboard copy both end in the same error toast.
	    if (!TextUtils.isEmpty(text)) {
            if (WBlogUtils.copyToClipboard(text, false)) {
                String msg = getResources().getString(R.string.msg_link_copy_clip_succ);
                WBlogUtils.showTextToastIf(mApp.getApplicationContext(), msg, true);
            } else {
                String msg = getResources().getString(R.string.msg_link_copy_clip_error);
                WBlogUtils.showTextToastIf(mApp.getApplicationContext(), msg, true);
            }
        } else {
            String msg = getResources().getString(R.string.msg_link_copy_clip_error);
            WBlogUtils.showTextToastIf(mApp.getApplicationContext(), msg, true);
        }
	}
	
    final void privateMsg() {
        MessageOpener.openConversation(mContext, msgItem, "");
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        // The result goes first to the QQ share helper, and is then handled again off the UI
        // thread by a runnable posted to the worker.
        ShareToQQUtil.handleActivityResult(requestCode, resultCode, data);
		MicroblogAppInterface.getInstance().postToWorker(
				new ShareResultRunnable(this, requestCode, resultCode, data));
    }
    
    protected void deleteConfirm(final long msgId) {
        hideDialog();
        // Any earlier confirm dialog is closed first. While finishing, the confirmation is delayed
        // 2000 ms instead of 100 ms, and in both cases uiHandler shows it on the main looper.
        if (!this.isFinishing()) {
            Message msg = Message.obtain();
            msg.what = FLAG_SHOW_DEL_CONFIRM;
            msg.obj = msgId;
            uiHandler.sendMessageDelayed(msg, 100);
        } else {
            Message msg = Message.obtain();
            msg.what = FLAG_SHOW_DEL_CONFIRM;
            msg.obj = msgId;
            uiHandler.sendMessageDelayed(msg, 2000);
        }
    }

    final void toggleFavorite() {
        // The current favourite state is read from isFavorite, and the opposite is set.
        // msgItem must be non-null.
        if (mApp.getAccountManager2().isFavorite(msgItem.msgId)) {
            StatReporter.reportClick(260, 9004);
            mApp.getFavoriteManager().setFavorite(false, msgItem.msgId);
        } else {
            StatReporter.reportClick(260, 9003);
            mApp.getFavoriteManager().setFavorite(true, msgItem.msgId);
            // A forward is reported to BossManager only when a favourite is added.
            BossManager.getInstance().reportMsgForward(msgItem);
        }
    }

    final void normalReport() {
        final MsgItem myMsgItem = msgItem;
        hideDialog();
        IntentUtils.openReport(this, this.msgItem);
    }

    void shieldRemind() {
        ArrayList<Long> msgIdList =new ArrayList<Long>();
        long msgId;
        // For a non-original feed item, the shield applies to its root message id rather than the
        // item's own id.
        if(msgItem.type != FeedType.ORIGINAL.value()) {
            msgId = msgItem.rootId;
        }else {
            msgId = msgItem.msgId;
        }
        msgIdList.add(msgId);
        
        // An already-shielded id calls shieldRemind with 2 straight away. Otherwise flag 1 is
        // applied only after the dialog is confirmed.
        if(mApp.getAccountManager2().isBlocked(msgId)) {
            StatReporter.reportClick(260, 2607);
            mApp.getMessageManager().shieldRemind((byte) 2, msgIdList);
        }else{
            StatReporter.reportClick(260, 2605);
            shieldRemind((byte) 1, msgIdList);
        }
    }

    /**
     * Shows a confirmation dialog whose positive-button listener receives the flag and the message
     * id list.
     */
    private void shieldRemind(byte flag, ArrayList<Long> msgIds) {
        new AlertDialog.Builder(this).setTitle(R.string.dialog_title).
        setMessage(R.string.dialog_shield_msg).setPositiveButton(R.string.dialog_ok,
                new ShareTargetClickListener(this, flag, msgIds)).setNegativeButton(R.string.dialog_cancel,
                        new DismissOnClickListener(this)).create().show();
    }

    /**
     * Returns 0 when the network is unavailable (after a toast) or msgItem is null. Otherwise it
     * returns the sequence from startMissionService; handleEvent purges the cache only for
     * sequences present in seqSet.
     */
    public int deleteMessage(MsgItem msgItem) {
        int seq = 0;
        if (!NetworkUtils.isNetworkAvailable()) {
            WBlogUtils.showResToastIf(mApp.getApplicationContext(), R.string.street_view_loading_neterror_txt, true);
        } else if (msgItem != null){
            Intent intent = new Intent();
            intent.setAction("/cbdata/api/delMsg");
            intent.putExtra("msgId", msgItem.msgId);
            seq = MicroblogAppInterface.getInstance().startMissionService(intent);
        }
        return seq;
    }
    
    final void startShareIntent(boolean withWBlog) {
        Intent intent;
        if (withWBlog) {
            intent = getShareIntent();
        } else {
            intent = getShareIntentBySrcVote();
        }
        
        // Only activities that pass ResolveInfoFilter are offered. A null or empty result shows
        // the no-app toast.
        List<ResolveInfo> list = ResolveInfoFilter.filterResolveInfos(getPackageManager().queryIntentActivities(intent,0));
        
        if(list == null || list.size() == 0) {
            Toast.makeText(mContext, R.string.share_noapp, Toast.LENGTH_SHORT).show();
        } else {
            DebugLog.logDebug("Billy", "[MessageDetailActivity startShareSelectIntent] list.size:" + list.size());
            // The dialog is built once and reused, so its list and share intent stay those of the
            // first call for the life of the activity.
            if(mShareSelectDialog == null) {
                mShareSelectDialog = new Dialog(mContext, R.style.selectdialog);
                mShareSelectDialog.addContentView(createSelecteView(list, intent),
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                mShareSelectDialog.setCanceledOnTouchOutside(true);
                mShareSelectDialog.setCancelable (true);
            }
            mShareSelectDialog.show();
            applyShareOtherSkin();
        }
    }
    
    private void applyShareOtherSkin(){
    	// Skin colours and backgrounds are applied only while the dialog is showing, so this has
    	// to run after show().
    	if(mShareSelectDialog != null && mShareSelectDialog.isShowing()){
    		View root = mShareSelectDialog.findViewById(R.id.dialog_root);
    		TextView title = (TextView)root.findViewById(R.id.title);
    		int titleTextColor = this.getResources().getColor(R.color.detail_share_other_title);
            
            mApp.getSkinManager().setSkinTextColor(title, R.color.detail_share_other_title);
            mApp.getSkinManager().setSkinBackground((View) title, R.drawable.wb_share_topbar);
            
            ListView list = (ListView)root.findViewById(R.id.list);
            mApp.getSkinManager().setSkinBackground(list, R.drawable.wb_share_bottom);
            mApp.getSkinManager().setSkinAlpha(list, R.drawable.wb_list_cutline);
    	}
    }
    
    /**
     * 根据shareEntity的摘要构造分享Intent
     */
    private Intent getShareIntentBySrcVote() {
        // Builds the share from shareEntity's summary, so shareEntity must be non-null when this
        // is called.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        
        File imageFile = new File("");
        Uri uri = Uri.fromFile(imageFile);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra("mPicUrl", "");
        intent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.msg_share_subject));
        intent.putExtra(Intent.EXTRA_TEXT, shareEntity.getSummary());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
    
    private Intent getShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.msg_share_subject));
        
        String picPath = null;
        String picUrl = "";
        // Local copy of the message picture. An image stream is attached only when this path is
        // non-empty.
        picPath = FileUtils.getLocalPicPath(msgItem);
        boolean hasPic = false;
        
        // For an original item, its own content is shared. The picture URL falls back to
        // msgItem.faceUrl when the share picture URL is blank.
        if(msgItem.type == FeedType.ORIGINAL.value()) {
            intent.putExtra(Intent.EXTRA_TEXT,  msgItem.content);
            picUrl = ShareToQQUtil.getSharePicUrl(msgItem,false);
            if (picUrl.trim().length()==0) {
                picUrl = ShareToQQUtil.getSharePicUrl(msgItem,false);
                if(picUrl.trim().length()==0){
                    picUrl = msgItem.faceUrl;
                }
            }
            
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("Billy", "[MessageDetailActivity getShareIntent]  content:" + msgItem.content);
            }
        }else {
            // For other types, the root content is shared and the picture URL comes from the root
            // item when it is loaded. Otherwise picUrl stays empty.
            if (msgItem.rootMsgItem != null) {
                picUrl = ShareToQQUtil.getSharePicUrl(msgItem.rootMsgItem,true);
            }
            
            intent.putExtra(Intent.EXTRA_TEXT, msgItem.rootContent);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("Billy", "[MessageDetailActivity getShareIntent] rootContent:" + msgItem.rootContent);
            }
        }
        
        if (!TextUtils.isEmpty(picPath)) {
            picPath = "file://" + picPath;
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(picPath));
            intent.putExtra("mPicUrl", picUrl);
            hasPic = true;
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("Billy", "[MessageDetailActivity getShareIntent]  url:" + picPath);
            }
        }
        // The click statistic separates shares with an attached picture (2602) from text-only ones
        // (2603).
        if (hasPic)
        	StatReporter.reportClick(260, 2602);
        else
        	StatReporter.reportClick(260, 2603);
        
        
        // NEW_TASK lets the chosen target start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        return intent;
    }
    
    private View createSelecteView(final List<ResolveInfo> list, Intent shareIntent) {
        LayoutInflater inflate = getLayoutInflater();
        View contentView = inflate.inflate(R.layout.msgdetail_shareselect, null);
        ListView listView = (ListView) contentView.findViewById(R.id.list);
        MsgDetailShareSelectionAdapter adapter = new MsgDetailShareSelectionAdapter(list, shareIntent);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ShareSelectItemClickListener(this, adapter));
        return contentView;
    }

	/**
	 * Created at construction on the main looper, so delayed delete confirmations run on the UI
	 * thread even when sent from another thread.
	 */
	private Handler uiHandler = new ShareDeleteHandler(this, Looper.getMainLooper());
    
    private MsgCallback mMessageManagerCallback = new ShareBlockCallback(this);
    
    @Override
	protected void handleEvent(Intent intent) {
		super.handleEvent(intent);
		// Only the delete mission's result is handled here. Other actions reach only the
		// superclass.
		if("/cbdata/api/delMsg".equals(intent.getAction())){
			Bundle bundle = intent.getExtras();
			if (bundle != null){
				int seq = MissionUtil.getMissionSeq(intent);
				int result = bundle.getInt("result");
				long msgId = bundle.getLong("msgId");
				bundle.getString("msg");
				// Cache deletion needs result 0, a sequence recorded in seqSet and a current
				// msgItem. The row removed is the result's msgId, in the current user's MSG_MINE
				// cache.
				if (result == 0){
					if(seqSet.contains(seq) && msgItem != null) {
					    MsgCacheDatabase db = new MsgCacheDatabase(mApp,mApp.getUinString(),(byte)ParameterEnums.MsgListType.MSG_MINE.value(),0L);
					    db.deleteByMsgId(msgId);
					}
				}
			}
		}
	}
}
