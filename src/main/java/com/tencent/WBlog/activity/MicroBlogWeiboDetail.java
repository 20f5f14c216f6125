/*
 * Activity that shows one microblog message in full: the author header, the main text and, for
 * some message types, the quoted older message, up to one picture, location maps, a timestamp,
 * favorite and delete controls, and a bottom bar. The bottom bar's buttons depend on whether the
 * screen was opened from the private message list. onCreate builds a WeiboMsg from the intent
 * extras and fills each view. Results from the native manager and the avatar manager come back
 * through callback stubs that update those views, and onDestroy unregisters the stubs. onResume
 * asks again for the rebroadcast count, tagging each query with a cookie so that only the newest
 * reply is shown. The static rebuildContent turns topics, @accounts and URLs into HTML links.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.WBlogJniUserInfo;
import com.tencent.WBlog.Jni.callback.IMessageCallback;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.component.BottomBar;
import com.tencent.WBlog.component.UserInfoHeader;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.callback.IAvatarServiceCallback;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.WBlogAvatarUtilities;
import com.tencent.WBlog.utils.WBlogDraftUtilities;
import com.tencent.WBlog.utils.WBlogJniUtilities;
import com.tencent.WBlog.utils.WBlogMsgUtilities;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MicroBlogWeiboDetail extends WBlogBaseActivity {
	/**
	 * Result codes that DownloadImageTask.doInBackground returns and onPostExecute tests.
	 */
	public static final int DOWNLOADIMGFAIL = 2;
	public static final int DOWNLOADIMGOK = 1;
	private static final String TAG = "MicroBlogWeiboDetail";
	/**
	 * Switcher and image for the main message's location map; mVF2 and mLocation2 are the same
	 * pair for the quoted older message.
	 */
	private ViewSwitcher mVF1;
	private ViewSwitcher mVF2;
	private ImageView mLocation1;
	private ImageView mLocation2;
	/**
	 * Message being shown, built in onCreate from the intent extras; nearly every method and
	 * callback reads it.
	 */
	private WeiboMsg msgEx;
	private Bundle msgBundle;
	private ImageView btnFav;
	/**
	 * Mirrors the favorite icon state; setFavoriteState is the only writer, and the favorite click
	 * handler reads it to choose add or delete.
	 */
	private boolean mIsAddFavorite = false;
	/**
	 * Set from the "IsFromPrivateMsgList" intent extra; it switches the bottom bar, delete button
	 * and favorite button into private message mode.
	 */
	private boolean bIsFromPrivateMsg = false;
	private BottomBar bottomBar;
	private WBlogApp mWBlogApp;
	private UserInfoHeader mUserInfoHeader;
	private ImageView mCtxImg;
	private ImageView mSubImg;
	private WBlogAvatarManager mWBlogAvatarManager;
	private WBlogJniManager mWBlogJniManager;
	/**
	 * Switchers for the main and quoted pictures; child 0 is shown while loading, and child 1 once
	 * updateImageView has run.
	 */
	private ViewSwitcher myVF1;
	private ViewSwitcher myVF2;


	public MicroBlogWeiboDetail() {
		super(true);
	}

	/**
	 * Builds the source label from cFrom when dwPubFrom is 0, otherwise from dwPubFrom. When
	 * time_new is nonzero it puts the formatted time in front, giving "<time> <source>"; otherwise
	 * it logs a warning and returns the source alone.
	 */
	private String getTimeLine(WeiboMsg _msg) {

		String strTime = "";
		if (0 == _msg.dwPubFrom) {
			strTime = WBlogJniUtilities.getFrom(this, _msg.cFrom);
		} else {
			strTime = WBlogJniUtilities.getDwFrom(this, _msg.dwPubFrom);
		}

		if (0 != _msg.time_new) {
			strTime = Utilities.getNormalTime(_msg.time_new) + " " + strTime;
		} else {
			DebugLog.logWarn(TAG,
					"getTimeLine:message.time_new == 0");
		}

		return strTime;
	}

	private void initBottomButtons() {
		findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.iv_home).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Switches the tab host to HOME first, then restarts WBlogTab with CLEAR_TOP so
				// the activities stacked above it are removed.
				WBlogTab.getWBlogTab().getTabHost()
						.setCurrentTab(WBlogTab.TabType.HOME.value());
				Intent it = new Intent(MicroBlogWeiboDetail.this, WBlogTab.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
			}
		});

		bottomBar = (BottomBar) findViewById(R.id.ll_btn_gropu);

		// Private message mode: two buttons, reply and delete. The relation callback is registered
		// only here.
		if (bIsFromPrivateMsg) {
			mWBlogJniManager.getRelationCallbacks().register(
					mRelationCallback);
			bottomBar.setButtons(2);
			// 回复私信
			bottomBar.setLeftText(R.string.menu_reply_msg);
			bottomBar.setRightText(R.string.menu_delete);
			// A single uin is sent, so onVerifyFans reads only uins[0].
			long uin_array[] = { msgEx.uin_new };
			WBlogJniManager.verifyWhetherMyFans(uin_array);
			// Reply stays disabled until onVerifyFans reports a relation value of 4.
			bottomBar.setLeftButtonEnable(false);
			bottomBar.setLeftButtonOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Checks the relation again at click time with the same value 4 that
					// onVerifyFans uses; any other value only shows a toast.
					int relation = JNI.QueryWhetherMyFans(msgEx.uin_new);
					if (4 == relation) {
						WBlogDraftUtilities.startWhispersDraft(
								MicroBlogWeiboDetail.this, msgEx.uin_new,
								msgEx.name_new, msgEx.nick_new);
					} else {
						Toast.makeText(MicroBlogWeiboDetail.this,
								R.string.not_friend_sendmsg_denied,
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			bottomBar.setRightButtonOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Delegates to the delete icon's listener. initDeleteButton attaches that
					// listener in private mode even though the icon is invisible there.
					findViewById(R.id.btn_del).performClick();

				}
			});
		} else {
			// Normal mode: rebroadcast, talk and comment.
			bottomBar.setButtons(3);
			bottomBar.setLeftText(R.string.menu_rebroadcast);
			bottomBar.setMiddleText(R.string.menu_talk);
			bottomBar.setRightText(R.string.menu_comment);

			// Messages of type 7 cannot be commented on from here.
			if (msgEx.msgType == 7) {
				bottomBar.setRightButtonEnable(false);
			}

			bottomBar.setLeftButtonOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					WBlogDraftUtilities.startRebroadcastDraft(
							MicroBlogWeiboDetail.this, msgEx);
				}
			});

			// Talking to oneself is blocked: the middle button is disabled when the author is the
			// logged-in user.
			if (msgEx.uin_new == mWBlogApp.getUin()) {
				bottomBar.setMiddleButtonEnable(false);
			}
			bottomBar.setMiddleButtonOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					WBlogDraftUtilities.startReplyDraft(
							MicroBlogWeiboDetail.this, msgEx.uin_new,
							msgEx.name_new, msgEx.nick_new, msgEx);
				}
			});

			bottomBar.setRightButtonOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					WBlogDraftUtilities.startCommentDraft(
							MicroBlogWeiboDetail.this, msgEx);
				}
			});
		}
	}

	/**
	 * Private mode hides the icon but still attaches the listener, which the bottom bar's right
	 * button triggers. In normal mode only the author's own message gets a visible icon and a
	 * listener; for anyone else it returns early, leaving the layout's visibility and no handler.
	 */
	private void initDeleteButton() {
		ImageView imgBtnDelete = (ImageView) findViewById(R.id.btn_del);
		if (bIsFromPrivateMsg) {
			imgBtnDelete.setVisibility(View.INVISIBLE);
		} else {
			if (msgEx.uin_new == mWBlogApp.getUin()) {
				imgBtnDelete.setVisibility(View.VISIBLE);
			} else {
				return;
			}
		}
		imgBtnDelete.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(MicroBlogWeiboDetail.this.getContext())
						.setTitle(R.string.dialog_title)
						.setMessage(R.string.dialog_deletemessage)
						.setPositiveButton(R.string.dialog_ok,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Sends the delete request, then leaves through the back
										// button's listener, which calls finish(). onDeleteResult
										// can also close the screen when the result arrives.
										WBlogJniManager.deleteMsg(msgEx.msgid_new);
										findViewById(R.id.iv_back)
												.performClick();
									}
								})
						.setNegativeButton(R.string.dialog_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

									}
								}).create().show();

			}
		});
	}

	private void initFavoriteButton() {
		btnFav = (ImageView) findViewById(R.id.btn_fav);
		if (bIsFromPrivateMsg) {
			btnFav.setVisibility(View.GONE);
		} else {
			btnFav.setVisibility(View.VISIBLE);
		}
		// Initial icon state comes from MicroBlogWeiboList.isInFavoriteList for this message id.
		setFavoriteState(MicroBlogWeiboList.isInFavoriteList(msgEx.msgid_new,
				this));
		btnFav.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The icon flips as soon as the native call accepts the request. The asynchronous
				// result in mOtherMessageCallback flips it back and shows a toast if the operation
				// later fails.
				if (mIsAddFavorite) {
					long msgIds[] = { msgEx.msgid_new };
					if (!mWBlogJniManager.DeleteFavoriteMsg(msgIds)) {
						Toast.makeText(MicroBlogWeiboDetail.this,
								R.string.favorite_delete_fail,
								Toast.LENGTH_SHORT).show();
					} else {
						setFavoriteState(false);
					}
				} else {
					long msgIds[] = { msgEx.msgid_new };
					if (!mWBlogJniManager.AddFavoriteMsg(msgIds)) {
						Toast.makeText(MicroBlogWeiboDetail.this,
								R.string.favorite_add_fail, Toast.LENGTH_SHORT)
								.show();
					} else {
						setFavoriteState(true);
					}
				}
			}
		});
	}

	/**
	 * Native-side results for favorites and rebroadcast counts. Failed favorite operations restore
	 * the earlier icon state.
	 */
	private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub() {
		public void OnAddFavoriteMsg(boolean isSuccessed, long favoriteMsgId) {
			if (!isSuccessed) {
				setFavoriteState(false);
				Toast.makeText(MicroBlogWeiboDetail.this,
						R.string.favorite_add_fail, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MicroBlogWeiboDetail.this,
						R.string.favorite_add_pass, Toast.LENGTH_SHORT).show();
			}
		}

		public void OnDeleteFavoriteMsg(boolean isSuccessed,
				long favoriteMsgId) {
			if (!isSuccessed) {
				setFavoriteState(true);
				Toast.makeText(MicroBlogWeiboDetail.this,
						R.string.favorite_delete_fail, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(MicroBlogWeiboDetail.this,
						R.string.favorite_delete_pass, Toast.LENGTH_SHORT)
						.show();

			}
		}
		
		public void OnQueryTransshipmentUnionMsg(boolean isSuccessed,long newMsgHead,long oldMsgHead,long newMsgList[],long oldMsgList[],byte cUpdateType,long total,long cookie){
			// Drops replies to any query except the latest from initReboadcastState, since each
			// onResume issues a new cookie.
			if(mCookie != cookie){
				return;
			}
			
			
			if(isSuccessed && total > 0)
			{
				String count;
				// Caps the shown number, e.g. total 1500 becomes "999+" and total 42 stays "42".
				if(total>999){
					count = "999+";
				}else{
					count = String.valueOf(total);
				}
				
				String strContent = "<a href=\"weibo://qq.com/rebroadcasts?rootId="+newMsgHead+"&count="+count+"\">"+getString(R.string.view_rebroadcast,count)+"</a>";
				rebroadcastBtn.setMovementMethod(LinkMovementMethod.getInstance());
				rebroadcastBtn.setText(Html.fromHtml(strContent));
				rebroadcastBtn.setVisibility(View.VISIBLE);
			}
		}

	};

	/**
	 * Counter view chosen by initReboadcastState, either the main or the quoted one; only
	 * OnQueryTransshipmentUnionMsg fills it.
	 */
	private TextView rebroadcastBtn;
	private IRelationCallback mRelationCallback = new IRelationCallback.Stub() {

		public void onVerifyFans(long[] uins, boolean isSuccess) {
			// Enables reply only when verification succeeded and the relation for the single uin
			// sent equals 4.
			if (isSuccess && 4 == JNI.QueryWhetherMyFans(uins[0])) {
				bottomBar.setLeftButtonEnable(true);
			} else {
				bottomBar.setLeftButtonEnable(false);
			}
		}
	};

	private IMessageCallback mMessageCallback = new IMessageCallback.Stub() {

		public void onDeleteResult(long msgid, int result) {
			// Closes the screen only for a successful result (1) on this message, and only while
			// this activity is the current one in the tab host.
			if (result == 1
					&& msgid == msgEx.msgid_new
					&& MicroBlogWeiboDetail.this
							.equals(WBlogTab.getWBlogTab().getCurrentActivity())) {
				finishWBlogActivity();
			}
		}
	};

	/**
	 * Bit mask of pending loads. LOADINGUSERINFO and LOADINGNORMALIMG are separate bits, so each
	 * can be set and cleared on its own.
	 */
	private int loadingItems = 0;
	private static final int LOADINGUSERINFO = 1;
	private static final int LOADINGNORMALIMG = 2;

	private void loadUserInfo() {
		loadingItems |= LOADINGUSERINFO;
		long field = WBlogJniUserInfo.WBlogUserInfoFieldName.ALLINFO.value();
		// Asks the native layer for all fields of the author's profile, using the ALLINFO field
		// mask.
		WBlogJniManager.UpdateSingleUserInfo(msgEx.uin_new, null, field,
				(short) 0);
	}

	/**
	 * Chooses the target view by comparing the URL with the "/240" form of each picture URL. The
	 * old picture is tested first, and a URL matching neither is ignored.
	 */
	private void updateNormalImage(String strUrl, boolean isSuccess) {
		if (strUrl.equals(msgEx.picUrl_old + "/240")) {
			updateImageView(mSubImg, myVF2, strUrl, isSuccess);
		} else if (strUrl.equals(msgEx.picUrl_new + "/240")) {

			updateImageView(mCtxImg, myVF1, strUrl, isSuccess);
		}
	}

	private void loadAllCompleted() {
	}

	private void loadNormalImageCompleted() {
		// Clears only the image bit; loadAllCompleted runs once no bits remain.
		loadingItems &= ~LOADINGNORMALIMG;
		if (loadingItems == 0) {
			loadAllCompleted();
		}
	}

	private void loadingImage() {
		// Loads at most one picture: the new message's when picUrl_new is non-empty, otherwise the
		// old one's.
		if (msgEx.picUrl_new != null && !msgEx.picUrl_new.equals("")) {
			myVF1.setVisibility(View.VISIBLE);
			myVF1.setDisplayedChild(0);
			loadImageFromUrl(msgEx.picUrl_new + "/240", mCtxImg, myVF1);
		} else if (msgEx.picUrl_old != null && !msgEx.picUrl_old.equals("")) {
			myVF2.setVisibility(View.VISIBLE);
			myVF2.setDisplayedChild(0);
			loadImageFromUrl(msgEx.picUrl_old + "/240", mSubImg, myVF2);
		}
	}

	private void loadImageFromUrl(String strUrl, ImageView iv, ViewSwitcher vs) {

		Object tag = iv.getTag();
		// A tag equal to the URL means this bitmap is already set on the view, so the view is only
		// revealed.
		if (tag != null && tag instanceof String && tag.equals(strUrl)) {
			iv.setVisibility(View.VISIBLE);
			iv.setClickable(true);
			vs.setDisplayedChild(1);
			return;
		}

		// Cached bitmap: updateNormalImage runs at once and routes by URL to updateImageView.
		Bitmap bitmap = mWBlogAvatarManager.getRemoteImage(strUrl);
		if (bitmap != null) {
			updateNormalImage(strUrl, true);
			return;
		}

		// Not cached: marks an image as pending; onNormalImageDownloaded later fills the view and
		// clears the bit.
		loadingItems |= LOADINGNORMALIMG;
	}

	private void updateImageView(ImageView iv, ViewSwitcher vs, String strUrl,
			boolean isSuccess) {

		if (!isSuccess) {
			// The "timeout" tag tells the click handlers in initImageButton to retry the load
			// instead of opening the zoom view.
			iv.setTag("timeout");
			iv.setBackgroundResource(R.drawable.pic_loading_fail);
		} else {
			// Same URL already applied, so the bitmap is not scaled or set again.
			if (strUrl.equals(iv.getTag())) {
				return;
			}

			Bitmap bitmap = mWBlogAvatarManager.getRemoteImage(strUrl);
			int width = (int) getResources().getDimension(R.dimen.image_width);
			int height = (int) getResources().getDimension(
					R.dimen.image_height);

			// Fits the bitmap into image_width by image_height while keeping its aspect ratio,
			// using integer division. For example, with a 200 by 300 box and a 100 by 400 bitmap,
			// the height becomes 800, which is over 300, so the width becomes 300*100/400 = 75 and
			// the height 300.
			iv.getLayoutParams().width = width;
			iv.getLayoutParams().height = (width * bitmap.getHeight())
					/ bitmap.getWidth();

			if (iv.getLayoutParams().height > height) {
				iv.getLayoutParams().width = (height * bitmap.getWidth())
						/ bitmap.getHeight();
				iv.getLayoutParams().height = height;
			}

			iv.setTag(strUrl);
			iv.setImageBitmap(Utilities
					.getRoundedCornerBitmap(bitmap, 7.0F));
			iv.setBackgroundResource(0);
			iv.setVisibility(View.VISIBLE);
			iv.setClickable(true);
		}

		// Both the failure and the success paths end on child 1, replacing the loading view.
		vs.setDisplayedChild(1);

	}

	private IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub() {

		public void onAvatarDownloaded(long uin) {
			// Refreshes the header avatar only for the message author's uin.
			if (uin == msgEx.uin_new) {
				WBlogAvatarUtilities.getAvatar(msgEx.uin_new,
						mUserInfoHeader.getHeadView(), mWBlogAvatarManager);
			}
		}

		public void onNormalImageDownloaded(String strUrl, boolean isSuccess) {
			// Every download notification clears the pending image bit, including one for a URL
			// that updateNormalImage ignored.
			updateNormalImage(strUrl, isSuccess);

			loadNormalImageCompleted();
		}

	};

	/**
	 * -1 until initReboadcastState requests a cookie.
	 */
	private long mCookie = -1;

	private void initReboadcastState() {
		long msgid;
		// For a message that quotes another (msgid_old is not -1), the count is asked for the old
		// message and shown under the quoted text; otherwise it goes under the main text.
		if (msgEx.msgid_old != -1) {
			rebroadcastBtn = (TextView) findViewById(R.id.tv_sub_rebroadcast_count);
			msgid = msgEx.msgid_old;
		} else {
			rebroadcastBtn = (TextView) findViewById(R.id.tv_main_rebroadcast_count);
			msgid = msgEx.msgid_new;
		}

		mCookie = mWBlogApp.getNewSeqCookie();
		WBlogJniManager.QueryTransshipmentUnionMsg(msgid,
				msgEx.msgid_new,
				(byte) 0, 0, 0, (short) 0, mCookie);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.microblog_weibo_detail);
		mWBlogApp = (WBlogApp) getApplicationContext();
		mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
		// Callbacks are registered before any request is sent, so no result is missed.
		mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();
		mWBlogJniManager.getMessageCallbacks().register(mMessageCallback);
		mWBlogJniManager.getOtherMessageCallbacks().register(
				mOtherMessageCallback);

		msgBundle = getIntent().getExtras();
		msgEx = new WeiboMsg(msgBundle, true);
		bIsFromPrivateMsg = getIntent().getBooleanExtra("IsFromPrivateMsgList",
				false);
		// Order matters: initImageButton must run before loadingImage and initLocation, which use
		// the switchers and image views it looks up. initMsgUserInfo sets mUserInfoHeader, which
		// onResume and the avatar callback use.
		initMsgUserInfo();
		initMsgContent();
		initImageButton();
		initTimeLine();
		initDeleteButton();
		initFavoriteButton();
		initBottomButtons();
		loadingImage();
		initLocation();
		loadUserInfo();
	}

	@Override
	protected void onDestroy() {
		mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
		mWBlogJniManager.getMessageCallbacks().unregister(mMessageCallback);
		mWBlogJniManager.getOtherMessageCallbacks().unregister(
				mOtherMessageCallback);
		mWBlogJniManager.getRelationCallbacks().unregister(
				mRelationCallback);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after returning from another screen, so the rebroadcast count is
		// asked for again each time.
		mUserInfoHeader.setArrowVisibility(View.VISIBLE);

		initReboadcastState();
	}

	private void initImageButton() {
		myVF1 = (ViewSwitcher) findViewById(R.id.vs_main_image);
		mCtxImg = (ImageView) findViewById(R.id.iv_main_img);
		mCtxImg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// After a failed load the tap reloads the "/240" picture; otherwise the zoom view
				// opens with the "/2000" URL.
				if (mCtxImg.getTag() != null
						&& "timeout".equals(mCtxImg.getTag().toString())) {
					myVF1.setVisibility(View.VISIBLE);
					myVF1.setDisplayedChild(0);
					loadImageFromUrl(msgEx.picUrl_new + "/240", mCtxImg, myVF1);
					return;
				}

				Intent it = new Intent();
				it.setClass(MicroBlogWeiboDetail.this, WBlogZoomView.class);
				it.putExtra("photoUrl", msgEx.picUrl_new + "/2000");
				startActivity(it);

			}
		});

		myVF2 = (ViewSwitcher) findViewById(R.id.vs_sub_image);
		mSubImg = (ImageView) findViewById(R.id.iv_sub_img);
		mSubImg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (mSubImg.getTag() != null
						&& "timeout".equals(mSubImg.getTag().toString())) {
					myVF2.setVisibility(View.VISIBLE);
					myVF2.setDisplayedChild(0);
					loadImageFromUrl(msgEx.picUrl_old + "/240", mSubImg, myVF2);
					return;
				}

				Intent it = new Intent();
				it.setClass(MicroBlogWeiboDetail.this, WBlogZoomView.class);
				it.putExtra("photoUrl", msgEx.picUrl_old + "/2000");
				startActivity(it);
			}
		});

		mVF1 = (ViewSwitcher) findViewById(R.id.vs_main_location);
		mLocation1 = (ImageView) findViewById(R.id.main_location_picture);
		mVF2 = (ViewSwitcher) findViewById(R.id.vs_sub_location);
		mLocation2 = (ImageView) findViewById(R.id.sub_location_picture);
	}

	private void initLocation() {
		// Overall gate; after it, each of the main and quoted messages has its own flag.
		if (!msgEx.hasLocationInfo()) {
			return;
		}

		if (msgEx.mBHasLocationInfo) {
			// Child 1 is shown while the map downloads, and DownloadImageTask switches to child 0
			// when done.
			mVF1.setDisplayedChild(1);
			mVF1.setVisibility(View.VISIBLE);
			mLocation1.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Coordinates are stored as integers and divided by 1E6 for six-decimal
					// degrees, e.g. 39904200 becomes 39.904200.
					Uri uri = Uri.parse(String.format("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=%3.6f,%3.6f",
							msgEx.getlatitude() / 1E6F,
							msgEx.getLongitude() / 1E6F));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
			// The format needs a doubled %% to produce a literal % in the marker parameters. Width
			// and height come from the location_pic dimensions.
			String strUrl = String
					.format("http://ditu.google.com/maps/api/staticmap?center=%3.6f,%3.6f&zoom=16&size=%dx%d&format=png&mobile=true&sensor=false&markers=color:blue%%7Clabel:A%%7C%3.6f,%3.6f",
							msgEx.getlatitude() / 1E6F,
							msgEx.getLongitude() / 1E6F,
							(int) getResources().getDimension(
									R.dimen.location_pic_width),
							(int) getResources().getDimension(
									R.dimen.location_pic_height),
							msgEx.getlatitude() / 1E6F,
							msgEx.getLongitude() / 1E6F);
			new DownloadImageTask().execute(strUrl, mVF1, mLocation1);
		}

		if (msgEx.mBHasLocationInfo_old) {
			mVF2.setDisplayedChild(1);
			mVF2.setVisibility(View.VISIBLE);
			mLocation2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Uri uri = Uri.parse(String.format(
							"http://ditu.google.cn/maps?hl=zh&mrt=loc&q=%3.6f,%3.6f",
							msgEx.getOldlatitude() / 1E6F,
							msgEx.getOldLongitude() / 1E6F));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
			String strUrl = String
					.format("http://ditu.google.com/maps/api/staticmap?center=%3.6f,%3.6f&zoom=16&size=%dx%d&format=png&mobile=true&sensor=false&markers=color:blue%%7Clabel:A%%7C%3.6f,%3.6f",
							msgEx.getOldlatitude() / 1E6F,
							msgEx.getOldLongitude() / 1E6F,
							(int) getResources().getDimension(
									R.dimen.location_pic_width),
							(int) getResources().getDimension(
									R.dimen.location_pic_height),
							msgEx.getOldlatitude() / 1E6F,
							msgEx.getOldLongitude() / 1E6F);
			new DownloadImageTask().execute(strUrl, mVF2, mLocation2);
		}

	}

	/**
	 * Downloads one static map image off the UI thread. Parameters must be given in order: URL,
	 * then ViewSwitcher, then ImageView.
	 */
	class DownloadImageTask extends AsyncTask<Object, Void, Integer> {

		private ViewSwitcher vs;
		private ImageView iv;
		private Bitmap mBitmap = null;

		@Override
		protected Integer doInBackground(Object... params) {
			String url = (String) params[0];
			// The views are kept in fields so that onPostExecute, which runs on the UI thread
			// after this returns, can reach them.
			vs = (ViewSwitcher) params[1];
			iv = (ImageView) params[2];
			mBitmap = Utilities.downloadBitmapWithAutoResize(
					MicroBlogWeiboDetail.this, url, 20000);

			if (null != mBitmap) {
				return DOWNLOADIMGOK;
			} else {
				return DOWNLOADIMGFAIL;
			}

		}

		protected void onPostExecute(Integer result) {

			// Success shows the map with rounded corners; failure shows the location_failing
			// drawable. Both switch to child 0.
			if (DOWNLOADIMGOK == result.intValue()) {
				iv.setImageBitmap(Utilities
						.getRoundedCornerBitmap(mBitmap, 7.0F));
				vs.setDisplayedChild(0);
			} else {
				Log.w(TAG,
						"onPostExecute: download location picture failed");
				iv.setImageBitmap(BitmapFactory.decodeResource(
						MicroBlogWeiboDetail.this.getResources(),
						R.drawable.location_failing));
				vs.setDisplayedChild(0);
			}

		}
	};

	private void initTimeLine() {
		TextView tvDate = (TextView) findViewById(R.id.tv_sub_timeline);
		tvDate.setText(getTimeLine(msgEx));
	}

	private void initMsgUserInfo() {
		mUserInfoHeader = (UserInfoHeader) findViewById(R.id.msg_userinfo);
		// The nickname is HTML-encoded inside <b> so markup in it shows as plain text; a null
		// nickname gives an empty bold span.
		String strNick = "<b></b>";
		if (msgEx.nick_new != null) {
			strNick = "<b>" + TextUtils.htmlEncode(msgEx.nick_new) + "</b>";
		}
		mUserInfoHeader.setNick(Html.fromHtml(strNick));
		if (msgEx.name_new != null) {
			mUserInfoHeader.setName(" @" + msgEx.name_new);
		} else {
			mUserInfoHeader.setName("");
		}
		mUserInfoHeader.setVerify(msgEx.mIsVeritified_new);
		WBlogAvatarUtilities.getAvatar(msgEx.uin_new,
				mUserInfoHeader.getHeadView(), mWBlogAvatarManager);

		// The header and its arrow share one listener that opens the author's profile by name_new.
		OnClickListener listener = new OnClickListener() {
			public void onClick(View v) {
				Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("weibo://qq.com/user?strAcc=" + msgEx.name_new));
				startActivity(mIntent);
			}
		};

		mUserInfoHeader.setOnClickListener(listener);
		mUserInfoHeader.getArrowView().setOnClickListener(listener);
	}

	private void initMsgContent() {
		TextView tvMain = (TextView) findViewById(R.id.tv_main);
		TextView tvSub = (TextView) findViewById(R.id.tv_sub);
		View layoutSub = findViewById(R.id.ll_sub);

		CharSequence mainContent = WBlogMsgUtilities.rebuildContent(msgEx.content_new);
		CharSequence subContent; 
		// For a verified quoted author, the icon goes after "@name". The single placeholder
		// character "1" is covered by an ImageSpan, so the icon shows in its place.
		if (msgEx.mIsVeritified_old) { 

			SpannableStringBuilder tempMessage = new SpannableStringBuilder();
			tempMessage.append(WBlogMsgUtilities.rebuildContent("@"+msgEx.name_old));
			SpannableString str = new SpannableString("1"); 
			ImageSpan vSpan = new ImageSpan(WBlogMsgUtilities.getVerifyIcon(), ImageSpan.ALIGN_BASELINE);
			str.setSpan(vSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tempMessage.append(str);
			tempMessage.append(WBlogMsgUtilities.rebuildContent(": "+msgEx.content_old));   

			// Copies the builder into a CharSequence that keeps the spans.
			subContent = tempMessage.subSequence(0,tempMessage.length());

		} else {
			subContent = WBlogMsgUtilities.rebuildContent("@"+msgEx.name_old + ": " + msgEx.content_old);
		}
		// Types 1 and 3 show only the main text. Types 2, 4, 5 and 7 also show the quoted block
		// when it has an id and a non-empty nickname. Any other type leaves layoutSub as the
		// layout set it.
		switch (msgEx.msgType) {
		case 1:
			tvMain.setText(mainContent);
			MovementMethod mm = tvMain.getMovementMethod();
			// Installs LinkMovementMethod only when the view lacks it and links are clickable, so
			// that the rebuilt links respond to taps.
			if ((mm == null || !(mm instanceof LinkMovementMethod))
					&& tvMain.getLinksClickable()) {
				tvMain.setMovementMethod(LinkMovementMethod.getInstance());
			}
			layoutSub.setVisibility(View.GONE);
			break;
		case 2:
		case 4:
		case 5:
		case 7:
			tvMain.setText(mainContent);
			tvSub.setText(subContent);
			MovementMethod movement = tvMain.getMovementMethod();
			if ((movement == null || !(movement instanceof LinkMovementMethod))
					&& tvMain.getLinksClickable()) {
				tvMain.setMovementMethod(LinkMovementMethod.getInstance());
			}
			movement = tvSub.getMovementMethod();
			if ((movement == null || !(movement instanceof LinkMovementMethod))
					&& tvSub.getLinksClickable()) {
				tvSub.setMovementMethod(LinkMovementMethod.getInstance());
			}

			if (-1 != msgEx.msgid_old && null != msgEx.nick_old
					&& !msgEx.nick_old.equals("")) {
				layoutSub.setVisibility(View.VISIBLE);
			} else {
				layoutSub.setVisibility(View.GONE);
			}

			break;
		case 3:
			tvMain.setText(mainContent);
			movement = tvMain.getMovementMethod();
			if ((movement == null || !(movement instanceof LinkMovementMethod))
					&& tvMain.getLinksClickable()) {
				tvMain.setMovementMethod(LinkMovementMethod.getInstance());
			}

			layoutSub.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		tvMain.setText(mainContent);
		tvSub.setText(subContent);
	}

	private static final int OFFSET_META = 1;

	/**
	 * Holds start and end pairs for each topic link in the rewritten text. It is static and
	 * cleared at the start of each call.
	 */
	private static ArrayList<Integer> listOffset = new ArrayList<Integer>();

	public static CharSequence rebuildContent(String str) {

		// Null or empty input gives null, not an empty string.
		if (str == null || str.equals("")) {
			return null;
		}

		StringBuffer content = new StringBuffer();
		Matcher mat = null;
		String newStr = null;
		String set = null;
		listOffset.clear();

		Pattern ptnUrl = Pattern.compile(
				"([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
		Pattern ptnNick = Pattern.compile("@([a-zA-Z])([a-zA-Z0-9]|-|_)*");
		// Topic: 1 to 20 non-# characters between two # signs.
		Pattern ptnTopic = Pattern.compile("#[^#]{1,20}#");

		// 话题处理
		mat = ptnTopic.matcher(str);
		int newStrlen = 0;
		while (mat.find()) {
			int startLoc = mat.start();
			newStr = str.substring(mat.start() + 1, mat.end() - 1);
			// Doubles backslashes and escapes $ so that appendReplacement inserts the topic text
			// as written.
			newStr = newStr.replaceAll("\\\\", "\\\\\\\\");
			newStr = newStr.replaceAll("\\$", "\\\\\\$");
			set = "<a href=\"weibo://qq.com/topic?name=" + newStr + "\">" + "#"
					+ newStr + "#" + "</a>";

			mat.appendReplacement(content, set);

			// newStrlen is the growth of the text so far, so the old start plus newStrlen gives
			// the link's start in the new text. For "ab #x# @y" the pair is [3, 48]; newStrlen
			// then becomes 42.
			listOffset.add(newStrlen + startLoc);
			newStrlen = content.length() - mat.end();
			listOffset.add(content.length());
		}
		mat.appendTail(content);

		// 对@昵称进行分析提取
		str = content.toString();
		mat = ptnNick.matcher(str);
		content.setLength(0);

		while (mat.find()) {
			int startLoc = mat.start();
			int endLoc = mat.end();
			boolean isInTopic = false;

			for (int i = 0; i < listOffset.size(); i += 2) {
				// An @account that lies inside a topic link range, as in "#@bob#", is not linked.
				if (startLoc >= listOffset.get(i)
						&& endLoc <= listOffset.get(i + OFFSET_META)) {
					isInTopic = true;
					break;
				}
			}

			if (!isInTopic) {
				newStr = str.substring(mat.start() + 1, mat.end());
				Bundle outStrNick = new Bundle();
				// Known account with a nickname: linked and shown by its HTML-encoded nickname.
				// quoteReplacement keeps $ and \ in the nickname as written.
				boolean bRet = WBlogJniManager.QueryAccountByAccount(newStr, outStrNick);
				if (bRet) {
					String strNick = outStrNick.getString("strNick");
					if (null != strNick) {
						newStr = "<a href=\"weibo://qq.com/user?strAcc="
								+ newStr + "\">" + TextUtils.htmlEncode(strNick)
								+ "</a>";
						mat.appendReplacement(content, Matcher.quoteReplacement(newStr));
						continue;
					}
				}
				// No appendReplacement here, so the matched text is copied unchanged by the next
				// append. UpdateAccount is asked about the account.
				String acc[] = new String[1];
				acc[0] = newStr;
				WBlogJniManager.UpdateAccount(acc);
			}

		}

		mat.appendTail(content);

		// 对URL进行分析
		str = content.toString();
		mat = ptnUrl.matcher(str);
		content.setLength(0);

		while (mat.find()) {
			newStr = str.substring(mat.start(), mat.end());
			// Same escaping as for topics, so $ or \ in a URL reach the output as written.
			newStr = newStr.replaceAll("\\\\", "\\\\\\\\");
			newStr = newStr.replaceAll("\\$", "\\\\\\$");
			mat.appendReplacement(content, "<a href=\"" + newStr + "\">"
					+ newStr + "</a>");
		}
		mat.appendTail(content);

		str = content.toString();
		// The finished HTML is handed to WBlogMsgUtilities.noUnderlineHtml.
		return WBlogMsgUtilities.noUnderlineHtml(str);

	}

	/**
	 * Image level 1 shows the favorite as added and level 0 as not added.
	 */
	private void setFavoriteState(boolean isAdded) {
		mIsAddFavorite = isAdded;
		if (mIsAddFavorite) {
			btnFav.setImageLevel(1);
		} else {
			btnFav.setImageLevel(0);
		}
	}

}
