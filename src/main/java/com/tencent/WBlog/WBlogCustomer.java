/*
 * Shows another user's profile: avatar, names, description, verification text, three counters, a
 * follow button and one list that switches between that user's idols, fans and messages. onCreate
 * reads the user's uin from the launching intent, registers four callback stubs and asks the
 * native layer for the full user info. Requests are asynchronous: the registered callbacks filter
 * answers by uin or sequence cookie, fill the adapters and return the footer from loading to idle.
 * mMoreInfoType is the state shared between the grid clicks, loadMore and the callbacks, and each
 * list's adapter is created the first time that list is shown. onDestroy undoes every registration
 * made in onCreate.
 */
package com.tencent.WBlog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.App.WBlogOtherMsgManager;
import com.tencent.WBlog.CustomLinerLayout.WBlogCustomerHeaderView;
import com.tencent.WBlog.InfoGridView.InfoGridView;
import com.tencent.WBlog.InfoGridView.SelectArrowView;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.WBlogJniUserInfo;
import com.tencent.WBlog.Jni.WBlogJniUserInfo.WBlogFourState;
import com.tencent.WBlog.Jni.WBlogJniUserInfo.WBlogTriState;
import com.tencent.WBlog.Jni.WBlogJniUserInfo.WBlogUserInfoFieldName;
import com.tencent.WBlog.Utility.WBlogAvatarUtilities;
import com.tencent.WBlog.WBlogIdolList.InfoListAdapter;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.IAvatarServiceCallback;
import com.tencent.WBlog.service.WBlogBaseActivity;
import com.tencent.WBlog.service.WBlogCustomerMsgsProxy;
import com.tencent.WBlog.service.WBlogMsgsListAdapter;
import com.tencent.WBlog.service.WBlogMsgsNoAvatarListAdapter;
import com.tencent.WBlog.service.WBlogSessionMsgsProxy;

public class WBlogCustomer extends WBlogBaseActivity {
	
	private static final String TAG = "WBlogCustomer";

	/**
	 * Uin of the profile shown, read from the "dwUin" extra before anything else runs; the
	 * callbacks compare their uin against it so events about other users are ignored.
	 */
	private long mCustomerUin;
	/**
	 * Stays -1 until the message list is first built, then holds the sequence cookie given to the
	 * message proxy.
	 */
	private long mCustomMsgCookie = -1;

	/**
	 * Launching intent's extras; "dwUin", "sNickN" and "sName" are read from it.
	 */
	private Bundle mUserBundle;

	private InfoGridView mGridView;
	private ImageView mHead;
	private SelectArrowView mSelectArrow;
	private ListView mMoreInfoListView;
	/**
	 * Loading calls switch it to child 1 and finished callbacks switch back to child 0; the
	 * btnMore view inside it triggers loadMore.
	 */
	private ViewSwitcher mFooterView;
	private ProgressBar mFootProgress;
	private WBlogCustomerHeaderView mHeaderView = null;

	private WBlogAvatarManager mWBlogAvatarManager;
	private WBlogJniManager mWBlogJniManager;
	private WBlogOtherMsgManager mWBlogOtherMsgManager;
	private WBlogApp mWBlogApp;
	private WBlogSessionMsgsProxy mMsgsProxy;
	/**
	 * The three adapters stay null until their list is first selected in changeMoreInfoType.
	 */
	private WBlogMsgsListAdapter mMsgsAdapter;
	private InfoListAdapter mIdolsAdapter ;
	private InfoListAdapter mFansAdapter ;

	/**
	 * Callbacks reset the footer only when their own list is the current one, so a late answer for
	 * a hidden list leaves the visible list's loading footer alone.
	 */
	private MoreInfoType mMoreInfoType;

	public WBlogCustomer() {
		super(true);
	}

