/*
 * Shows the profile of another user, identified by a numeric uin taken either from intent extras
 * or from a URI query parameter (account name or uin), and finishes at once if neither resolves.
 * onCreate registers four callback objects with the avatar and JNI managers, then builds the
 * header, relation area, count grid and bottom bar; onDestroy unregisters them. Each onResume
 * requests fresh user info and the user's latest message, and the replies arrive later through the
 * callbacks, which check mCustomerUin (and mLastMsgCookie for messages) before touching views.
 * Follow state lives in mIdolState and mFansState, written by updateRelationState and by the
 * follow dialog, and drives the follow button, the relation text and the private-message button.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.WBlogJniUserInfo;
import com.tencent.WBlog.Jni.WBlogJniUserInfo.WBlogFourState;
import com.tencent.WBlog.Jni.WBlogJniUserInfo.WBlogTriState;
import com.tencent.WBlog.Jni.WBlogJniUserInfo.WBlogUserInfoFieldName;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.BottomBar;
import com.tencent.WBlog.component.MicroBlogGridView;
import com.tencent.WBlog.component.UserInfoHeader;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.model.WBlogMsg;
import com.tencent.WBlog.service.callback.IAvatarServiceCallback;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.WBlogAvatarUtilities;
import com.tencent.WBlog.utils.WBlogDraftUtilities;
import com.tencent.WBlog.utils.WBlogMsgUtilities;
import com.tencent.WBlog.utils.DebugLog;

import java.util.List;

/**
 * Profile screen for one user; every callback below compares its uin with mCustomerUin, so replies
 * about other users are ignored.
 */
public class MicroBlogCustomer extends WBlogBaseActivity{

	private static final String TAG="MicroBlogCustomer";
	
	/**
	 * Account fields are read from this bundle by key ("dwUin", "strNick", "strAcc", "dwFlag1");
	 * it is either replaced by the intent extras or filled in by a JNI account query.
	 */
	private Bundle mUserBundle=new Bundle();
	private MicroBlogGridView mGridView;
	private BottomBar mBottomBar;
	private WBlogAvatarManager mWBlogAvatarManager;
	private WBlogJniManager mWBlogJniManager;
	private UserInfoHeader mUserInfoHeader;
	/**
	 * Cached relation states; the one-argument updateRelationState reuses mFansState, and the
	 * follow dialog branches on mIdolState.
	 */
	private WBlogTriState mFansState;
	private WBlogFourState mIdolState;
	/**
	 * Compared with mWBlogApp.getUin() in several places to detect the signed-in user's own
	 * profile, which hides or disables the relation controls.
	 */
	private long mCustomerUin;
	/**
	 * Replaced on every onResume; OnQueryUserLastMsg drops replies carrying any other cookie, so a
	 * late answer to an earlier resume's request is not shown.
	 */
	private long mLastMsgCookie;
	private String mName;
	//request all user info fields
	private final long fields=WBlogUserInfoFieldName.ALLINFO.value();


