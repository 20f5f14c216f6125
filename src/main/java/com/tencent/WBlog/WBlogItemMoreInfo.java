/*
 * Shows one message in detail: the author's nick and account name, the message text with clickable
 * links, the quoted original message, attached pictures, a location map, and an author profile
 * panel that can be folded open, plus follow, favorite, delete and rebroadcast-count controls.
 * onCreate builds msgEx from the intent extras, registers five callback objects, wires every view,
 * then starts the rebroadcast query, the user info request and the picture load. Each pending load
 * sets a bit in loadingItems, and its callback clears it. When the mask reaches zero, mHandler
 * message 3 measures the layout, pads the rebroadcast entrance and sets mIsLoadCompleted. The
 * callbacks are unregistered again in onDestroy.
 */
package com.tencent.WBlog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tencent.LinkEnableTextView.LinkEnableTextView;
import com.tencent.LinkEnableTextView.TextLinkClickListener;
import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.CustomLinerLayout.WBlogItemMoreInfoHeaderView;
import com.tencent.WBlog.InfoGridView.InfoGridView;
import com.tencent.WBlog.Jni.callback.IMessageCallback;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.WBlogJniUserInfo;
import com.tencent.WBlog.Jni.WBlogJniUserInfo.WBlogFourState;
import com.tencent.WBlog.Jni.WBlogJniUserInfo.WBlogTriState;
import com.tencent.WBlog.Jni.WBlogJniUserInfo.WBlogUserInfoFieldName;
import com.tencent.WBlog.Utility.WBlogAvatarUtilities;
import com.tencent.WBlog.Utility.WBlogJniUtilities;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.IAvatarServiceCallback;
import com.tencent.WBlog.service.TabActivityGroup;
import com.tencent.WBlog.service.WBlogBaseActivity;
import com.tencent.WBlog.service.WBlogCustomerList;
import com.tencent.WBlog.service.WeiboRebroadcastConvergeActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also receives clicks on mention, topic and URL links inside the content views, through
 * onTextLinkClick.
 */