	private int mLastListViewPosition;
	private int mLastListItemPosition;
	/**
	 * Pixel height from the tab_height dimension, used as bottom padding when isHasTab() reports a
	 * tab.
	 */
	private int mTabHeight ;
	/**
	 * Called before every adapter switch; when the list has no child rows, getChildAt(0) is null
	 * and the saved offset becomes 0.
	 */
	private void saveListViewPosition() {
		mLastListViewPosition = mMoreInfoListView.getFirstVisiblePosition();
		View v = mMoreInfoListView.getChildAt(0);
		mLastListItemPosition = (v == null) ? 0 : v.getTop();
	}
	/**
	 * Top padding is the saved row offset while a new list loads and 0 once its data arrives.
	 */
	private void setListViewPaddingTop(int position) {
		if(isHasTab()) {
			mMoreInfoListView.setPadding(0, position, 0, mTabHeight);
		} else {
			mMoreInfoListView.setPadding(0, position, 0, 0);
		}
	}

	private IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub() {

		// Only a download for this profile's uin redraws mHead; avatars fetched for list rows are
		// ignored here.
		public void onAvatarDownloaded(long dwUin) {
			if (dwUin == mCustomerUin) {
				WBlogAvatarUtilities
						.getAvatar(mCustomerUin, mHead, mWBlogAvatarManager);
			}
		}

	};

	private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub() {

		public void onCustomUpdated(boolean success, long count, long customuin,
				long cookie) {
			// hasSeqCookie limits the refresh to answers for requests made through this screen's
			// message proxy.
			if (mMsgsProxy.hasSeqCookie(cookie))
			{
				mMsgsAdapter.notifyDataSetChanged();
				if(MoreInfoType.MSGS == mMoreInfoType) {
					mFooterView.setDisplayedChild(0);
					mFootProgress.setVisibility(View.INVISIBLE);
				}
				// Drops the top padding applied by changeMoreInfoType while the first page was
				// loading.
				setListViewPaddingTop(0);
			}


		}

	};