	public MicroBlogCustomer() {
		super(true);
	}

	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);     
        setContentView(R.layout.microblog_customer);
		
        mWBlogAvatarManager=mWBlogApp.getWBlogAvatarManager();
        // Callbacks are registered before any early finish() below, so onDestroy can always
        // unregister all of them.
        mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
		mWBlogJniManager=mWBlogApp.getWBlogJniManager();
		mWBlogJniManager.getUserInfoCallbacks().register(mUserInfoCallback);
		mWBlogJniManager.getOtherMessageCallbacks().register(mOtherMessageCallback);
		mWBlogJniManager.getRelationCallbacks().register(mRelationCallback);
		//intent by search
		if(getIntent().getExtras()!=null&&(getIntent().getExtras().getLong("dwUin")>0))
		{
			mUserBundle=getIntent().getExtras();
			mCustomerUin=mUserBundle.getLong("dwUin");
		}
		//intent by url
		else 
		{
			Uri uri = getIntent().getData();
			if( null != uri ){
				mName=uri.getQueryParameter("strAcc");
				if(mName != null){
					// An strAcc parameter takes precedence over uin; a false return from the
					// account lookup finishes the activity.
					if(JNI.QueryAccountByAccount(mName, mUserBundle))
					{
						if(mUserBundle==null){
							finish();
							return;
						}
						mCustomerUin=mUserBundle.getLong("dwUin");
					}
					else
					{
						finish();
						return;
					}
					
				}
				else{
					if(uri.getQueryParameter("uin")!=null)
					{
						try{
							// A non-numeric value such as uin=abc makes Long.valueOf throw, and
							// the catch below finishes the activity.
							mCustomerUin=Long.valueOf(uri.getQueryParameter("uin")).longValue();
							if(JNI.QueryAccountByUin(mCustomerUin,mUserBundle))
							{
								if(mUserBundle==null){
									finish();
									return;
								}
							}
							else
							{
								finish();
								return;
							}
						}catch(Exception e){
							finish();
							return;
						}
					}else
					{
						finish();
						return;
					}
				}
			}
			else
			{
				finish();
				return;
			}
		}

		// The fan check takes an array of uins; here it holds only the viewed user.
		long[] Uins={mCustomerUin};
		WBlogJniManager.verifyWhetherMyFans(Uins);
		
		// initRelationState runs before initBottomButtons, and its PENDING call returns before
		// using mBottomBar because the fans state is not TRUE; initButtons must run before
		// onResume uses mGridView.
		initHeaderPart();
        initRelationState();
		initButtons();
		initBottomButtons();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
		mWBlogJniManager.getUserInfoCallbacks().unregister(mUserInfoCallback);
		mWBlogJniManager.getOtherMessageCallbacks().unregister(mOtherMessageCallback);
		mWBlogJniManager.getRelationCallbacks().unregister(mRelationCallback);
	}
	

	public void onResume(){
		super.onResume();
		// Without a network both sections show their failure state and no request is sent.
		if(!Utilities.isNetworkAvailable(MicroBlogCustomer.this))
		{
			onGetUserInfoFail();
			onGetLastMsgFail();
		}
		else{
			
			// A false return means the request was not issued, so failure is shown at once; a
			// successful reply comes back through OnUpdateSingleUserInfo.
			if (!WBlogJniManager.UpdateSingleUserInfo(mCustomerUin, null,fields, (short)0)) 
				onGetUserInfoFail();
			mLastMsgCookie = mWBlogApp.getNewSeqCookie();
			// Requests one latest message, tagged with the fresh cookie stored just above.
			if (!WBlogJniManager.QueryUserLastMsg(new long[]{mCustomerUin}, (short)(1), mLastMsgCookie)) {
				onGetLastMsgFail();
			}
		}
		mGridView.resetColor();
		
		// Shows the cached avatar or the default now; a later download is picked up by
		// onAvatarDownloaded.
		getAvatar(mCustomerUin,mUserInfoHeader.getHeadView(),mWBlogAvatarManager);
	}


	/**
	 * Uins of 10000 or less return early and leave the current image. The view's tag is set to the
	 * uin only when a real bitmap is shown and to null when the default avatar is used.
	 */
	private void getAvatar(long uin, ImageView avatarView, WBlogAvatarManager am ) {
		if(avatarView == null ){
			return;
		}
		if (uin <= 10000) {
			return;
		}
		Bitmap bitmap = am.getAvatarImageWithCheck(uin);
		if(bitmap!=null)
		{
			avatarView.setTag(Long.valueOf(uin));
			avatarView.setImageBitmap(bitmap);
		}
		else
		{
			avatarView.setTag(null);
			avatarView.setImageBitmap(WBlogAvatarUtilities.getDefaultAvatarBitmap());
		}
	}
	
	
	private IAvatarServiceCallback mAvatarCallback=new IAvatarServiceCallback.Stub() {
		
		@Override
		public void onAvatarDownloaded(long uin) {
			// Downloads for other users are ignored.
			if( uin == mCustomerUin){
				WBlogAvatarUtilities.getAvatar(mCustomerUin, mUserInfoHeader.getHeadView(), mWBlogAvatarManager);
			}
			
		}
	};
	
	private IOtherMessageCallback mOtherMessageCallback=new IOtherMessageCallback.Stub()
	{

		public void OnQueryUserLastMsg(boolean success, Bundle[] msg_info,
				long dwCookie) {
			// Filters out replies to requests other than the latest one sent from onResume.
			if (dwCookie != mLastMsgCookie) {
				return;
			}
			TextView textView_title = (TextView) findViewById(R.id.title_latest_broadcast);
			if (!success) {
				textView_title.setText(R.string.load_latest_broadcast_fail);
			} else {
				TextView tv_last_broadcast = (TextView) findViewById(R.id.tv_last_broadcast);
				TextView textView_time = (TextView) findViewById(R.id.latest_broadcast_time);
				
				tv_last_broadcast.setVisibility(View.VISIBLE);
				textView_title.setText(R.string.last_broadcast);
				// 18 sp on success, while onGetLastMsgFail sets 16 sp.
				textView_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				List<WBlogMsg> msgs = WBlogMsgUtilities
						.getUserLastMsg(msg_info);
				
				// Only the first returned message is shown; the picture icon is only ever made
				// visible here, never hidden again.
				if (msgs.size() > 0) {
					textView_time.setVisibility(View.VISIBLE);
					final WBlogMsg msg = msgs.get(0);
					if(msg.hasPicture())
					{
						View iv = findViewById(R.id.pic_icon);
						iv.setVisibility(View.VISIBLE);
					}
					
					// Empty content is replaced with a fixed placeholder string; otherwise the
					// content goes through rebuildContent.
					tv_last_broadcast.setText(TextUtils
							.isEmpty(msg.getContent()) ? "分享图片"
							: WBlogMsgUtilities.rebuildContent(msg.getContent()));
					textView_time.setText(Utilities.getTimeDesc(
							getBaseContext(), msg.getTime()));
					View.OnClickListener click_last_broadcast = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("weibo://qq.com/broadcast/" + msg.getId()));
							intent.putExtras( msg.getWBlogMsgBundle());
							startActivity(intent);
						}
					};
					findViewById(R.id.ll_last_broadcast)
							.setOnClickListener(click_last_broadcast);
					tv_last_broadcast.setOnClickListener(click_last_broadcast);
				} else {
					tv_last_broadcast.setText(R.string.no_broadcast);
				}
			}
		}
		
	};
	
	private IUserInfoCallback mUserInfoCallback=new IUserInfoCallback.Stub()
	{
		public void OnUpdateSingleUserInfo(boolean success, long dwUin,
				String sNick, long dwFlag) {
			// Success refreshes the whole profile from JNI; failure for this uin resets the
			// profile views to their error state.
			if (!success && dwUin == mCustomerUin)
				onGetUserInfoFail();
			else if (success && dwUin == mCustomerUin) {
				updateCustomerProfile();
			}
			
		}
	};
	
	private IRelationCallback mRelationCallback=new IRelationCallback.Stub()
	{
		public void onDeleteIdols(long[] dwUinArray, boolean suc) {
			// Only the first uin in the array is compared with the viewed user.
			if(dwUinArray[0]==mCustomerUin)
			{
				if(suc)
				{
					MicroBlogCustomer.this.updateRelationState(WBlogFourState.FALSE);
					Toast.makeText(MicroBlogCustomer.this, R.string.toast_unfollow_ok, Toast.LENGTH_SHORT).show();
				}
				else 
				{
					// On failure the state set optimistically in the follow dialog is restored.
					MicroBlogCustomer.this.updateRelationState(WBlogFourState.TRUE);
					Toast.makeText(MicroBlogCustomer.this, R.string.toast_unfollow_fail, Toast.LENGTH_SHORT).show();
				}
			}
		}

		
		public void onAddIdols(long[] dwUinArray,
				boolean suc) {
			if(dwUinArray[0]==mCustomerUin)
			{
				if(suc)
				{
					// The one-argument overload keeps the cached fans state.
					MicroBlogCustomer.this.updateRelationState(WBlogFourState.TRUE);
					Toast.makeText(MicroBlogCustomer.this, R.string.toast_follow_ok, Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Undoes the TRUE state that the follow dialog set before the request
					// finished.
					MicroBlogCustomer.this.updateRelationState(WBlogFourState.FALSE);
					Toast.makeText(MicroBlogCustomer.this, R.string.toast_follow_fail, Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	};
	
	

	/**
	 * Hides the message body and time so that only the failure title remains.
	 */
	private void onGetLastMsgFail() {
		TextView textView_title = (TextView) findViewById(R.id.title_latest_broadcast);
		textView_title.setText(R.string.load_latest_broadcast_fail);
		textView_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		TextView tv_last_broadcast = (TextView) findViewById(R.id.tv_last_broadcast);
		TextView textView_time = (TextView) findViewById(R.id.latest_broadcast_time);
		tv_last_broadcast.setVisibility(View.GONE);
		textView_time.setVisibility(View.GONE);
	}
	
	/**
	 * Passing null to updateUserAuthInfo hides the whole auth section; the follow button keeps its
	 * listener but loses its label.
	 */
	private void onGetUserInfoFail()
	{
		((TextView) findViewById(R.id.tv_profile)).setText(R.string.load_userinfo_fail);
		((TextView) findViewById(R.id.tv_relation)).setText(R.string.get_relation_fail);
		((TextView) findViewById(R.id.tv_desc)).setVisibility(View.GONE);
		updateUserAuthInfo(null, true);
		((Button) findViewById(R.id.btn_foollow)).setText("");
	}
	
	/**
	 * Arguments map to the grid as messages to broadcast count, fans to listener count and idols
	 * to listen count.
	 */
	private void update3Buttons(
			long idols_num,
			long fans_num,
			long msgs_num)
	{
		mGridView.setBroadCastCount(msgs_num);
		mGridView.setListenerCount(fans_num);
        mGridView.setListenCount(idols_num);
	}

	private void updateCustomerProfile() {
		// When JNI has no data for this uin, the method logs and leaves every view unchanged.
		WBlogJniUserInfo info = WBlogJniUserInfo.getInstanceFromJni(this, mCustomerUin);
		if( null == info ){
        	DebugLog.logWarn(TAG, "updateCustomerProfile:WBlogJniUserInfo.getInstanceFromJni return null");
        	return;
        }
		((TextView) findViewById(R.id.tv_profile)).setText(info.getProfile());
		updateUserDiscription(info.getDiscription(), true);
		updateUserAuthInfo(info.getAuthInfo(), true);
		update3Buttons(
				info.getIdolsNum(),
				info.getFansNum(),
				info.getMsgsNum());
		
		updateRelationState(info.getIdolState(), info.getFansState());
	}

	private void updateRelationState(WBlogFourState idolState) {
		updateRelationState(idolState, mFansState);
	}

	private void updateRelationState(WBlogFourState idolState, WBlogTriState fansState){
		View view = (TextView) findViewById(R.id.tv_relation);
        Button btn_follow = (Button)findViewById(R.id.btn_foollow);
        // On the own profile the method returns before storing any state, so the cached states
        // stay as they were.
        if(mCustomerUin==mWBlogApp.getUin())
        {
        	return;
        }
		mIdolState = idolState;
		mFansState = fansState;
		// The private-message button is only ever enabled here; nothing in this method disables it
		// again.
		if(fansState==WBlogTriState.TRUE)
		{
			mBottomBar.setRightButtonEnable(true);
		}
		// Any pending or failed part disables the button and shows the pending text, so the dialog
		// cannot open mid-request.
		if( WBlogFourState.PENDING == idolState || WBlogFourState.FAILURE == idolState  || WBlogTriState.PENDING == fansState  ){
			((TextView)view).setText(getString(R.string.relation_pending));
			btn_follow.setEnabled(false);
			btn_follow.getBackground().setLevel(0);
			btn_follow.setText("");
			return;
		}
		// Background level 1 gives the followed look and level 0 the unfollowed look; the relation
		// text also depends on whether the user follows back.
		if( WBlogFourState.TRUE == idolState ){
			btn_follow.setEnabled(true);
			btn_follow.getBackground().setLevel(1);
			btn_follow.setText(getString(R.string.had_concerned));
			if( WBlogTriState.TRUE == fansState)
				((TextView)view).setText(getString(R.string.relation_both));
			else
				((TextView)view).setText(getString(R.string.relation_idol));
		}
		else if( WBlogFourState.FALSE == idolState ){
			btn_follow.setEnabled(true);
			btn_follow.getBackground().setLevel(0);
			btn_follow.setText(getString(R.string.had_unconcerned));
			if( WBlogTriState.TRUE== fansState)
				((TextView)view).setText(getString(R.string.relation_fans));
			else
				((TextView)view).setText(getString(R.string.relation_none));
		}
		else{
			// Any other idol state is only logged and the views keep their previous content.
			DebugLog.logError(TAG, "updateRelationState: state " + idolState + " not supported");
		}
	}
	/**
	 * Both null and blank text hide the title and the body; for example "  \r" trims to "" and is
	 * hidden. Other text is parsed as HTML and its links are made clickable.
	 */
	private void updateUserAuthInfo(String text, boolean success) {
		TextView tv = (TextView) findViewById(R.id.tv_auth_desc);
		TextView title = (TextView)findViewById(R.id.tv_auth_title);
		if (text == null) {
			title.setVisibility(View.GONE);
			tv.setVisibility(View.GONE);
			return;
		}else if (text.trim().replace("\r", "").equals("")) {
			title.setVisibility(View.GONE);
			tv.setVisibility(View.GONE);
			return;
		}
		title.setVisibility(View.VISIBLE);
		tv.setVisibility(View.VISIBLE);
		tv.setText(Html.fromHtml(text));
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		
	}
	/**
	 * The view is always made visible, but null or blank text leaves whatever text it already had.
	 */
	private void updateUserDiscription(String text, boolean success) {
		TextView tv = (TextView) findViewById(R.id.tv_desc);
		tv.setVisibility(View.VISIBLE);
		if(text ==null){
			return;
		}
		text = text.trim().replace("\r", "");
		if(text.equals("")){
			return;
		}
		tv.setText(text);
	}
	
	private void initButtons(){
		mGridView=((MicroBlogGridView)findViewById(R.id.btn_bar));
    	// The grid gets the uin and nick; the nick may be null here, unlike in initHeaderPart.
    	mGridView.setData(mCustomerUin,mUserBundle.getString("strNick"));
	}



	private void initHeaderPart() {	
		mUserInfoHeader=(UserInfoHeader)findViewById(R.id.userinfo);
		mUserInfoHeader.setArrowVisibility(View.GONE);
		long flag1 = mUserBundle.getLong("dwFlag1" );
		// Bit 0 of dwFlag1 sets the verified mark: 5 & 1 = 1 is verified, 4 & 1 = 0 is not, and a
		// missing key reads as 0.
		mUserInfoHeader.setVerify( (flag1&1L) != 0L );
		ImageView iv_head=mUserInfoHeader.getHeadView();
		//when click header,zoom the header
		iv_head.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(MicroBlogCustomer.this,WBlogZoomView.class);
				// Opens the zoom view with the large-avatar URL for the viewed uin.
				i.putExtra("avatarUrl", WBlogAvatarManager.getBigAvatarUrl(mCustomerUin));
				startWBlogActivity(i, true);
			} 
		});
		String nick = mUserBundle.getString("strNick");
		if(nick==null){
			nick = "";
		}
		//set nick
		mUserInfoHeader.setNick(nick);
		
		String name = mUserBundle.getString("strAcc");
		if(name==null){
			name = "";
		}else{
			// An account "abc" is shown as "@abc"; a missing account shows an empty name.
			name = "@"+name;
		}
		//set name
		mUserInfoHeader.setName(name);
		
	}
	
	private void initRelationState(){
		LinearLayout ll= (LinearLayout)findViewById(R.id.ll_rerlation);
		// On the own profile the relation block is hidden and no follow listener is attached.
		if(mCustomerUin==mWBlogApp.getUin())
		{
			ll.setVisibility(View.GONE);
		}
		else
		{
				final Button btn_follow=(Button)findViewById(R.id.btn_foollow);
				btn_follow.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						AlertDialog dlg = null;
						DialogInterface.OnClickListener ok=new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog,
									int which) {
								// The UI and mIdolState change before the request completes;
								// onAddIdols or onDeleteIdols later confirms or reverts them. Any
								// state other than FALSE takes the unfollow branch.
								if( WBlogFourState.FALSE==mIdolState){
									btn_follow.setText(getString(R.string.had_concerned));
									btn_follow.getBackground().setLevel(1);
                                    Utilities.addIdols(new long[]{mCustomerUin},mWBlogApp.getAtSuggestionManager());
									mIdolState = WBlogFourState.TRUE;
								}
								else{
									btn_follow.setText(getString(R.string.had_unconcerned));
									btn_follow.getBackground().setLevel(0);
                                    Utilities.deleteIdols(new long[]{mCustomerUin},mWBlogApp.getAtSuggestionManager());
									mIdolState = WBlogFourState.FALSE;
								}
								
							}
						};
						DialogInterface.OnClickListener cancel=new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog,
									int which) {
							}
						};
					 	// The dialog message depends on mIdolState; unexpected states are logged
					 	// and still get a dialog, so dlg is never null at show().
					 	if(WBlogFourState.FALSE == mIdolState){
						 		dlg=new AlertDialog.Builder(getContext())
						 		.setTitle(R.string.dialog_title)
						 		.setMessage(R.string.dialog_follow)
						 		.setPositiveButton(R.string.dialog_ok, ok)
						 		.setNegativeButton(R.string.dialog_cancel, cancel)
						 		.create();
					 		}
					 		else if(WBlogFourState.TRUE==mIdolState){
					 			dlg=new AlertDialog.Builder(getContext())
					 				.setTitle(R.string.dialog_title)
					 				.setMessage(R.string.dialog_unfollow)
					 				.setPositiveButton(R.string.dialog_ok, ok)
					 				.setNegativeButton(R.string.dialog_cancel, cancel).create();
					 		}
					 		else{
					 			DebugLog.logError(TAG, "onClick: mIdolState is " + mIdolState +" ,so should not click");
					 			dlg=new AlertDialog.Builder(getContext())
					 				.setTitle(R.string.dialog_title)
					 				.setMessage(R.string.dialog_follow)
					 				.setPositiveButton(R.string.dialog_ok, ok)
					 				.setNegativeButton(R.string.dialog_cancel, cancel)
					 				.create();
					 		}
					 		dlg.show();
						 
					}
				});
				// Starts in the pending state so the follow button stays disabled until the first
				// user info arrives.
				updateRelationState(WBlogFourState.PENDING, WBlogTriState.PENDING);
		}
	}

	private void initBottomButtons(){
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				finish();
			}
		});	
		findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {	
			public void onClick(View view) {
				// Selects the HOME tab first, then CLEAR_TOP brings the existing WBlogTab back to
				// the front.
				WBlogTab.getWBlogTab().getTabHost().setCurrentTab(WBlogTab.TabType.HOME.value());
				Intent intent = new Intent(MicroBlogCustomer.this,WBlogTab.class);
		    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
			}
		});
		mBottomBar=(BottomBar)findViewById(R.id.ll_btn_gropu);
		mBottomBar.setButtons(2);//here mBottomBar represents "ll_btn_gropu"
		mBottomBar.setLeftText(R.string.menu_talk);
		mBottomBar.setRightText(R.string.menu_msg);
		// On the own profile the talk button is disabled.
		if(mCustomerUin==mWBlogApp.getUin())
		{
			mBottomBar.setLeftButtonEnable(false);
		}
		// Disabled until updateRelationState sees a fans state of TRUE.
		mBottomBar.setRightButtonEnable(false);
		mBottomBar.setLeftButtonOnClickListener(new View.OnClickListener() {	
			public void onClick(View view) {
				WBlogDraftUtilities.startReplyDraft(MicroBlogCustomer.this, mCustomerUin, mUserBundle.getString("strAcc"), mUserBundle.getString("strNick"), null);
			}
		});
		mBottomBar.setRightButtonOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				// The whisper draft opens only when the JNI query returns exactly 4; any other
				// value shows the denial toast.
				if(4==JNI.QueryWhetherMyFans(mCustomerUin)){
					WBlogDraftUtilities.startWhispersDraft(MicroBlogCustomer.this, mCustomerUin, mUserBundle.getString("strAcc"), mUserBundle.getString("strNick"));
				}
				else
				{
					Toast.makeText(MicroBlogCustomer.this, R.string.not_friend_sendmsg_denied, Toast.LENGTH_SHORT).show();
				}
			}
		}
		);
	}
}