public class WBlogItemMoreInfo extends WBlogBaseActivity implements
		TextLinkClickListener {
	private static final String TAG = "WBlogItemMoreInfo";
	// 定义主线程消息
	public static final int CTX_IMAGE = 0;
	public static final int SUB_IMAGE = CTX_IMAGE + 1;
	public static final int BIG_IMAGE = SUB_IMAGE + 1;
	public static final int MSG_IMAGE_TIMEOUT_BIGIMG = 12001;

	/**
	 * Result codes returned by DownloadImageTask.doInBackground and tested in onPostExecute.
	 */
	public static final int DOWNLOADIMGOK = 1;
	public static final int DOWNLOADIMGFAIL = 2;

	/**
	 * The message being shown, rebuilt from the intent extras in onCreate; every callback compares
	 * its ids and uin against this object before acting.
	 */
	private WeiboMsg msgEx;
	/**
	 * Set from the IsFromWeiboRebroadcastConverge extra; when true, laodConverge skips the
	 * rebroadcast-count query.
	 */
	boolean bIsFromRebroadConverge;

	/**
	 * Mirrors the favorite button image and is changed only through setFavoriteState, so the icon
	 * and the flag never disagree.
	 */
	private boolean mIsAddFavorite = false;

	private ImageButton btnSubFavorite;

	// 组件定义
	private View mFunctionContent;

	/**
	 * Layout heights in pixels, filled by onCreate and by mHandler message 3: used_height is
	 * fixed_height plus the user info row, mDisplayHeight is what remains of screen_height, and
	 * mFunctionHeight is the function area height after padding.
	 */
	private int used_height = 0;
	private int screen_height = 0;
	private int fixed_height = 0;
	/**
	 * Function area height before any padding is added; applyProfileDown and applyProfileUp use it
	 * to recompute the padding above the rebroadcast entrance.
	 */
	private int mOldFunctionHeight = 0;
	private int mDisplayHeight = 0;
	private int mFunctionHeight = 0;
	/**
	 * Height of the hidden profile content, measured once in message 3; it is the target height
	 * for the expand animation and the start height for the collapse.
	 */
	private int mExpandHeight = 0;

	private View mMsgUserInfoView;

	private WBlogItemMoreInfoHeaderView mHeaderView;

	private ImageView mHead;

	private InfoGridView mGridView;
	/**
	 * Second copy of the counters grid inside the hidden profile content; updateGridViewState
	 * writes the same numbers to both grids.
	 */
	private InfoGridView mGridViewHide;

	private View rebroadcast_entrance;
	private TextView mRebroadcastFunc;

	/**
	 * Read from the IsFromPrivateMsgList extra; it changes the reply action, hides the favorite
	 * button, shows the delete button and disables the profile toggle.
	 */
	private boolean bIsFromPrivateMsg = false;

	/**
	 * Rebuilt on every expand or collapse, because each one needs the current view height, which
	 * ProfileAnimation reads in its constructor.
	 */
	private ProfileAnimation mProfileDown;
	private ProfileAnimation mProfileUp;

	/**
	 * mExpandContentHide is measured while visible and then set to GONE; mExpandContent is the
	 * view whose height the animations change; mbProfileShown flips on every tap of the user info
	 * row.
	 */
	private View mExpandContentHide;
	private View mExpandContent;
	private boolean mbProfileShown = false;

	private ImageView mArrowImage;
	/**
	 * Child 1 marks an expand requested before loading finished; message 3 checks for it and runs
	 * the expansion then, and both animations reset it to child 0 when they end.
	 */
	private ViewSwitcher mArrowSwitch;
	private ViewSwitcher mLocationSwitch;
	private ImageView mLocationImg;
	private ImageView mCtxImg;
	private ImageView mSubImg;
	/**
	 * myVF1 pairs with mCtxImg (picUrl_new) and myVF2 with mSubImg (picUrl_old); child 0 is the
	 * loading state and child 1 the loaded image or the failure background.
	 */
	private ViewSwitcher myVF1;
	private ViewSwitcher myVF2;
	private Bundle msgBundle;

	private ListView mScrollView;

	private WBlogApp mWBlogApp;

	private WBlogAvatarManager mWBlogAvatarManager;

	private WBlogJniManager mWBlogJniManager;

	/**
	 * Follow state of the author as last applied by updateRelationState or by the follow dialog;
	 * it chooses the dialog text and the action taken.
	 */
	private WBlogFourState mIdolState;

	private WBlogTriState mFansState;

	/**
	 * Total rebroadcast count from the query reply, or 0 on failure; message 3 shows it only when
	 * positive.
	 */
	private long mRebroadcastNum;

	/**
	 * Passed to the fan list as the Sex extra; onCreate sets it from a string resource.
	 */
	private String mSex = "";

	/**
	 * Sequence cookie of the pending rebroadcast query; -1 until laodConverge runs, so replies to
	 * other queries are ignored.
	 */
	private long mCookie = -1;

	/**
	 * Distinct bits so several pending loads can be held in loadingItems at once.
	 */
	private static final int LOADINGUSERINFO = 1;
	private static final int LOADINGNORMALIMG = 2;
	private static final int LOADINGCONVERGE = 4;

	/**
	 * Bit mask of loads still pending; for example, converge plus user info gives 4 | 1 = 5, a
	 * user info reply leaves 4, the converge reply leaves 0, and then loadAllCompleted runs.
	 */
	private int loadingItems = 0;
	/**
	 * Becomes true once message 3 has run; before that, a tap on the user info row only records
	 * the request.
	 */
	private boolean mIsLoadCompleted = false;

	/**
	 * Length of both profile animations, passed to setDuration, which takes milliseconds.
	 */
	private static final int ANIMATION_DURATION = 500;

	public WBlogItemMoreInfo() {
		super(true);
	}

	/**
	 * Handles only message 3, sent by loadAllCompleted once every pending load has finished.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// Both heights are read before mExpandContentHide is set to GONE, so the function
				// area height still includes the hidden profile content.
				mExpandHeight = mExpandContentHide.getHeight();
				mFunctionHeight = mFunctionContent.getHeight();
				mOldFunctionHeight = mFunctionHeight;

				mExpandContentHide.setVisibility(View.GONE);

				// Example: a fixed_height of 120 and a user info row of 80 give used_height 200;
				// on an 800 pixel screen mDisplayHeight is 600, so a 450 pixel function area gets
				// 150 pixels of top padding on the rebroadcast entrance and mFunctionHeight
				// becomes 600.
				used_height = fixed_height
						+ mMsgUserInfoView.getHeight();
				mDisplayHeight = screen_height - used_height;
				if (mFunctionContent.getHeight() < mDisplayHeight) {
					rebroadcast_entrance.setPadding(0,
							mDisplayHeight - mFunctionContent.getHeight(), 0, 0);
					mFunctionHeight = mDisplayHeight;
				}
				// A count of 0, which a failed query also gives, leaves the entrance as it was;
				// 1500 displays as 999+ and 42 as 42.
				if (mRebroadcastNum > 0) {
					String timeString;
					if (mRebroadcastNum > 999) {
						timeString = "999+";
					} else {
						timeString = String.valueOf(mRebroadcastNum);
					}
					mRebroadcastFunc.setText(timeString);
					rebroadcast_entrance.setVisibility(View.VISIBLE);
				}

				mScrollView
						.setBackgroundResource(R.drawable.profile_background);
				// The user tapped the row while loading was still running, so initMsgUserInfo
				// switched the arrow to child 1; the expansion deferred at that point runs now.
				if (mArrowSwitch.getDisplayedChild() == 1) {
					applyProfileDown();
				}
				mIsLoadCompleted = true;
				break;

			}
		}
	};
	
	/**
	 * Callbacks from the avatar manager; they can arrive for any uin or URL, so each method
	 * filters on this message's author or picture URLs.
	 */
	private IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub() {
		@Override
		public void onAvatarDownloaded(long uin) {
			// Redraws the head image only when the downloaded avatar belongs to this message's
			// author.
			if (uin == msgEx.uin_new) {
				WBlogAvatarUtilities.getAvatar(msgEx.uin_new, mHead,
						mWBlogAvatarManager);
			}
		}

		@Override
		public void onNormalImageDownloaded(String url, boolean result) {
			// The picture is redrawn on every matching download; the pending bit is handled after
			// that.
			updateNormalImage(url, result);
			// Clears the picture bit only for this message's 240 variant URLs. Once loading has
			// completed, for example after a retry tap, the bit is cleared without calling
			// loadAllCompleted, so message 3 does not run again.
			if ((loadingItems & LOADINGNORMALIMG) != 0
					&& (url.equals(msgEx.picUrl_old + "/240") || url.equals(msgEx.picUrl_new + "/240"))) {
				if (mIsLoadCompleted) {
					loadingItems &= ~LOADINGNORMALIMG;
				} else {
					loadNormalImageCompleted();
				}
			}
		}
	};

	// 入库，主线程通知回调
	private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub() {
		// The cookie check ties the reply to the query sent by laodConverge. A failed query counts
		// as 0, so the count stays hidden but the converge bit is still cleared.
		@Override
		public void OnQueryTransshipmentUnionMsg(boolean bSuccess,
				long u64RootMsgId, long u64StartMsgId, long[] parUnionMsgId,
				long[] parUnionMsgTime, byte btStorageFlag, long dwTotalNum,
				long dwCookie) {
			if (mCookie == dwCookie) {
				if (bSuccess == true)
					mRebroadcastNum = dwTotalNum;
				else
					mRebroadcastNum = 0;
				loadConvergeCompleted();
			}
		}

		@Override
		public void OnAddFavoriteMsg(boolean bSuccess, long dwSeq) {
			if (!bSuccess) {
				setFavoriteState(false);
				Toast.makeText(WBlogItemMoreInfo.this,
						R.string.favorite_add_fail, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void OnDeleteFavoriteMsg(boolean bSuccess, long dwSeq) {
			if (!bSuccess) {
				setFavoriteState(true);
				Toast.makeText(WBlogItemMoreInfo.this,
						R.string.favorite_delete_fail, Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	/**
	 * Deletion results for any message arrive here; only a successful result (1) for this
	 * message's id closes the screen, and only when the parent activity is TabActivityGroup.group.
	 */
	private IMessageCallback mMessageCallback = new IMessageCallback.Stub() {
		@Override
		public void onDeleteResult(long msgid, int result) {
			if (1 == result
					&& msgid == msgEx.msgid_new) {
				if (getParent().equals(TabActivityGroup.group)) {
					// 删除之后关闭本wblogitemmoreinfo
					finishWBlogActivity();
				}

			}
		}
	};

	/**
	 * Only the first uin of each reply is compared with the author, since the follow dialog always
	 * sends a one-element array.
	 */
	private IRelationCallback mRelationCallback = new IRelationCallback.Stub() {
		@Override
		public void onAddIdols(long[] uin, boolean result) {
			if (uin[0] == msgEx.uin_new) {
				// A failed follow sets the state back to FALSE, undoing the change the follow
				// dialog made in advance.
				if (result) {
					updateRelationState(WBlogFourState.TRUE);
					Toast.makeText(WBlogItemMoreInfo.this,
							R.string.toast_follow_ok, Toast.LENGTH_SHORT)
							.show();
				} else {
					updateRelationState(WBlogFourState.FALSE);
					Toast.makeText(WBlogItemMoreInfo.this,
							R.string.toast_follow_fail, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

		@Override
		public void onDeleteIdols(long[] uin, boolean result) {
			if (uin[0] == msgEx.uin_new) {
				// A failed unfollow only shows a toast; mIdolState keeps the FALSE value the
				// dialog set.
				if (result) {
					updateRelationState(WBlogFourState.FALSE);
					Toast.makeText(WBlogItemMoreInfo.this,
							R.string.toast_unfollow_ok, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(WBlogItemMoreInfo.this,
							R.string.toast_unfollow_fail, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	};

	/**
	 * A successful reply fills the profile, counters and relation from the stored user info. A
	 * failure sets FAILURE, which keeps both follow buttons disabled. The user info bit is cleared
	 * either way.
	 */
	private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub() {

		@Override
		public void OnUpdateSingleUserInfo(boolean bSuccess, long dwUin,
				String szAccount, long dwFlag) {
			if (dwUin == msgEx.uin_new) {
				if (bSuccess) {
					updateCustomerProfile();
				} else {
					updateRelationState(WBlogFourState.FAILURE);
				}
				loadUserInfoCompleted();
			}
		}
	};
	
	/**
	 * The bit is set before the request, so a reply can never find its bit already clear; ALLINFO
	 * asks for every user info field of the author.
	 */
	private void loadUserInfo() {
		loadingItems |= LOADINGUSERINFO;

		long fields = WBlogUserInfoFieldName.ALLINFO.value();
		WBlogJniManager.UpdateSingleUserInfo(msgEx.uin_new, null,
				fields, (short) 0);
	}

	/**
	 * The three completion methods each clear their own bit, and the one that brings the mask to
	 * zero fires loadAllCompleted.
	 */
	private void loadUserInfoCompleted() {
		loadingItems &= ~LOADINGUSERINFO;
		if (loadingItems == 0) {
			loadAllCompleted();
		}
	}

	/**
	 * Returns without setting its bit for msgType 4 or when opened from the converge screen, so
	 * completion never waits for a query that was not sent.
	 */
	private void laodConverge() {// 获取周转信息
		if (4 == msgEx.msgType
				|| bIsFromRebroadConverge) {
			return; // 私信
		}
		loadingItems |= LOADINGCONVERGE;
		// The root is the original message when this one quotes another (msgid_old not -1),
		// otherwise this message itself; initConvergeButton uses the same rule.
		long rootId;
		if (msgEx.msgid_old != -1L) {
			rootId = msgEx.msgid_old;
		} else {
			rootId = msgEx.msgid_new;
		}
		// A fresh cookie per query lets OnQueryTransshipmentUnionMsg ignore replies that belong to
		// other screens.
		mCookie = mWBlogApp.getNewSeqCookie();
		WBlogJniManager.QueryTransshipmentUnionMsg(rootId, msgEx.msgid_new,
				(byte) 0, 0L, 0L,
				(short) 0, mCookie);
	}

	private void loadConvergeCompleted() {
		loadingItems &= ~LOADINGCONVERGE;
		if (loadingItems == 0) {
			loadAllCompleted();
		}
	}

	private void loadNormalImageCompleted() {
		loadingItems &= ~LOADINGNORMALIMG;
		if (loadingItems == 0) {
			loadAllCompleted();
		}
	}

	/**
	 * Posting through mHandler runs the measuring in message 3 from the main thread's message
	 * queue rather than inside the callback that cleared the last bit.
	 */
	private void loadAllCompleted() {
		mHandler.sendEmptyMessageDelayed(3, 0);
	}

	/** 初始化Header */
	private void initHeader() {
		header.setHeaderType(3);

		header.setLeftButtonImageBackgroundResource(R.drawable.title_back_selector);
		// The CALLER extra, when present, replaces the default back label on the left button.
		String closeText = getIntent().getStringExtra("CALLER");
		if (closeText != null) {
			header.setLeftButtonText(closeText);
		} else {
			header.setLeftButtonText(getResources().getText(R.string.btn_back));
		}
		header.setLeftButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The left button simulates a back key press, so it follows the same path as the
				// hardware back key in onKeyDown.
				KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_BACK);
				onKeyDown(KeyEvent.KEYCODE_BACK, kev);
			}
		});
		header.setTitleText(msgEx.nick_new);

		header.setRightButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Private messages get a whisper draft when JNI.QueryWhetherMyFans returns 4 and a
				// reply draft without a message otherwise; msgType 4 or 5 get a reply draft with
				// the message; every other type gets a rebroadcast draft.
				if (bIsFromPrivateMsg) {
					if (4 == JNI.QueryWhetherMyFans(msgEx.uin_new)) {
						WBlogDraftUtilities.startWhispersDraft(
								WBlogItemMoreInfo.this, msgEx.uin_new,
								msgEx.name_new, msgEx.nick_new);
					} else {
						WBlogDraftUtilities.startReplyDraft(
								WBlogItemMoreInfo.this, msgEx.uin_new,
								msgEx.name_new, msgEx.nick_new, null);
					}
				} else if ((4 == msgEx.msgType)
						|| (5 == msgEx.msgType)) {
					WBlogDraftUtilities.startReplyDraft(WBlogItemMoreInfo.this,
							msgEx.uin_new, msgEx.name_new, msgEx.nick_new,
							msgEx);
				} else {
					WBlogDraftUtilities.startRebroadcastDraft(
							WBlogItemMoreInfo.this, msgEx);
				}
			}
		});
	}

	// 用户昵称和名字的更换和监听回调
	private void initMsgUserInfo() {

		TextView userNick = (TextView) mHeaderView.findViewById(R.id.user_nick);
		TextView mIdName = (TextView) mHeaderView.findViewById(R.id.user_name);

		String strIdNick;
		// The nick is wrapped in bold tags and parsed by Html.fromHtml, so markup characters
		// inside the nick are parsed as well.
		strIdNick = "<b>" + msgEx.nick_new + "</b>";

		userNick.setText(Html.fromHtml(strIdNick));

		mIdName.setText(" @" + msgEx.name_new);

		mMsgUserInfoView = mHeaderView.findViewById(R.id.msg_userinfo);

		mMsgUserInfoView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Before loading completes, the tap disables the row and switches the arrow to
				// child 1, and message 3 runs the expansion later; mbProfileShown flips in every
				// branch, so it always records the state that was asked for.
				if (false == mbProfileShown) {
					if (false == mIsLoadCompleted) {
						mMsgUserInfoView.setClickable(false);
						mArrowSwitch.setDisplayedChild(1);
					} else {
						applyProfileDown();
					}
				} else {
					applyProfileUp();
				}
				mbProfileShown = !mbProfileShown;
			}
		});

	}

	// 格子的监听回调
	private void initGridView() {
		mGridView = (InfoGridView) mHeaderView.findViewById(R.id.infogrid);
		mGridViewHide = (InfoGridView) mHeaderView
				.findViewById(R.id.infogrid_hide);
		mGridView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Index 0 opens the idol list (Type 1), 1 the fan list (Type 2, with mSex), 2 the
				// author's message list, and 3 the favorite list; any other index does nothing.
				switch (mGridView.getClickIndex()) {
				case 0:// idols
				{
					Intent intent = new Intent(WBlogItemMoreInfo.this,
							WBlogIdolList.class);
					intent.putExtra("Uin",
							msgEx.uin_new);
					intent.putExtra("Type",
							1);
					intent.putExtra("HeaderTitle",
							getString(R.string.menu_idol));
					startWBlogActivity(intent, false);
				}
					break;
				case 1:// fans
				{
					Intent intent = new Intent(WBlogItemMoreInfo.this,
							WBlogIdolList.class);
					intent.putExtra("Uin",
							msgEx.uin_new);
					intent.putExtra("Type",
							2);
					intent.putExtra("Sex", mSex);
					intent.putExtra("HeaderTitle",
							getString(R.string.link_listener_he));
					startWBlogActivity(intent, false);
				}
					break;
				case 2:// broadcasts
				{
					Intent intent = new Intent(WBlogItemMoreInfo.this,
							WBlogCustomerList.class);
					intent.putExtra("CustomerUin",
							msgEx.uin_new);
					intent.putExtra("CustomerName",
							msgEx.nick_new);
					startWBlogActivity(intent, false);
				}
					break;
				case 3: {
					Intent intent = new Intent(WBlogItemMoreInfo.this,
							WBlogFavoriteList.class);
					startWBlogActivity(intent, false);
				}
					break;
				}
			}
		});
	}

	/**
	 * The visible and hidden grids must show the same numbers, because the profile can be shown or
	 * hidden at any time.
	 */
	private void updateGridViewState(long idolsNum, long fansNum, long msgsNum) {
		mGridView.setIdolNum(idolsNum);
		mGridViewHide.setIdolNum(idolsNum);
		mGridView.setFanNum(fansNum);
		mGridViewHide.setFanNum(fansNum);
		mGridView.setBroadcastMum(msgsNum);
		mGridViewHide.setBroadcastMum(msgsNum);
	}

	private void initRelationState() {
		LinearLayout relationLayout = (LinearLayout) mHeaderView
				.findViewById(R.id.relation);
		LinearLayout relationLayoutHide = (LinearLayout) mHeaderView
				.findViewById(R.id.relation_hide);
		// The relation row is hidden for the user's own messages; updateRelationState also returns
		// early for the own uin, so the buttons stay unconfigured.
		if (msgEx.uin_new == mWBlogApp.getUin()) {
			relationLayout.setVisibility(View.GONE);
			relationLayoutHide.setVisibility(View.GONE);
		} else {
			final Button btnFollow = (Button) mHeaderView
					.findViewById(R.id.follow);
			final Button btnFollowHide = (Button) mHeaderView
					.findViewById(R.id.follow_hide);
			View.OnClickListener clickListener = new View.OnClickListener() {
				public void onClick(View v) {
					// Any state other than TRUE, including PENDING and FAILURE, keeps the follow
					// prompt.
					int nMessage = R.string.dialog_follow;
					if (WBlogFourState.FALSE == mIdolState) {
						nMessage = R.string.dialog_follow;
					} else if (WBlogFourState.TRUE == mIdolState) {
						nMessage = R.string.dialog_unfollow;
					}
					Dialog dialog = new AlertDialog.Builder(getContext())
							.setTitle(R.string.dialog_title).setMessage(
									nMessage).setPositiveButton(
									R.string.dialog_ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The buttons and mIdolState change before the request
											// completes. A failed follow is reverted by onAddIdols;
											// a failed unfollow only shows a toast.
											if (WBlogFourState.FALSE == mIdolState) {
												btnFollow.setText(getString(R.string.had_concerned));
												btnFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_button_follow));
												btnFollowHide.setText(getString(R.string.had_concerned));
												btnFollowHide.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_button_follow));
												long []uins=new long[1];
												uins[0]=msgEx.uin_new;
												WBlogJniManager.addIdols(uins);
												mIdolState = WBlogFourState.TRUE;
											} else {
												btnFollow.setText(getString(R.string.had_unconcerned));
												btnFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_button_unfollow));
												btnFollowHide.setText(getString(R.string.had_unconcerned));
												btnFollowHide.setBackgroundDrawable(getResources().getDrawable(R.drawable.profile_button_unfollow));
												long []uins=new long[1];
												uins[0]=msgEx.uin_new;
												WBlogJniManager.deleteIdols(uins);
												mIdolState=WBlogFourState.FALSE;
											}
										}
									})
							// 取消
							.setNegativeButton(R.string.dialog_cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}) // 创建对话框
							.create();

					// 显示对话框
					dialog.show();
				}
			};
			btnFollow.setOnClickListener(clickListener);
			btnFollowHide.setOnClickListener(clickListener);
			// Starts with both buttons disabled and showing loading until OnUpdateSingleUserInfo
			// delivers the real relation.
			updateRelationState(WBlogFourState.PENDING, WBlogTriState.PENDING);
		}
	}

	/**
	 * Changes only the follow state; the fans state already stored in mFansState is passed through
	 * unchanged.
	 */
	private void updateRelationState(WBlogFourState idolState) {
		updateRelationState(idolState, mFansState);
	}

	/**
	 * Sets both visible and hidden rows. A PENDING or FAILURE follow state, or a PENDING fans
	 * state, disables the buttons; TRUE shows followed with both or idol text; FALSE shows
	 * unfollowed with fans or none text, depending on whether fansState is TRUE.
	 */
	private void updateRelationState(WBlogFourState idolState,
			WBlogTriState fansState) {
		if (msgEx.uin_new != mWBlogApp.getUin()) {
			TextView TxRelationState = (TextView) mHeaderView
					.findViewById(R.id.relation_state);
			Button btnFollow = (Button) mHeaderView.findViewById(R.id.follow);
			TextView TxRelationStateHide = (TextView) mHeaderView
					.findViewById(R.id.relation_state_hide);
			Button btnFollowHide = (Button) mHeaderView
					.findViewById(R.id.follow_hide);
			// The states are stored before the branches, so the follow dialog reads what is on
			// screen.
			mIdolState = idolState;
			mFansState = fansState;
			if ((WBlogFourState.PENDING == idolState)
					|| (WBlogFourState.FAILURE == idolState)
					|| (WBlogTriState.PENDING == fansState)) {
				TxRelationState
						.setText(getString(R.string.relation_pending));
				btnFollow.setEnabled(false);
				btnFollow.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.profile_button_unfollow));
				btnFollow.setText(getString(R.string.loading_pic));

				TxRelationStateHide
						.setText(getString(R.string.relation_pending));
				btnFollowHide.setEnabled(false);
				btnFollowHide.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.profile_button_unfollow));
				btnFollowHide.setText(getString(R.string.loading_pic));
			} else if (WBlogFourState.TRUE == idolState) {
				btnFollow.setEnabled(true);
				btnFollow.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.profile_button_follow));
				btnFollow.setText(getString(R.string.had_concerned));
				btnFollowHide.setEnabled(true);
				btnFollowHide.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.profile_button_follow));
				btnFollowHide.setText(getString(R.string.had_concerned));

				if (WBlogTriState.TRUE == fansState) {
					TxRelationState.setText(getString(R.string.relation_both));
					TxRelationStateHide
							.setText(getString(R.string.relation_both));
				} else {
					TxRelationState.setText(getString(R.string.relation_idol));
					TxRelationStateHide
							.setText(getString(R.string.relation_idol));
				}
			} else if (WBlogFourState.FALSE == idolState) {
				btnFollow.setEnabled(true);
				btnFollow.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.profile_button_unfollow));
				btnFollow.setText(getString(R.string.had_unconcerned));
				btnFollowHide.setEnabled(true);
				btnFollowHide.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.profile_button_unfollow));
				btnFollowHide.setText(getString(R.string.had_unconcerned));

				if (WBlogTriState.TRUE == fansState) {
					TxRelationState.setText(getString(R.string.relation_fans));
					TxRelationStateHide
							.setText(getString(R.string.relation_fans));
				} else {
					TxRelationState.setText(getString(R.string.relation_none));
					TxRelationStateHide
							.setText(getString(R.string.relation_none));
				}
			}
		}
	}

	/**
	 * The only place that writes mIsAddFavorite; the icon is highlighted when true and normal when
	 * false.
	 */
	private void setFavoriteState(boolean isFavorite) {
		mIsAddFavorite = isFavorite;
		if (mIsAddFavorite) {
			btnSubFavorite.setImageResource(R.drawable.favorite_highlight);
		} else {
			btnSubFavorite.setImageResource(R.drawable.favorite_normal);
		}
	}

	private void initFavoriteButton() {
		btnSubFavorite = (ImageButton) mHeaderView
				.findViewById(R.id.btn_sub_Favorite);
		// Private messages cannot be added to favorites, so the button is hidden for them.
		if (bIsFromPrivateMsg) {
			btnSubFavorite.setVisibility(View.GONE);
		} else {
			btnSubFavorite.setVisibility(View.VISIBLE);
		}

		// The initial state comes from the favorite list lookup for this message id.
		setFavoriteState(WBlogFavoriteList.isInFavoriteList(msgEx.msgid_new,
				this));
		View.OnClickListener clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// A false return from the manager call means the request was not sent: only a
				// toast is shown and the state stays. A true return flips the icon at once, and
				// the async OnAdd or OnDelete callback restores it on failure.
				if (mIsAddFavorite) {
					long[] msgId = new long[1];
					msgId[0] = msgEx.msgid_new;
					if (false == mWBlogJniManager.DeleteFavoriteMsg(msgId)) {
						Toast.makeText(WBlogItemMoreInfo.this,
								R.string.favorite_delete_fail,
								Toast.LENGTH_SHORT).show();
					} else {
						setFavoriteState(false);
					}
				} else {
					long[] msgId = new long[1];
					msgId[0] = msgEx.msgid_new;
					if (false == mWBlogJniManager.AddFavoriteMsg(msgId)) {
						Toast.makeText(WBlogItemMoreInfo.this,
								R.string.favorite_add_fail, Toast.LENGTH_SHORT)
								.show();
					} else {
						setFavoriteState(true);
					}
				}
			}
		};
		btnSubFavorite.setOnClickListener(clickListener);
	}

	/** 初始化删除按钮及其监听器 */
	private void initdeleteButton() {
		Button btn_mydelete = (Button) mHeaderView
				.findViewById(R.id.btn_mydelete);
		// Delete is offered for private messages and for the user's own messages; the screen
		// closes later, in onDeleteResult, and only on a successful result.
		if (bIsFromPrivateMsg || msgEx.uin_new == mWBlogApp.getUin()) {
			btn_mydelete.setVisibility(View.VISIBLE);
		} else {
			btn_mydelete.setVisibility(View.GONE);
		}

		btn_mydelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(
						R.string.dialog_title).setMessage(
						R.string.dialog_deletemessage).setPositiveButton(
						R.string.dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								WBlogJniManager.deleteMsg(msgEx.msgid_new);
							}
						})
						// 取消
						.setNegativeButton(R.string.dialog_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}) // 创建对话框
						.create();
				// 显示对话框
				dialog.show();
			}
		});
	}

	/** 初始化周转按钮 */
	private void initConvergeButton() {
		rebroadcast_entrance = mHeaderView
				.findViewById(R.id.rebroadcast_entrance);
		mRebroadcastFunc = (TextView) mHeaderView
				.findViewById(R.id.mRebroadcastFunc);

		View.OnClickListener clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// The same root rule as laodConverge: the original message id, or this message's
				// id when msgid_old is -1.
				long[] rootId = new long[1];
				rootId[0] = msgEx.msgid_old;
				if (-1L == rootId[0]) {
					rootId[0] = msgEx.msgid_new;
				}
				Intent intent = new Intent();
				intent.putExtra("rootId", rootId[0]);
				intent.setClass(WBlogItemMoreInfo.this,
						WeiboRebroadcastConvergeActivity.class);
				startWBlogActivity(intent, false);
			}
		};
		mRebroadcastFunc.setOnClickListener(clickListener);
	}

	// 获取发表微博的时间和来源
	private String getTimeLine(WeiboMsg message) {
		String timeLine;
		if (0L == message.dwPubFrom) {
			timeLine = WBlogJniUtilities.getFrom(this, message.cFrom);
		} else {
			timeLine = WBlogJniUtilities.getDwFrom(this, message.dwPubFrom);
		}
		if (0L != message.time_new) {
			timeLine = timeLine + '\n'
					+ Utilities.getNormalTime(message.time_new);
		}
		return timeLine;
	}

	// 获取发表微博的来源信息
	private String getFromInfo(WeiboMsg message) {
		String timeLine;
		if (0L == message.dwPubFrom) {
			timeLine = WBlogJniUtilities.getFrom(this, message.cFrom);
		} else {
			timeLine = WBlogJniUtilities.getDwFrom(this, message.dwPubFrom);
		}
		return timeLine;
	}

	// 显示时间
	private void initTimeLine() {
		TextView mTime = (TextView) mHeaderView
				.findViewById(R.id.tx_sub_timeline);
		// 设置主广播中发表微博的时间和来源
		String timeLine = getTimeLine(msgEx);
		mTime.setText(timeLine);
	}

	/**
	 * Reads the author's stored user info after a successful update; a null instance leaves every
	 * field as it was.
	 */
	private void updateCustomerProfile() {
		WBlogJniUserInfo wblogJniUserInfo = WBlogJniUserInfo
				.getInstanceFromJni(this, msgEx.uin_new);
		if (null != wblogJniUserInfo) {
			TextView txInfo = (TextView) mHeaderView
					.findViewById(R.id.user_profile);
			txInfo.setText(wblogJniUserInfo.getProfile());
			TextView txInfoHide = (TextView) mHeaderView
					.findViewById(R.id.user_profile_hide);
			txInfoHide.setText(wblogJniUserInfo.getProfile());

			updateUserDiscription(wblogJniUserInfo.getDiscription(), true);
			updateUserAuthInfo(wblogJniUserInfo.getAuthInfo(), true);
			updateGridViewState(wblogJniUserInfo.getIdolsNum(), wblogJniUserInfo
					.getFansNum(), wblogJniUserInfo.getMsgsNum());
			updateRelationState(wblogJniUserInfo.getIdolState(),
					wblogJniUserInfo.getFansState());
		}
	}

	private void updateUserDiscription(String discription, boolean save) {
		TextView txDiscription = (TextView) mHeaderView
				.findViewById(R.id.user_description);
		TextView txDiscriptionHide = (TextView) mHeaderView
				.findViewById(R.id.user_description_hide);
		// A null text, or one that is empty after trimming and removing carriage returns, hides
		// both copies; otherwise both show the cleaned text.
		if (discription == null) {
			txDiscription.setVisibility(View.GONE);
			txDiscriptionHide.setVisibility(View.GONE);
		} else {
			String strDiscription = discription.trim().replace("\r", "");
			if (strDiscription.equals("")) {
				txDiscription.setVisibility(View.GONE);
				txDiscriptionHide.setVisibility(View.GONE);
			} else {
				txDiscription.setVisibility(View.VISIBLE);
				txDiscription.setText(strDiscription);
				txDiscriptionHide.setVisibility(View.VISIBLE);
				txDiscriptionHide.setText(strDiscription);
			}
		}
	}

	private void updateUserAuthInfo(String authInfo, boolean save) {
		TextView userAuthInfo = (TextView) mHeaderView
				.findViewById(R.id.user_authinfo);
		TextView userAuthTitle = (TextView) mHeaderView
				.findViewById(R.id.user_authtitle);
		TextView userAuthInfoHide = (TextView) mHeaderView
				.findViewById(R.id.user_authinfo_hide);
		TextView userAuthTitleHide = (TextView) mHeaderView
				.findViewById(R.id.user_authtitle_hide);
		ImageView userAuthPic = (ImageView) mHeaderView
				.findViewById(R.id.user_authpic);
		ImageView userAuthPicHide = (ImageView) mHeaderView
				.findViewById(R.id.user_authpic_hide);
		// The trimmed text only decides visibility; the displayed text is the raw authInfo parsed
		// as HTML, with LinkMovementMethod making its anchors clickable.
		if (authInfo == null) {
			userAuthTitle.setVisibility(View.GONE);
			userAuthInfo.setVisibility(View.GONE);
			userAuthTitleHide.setVisibility(View.GONE);
			userAuthInfoHide.setVisibility(View.GONE);
			userAuthPic.setVisibility(View.GONE);
			userAuthPicHide.setVisibility(View.GONE);
		} else {
			String strAuthInfo = authInfo.trim().replace("\r", "");
			if (strAuthInfo.equals("")) {
				userAuthTitle.setVisibility(View.GONE);
				userAuthInfo.setVisibility(View.GONE);
				userAuthTitleHide.setVisibility(View.GONE);
				userAuthInfoHide.setVisibility(View.GONE);
				userAuthPic.setVisibility(View.GONE);
				userAuthPicHide.setVisibility(View.GONE);
			} else {
				userAuthTitle.setVisibility(View.VISIBLE);
				userAuthInfo.setVisibility(View.VISIBLE);
				userAuthTitleHide.setVisibility(View.VISIBLE);
				userAuthInfoHide.setVisibility(View.VISIBLE);
				userAuthPic.setVisibility(View.VISIBLE);
				userAuthPicHide.setVisibility(View.VISIBLE);
				userAuthInfo.setLinkTextColor(getResources().getColor(
						R.color.link_blue));
				userAuthInfo.setText(Html.fromHtml(authInfo));
				userAuthInfo.setMovementMethod(LinkMovementMethod.getInstance());
				userAuthInfoHide.setLinkTextColor(getResources().getColor(
						R.color.link_blue));
				userAuthInfoHide.setText(Html.fromHtml(authInfo));
				userAuthInfoHide.setMovementMethod(LinkMovementMethod
						.getInstance());
			}
		}
	}

	// 展示信息的小广播和大广播图片以及文本内容
	private void initMsgContent() {
		LinkEnableTextView mContent = (LinkEnableTextView) mHeaderView
				.findViewById(R.id.tx_content);
		View mContent_ly = mHeaderView.findViewById(R.id.tx_content_ly);
		LinkEnableTextView mSubContent = (LinkEnableTextView) mHeaderView
				.findViewById(R.id.tx_sub_content);
		View mSubContent_ly = mHeaderView
				.findViewById(R.id.tx_sub_content_ly);

		// The quoted part is built as @name_old:content_old, so the original author's mention is
		// expanded like any other; empty input gives null from rebuildContent.
		String mNewContentFormat = rebuildContent(msgEx.content_new);
		String mOldContentFormat = rebuildContent("@" + msgEx.name_old + ":"
				+ msgEx.content_old);

		// Type 1 shows only the main text; types 2, 4 and 5 also fill the quoted text; type 3
		// shows only the main text; any other type configures neither view, yet the content layout
		// is still made visible.
		switch (msgEx.msgType) {
		case 1:
			mContent.setOnTextLinkClickListener(this);
			mContent.gatherLinksForText(mNewContentFormat); // 解析超链接
			mContent.setLinkTextColor(getResources().getColor(
					R.color.link_blue));

			// LinkMovementMethod is installed only when another movement method is set and the
			// view allows clickable links.
			MovementMethod m = mContent.getMovementMethod();
			if ((m == null) || !(m instanceof LinkMovementMethod)) {
				if (mContent.getLinksClickable()) {
					mContent.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}
			mSubContent_ly.setVisibility(View.GONE);
			break;
		case 2:
		case 4:
		case 5:
			mContent.setOnTextLinkClickListener(this);
			mContent.gatherLinksForText(mNewContentFormat); // 解析超链接
			mContent.setLinkTextColor(getResources().getColor(
					R.color.link_blue));

			mSubContent.setOnTextLinkClickListener(this);
			mSubContent.gatherLinksForText(mOldContentFormat);
			mSubContent.setLinkTextColor(getResources().getColor(
					R.color.link_blue));

			m = mContent.getMovementMethod();
			if ((m == null) || !(m instanceof LinkMovementMethod)) {
				if (mContent.getLinksClickable()) {
					mContent.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}
			m = mSubContent.getMovementMethod();
			if ((m == null) || !(m instanceof LinkMovementMethod)) {
				if (mSubContent.getLinksClickable()) {
					mSubContent.setMovementMethod(LinkMovementMethod
							.getInstance());
				}
			}

			// The quoted block is shown only when an original message id exists and its author
			// nick is non-empty.
			if ((-1L != msgEx.msgid_old)
					&& (msgEx.nick_old != null) && !msgEx.nick_old.equals("")) {
				mSubContent_ly.setVisibility(View.VISIBLE);
			} else {
				mSubContent_ly.setVisibility(View.GONE);
			}
			break;
		case 3:
			mContent.setOnTextLinkClickListener(this);
			mContent.gatherLinksForText(mNewContentFormat); // 解析超链接

			mContent.setLinkTextColor(getResources().getColor(
					R.color.link_blue));

			m = mContent.getMovementMethod();
			if ((m == null) || !(m instanceof LinkMovementMethod)) {
				if (mContent.getLinksClickable()) {
					mContent.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}
			mSubContent_ly.setVisibility(View.GONE);

			break;
		}

		mContent_ly.setVisibility(View.VISIBLE);
	}

	private void initLocationInfo() {
		// Nothing is set up when the message has no location, and the switcher then stays as the
		// layout defines it.
		if (msgEx.hasLocationInfo()) {
			View.OnClickListener onClickListener = new View.OnClickListener() {
				public void onClick(View v) {
					// Coordinates are stored as millionths of a degree, so 39916527 becomes
					// 39.916527 after division by 1000000.0f; the map page opens through
					// ACTION_VIEW.
					String strLocation = String
							.format(
									"http://ditu.google.cn/maps?hl=zh&mrt=loc&q=%3.6f,%3.6f",
									msgEx.getlatitude() / 1000000.0f, msgEx
											.getLongitude() / 1000000.0f);
					Uri uri = Uri.parse(strLocation);
					Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(mapIntent);
				}
			};

			mLocationImg.setOnClickListener(onClickListener);
			mLocationSwitch = (ViewSwitcher) mHeaderView
					.findViewById(R.id.location_picture_switch);
			// Child 1 is shown while the map image downloads; DownloadImageTask switches back to
			// child 0 with either the map or a fallback image.
			mLocationSwitch.setDisplayedChild(1);
			mLocationSwitch.setVisibility(View.VISIBLE);

			String location;
			// A static map image sized from the location dimension resources, centered on the
			// point with one marker; %% in the format produces a literal percent sign.
			location = String
					.format(
							"http://ditu.google.com/maps/api/staticmap?center=%3.6f,%3.6f&zoom=12&size=%dx%d&format=png&mobile=true&sensor=false&markers=color:blue%%7Clabel:A%%7C%3.6f,%3.6f",
							msgEx.getlatitude() / 1000000.0f, msgEx
									.getLongitude() / 1000000.0f, (int) getResources().getDimension(R.dimen.location_pic_width), (int) getResources().getDimension(R.dimen.location_pic_height),
							msgEx.getlatitude() / 1000000.0f, msgEx
									.getLongitude() / 1000000.0f);

			DownloadImageTask downloadImageTask = new DownloadImageTask();
			downloadImageTask.execute(location);
		}
	}

	private void initImageButton() {
		// 控件初始化
		mSubImg = (ImageView) mHeaderView.findViewById(R.id.tx_sub_image);
		mCtxImg = (ImageView) mHeaderView.findViewById(R.id.tx_ctx_image);
		myVF1 = (ViewSwitcher) mHeaderView.findViewById(R.id.tx_ctx_image_vf);
		myVF2 = (ViewSwitcher) mHeaderView.findViewById(R.id.tx_sub_image_vf);

		// 转移到大图查看
		View.OnClickListener subImgClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// 界面跳转
				if (null == mSubImg.getTag()
						|| !"timeout".equals(mSubImg.getTag()
								.toString())) {
					Intent zoomIntent = new Intent();
					zoomIntent.setClass(WBlogItemMoreInfo.this,
							WBlogZoomView.class);
					zoomIntent.putExtra("photoUrl",
							msgEx.picUrl_old + "/460");
					startWBlogActivity(zoomIntent, true);
				} else {// 需要重新加载
					myVF2.setVisibility(View.VISIBLE);
					myVF2.setDisplayedChild(0);
					loadImageFromUrl(msgEx.picUrl_old + "/240", mSubImg, myVF2);
				}
			}
		};
		mSubImg.setOnClickListener(subImgClickListener);

		View.OnClickListener ctxImgClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// 界面跳转
				if (null == mCtxImg.getTag()
						|| !"timeout".equals(mCtxImg.getTag()
								.toString())) {
					Intent zoomIntent = new Intent();
					zoomIntent.setClass(WBlogItemMoreInfo.this,
							WBlogZoomView.class);
					zoomIntent.putExtra("photoUrl",
							msgEx.picUrl_new + "/460");
					startWBlogActivity(zoomIntent, true);
				} else {// 需要重新加载
					myVF1.setVisibility(View.VISIBLE);
					myVF1.setDisplayedChild(0);
					loadImageFromUrl(
							msgEx.picUrl_new + "/240",
							mCtxImg, myVF1);
				}
			}
		};
		mCtxImg.setOnClickListener(ctxImgClickListener);
	}

	/** 加载图像信息 */
	private void loadingImage() {
		// Only one picture is loaded here: the message's own picture takes precedence, and the
		// quoted picture is loaded only when the message has none.
		if (null != msgEx.picUrl_new && !msgEx.picUrl_new.equals("")) {
			myVF1.setVisibility(View.VISIBLE);
			myVF1.setDisplayedChild(0);
			loadImageFromUrl(msgEx.picUrl_new + "/240",
					mCtxImg, myVF1);
		} else if (null != msgEx.picUrl_old && !msgEx.picUrl_old.equals("")) {
			myVF2.setVisibility(View.VISIBLE);
			myVF2.setDisplayedChild(0);
			loadImageFromUrl(msgEx.picUrl_old + "/240",
					mSubImg, myVF2);
		}
	}

	/** 更新图片 */
	private void loadImageFromUrl(String url, ImageView image, ViewSwitcher vf) {
		Object tag = image.getTag();
		// An image already tagged with this URL has been drawn, so only the views are shown again.
		if (tag != null && tag instanceof String && tag.equals(url)) {
			image.setVisibility(View.VISIBLE);
			image.setClickable(true);
			vf.setDisplayedChild(1);
			return;
		}
		// A cached bitmap is drawn at once. A null result leaves the picture pending under the
		// picture bit, which onNormalImageDownloaded clears once the download callback arrives.
		Bitmap bmp = mWBlogAvatarManager.getRemoteImage(url);
		if (bmp != null) {
			updateNormalImage(url, true);
		} else {
			loadingItems |= LOADINGNORMALIMG;
		}
	}

	/** 更新图像信息 */
	private void updateImageView(ImageView imageView, ViewSwitcher vf,
			String url, boolean success) {
		// Failure tags the view timeout, which the click listeners turn into a retry; the switcher
		// moves to child 1 in both outcomes, so the spinner always stops.
		if (!success) {
			imageView.setTag("timeout");
			imageView.setBackgroundResource(R.drawable.pic_loading_fail);
		} else {
			Object tag = imageView.getTag();
			// A view already showing this URL is left as it is, which also skips the switcher
			// update.
			if (url.equals(tag)) {
				return;
			}
			Bitmap bmp = mWBlogAvatarManager.getRemoteImage(url);
			// Display image received on the view

			int imageWidth = (int)getResources().getDimension(R.dimen.image_width);
			int imageHeight = (int)getResources().getDimension(R.dimen.image_height);
			// The width is fixed and the height follows the aspect ratio, capped at image_height.
			// For example, a 200 by 300 limit and a 400x1000 bitmap give a height of 500, which is
			// too tall, so the size becomes 120 by 300 (integer division).
			imageView.getLayoutParams().width = imageWidth;
			imageView.getLayoutParams().height = imageWidth * bmp.getHeight()
					/ bmp.getWidth();
			if (imageView.getLayoutParams().height > imageHeight) {
				imageView.getLayoutParams().width = imageHeight
						* bmp.getWidth() / bmp.getHeight();
				imageView.getLayoutParams().height = imageHeight;
			}
			imageView.setTag(url);
			imageView.setImageBitmap(Utilities.getRoundedCornerBitmap(bmp,
					7.0f));
			imageView.setBackgroundResource(0);
			imageView.setVisibility(View.VISIBLE);
			imageView.setClickable(true);
		}
		vf.setDisplayedChild(1);
	}
	
	/** 图像加载完毕回调更新图像 */
	private void updateNormalImage(String url, boolean success) {
		// The URL decides which view pair is updated: picUrl_old goes to the quoted image,
		// picUrl_new to the main image, and any other URL is ignored.
		if (url.equals(msgEx.picUrl_old + "/240")) {
			updateImageView(mSubImg, myVF2, url, success);
		} else if (url.equals(msgEx.picUrl_new + "/240")) {
			updateImageView(mCtxImg, myVF1, url, success);
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWBlogApp = (WBlogApp) this.getApplicationContext();
		mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
		// All callbacks are registered before any request is sent, so no reply can arrive before a
		// listener exists.
		mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();
		mWBlogJniManager.getMessageCallbacks().register(mMessageCallback);
		mWBlogJniManager.getOtherMessageCallbacks().register(
				mOtherMessageCallback);
		mWBlogJniManager.getUserInfoCallbacks().register(mUserInfoCallback);
		mWBlogJniManager.getRelationCallbacks().register(mRelationCallback);

		msgBundle = getIntent().getExtras();
		// msgEx must exist before any init method runs, since all of them read it.
		msgEx = new WeiboMsg(msgBundle, true); // 将数据转存msgEx中

		// The no-title feature must be requested before setContentView, or the window rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.itemmoreinfo);

		bIsFromPrivateMsg = getIntent().getBooleanExtra(
				"IsFromPrivateMsgList", false);
		bIsFromRebroadConverge = getIntent().getBooleanExtra(
				"IsFromWeiboRebroadcastConverge", false);

		mScrollView = (ListView) this.findViewById(R.id.wholelayout);
		mHeaderView = new WBlogItemMoreInfoHeaderView(this);
		mScrollView.addHeaderView(mHeaderView);
		// The list has only the header view; a null adapter gives it no rows.
		mScrollView.setAdapter(null);
		mExpandContentHide = mHeaderView.findViewById(R.id.expand_content_hide);

		// initMsgUserInfo sets mMsgUserInfoView, which message 3 and the private message branch
		// below depend on.
		initHeader();
		initMsgUserInfo();
		initRelationState();
		initGridView();
		initFavoriteButton();
		initdeleteButton();
		initConvergeButton();
		initTimeLine();
		initImageButton();

		// The space not available to the content: header plus status bar, and the tab bar as well
		// when the screen is hosted with tabs.
		fixed_height = getResources().getDimensionPixelSize(R.dimen.head_height) + getResources().getDimensionPixelSize(R.dimen.statusbar_height);

		screen_height = getWindowManager().getDefaultDisplay().getHeight();
		if (isHasTab()) {
			// The list is padded below the header bar, and above the tab bar when one is present.
			mScrollView.setPadding(0, (int) getResources().getDimension(
					R.dimen.head_height), 0, (int) getResources().getDimension(
					R.dimen.tab_height));
			fixed_height += getResources().getDimensionPixelSize(
					R.dimen.tab_height);
		} else {
			mScrollView.setPadding(0, (int) getResources().getDimension(
					R.dimen.head_height), 0, 0);
		}

		mFunctionContent = mHeaderView.findViewById(R.id.functionarea);

		mHead = (ImageView) mHeaderView.findViewById(R.id.head);
		mHead.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent zoomIntent = new Intent();
				zoomIntent.setClass(WBlogItemMoreInfo.this,
						WBlogZoomView.class);
				zoomIntent.putExtra("avatarUrl", WBlogAvatarManager
						.getBigAvatarUrl(msgEx.uin_new));
				startWBlogActivity(zoomIntent, true);
			}
		});

		// mLocationImg must be found before initLocationInfo, which attaches its click listener.
		mLocationImg = (ImageView) mHeaderView
				.findViewById(R.id.location_picture);
		mArrowSwitch = (ViewSwitcher) mHeaderView.findViewById(R.id.arrow_switch);
		mArrowImage = (ImageView) mHeaderView.findViewById(R.id.arrow_image);

		// 设置sex
		mSex = getString(R.string.link_listener_he);
		mExpandContent = mHeaderView.findViewById(R.id.expand_content);

		// 私信消息不可以点击
		if (bIsFromPrivateMsg) {
			// Private messages cannot open the profile panel: the row is disabled and the arrow
			// hidden. When the user sent the message, a recipient line is shown.
			WBlogJniManager.verifyWhetherMyFans(new long[] { msgEx.uin_new });
			mMsgUserInfoView.setEnabled(false);
			mArrowSwitch.setVisibility(View.INVISIBLE);
			WBlogApp wblogApp = (WBlogApp) this.getApplicationContext();
			if (msgEx.uin_new == wblogApp.getUin()) {
				TextView tx_sendToWho = (TextView) mHeaderView
						.findViewById(R.id.tx_sendtowho);
				tx_sendToWho.setVisibility(View.VISIBLE);
				tx_sendToWho
						.setText(getString(R.string.str_writePrivateMsgTo)
								+ msgEx.nick_old + "(@" + msgEx.name_old + ")");
			}
		} else if (4 == msgEx.msgType) {
			TextView tx_sendToWho = (TextView) mHeaderView
					.findViewById(R.id.tx_sendtowho);
			tx_sendToWho.setVisibility(View.VISIBLE);
			tx_sendToWho.setText(getString(R.string.to) + msgEx.nick_old + "(@"
					+ msgEx.name_old + ")" + getString(R.string.speak));
		}

		initLocationInfo();
		initMsgContent();

		WBlogAvatarUtilities.getAvatar(msgEx.uin_new, mHead, mWBlogAvatarManager);

		// The loads start last, after every view they update has been found.
		laodConverge();
		loadUserInfo();
		loadingImage();
	}

	@Override
	protected void onDestroy() {
		// Unregisters exactly the five callbacks registered in onCreate.
		mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
		mWBlogJniManager.getMessageCallbacks().unregister(mMessageCallback);
		mWBlogJniManager.getOtherMessageCallbacks().unregister(
				mOtherMessageCallback);
		mWBlogJniManager.getUserInfoCallbacks().unregister(mUserInfoCallback);
		mWBlogJniManager.getRelationCallbacks().unregister(mRelationCallback);

		super.onDestroy();
	}

	public void onTextLinkClick(View textView, String clickedString,
			String extraString) {
		LinkEnableTextView linkText = (LinkEnableTextView) textView;

		// Links are gathered again from the view's current text before the click is handled.
		linkText.gatherLinksForText(String.valueOf(linkText.getText()));

		Intent click_Intent = new Intent();
		// A non-null extraString is an account: its profile opens when the lookup succeeds,
		// otherwise a not-exist toast appears. A string starting with # is a topic, with the first
		// and last characters removed, so #abc# becomes abc. Anything else opens as a URI.
		if (extraString != null) {
			click_Intent.setClass(this, WBlogCustomer.class);
			Bundle userData = new Bundle();// 缓存当前资料信息。

			boolean bResult;
			bResult = JNI.QueryAccountByAccount(extraString, userData);

			if (bResult && userData != null) {
				click_Intent.putExtras(userData); // 将用户资料传递到下一个屏幕。
				startWBlogActivity(click_Intent, false);
			} else {
				Toast.makeText(this, R.string.error_notexist, Toast.LENGTH_SHORT).show();
			}
		} else if (clickedString.charAt(0) == '#') { // 话题
			click_Intent.setClass(this, WBlogTheTopicActivity.class);
			click_Intent.putExtra("TOPICNAME", clickedString
					.substring(1, clickedString.length() - 1));
			startWBlogActivity(click_Intent, true);
		} else {
			Uri uri = Uri.parse(clickedString);
			Intent click_Intent1 = new Intent(Intent.ACTION_VIEW, uri);
			startWBlogActivity(click_Intent1, true);
		}
	}

	private void applyProfileDown() {
		// The hidden content must be visible during the animation, because ProfileAnimation
		// changes its layout height.
		mExpandContentHide.setVisibility(View.VISIBLE);
		mProfileDown = new ProfileAnimation(0, 0, 0, mExpandHeight,
				ANIMATION_DURATION, mExpandContent);
		mProfileDown.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				// The padding is only adjusted when the entrance is INVISIBLE and the function
				// area was shorter than the screen. For example, with a display of 600 and an old
				// height of 450, an expansion of 100 gives padding 50, and an expansion of 200
				// gives 0.
				if (rebroadcast_entrance.getVisibility() == View.INVISIBLE
						&& mOldFunctionHeight < mDisplayHeight) {
					if (mOldFunctionHeight + mExpandHeight < mDisplayHeight) {
						rebroadcast_entrance.setPadding(0, mDisplayHeight
								- mOldFunctionHeight - mExpandHeight, 0, 0);
					} else {
						rebroadcast_entrance.setPadding(0, 0, 0, 0);
					}
				}
				// The row is re-enabled at the end, since onAnimationStart disabled it to block
				// taps during the animation.
				mMsgUserInfoView.setClickable(true);
				mArrowImage.setImageResource(R.drawable.item_arrow_up);
				mArrowSwitch.setDisplayedChild(0);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				mMsgUserInfoView.setClickable(false);
			}
		});
		mExpandContent.startAnimation(mProfileDown);
	}

	private void applyProfileUp() {
		mExpandContentHide.setVisibility(View.VISIBLE);
		// The padding for the collapsed layout (display minus old function height) is restored
		// before the collapse starts.
		if (rebroadcast_entrance.getVisibility() == View.INVISIBLE
				&& mOldFunctionHeight < mDisplayHeight) {
			rebroadcast_entrance.setPadding(0, mDisplayHeight
					- mOldFunctionHeight, 0, 0);
		}
		mProfileUp = new ProfileAnimation(0, 0, mExpandHeight, 0,
				ANIMATION_DURATION, mExpandContent);
		mProfileUp.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				// The content is set to GONE only after the collapse finishes, so it shrinks
				// visibly first.
				mExpandContentHide.setVisibility(View.GONE);
				mMsgUserInfoView.setClickable(true);
				mArrowImage.setImageResource(R.drawable.item_arrow_down);
				mArrowSwitch.setDisplayedChild(0);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				mMsgUserInfoView.setClickable(false);
			}
		});
		mExpandContent.startAnimation(mProfileUp);
	}

	private static String rebuildContent(String strContent) {
		// Null or empty input gives null, which gatherLinksForText then receives.
		if (strContent == null || strContent.equals("")) {
			return null;
		} else {
			ArrayList<Integer> listMatch = new ArrayList<Integer>();
			// A mention is @ followed by a letter, then letters, digits, hyphens or underscores;
			// each match stores its start and end as consecutive entries.
			Pattern screenNamePattern = Pattern
					.compile("@([a-zA-Z])([a-zA-Z0-9]|-|_)*");
			Matcher match = screenNamePattern.matcher(strContent);
			while (match.find()) {
				int start = match.start();
				int end = match.end();
				listMatch.add(start);
				listMatch.add(end);
			}

			StringBuffer strContentBuf = new StringBuffer(strContent);
			char[] buffer = new char[4];
			// Replacements change the text length, so after each one the later stored offsets are
			// shifted by the growth.
			for (int i = 0; i < listMatch.size(); i += 2) {
				Bundle userData = new Bundle();
				String strName = strContentBuf.substring(listMatch.get(i) + 1,
						listMatch.get(i + 1));
				// The nick comes from the sNickN entry the account lookup writes into the Bundle;
				// mentions without a nick stay unchanged and shift nothing.
				JNI.QueryAccountByAccount(strName, userData);
				String strNick = userData.getString("sNickN");
				if (strNick != null && strContentBuf != null) {
					// With two || before the mention, the marker is replaced too, and the new text
					// gets a leading space: ||@ab with nick N becomes  N(@ab), a growth of nick
					// length plus 1.
					if (listMatch.get(i) >= 2) {
						strContentBuf.getChars(listMatch.get(i) - 2, listMatch
								.get(i), buffer, 0);
						if ((buffer[0] == '|') && (buffer[1] == '|')) {
							strContentBuf.replace(listMatch.get(i) - 2,
									listMatch.get(i + 1), " " + strNick + "(@"
											+ strName + ")");
							for (int j = i + 2; j < listMatch.size(); j++) {
								listMatch.set(j, listMatch.get(j) + 1
										+ strNick.length());
							}
						} else if (listMatch.get(i) >= 3) {
							strContentBuf.getChars(listMatch.get(i) - 3,
									listMatch.get(i), buffer, 0);
							if ((buffer[0] == '|') && (buffer[1] == '|')
									&& (buffer[2] == ' ')) {
								strContentBuf.replace(listMatch.get(i) - 3,
										listMatch.get(i + 1), " " + strNick
												+ "(@" + strName + ")");
								for (int j = i + 2; j < listMatch.size(); j++) {
									listMatch.set(j, listMatch.get(j)
											+ strNick.length());
								}
							} else {
								// A plain mention @ab becomes N(@ab); the parentheses add 2
								// characters beyond the nick length.
								strContentBuf.replace(listMatch.get(i), listMatch
										.get(i + 1), strNick + "(@" + strName + ")");
								for (int j = i + 2; j < listMatch.size(); j++) {
									listMatch.set(j, listMatch.get(j) + 2
											+ strNick.length());
								}
							}
						} else {
							strContentBuf.replace(listMatch.get(i), listMatch
									.get(i + 1), strNick + "(@" + strName + ")");
							for (int j = i + 2; j < listMatch.size(); j++) {
								listMatch.set(j, listMatch.get(j) + 2
										+ strNick.length());
							}
						}
					} else {
						strContentBuf.replace(listMatch.get(i), listMatch
								.get(i + 1), strNick + "(@" + strName + ")");
						for (int j = i + 2; j < listMatch.size(); j++) {
							listMatch.set(j, listMatch.get(j) + 2
									+ strNick.length());
						}
					}
				}
			}
			return strContentBuf.toString();
		}
	}

	/**
	 * A TranslateAnimation that also sets the view's layout height on every frame, so the
	 * surrounding layout grows or shrinks with it.
	 */
	class ProfileAnimation extends TranslateAnimation {
		private float mFromYDelta;
		private float mToYDelta;
		private int mHeight;
		private View mView;

		public ProfileAnimation(float fromXDelta, float toXDelta,
				float fromYDelta, float toYDelta, int duration, View view) {
			super(fromXDelta, toXDelta, fromYDelta, toYDelta);
			this.mFromYDelta = fromYDelta;
			this.mToYDelta = toYDelta;
			setDuration(duration);
			this.mView = view;
			// The start height is captured when the animation is built; a view with height 0 is
			// first given layout height 1.
			this.mHeight = view.getHeight();

			if (mHeight == 0) {
				ViewGroup.LayoutParams lp = mView.getLayoutParams();
				lp.height = 1;
				mView.setLayoutParams(lp);
			}
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			ViewGroup.LayoutParams lp = mView.getLayoutParams();
			// Height is the start height plus the delta times progress. For example, collapsing
			// from 300 to 0 gives 300 - 150 = 150 at half time, and an expansion from height 0
			// toward 300 gives 150 at half time.
			lp.height = mHeight
					+ (int) ((mToYDelta - mFromYDelta) * interpolatedTime);
			mView.setLayoutParams(lp);
		}
	};

	/**
	 * Downloads the location map image: the network call runs in doInBackground on a worker
	 * thread, and the views are touched only in onPostExecute on the main thread.
	 */
	class DownloadImageTask extends AsyncTask<String, Void, Integer> {
		private Bitmap mBitmap = null;

		@Override
		protected Integer doInBackground(String... params) {
			// The bitmap is kept in a field for onPostExecute; 20000 is passed to the helper
			// together with the URL.
			mBitmap = Utilities.downloadBitmapWithAutoResize(
					WBlogItemMoreInfo.this, params[0],
					20000);
			return (mBitmap != null) ? DOWNLOADIMGOK : DOWNLOADIMGFAIL;
		}

		@Override
		protected void onPostExecute(Integer status) {
			// Success shows the map with rounded corners and failure shows the fallback drawable;
			// both switch to child 0 so the loading state ends.
			if (DOWNLOADIMGOK == status) {
				mLocationImg.setImageBitmap(Utilities.getRoundedCornerBitmap(
						mBitmap, 7.0f));
				mLocationSwitch.setDisplayedChild(0);
			} else {
				mLocationImg.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.location_failing));
				mLocationSwitch.setDisplayedChild(0);
			}
		}
	}
}