	private IRelationCallback mRelationCallback = new IRelationCallback.Stub() {

		public void onAddIdols(long[] uin, boolean result) {
			// Only uin[0] is checked, matching the one-element arrays sent by the follow dialog.
			if (uin[0] == mCustomerUin) {
				if (result) {
					updateRelationState(WBlogFourState.TRUE);
					Toast.makeText(WBlogCustomer.this, R.string.toast_follow_ok,
							Toast.LENGTH_SHORT).show();
				} else {
					// Failure rolls back the state the dialog set before the request, and the
					// one-argument overload keeps the current fans state.
					updateRelationState(WBlogFourState.FALSE);
					Toast.makeText(WBlogCustomer.this,
							R.string.toast_follow_fail, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

		public void onDeleteIdols(long[] uin, boolean result) {
			if (uin[0] == mCustomerUin) {
				if (result) {
					updateRelationState(WBlogFourState.FALSE);
					Toast.makeText(WBlogCustomer.this,
							R.string.toast_unfollow_ok, Toast.LENGTH_SHORT)
							.show();
				} else {
					// A failed unfollow restores TRUE, undoing the dialog's early switch to FALSE.
					updateRelationState(WBlogFourState.TRUE);
					Toast.makeText(WBlogCustomer.this,
							R.string.toast_unfollow_fail, Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

		// Each returned uin is resolved into a Bundle by QueryAccountByUin and appended, so pages
		// accumulate; because loadMore passes the adapter's count, a second request after 15 rows
		// asks from offset 15.
		public void OnIdolListUpdate(long customuin, long idolnum,long[] idollist,boolean result,boolean isempty) {
		
			if (mCustomerUin == customuin && mIdolsAdapter != null) {
				if (result) {
					for (long dwIdol : idollist) {
						Bundle b = new Bundle();
						WBlogJniManager.QueryAccountByUin(dwIdol, b);
						mIdolsAdapter.addBundle(b);
					}
					mIdolsAdapter.notifyDataSetChanged();
					if(MoreInfoType.IDOLS == mMoreInfoType) {
						mFooterView.setDisplayedChild(0);
						mFootProgress.setVisibility(View.INVISIBLE);
					}
					setListViewPaddingTop(0);
				}
			}
		}

		// Mirrors the idol handler for the fans list and mFansAdapter.
		public void OnFansListUpdate(long customuin, long fansnum,
				long[] fanslist, boolean result, boolean isempty) {
			if (mCustomerUin == customuin) {
				if (result) {
					for (long dwFans : fanslist) {
						Bundle b = new Bundle();
						WBlogJniManager.QueryAccountByUin(dwFans, b);
						mFansAdapter.addBundle(b);
					}
					mFansAdapter.notifyDataSetChanged();
					if(MoreInfoType.FANS == mMoreInfoType) {
						mFooterView.setDisplayedChild(0);
						mFootProgress.setVisibility(View.INVISIBLE);
					}
					setListViewPaddingTop(0);
				}
			}

		}	

	};

	private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub() {

		public void OnUpdateSingleUserInfo(boolean result, long dwUin,
				String account, long dwUserInfoFieldFlag) {
			// Answers the UpdateSingleUserInfo request sent in onCreate; a successful update for
			// this uin redraws the whole profile header.
			if (result) {
				if (dwUin == mCustomerUin) {
					updateCustomerProfile();
				}
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
    	// Window features must be requested before setContentView adds content.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wblogcustomer);
		mWBlogApp = (WBlogApp) getApplicationContext();
		mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
		// Each of the four registrations here is matched by an unregister in onDestroy.
		mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();
		mWBlogJniManager.getOtherMessageCallbacks().register(
				mOtherMessageCallback);
		mWBlogJniManager.getUserInfoCallbacks().register(mUserInfoCallback);
		mWBlogJniManager.getRelationCallbacks().register(mRelationCallback);
		mUserBundle = getIntent().getExtras();
		// Must be set before the init calls below, which compare against it and pass it to
		// requests.
		mCustomerUin = mUserBundle.getLong("dwUin");
		
		mHead = (ImageView) findViewById(R.id.head);
		mHead.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent();
				i.setClass(WBlogCustomer.this, WBlogZoomView.class);
				// The zoom view receives the large avatar URL for this uin.
				i.putExtra("avatarUrl",
						WBlogAvatarManager.getBigAvatarUrl(mCustomerUin));
				startWBlogActivity(i, true);
			}
		});
		// Draws whatever avatar is available now; mAvatarCallback redraws it when this uin's
		// download finishes.
		WBlogAvatarUtilities.getAvatar(mCustomerUin, mHead, mWBlogAvatarManager);

		TextView mId = (TextView) findViewById(R.id.tx_id); 
		mId.setText(mUserBundle.getString("sNickN"));
		TextPaint tp = mId.getPaint();
		tp.setFakeBoldText(true);
		TextView mName = (TextView) findViewById(R.id.tx_name); 
		mName.setText("@" + mUserBundle.getString("sName"));

		// initMoreInfoList creates mHeaderView, which initRelationState, initGridViewState and
		// initSelectArrowState search for their views, so it must run before them.
		initHeaderPart();
		initMoreInfoList();
		initRelationState();
		initGridViewState();
		initSelectArrowState();

		// Asks for every field; the answer arrives in OnUpdateSingleUserInfo, which calls
		// updateCustomerProfile.
		final long fields = WBlogUserInfoFieldName.ALLINFO.value();
		WBlogJniManager.UpdateSingleUserInfo(mCustomerUin, null, 
				fields, (short) 0);
	}

	/**
	 * The footer spinner is hidden while paused and made visible again in onResume.
	 */
	protected void onPause() {
		super.onPause();
		mFootProgress.setVisibility(View.INVISIBLE);
	}
	protected void onResume() {
		super.onResume();
		mFootProgress.setVisibility(View.VISIBLE);	
	}
	/**
	 * Adapters release their own callbacks and the activity's four stubs are unregistered before
	 * super.onDestroy, so native events no longer reach these views.
	 */
	protected void onDestroy() {
		if(mIdolsAdapter != null) {
			mIdolsAdapter.unRegisterCallBack();
		}
		if(mFansAdapter != null) {
			mFansAdapter.unRegisterCallBack();
		}
		if(mMsgsAdapter != null) {
			mMsgsAdapter.onDestroy();
		}
		mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
		mWBlogJniManager.getOtherMessageCallbacks().unregister(
				mOtherMessageCallback);
		mWBlogJniManager.getUserInfoCallbacks().unregister(mUserInfoCallback);
		mWBlogJniManager.getRelationCallbacks().unregister(mRelationCallback);
		super.onDestroy();
	}

	/**
	 * Grid cell 0 maps to IDOLS, 1 to FANS and 2 to MSGS in initGridViewState.
	 */
	private enum MoreInfoType {
		IDOLS, FANS, MSGS, 
	}; 
	
	private void initHeaderPart() {
		header.setHeaderType(3);
		header.setTitleText(mUserBundle.getString("sNickN"));
		// The left button shows the caller's label from the "CALLER" extra when present, otherwise
		// the generic back text.
		final String callName = getIntent().getStringExtra("CALLER");
		if (callName != null) {
			header.setLeftButtonText(callName);
		} else {
			header.setLeftButtonText(getString(R.string.btn_back));
		}
		header.setLeftButtonImageBackgroundResource(R.drawable.title_back_selector);
		header.setLeftButtonOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				 
				// A synthetic back key press sends the left button through the same onKeyDown path
				// as the hardware back key.
				KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				onKeyDown(KeyEvent.KEYCODE_BACK, kev);
			}
		});
		header.setTitleOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				backToTop();
			}
		});
		header.setRightButtonOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Opens a reply draft addressed to this user's uin, account name and nickname.
				WBlogDraftUtilities.startReplyDraft(WBlogCustomer.this, mCustomerUin,mUserBundle.getString("sName"),mUserBundle.getString("sNickN"),null);
			}
		});
	}
	
	private void initMoreInfoList() {
		mHeaderView = new WBlogCustomerHeaderView(this);
		mFooterView = (ViewSwitcher) mInflater.inflate(R.layout.footerloading,
				null);
		mFootProgress = (ProgressBar) mFooterView
				.findViewById(R.id.footprogress);
		TextView mBtnMore = (TextView) mFooterView
				.findViewById(R.id.btnMore);
		mMoreInfoListView = (ListView) findViewById(R.id.idollist);
		// Header and footer are added before any setAdapter call, which older ListView versions
		// require for header views.
		mMoreInfoListView.addHeaderView(mHeaderView);
		mMoreInfoListView.addFooterView(mFooterView);
		
		mTabHeight =(int)getResources().getDimension(R.dimen.tab_height);
		setListViewPaddingTop(0);
		
		mBtnMore.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				loadMore();
			}
		});
		mMoreInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						// With a header and footer added, getAdapter returns the ListView's
						// wrapping adapter, so position counts the header row; the instanceof
						// tests skip header and footer items.
						Object O = mMoreInfoListView.getAdapter().getItem(
								position);
						switch (mMoreInfoType) {

						case IDOLS:
						case FANS:
								if (null != O && O instanceof Bundle) {
									Bundle b = (Bundle)O;
									// The Bundle filled by QueryAccountByUin becomes the extras of
									// a new profile screen, which reads "dwUin", "sNickN" and
									// "sName" from it.
									Intent i = new Intent(WBlogCustomer.this, WBlogCustomer.class);
									i.putExtras(b);
									startWBlogActivity(i, false);
								}
							break;

						case MSGS:
								if (null != O && O instanceof WeiboMsg) {
									WeiboMsg msg = (WeiboMsg) O;
									final Intent i = new Intent(WBlogCustomer.this, WBlogItemMoreInfo.class);
									i.putExtras(msg.getWBlogMsgBundle());
									startWBlogActivity(i, false);
								}
							break;
						}

					}

				});
		// Messages are the default list, matching arrow location 2 set in initSelectArrowState.
		changeMoreInfoType(MoreInfoType.MSGS);

	}

	private void initGridViewState(){
		mGridView = (InfoGridView) mHeaderView
				.findViewById(R.id.infogrid);
		mGridView.setChangeBackgroundColorAfterClick(true,2);
		mGridView.setIsMyself(false);
		mGridView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The arrow moves to the clicked cell before the list switches.
				mSelectArrow.setArrowLocation(mGridView.getClickIndex());
				switch (mGridView.getClickIndex()) {
				case 0:
					changeMoreInfoType(MoreInfoType.IDOLS);
					break;
				case 1:
					changeMoreInfoType(MoreInfoType.FANS);
					break;
				case 2:
					changeMoreInfoType(MoreInfoType.MSGS);
					break;
				}
			}
		});
	}
	
	private void initSelectArrowState(){
		mSelectArrow = (SelectArrowView) mHeaderView.findViewById(R.id.selectArrow); 
		// Index 2 is the messages cell, matching the default list chosen in initMoreInfoList.
		mSelectArrow.setArrowLocation(2);
	}
	private void updateGridViewState(long idolCount, long fansCount,
			long msgsCount) {
	
		mGridView.setIdolNum(idolCount);
		mGridView.setFanNum(fansCount);
		mGridView.setBroadcastMum(msgsCount);

	}

	/**
	 * Set only through updateRelationState and the follow dialog; on the user's own profile both
	 * stay null.
	 */
	private WBlogFourState mIdolState;
	private WBlogTriState mFansState;

	private void initRelationState() {
		final LinearLayout mRelationLayout = (LinearLayout) mHeaderView
				.findViewById(R.id.relation);
		// Viewing one's own profile hides the relation row, and updateRelationState then changes
		// nothing.
		if (mCustomerUin == mWBlogApp.getUin()) {
			mRelationLayout.setVisibility(View.GONE);
		} else {

			final Button btnFollow = (Button) mHeaderView
			.findViewById(R.id.follow);

			
			btnFollow.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// PENDING and FAILURE keep the follow text, though the button is disabled in
					// those states.
					int nMessage = R.string.dialog_follow;
					if (WBlogFourState.FALSE == mIdolState) {
						nMessage = R.string.dialog_follow;
					} else if(WBlogFourState.TRUE == mIdolState) {
						nMessage = R.string.dialog_unfollow;
					}
					final Dialog dialog = new AlertDialog.Builder(getContext())
							.setTitle(R.string.dialog_title)
							.setMessage(nMessage)
							.setPositiveButton(R.string.dialog_ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											// The button and mIdolState change at once, before the
											// server answers. onAddIdols and onDeleteIdols
											// re-render with the result; a failure restores the
											// previous state and shows a toast.
											if (WBlogFourState.FALSE == mIdolState) {
												
												btnFollow
												.setText(getString(R.string.had_concerned));
										btnFollow
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.profile_button_follow));		 
												// One-element array; the relation callbacks match it
												// through uin[0].
												long[] uincount = new long[1];
												uincount[0] = mCustomerUin;
												WBlogJniManager
														.addIdols(uincount);
												mIdolState = WBlogFourState.TRUE;
											} else {

												btnFollow
														.setText(getString(R.string.had_unconcerned));
												btnFollow
														.setBackgroundDrawable(getResources()
																.getDrawable(
																		R.drawable.profile_button_unfollow));
												long[] uincount = new long[1];
												uincount[0] = mCustomerUin;
												WBlogJniManager
														.deleteIdols(uincount);
												mIdolState = WBlogFourState.FALSE;
											}
										}
									})
							.setNegativeButton(R.string.dialog_cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									}).create();
					dialog.show();
				}
			});
			// Starts disabled and blank until updateCustomerProfile delivers real relation states.
			updateRelationState(WBlogFourState.PENDING,
					WBlogTriState.PENDING);
		}

	}

	/**
	 * Used by the follow result callbacks, which know only the new idol state.
	 */
	private void updateRelationState(WBlogFourState idolState) {
		updateRelationState(idolState, mFansState);
	}

	private void updateRelationState(WBlogFourState idolState2,
			WBlogTriState fansState2) {
		final TextView TxRelationState = (TextView) mHeaderView
				.findViewById(R.id.relation_state);

		final Button btnFollow = (Button) mHeaderView
				.findViewById(R.id.follow);
		if (mCustomerUin != mWBlogApp.getUin()) {
			mIdolState = idolState2;
			mFansState = fansState2;
			// Any unknown part wins: for example idol TRUE with fans PENDING still shows the
			// pending text and a disabled, blank button.
			if (WBlogFourState.PENDING == idolState2
					|| WBlogFourState.FAILURE == idolState2
					|| WBlogTriState.PENDING == fansState2) {

				TxRelationState.setText(getString(R.string.relation_pending));
				btnFollow.setEnabled(false);
				btnFollow.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.profile_button_unfollow));
				btnFollow.setText("");
			} else {
				// TRUE/TRUE shows relation_both, TRUE/other relation_idol, FALSE/TRUE
				// relation_fans and FALSE/other relation_none.
				if (WBlogFourState.TRUE == idolState2) {
					btnFollow.setEnabled(true);
					btnFollow
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.profile_button_follow));
					btnFollow.setText(getString(R.string.had_concerned));
					if (WBlogTriState.TRUE == fansState2) {
						TxRelationState
								.setText(getString(R.string.relation_both));
					} else {
						TxRelationState
								.setText(getString(R.string.relation_idol));
					}
				} else if (WBlogFourState.FALSE == idolState2) {
					btnFollow.setEnabled(true);
					btnFollow
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.profile_button_unfollow));
					btnFollow.setText(getString(R.string.had_unconcerned));
					if (WBlogTriState.TRUE == fansState2) {
						TxRelationState
								.setText(getString(R.string.relation_fans));
					} else {
						TxRelationState
								.setText(getString(R.string.relation_none));
					}
				 
				}
			}
		}
	}

	/**
	 * Hidden when null or empty after trimming; for example "  \r\n " trims to "" and is hidden,
	 * while "a\r\nb" is shown as "a\nb".
	 */
	private void updateUserDiscription(String discription, boolean isExpand) {

		TextView TxDiscription = (TextView) mHeaderView
				.findViewById(R.id.user_description);

		if (discription == null) {
			TxDiscription.setVisibility(View.GONE);
		} else {
			String strDiscription = discription.trim().replace("\r", "");
			if (strDiscription.equals("")) {
				TxDiscription.setVisibility(View.GONE);
			} else {

				TxDiscription.setVisibility(View.VISIBLE);

				TxDiscription.setText(strDiscription);
			}
		}
	}

	/**
	 * Blank and null texts hide the title, text and icon together.
	 */
	private void updateUserAuthInfo(String authInfo, boolean isExpand) {

		TextView mAuthInfo = (TextView) findViewById(R.id.user_authinfo);
		TextView mAuthTitle = (TextView) findViewById(R.id.user_authtitle);
		ImageView mAuthIV = (ImageView) findViewById(R.id.user_authpic);

		if (authInfo == null) {
			mAuthTitle.setVisibility(View.GONE);
			mAuthInfo.setVisibility(View.GONE);
			mAuthIV.setVisibility(View.GONE);
		} else {
			String strDiscription = authInfo.trim().replace("\r", "");
			if (strDiscription.equals("")) {
				mAuthTitle.setVisibility(View.GONE);
				mAuthInfo.setVisibility(View.GONE);
				mAuthIV.setVisibility(View.GONE);
			} else {
				mAuthTitle.setVisibility(View.VISIBLE);
				mAuthInfo.setVisibility(View.VISIBLE);
				// The emptiness test uses the trimmed copy, but the original string is shown as
				// HTML, and LinkMovementMethod makes its links clickable.
				mAuthInfo.setText(Html.fromHtml(authInfo));
				mAuthInfo.setMovementMethod(LinkMovementMethod.getInstance());
				mAuthIV.setVisibility(View.VISIBLE);
			}
		}
	}

	private void updateCustomerProfile() {
		// A null result leaves the whole header unchanged.
		WBlogJniUserInfo info = WBlogJniUserInfo.getInstanceFromJni(this,
				mCustomerUin);
		if (info != null) {
			TextView mProfile = (TextView) findViewById(R.id.user_profile);
			mProfile.setText(info.getProfile());

			updateUserDiscription(info.getDiscription(), true);
			updateUserAuthInfo(info.getAuthInfo(), true);
			updateGridViewState(info.getIdolsNum(), info.getFansNum(), info
					.getMsgsNum());

			updateRelationState(info.getIdolState(), info.getFansState());
		}
	}

	/**
	 * The first selection of a type builds its adapter, requests the first items and shows the
	 * loading footer. Later selections reuse it and place row 0 at the saved offset, so the header
	 * keeps its screen position across tabs.
	 */
	private void changeMoreInfoType(MoreInfoType type) {
		saveListViewPosition();
		mMoreInfoType = type;
		switch (type) {

		case IDOLS:
			if (mIdolsAdapter == null) {
				mIdolsAdapter = new InfoListAdapter(WBlogCustomer.this,
						mWBlogAvatarManager);
				// The last argument is the adapter's count, 0 here; loadMore passes the grown
				// count for later pages.
				WBlogJniManager.updateidollist(mCustomerUin, 1, 15, mIdolsAdapter.getCount());
				mMoreInfoListView.setAdapter(mIdolsAdapter);
				mFooterView.setDisplayedChild(1);
				mFootProgress.setVisibility(View.VISIBLE);
				
				// For example, if the top row sat 40 px down, the new list is padded 40 px until
				// its callback resets it to 0.
				setListViewPaddingTop(mLastListItemPosition);
			}else {
				mMoreInfoListView.setAdapter(mIdolsAdapter);
				mMoreInfoListView.setSelectionFromTop(0, mLastListItemPosition);
			}
			break;

		case FANS:
			if (mFansAdapter == null) {
				mFansAdapter = new InfoListAdapter(WBlogCustomer.this,
						mWBlogAvatarManager);
				WBlogJniManager.updatefanslist(mCustomerUin, 1, 15, mFansAdapter.getCount());
				mMoreInfoListView.setAdapter(mFansAdapter);
				mFooterView.setDisplayedChild(1);
				mFootProgress.setVisibility(View.VISIBLE);
				
				setListViewPaddingTop(mLastListItemPosition);
			}else {
				mMoreInfoListView.setAdapter(mFansAdapter);
				mMoreInfoListView.setSelectionFromTop(0, mLastListItemPosition);
			}
			break;

		case MSGS:
			if (mMsgsProxy == null) {
				mWBlogOtherMsgManager = mWBlogApp.getWBlogOtherMsgManager();
				// A fresh cookie marks this proxy's requests so onCustomUpdated can recognise
				// them.
				mCustomMsgCookie = mWBlogApp.getNewSeqCookie();
				mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(ListType.CUSTOM, String.valueOf(mCustomerUin), mCustomMsgCookie);
				((WBlogCustomerMsgsProxy)mMsgsProxy).setCustomerUin(mCustomerUin);
				// The first load passes -1; loadMore later passes the proxy's current count.
				mMsgsProxy.LoadGap(-1);
				mMsgsAdapter = new WBlogMsgsNoAvatarListAdapter(WBlogCustomer.this, mMsgsProxy);
				mMoreInfoListView.setAdapter(mMsgsAdapter);
				mFooterView.setDisplayedChild(1);
				mFootProgress.setVisibility(View.VISIBLE);
				setListViewPaddingTop(mLastListItemPosition);
			}else {
				mMoreInfoListView.setAdapter(mMsgsAdapter);
				mMoreInfoListView.setSelectionFromTop(0, mLastListItemPosition);
			}
			break;
		}
	} 

	/**
	 * Shows the loading footer, then requests items from the current list's count onward; the
	 * matching callback restores the idle footer. The current type's adapter or proxy always
	 * exists here because changeMoreInfoType built it when the type was chosen.
	 */
	public void loadMore() {
		mFooterView.setDisplayedChild(1);
		mFootProgress.setVisibility(View.VISIBLE);
		switch (mMoreInfoType) {

		case IDOLS:
			WBlogJniManager.updateidollist(mCustomerUin, 1, 15, mIdolsAdapter.getCount());
			break;

		case FANS:
			WBlogJniManager.updatefanslist(mCustomerUin, 1, 15, mFansAdapter.getCount());
			break;

		case MSGS:
			mMsgsProxy.LoadGap(mMsgsProxy.getCount());
			break;
		}
	}

	private void backToTop() {
		// Position 0 is the header row, so this shows the profile header again.
		mMoreInfoListView.setSelection(0);
	}

}
