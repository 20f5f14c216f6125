/*
 * Runs the compose screen for a message draft. onCreate picks or creates the current draft through
 * the draft manager, either from an image shared by another app or from the intent's draft type,
 * then builds the editor, the function panels and the @user and #topic suggestion data. Function
 * buttons and editor callbacks feed into changeMsgType, the photo and location helpers and
 * updateViewState, which keeps the send and delete buttons in step with the draft. A picked photo
 * arrives in onActivityResult and is uploaded on a task whose outcome returns through
 * ImageUploadedHandler. onPause saves the draft unless mDontSave was set by sending, discarding or
 * an aborted start.
 */
package com.tencent.WBlog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.FunctionView.FunctionView;
import com.tencent.FunctionView.SelectTypeButton;
import com.tencent.FunctionView.SelectView;
import com.tencent.FunctionView.WBlogInputEditText;
import com.tencent.FunctionView.WBlogSendButton;
import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.App.WBlogDraftManager;
import com.tencent.WBlog.App.WBlogTopicManager;
import com.tencent.WBlog.App.WBlogUserManager;
import com.tencent.WBlog.activity.MicroBlogInputView;
import com.tencent.WBlog.Image.UpdateImageTask;
import com.tencent.WBlog.Jni.callback.ILoginCallback;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Utility.WBlogPreferenceUtilities;
import com.tencent.WBlog.model.WBlogDraftMsg;
import com.tencent.WBlog.model.WBlogMsgType;
import com.tencent.WBlog.service.WBlogBaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * 写微博的界面，是一个activity，涉及到草稿和发表,
 * 根据实现的具体功能可以分成3部份来看，一部分是主界面，主要动作是发表，撤销，获取草稿
 * 根据微博的发送类型的变化，展示内容的变化；另一部分是发送图片，主要动作是选择，取消，图片的展示；
 * 还有一部分是获取位置信息
 */
public class WBlogNewInput extends WBlogBaseActivity {
	/**
	 * Request code for the system location settings screen; onActivityResult checks for a provider
	 * when that screen returns.
	 */
	public static final int RESULT_LOCATION_SOURCE = 1;
	/**
	 * Request code for the photo picker; initDraftMsg also passes it straight to onActivityResult
	 * for an image shared from another app.
	 */
	public static final int RESULT_GET_PHOTO = 2;
	private static final int VIBRAOR_SHORT = 100;
	private static final String TAG = "WBlogNewInput";
	private static int TYPE_INSERTED_IMAGE = 1;
	private static int TYPE_NORMAL_IAMGE = 2;
	/**
	 * Editor holding the draft text, the receiver field and the root message; most saving,
	 * insertion and draft switching goes through it.
	 */
	private WBlogInputEditText et_content;

	/**
	 * Suggestions for @ in the content: root-message users, then users @-ed before, then local
	 * accounts, merged by name in that order.
	 */
	private List<WBlogUserManager.UserItem> mUserListForNormal;
	/**
	 * Receiver suggestions for REPLY: mUserListForNormal followed by the users from
	 * getUserListOfAtMe.
	 */
	private List<WBlogUserManager.UserItem> mUserListForDialog;
	/**
	 * Receiver suggestions for WHISPERS, taken from the user manager without merging.
	 */
	private List<WBlogUserManager.UserItem> mUserListForPrivateMsg;
	/**
	 * Every known topic, which topicWordChange filters into mTopicList.
	 */
	private List<String> allTopicList;
	/**
	 * Whichever of the three user lists is being filtered now; getFilteredUserList reads it.
	 */
	private List<WBlogUserManager.UserItem> allUserList;
	/**
	 * Topics matching the current filter word; the indices reported by topicSubView and
	 * moreListView point into this list.
	 */
	private List<String> mTopicList;
	private Bitmap mPhoto;
	private String mImgRealPath;
	private ListView moreListView;
	private BaseAdapter moreTopicAdapter;
	private WBlogIdolList.InfoListAdapter moreUserAdapter;
	/**
	 * Adapter last put on moreListView; the item click listener compares against it to decide
	 * whether a position means a topic or a user.
	 */
	private BaseAdapter mCurrentAdapter = null;
	/**
	 * Rows backing moreTopicAdapter, each a map with the single key topic; rebuilt when the topic
	 * panel is expanded.
	 */
	private ArrayList<Map<String, String>> moreTopicList = new ArrayList<Map<String, String>>();
	/**
	 * Users matching the last filter word, in the same order as the labels given to userSubView,
	 * so a clicked index maps back to a user.
	 */
	private ArrayList<WBlogUserManager.UserItem> filteredUserList = new ArrayList<WBlogUserManager.UserItem>();

	private SelectTypeButton mSelectArea;
	private SelectView userSubView;
	private SelectView topicSubView;
	private FunctionView mFunctionView;
	/**
	 * Full height of the function panel from resources; the keyboard handler halves it when it
	 * would take more than half of the free height.
	 */
	private float mFunctionHeight;
	private MicroBlogInputView mInputView;
	private View mImageField;
	private ImageView mSelectedImage;
	private WBlogSendButton mBtnSend;
	private ImageButton mBtnDeleteDraft;
	/**
	 * When true, onPause skips saving the draft. It is set when sending, when back discards an
	 * empty draft, and when the start is aborted.
	 */
	private boolean mDontSave = false;
	/**
	 * True until the first keyboard-popup message has shown the draft's text and photo.
	 */
	private boolean mIsInit = true;
	/**
	 * Set when the count went negative while the send button was not shown, so the buzz is played
	 * on the next first keyboard popup instead.
	 */
	private boolean mDoVibrate = false;
	/**
	 * Mirror of the stored location preference for this screen.
	 */
	private boolean mLocationChecked;
	private ImageUploadedHandler mImageHandler;
	private UpdateImageTask mUpdateImageTask;
	private WBlogApp mWBlogApp;
	private WBlogJniManager mWBlogJniManager;
	private WBlogAvatarManager mWBlogAvatarManager;
	private WBlogUserManager mWBlogUserManager;
	private LoginCallback mLoginCallback;
	private WBlogDraftManager mWBlogDraftManager;
	private Vibrator mVibrator;

	public WBlogNewInput() {
		super(false);
	}

	/**
	 * Offers the system location settings when no provider is available; the result comes back
	 * under RESULT_LOCATION_SOURCE.
	 */
	protected void showLocationSourceDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.dialog_location_source_title)
				.setMessage(R.string.dialog_location_source_msg).setPositiveButton(
						R.string.dialog_location_source_btnPos, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
								startActivityForResult(intent, RESULT_LOCATION_SOURCE);
							}
						}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	//
	//-----------------------------------------------------------------------------------
	//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ~~ apperance
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		//show input method
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
		//get height of function view when inited
		mInputView = new MicroBlogInputView(this);
		android.view.ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		addContentView(mInputView, param);
		// mInputView reports keyboard popup and hiding to mHandler as messages 1 and 2, carrying
		// the height left for the content.
		mInputView.setHandler(mHandler);
		mFunctionHeight = getResources().getDimension(R.dimen.functionview_height);
		mWBlogApp = (WBlogApp) getApplicationContext();
		mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();
		// These registrations are undone in onDestroy.
		mWBlogJniManager.getUserInfoCallbacks().register(mUserInfoCallback);
		mWBlogJniManager.getRelationCallbacks().register(mRelationCallback);
		mWBlogUserManager = mWBlogApp.getWBlogUserManager();
		mLoginCallback = new LoginCallback();
		// ~~control the vibrator
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		mWBlogDraftManager = ((WBlogApp) getApplicationContext()).getWBlogDraftManager();
		mImageHandler = new ImageUploadedHandler();
		moreUserAdapter = new WBlogIdolList.InfoListAdapter(this, mWBlogAvatarManager);
		//~~~~~~~~~~~~~~
		//layout ui
		initLayout();
		// initPhotoView must follow initLayout, because it adds a panel to mFunctionView. It must
		// also precede initDraftMsg, which may call onActivityResult and fill mSelectedImage and
		// mImageField.
		initPhotoView();
		//~~~deal with the draft
		if (!initDraftMsg()) {//deal with other app send streaming data
			// A false result means the user was sent to login or no draft could be built from the
			// intent, so the screen closes and onPause saves nothing.
			mDontSave = true;
			finish();
		} else {
			//init the draft process
			WBlogDraftMsg draftMsg = mWBlogDraftManager.getCurrentDraftMsg();
			mSelectArea.setWBlogDraftMsg(draftMsg);
			et_content.setDraftMsg(draftMsg);
			et_content.showSoftKeyBroad();
			//init the data of topic and user
			initTopicData();
			// Each data list is loaded before its sub view. initMoreListView runs last, and
			// moreListView stays null until then.
			initTopicSubView();
			initUserData();
			initUserSubView();
			initMoreListView();

		}
	}

	@Override
	public void onDestroy() {
		// Undoes the callback registrations made in onCreate and initLayout.
		mWBlogJniManager.getRelationCallbacks().unregister(mRelationCallback);
		mWBlogJniManager.getUserInfoCallbacks().unregister(mUserInfoCallback);
		et_content.getCallbacks().unregister(mEditTextCallback);
		moreUserAdapter.unRegisterCallBack();
		super.onDestroy();
	}

	/**
	 * Receives keyboard layout changes from mInputView. msg.obj is an Object[] whose element 1 is
	 * the height available for the editor and panel.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Object[] temp = (Object[]) msg.obj;
			Integer height = (Integer) temp[1]; // height

			FrameLayout editLayout = (FrameLayout) et_content.getParent();
			LinearLayout.LayoutParams paramEdit = (LinearLayout.LayoutParams) editLayout.getLayoutParams();
			LinearLayout funcitonLayout = (LinearLayout) mFunctionView.getParent();
			LinearLayout.LayoutParams paramFunction = (LinearLayout.LayoutParams) funcitonLayout
					.getLayoutParams();
			LinearLayout displayLayout = (LinearLayout) mImageField.getParent();
			switch (msg.what) {
				// handle keyboard popup
				case 1:
					// Example: with a 300 px panel and 500 px free the ratio is 0.6, so the panel
					// shrinks to 150, the editor gets 350 and each suggestion view shows one row.
					// With 800 px free the ratio is 0.375, the panel keeps 300, the editor gets
					// 500 and two rows are shown.
					if (mFunctionHeight / height > 0.5) {
						mFunctionView.getLayoutParams().height = (int) (mFunctionHeight / 2);
						paramEdit.height = (int) (height - mFunctionHeight / 2.0f);
						userSubView.setMaxRowNum(1);
						topicSubView.setMaxRowNum(1);
					} else {
						mFunctionView.getLayoutParams().height = (int) mFunctionHeight;
						paramEdit.height = (int) (height - mFunctionHeight);
						userSubView.setMaxRowNum(2);
						topicSubView.setMaxRowNum(2);
					}
					userSubView.notifyDataSetChanged();
					topicSubView.notifyDataSetChanged();
					// Weight 0 lets the fixed editor height take effect, and the display area
					// under the panel is hidden while the keyboard is up.
					paramEdit.weight = 0;
					editLayout.setLayoutParams(paramEdit);
					displayLayout.setVisibility(View.GONE);

					// The draft's text and photo are shown only on the first popup, once the
					// layout has its real size; later popups only resize.
					if (mIsInit) {
						if (mDoVibrate) {
							mDoVibrate = false;
							mVibrator.vibrate(VIBRAOR_SHORT);
						}
						WBlogDraftMsg curDraftMsg = mWBlogDraftManager.getCurrentDraftMsg();
						if (!curDraftMsg.getCurrentType().equals(WBlogMsgType.ORIGINAL)) {
							mImageField.setVisibility(View.GONE);
						} else {
							if (curDraftMsg.hasPhoto()) {
								setImageSize();
								mSelectedImage.setImageBitmap(mPhoto);
								mImageField.setVisibility(View.VISIBLE);
							} else {
								mImageField.setVisibility(View.GONE);
							}
						}
						et_content.showMsgInEditText(curDraftMsg);
						mIsInit = false;
					}
					break;
				// handle keyboard hiding
				case 2:
					// Restores the full panel and two rows only if the popup branch had halved the
					// panel.
					if (mFunctionView.getLayoutParams().height == (int) (mFunctionHeight / 2)) {
						mFunctionView.getLayoutParams().height = (int) mFunctionHeight;
						userSubView.setMaxRowNum(2);
						topicSubView.setMaxRowNum(2);
						userSubView.notifyDataSetChanged();
						topicSubView.notifyDataSetChanged();
					}
					paramFunction.weight = 1;
					funcitonLayout.setLayoutParams(paramFunction);
					displayLayout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Runs when account details requested by getRootMsgUserList(true) arrive. It rebuilds the
	 * normal and dialog lists with false, so no new request is made, refilters the open @
	 * suggestion when the content is being edited, and forwards the event to the editor.
	 */
	private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub() {
		public void OnAccountUpdate(boolean bSuccess, Bundle[] parAccountId) {
			List<WBlogUserManager.UserItem> historyUserList = mWBlogUserManager.getUsersListOfIAt();
			List<WBlogUserManager.UserItem> rootMsgUserList = getRootMsgUserList(false);

			mUserListForNormal = mergeUserData(rootMsgUserList, historyUserList);
			List<WBlogUserManager.UserItem> userList = mWBlogUserManager.getUsersListOfLocal();
			mUserListForNormal = mergeUserData(mUserListForNormal, userList);
			List<WBlogUserManager.UserItem> atMeUserList = mWBlogUserManager.getUserListOfAtMe();
			mUserListForDialog = mergeUserData(mUserListForNormal, atMeUserList);

			if (et_content.isEditContent()) {
				userWordChange(et_content.getAdvancedOperationInput());
			}
			et_content.OnAccountUpdate(bSuccess, parAccountId);
		}
	};

	private IRelationCallback mRelationCallback = new IRelationCallback.Stub() {

		public void onVerifyFans(long[] uin, boolean result) {
			et_content.onVerifyFans(uin, result);
		}

		@Override
		public void OnIdolListUpdate(long uin, long startIndex, long[] uins, boolean bSuccess,
				boolean bOver) {
			// Only a successful idol list for the logged-in account is used, such as the one
			// requested by initUserData.
			if (bSuccess && JNI.getUin() == uin) {
				List<WBlogUserManager.UserItem> historyUserList = mWBlogUserManager.getUsersListOfIAt();
				//when earlier user account is not inserted into database
				if (historyUserList.size() == 0) {
					for (int i = 0; i < uins.length; i++) {
						mWBlogUserManager.insertUserOfIAt(uins[i]);
					}
				}

				// The lists are rebuilt in the same order as initUserData, including the
				// private-message list.
				historyUserList = mWBlogUserManager.getUsersListOfIAt();
				List<WBlogUserManager.UserItem> rootMsgUserList = getRootMsgUserList(false);
				mUserListForNormal = mergeUserData(rootMsgUserList, historyUserList);
				List<WBlogUserManager.UserItem> userList = getLocalUsersList();
				mUserListForNormal = mergeUserData(mUserListForNormal, userList);
				List<WBlogUserManager.UserItem> atMeUserList = mWBlogUserManager.getUserListOfAtMe();
				mUserListForDialog = mergeUserData(mUserListForNormal, atMeUserList);
				mUserListForPrivateMsg = mWBlogUserManager.getUserListOfPrivateMsg();
			}
		}
	};
	/**
	 * Reacts to the editor: typed @ or # text, message-type switches requested from the text,
	 * draft changes, and focus or text changes in the receiver field.
	 */
	private WBlogInputEditText.ICallback mEditTextCallback = new WBlogInputEditText.ICallback.Stub() {
		@Override
		public void OnAdvancedOperation(WBlogInputEditText.AdvancedOperationType operationType, String operationInput) {
			switch (operationType) {
				case NO_OPERATION:
					// Panel index -1 closes any open panel.
					mFunctionView.functionAnimation(-1);
					updateViewState();
					break;

				case INSERT_USER:
					allUserList = mUserListForNormal;
					setListViewAdapter(moreUserAdapter);
					userWordChange(operationInput);
					// The user panel opens here only with more than one match, while the user
					// button opens it with any match.
					if (userSubView.getListSize() > 1) {
						mFunctionView.functionAnimation(1);
					}
					updateViewState();
					break;

				case INSERT_TOPIC:
					// Index 4 is the topic panel; if it is already open, the list is only
					// refiltered.
					if (mFunctionView.getClickIndex() == 4) {
						topicWordChange(operationInput);
					} else {
						setListViewAdapter(moreTopicAdapter);
						topicWordChange(operationInput);
						if (mTopicList.size() != 0) {
							mFunctionView.functionAnimation(4);
						}
					}
					updateViewState();
					break;

				case CHANGE_TO_PRIVATEMSG:
					// The account typed in the text goes to setCommentUin with 0 before the type
					// changes.
					mWBlogDraftManager.setCommentUin(0, operationInput);
					changeMsgType(WBlogMsgType.WHISPERS);
					mFunctionView.functionAnimation(-1);
					break;

				case CHANGE_TO_REPLY:
					mWBlogDraftManager.setCommentUin(0, operationInput);
					changeMsgType(WBlogMsgType.REPLY);
					mFunctionView.functionAnimation(-1);
					break;

				default:
					break;
			}
		}

		@Override
		public void OnDraftChange() {
			// A different draft is now current, so suggestions, location, photo and the type
			// selector are all reloaded from it.
			initTopicData(); //init the topic/user data
			initUserData();
			initLocationChecked();
			initPhotoButtonWhenDraftChange();
			WBlogDraftMsg curMsg = mWBlogDraftManager.getCurrentDraftMsg();
			mSelectArea.setWBlogDraftMsg(curMsg);
			updateViewState();
			et_content.showSoftKeyBroad();
		}

		@Override
		public void onContentTextFocusChange(boolean hasFocus) {
			if (hasFocus) { //prepare for insert @ user
				allUserList = mUserListForNormal;
				setListViewAdapter(moreUserAdapter);
			} else {
				mFunctionView.functionAnimation(-1);
			}
		}

		@Override
		public void onReceiverTextFocusChange(boolean hasFocus) {
			if (hasFocus) {
				// Receiver suggestions exist only for REPLY and WHISPERS; other types leave the
				// adapter as it was.
				if (mWBlogDraftManager.getCurrentDraftMsg().getCurrentType() == WBlogMsgType.REPLY) {
					allUserList = mUserListForDialog;
					setListViewAdapter(moreUserAdapter);
				} else if (mWBlogDraftManager.getCurrentDraftMsg().getCurrentType() == WBlogMsgType.WHISPERS) {
					allUserList = mUserListForPrivateMsg;
					setListViewAdapter(moreUserAdapter);
				}
			} else {
				mFunctionView.functionAnimation(-1);
			}
		}

		@Override
		public void OnReceiverTextChange(String text, WBlogMsgType msgType) {
			// Same matching as INSERT_USER, but against the list for the receiver's message type.
			if (msgType == WBlogMsgType.REPLY) {
				allUserList = mUserListForDialog;
				setListViewAdapter(moreUserAdapter);
				userWordChange(text);
				if (userSubView.getListSize() > 1) {
					mFunctionView.functionAnimation(1);
				}
			} else if (msgType == WBlogMsgType.WHISPERS) {
				allUserList = mUserListForPrivateMsg;
				setListViewAdapter(moreUserAdapter);
				userWordChange(text);
				if (userSubView.getListSize() > 1) {
					mFunctionView.functionAnimation(1);
				}
			}
		}

		@Override
		public void onReceiverLegalityChange() {
			updateViewState();
		}
	};

	// ui and function operation
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 and 1 are the ones onOptionsItemSelected switches on.
		menu.add(0, 0, 0, R.string.menu_delete);
		menu.add(0, 1, 1, R.string.menu_undo_delete);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Delete is offered only when the delete button is shown, that is, when the draft is not
		// an empty original.
		menu.findItem(0).setEnabled(mBtnDeleteDraft.getVisibility() == View.VISIBLE);
		menu.findItem(1).setEnabled(mWBlogDraftManager.canUndoRemove());
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 0:
				deleteDraft();
				break;
			case 1:
				new AlertDialog.Builder(this).setTitle(R.string.dialog_title)
						.setMessage(R.string.dialog_undo_delete)
						.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Before the removed draft comes back, the current draft is
								// dropped if empty, or saved with its location lookup stopped if
								// not.
								if (et_content.isEmptyDraft(mWBlogDraftManager.getCurrentDraftMsg())) {
									mWBlogDraftManager.removeCurrentDraft();
								} else {
									mWBlogDraftManager.stopGetLocation(0);
									et_content.saveToDraftMsg(mWBlogDraftManager);
								}
								mWBlogDraftManager.undoRemoveDraft();
								et_content.changeDraft(mWBlogDraftManager.getCurrentDraftMsg());
								et_content.showInAnimation();
							}
						}).setNegativeButton(R.string.dialog_cancel, null).create().show();
				break;
			default:
				break;
		}
		// Returns false whether or not an item was handled.
		return false;
	}

	private void initLayout() {
		//content edittext
		et_content = (WBlogInputEditText) findViewById(R.id.wblogEditText);
		et_content.getCallbacks().register(mEditTextCallback);
		//function
		mBtnSend = (WBlogSendButton) findViewById(R.id.btnSend);
		// The send button starts dimmed and disabled with level 140 until updateViewState computes
		// the real count.
		mBtnSend.getBackground().setAlpha(100);
		mBtnSend.setLevel(140);
		mBtnSend.setEnabled(false);
		mFunctionView = (FunctionView) findViewById(R.id.function);
		mSelectArea = new SelectTypeButton(this);
		mFunctionView.addDisplayContent(0, mSelectArea);
		mFunctionView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int index = (Integer) v.getTag(); // 0 select 1 user 2 photo 3 location 4 topic
				switch (index) {
					case 0: // select the message type
						mFunctionView.functionAnimation(index);
						break;
					case 1: // insert the users
						setListViewAdapter(moreUserAdapter);

						// In the content, @ insertion starts with every normal user listed. In the
						// receiver field, the current receiver text filters the REPLY or WHISPERS
						// list.
						if (et_content.isEditContent()) {
							et_content.preInsertUser();
							allUserList = mUserListForNormal;
							userWordChange("");
						} else {
							if (et_content.isEditReceiver()) {
								if (mWBlogDraftManager.getCurrentDraftMsg().getCurrentType() == WBlogMsgType.REPLY) {
									allUserList = mUserListForDialog;
									userWordChange(et_content.getAdvancedOperationInput());
								} else if (mWBlogDraftManager.getCurrentDraftMsg().getCurrentType() == WBlogMsgType.WHISPERS) {
									allUserList = mUserListForPrivateMsg;
									userWordChange(et_content.getAdvancedOperationInput());
								}
							}
						}
						// The panel opens only if something matched.
						if (userSubView.getListSize() > 0) {
							mFunctionView.functionAnimation(index);
						}
						break;
					case 2:// get the image
						// Photos are not offered for WHISPERS. The keyboard is hidden only when a
						// photo is already attached.
						if (!mWBlogDraftManager.getCurrentDraftMsg().getCurrentType().equals(
								WBlogMsgType.WHISPERS)) {
							if (mPhoto != null)
								et_content.hideSoftKeyBroad();
							mFunctionView.functionAnimation(index);
						}
						break;
					case 3:// insert the location
						if (!mWBlogDraftManager.getCurrentDraftMsg().getCurrentType().equals(
								WBlogMsgType.WHISPERS)) {
							// Turning location off always works. Turning it on needs a provider;
							// without one the settings dialog is shown instead.
							if (mLocationChecked || WBlogLocationManager.hasProvider(WBlogNewInput.this)) {
								changeLocationChecked(!mLocationChecked);
							} else {
								showLocationSourceDialog();
							}
						}
						break;
					case 4:// insert the topic
						setListViewAdapter(moreTopicAdapter);
						topicWordChange("");
						// With no known topics, no panel opens and the editor is told to insert a
						// topic without suggestions.
						if (mTopicList.size() == 0) {
							et_content.preInsertTopicWhileNoTopic();
						} else {
							et_content.preInsertTopic();
							mFunctionView.functionAnimation(index);
						}
						break;
					default:
						break;
				}
			}
		});
		//restore the input state
		mFunctionView.setRestoreBtnOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Panels 1 and 4 can have the expanded list open. For topics, postInsertTopic
				// receives null since nothing was chosen.
				if (mFunctionView.getClickIndex() == 1) {
					moreListView.setVisibility(View.GONE);
				} else if (mFunctionView.getClickIndex() == 4) {
					moreListView.setVisibility(View.GONE);
					et_content.postInsertTopic(null);
				}
				mFunctionView.functionAnimation(-1);
			}
		});
		//select message type
		mSelectArea.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int op = -1;
				// Each type button carries its WBlogMsgType as its tag.
				WBlogMsgType msgType = (WBlogMsgType) v.getTag();
				changeMsgType(msgType);
				// When switching to REPLY or WHISPERS with no receiver yet, the user panel opens
				// with that type's list if it has entries. Otherwise op stays -1 and the panels
				// close.
				if ((msgType == WBlogMsgType.REPLY || msgType == WBlogMsgType.WHISPERS)
						&& et_content.getReceiverAccount().length() == 0) {
					if (msgType == WBlogMsgType.REPLY) {
						allUserList = mUserListForDialog;
						setListViewAdapter(moreUserAdapter);
					} else if (msgType == WBlogMsgType.WHISPERS) {
						allUserList = mUserListForPrivateMsg;
						setListViewAdapter(moreUserAdapter);
					}
					userWordChange(et_content.getReceiverAccount());
					if (userSubView.getListSize() > 0) {
						op = 1;
					}
				}
				mFunctionView.functionAnimation(op);
			}
		});
		mBtnDeleteDraft = (ImageButton) findViewById(R.id.btnDeleteDraft);
		mBtnDeleteDraft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deleteDraft();
			}
		});
		mBtnSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Topics and @ users are recorded as recent before sending, so initTopicData and
				// initUserData offer them for later drafts.
				saveTopic();
				saveUser();
				sendDraftMsg();
			}
		});
		// close button
		findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				et_content.hideSoftKeyBroad();
				// A synthetic back key reuses onKeyDown, which cancels an upload, drops an empty
				// draft and finishes.
				KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				onKeyDown(KeyEvent.KEYCODE_BACK, kev); //back
			}
		});
	}

	//refresh the send button and the delete button
	private void updateViewState() {
		// The count read before getRealLength is compared with the one read after. The vibrator
		// therefore fires only when the remaining length goes from zero or more to below zero, not
		// on every keystroke past the limit.
		int lastRemain = et_content.getLastRemain();
		int realLength = et_content.getRealLength(mWBlogDraftManager);
		int lenRemain = et_content.getLastRemain();
		mBtnSend.setLevel(lenRemain);
		mBtnSend.setPadding(0, 0, 0, 0);
		// A negative remainder, for example -5 for 145 counted characters against 140, is shown on
		// the button instead of the send label.
		if (lenRemain < 0) {
			mBtnSend.setText(Integer.toString(lenRemain));
			if (lastRemain >= 0) {
				if (mBtnSend.isShown()) {
					mVibrator.vibrate(VIBRAOR_SHORT);
				} else {
					mDoVibrate = true;
				}
			}
		} else { // lenRemain >= 0
			// Remainders 0 to 5 keep the send label but get a bottom padding of 9.
			if (lenRemain >= 0 && lenRemain < 6) {
				mBtnSend.setPadding(0, 0, 0, 9);
			}
			mBtnSend.setText(R.string.btn_send);
		}

		if (canEnableSend(realLength)) {
			mBtnSend.setEnabled(true);
			mBtnSend.getBackground().setAlpha(255);
			mBtnSend.setTextColor(Color.parseColor("#CAD9E2"));
		} else {
			mBtnSend.setEnabled(false);
			mBtnSend.getBackground().setAlpha(100);
			mBtnSend.setTextColor(Color.parseColor("#636C73"));
		}

		// Delete is hidden for an empty original draft and shown otherwise.
		if (et_content.isEmptyOriginalDraft(mWBlogDraftManager.getCurrentDraftMsg())) { // 空消息
			mBtnDeleteDraft.setVisibility(View.INVISIBLE);
		} else {
			mBtnDeleteDraft.setVisibility(View.VISIBLE);
		}
	}

	//send enabled
	private boolean canEnableSend(int realLength) {
		// A legal receiver is required. With text, up to 140 counted characters are allowed, so
		// 140 enables sending and 141 does not. With no text, sending is allowed for an ORIGINAL
		// draft with a photo, or for any REBROADCAST draft, because && binds before ||.
		boolean canEnable;
		if (!et_content.isReceiverLegal()) {
			canEnable = false;
		} else if (realLength > 0) {
			canEnable = realLength <= 140;
		} else { // realLength <= 0
			WBlogDraftMsg curDraft = mWBlogDraftManager.getCurrentDraftMsg();
			canEnable = curDraft.hasPhoto()
					&& curDraft.getCurrentType().equals(WBlogMsgType.ORIGINAL)
					|| curDraft.getCurrentType().equals(WBlogMsgType.REBROADCAST);
		}
		return canEnable;
	}

	//init the content
	private boolean initDraftMsg() {
		// Returns false when the screen should close. A shared image needs login and a new empty
		// draft, then goes through the photo result path. Otherwise the last draft of the
		// requested type is made current, and a new one is built from the intent when
		// WBlogDraftUtilities says so.
		mWBlogDraftManager.rollbackSendEvent();
		Intent intent = getIntent();
		String bitmapPath = IsFromAlbums(intent);
		if (!TextUtils.isEmpty(bitmapPath)) {
			// The flag is put on the intent before the intent is forwarded to the login screen.
			intent.putExtra("IsFromAlbums", true);
			if (!mWBlogApp.ensureLogined()) {
				Toast.makeText(mCurrentActivity, getString(R.string.login_pleaselogin), Toast.LENGTH_LONG)
						.show();
				intent.setClass(mCurrentActivity, WBlogLogin.class);
				startActivity(intent);
				return false;
			}

			if (mWBlogDraftManager.appendDraft(WBlogDraftUtilities.creatNewEmptyDraft())) {
				intent.putExtra("IMGPATH", bitmapPath);
				// Reuses the photo picker's result path so a shared image is handled like a picked
				// one.
				onActivityResult(RESULT_GET_PHOTO, Activity.RESULT_OK, intent);
			} else {
				// Running out of storage still returns true, so the screen stays open on the
				// current draft.
				Toast.makeText(this, R.string.no_sufficient_storage, Toast.LENGTH_LONG).show();
			}
		} else { //from albums check
			mFunctionView.setPhotoEnabled(true);
			WBlogMsgType draftType = WBlogMsgType.ORIGINAL;
			try {
				// A missing extra defaults to ORIGINAL's ordinal; an index outside values(), such
				// as 99, throws and is caught as ORIGINAL.
				draftType = WBlogMsgType.values()[intent.getIntExtra("draft_type", WBlogMsgType.ORIGINAL.ordinal())];
			} catch (Exception e) {
				draftType = WBlogMsgType.ORIGINAL;
			}
			mWBlogDraftManager.moveToLastDraft(draftType);
			WBlogDraftMsg curDraftMsg = mWBlogDraftManager.getCurrentDraftMsg();
			if (WBlogDraftUtilities.needCreateNewDraft(intent, curDraftMsg)) {
				WBlogDraftMsg newDraftMsg = WBlogDraftUtilities.creatDraftFromIntent(intent);
				// A draft that cannot be built from the intent closes the screen.
				if (newDraftMsg == null) {
					return false;
				}
				if (!mWBlogDraftManager.appendDraft(newDraftMsg)) {
					Toast.makeText(this, R.string.no_sufficient_storage, Toast.LENGTH_LONG).show();
				}
			}
		} //from albums check
		return true;
	}
	/**
	 * Returns a file path for an image shared with ACTION_SEND, or null. content URIs are resolved
	 * through the DATA column of the first row, file URIs give their path directly, and any other
	 * scheme yields null.
	 */
	private String IsFromAlbums(Intent currentActivityIntent) {
		String action = currentActivityIntent.getAction();
		String bitmapPath = null;
		if (Intent.ACTION_SEND.equals(action)) {
			Bundle bundle = currentActivityIntent.getExtras();
			if (bundle != null && bundle.containsKey(Intent.EXTRA_STREAM)) {
				Uri uri_bitmap = (Uri) bundle.getParcelable(Intent.EXTRA_STREAM);

				String scheme = uri_bitmap.getScheme();
				if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
					ContentResolver contentResolver = getContentResolver();
					Cursor cursor = contentResolver.query(uri_bitmap, null, null, null, null);
					if (cursor != null) {
						try {
							int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
							if (dataIndex >= 0 && cursor.moveToFirst()) {
								bitmapPath = cursor.getString(dataIndex);
							}
						} finally {
							cursor.close();
						}
					}
				} else if (scheme.equals(ContentResolver.SCHEME_FILE)) {
					bitmapPath = uri_bitmap.getPath();
				}
				// A path inside this app's own data directory is refused, and null is returned.
				if (bitmapPath != null && isInAppDataDir(bitmapPath)) {
					bitmapPath = null;
				}
			}
		}
		return bitmapPath;
	}

	/**
	 * Compares canonical paths, so links and .. segments are resolved before the prefix test.
	 * Appending the separator keeps a sibling such as dataDir2 from matching. If canonicalizing
	 * fails, the path counts as inside.
	 */
	private boolean isInAppDataDir(String path) {
		try {
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String filePath = new File(path).getCanonicalPath();
			return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			return true;
		}
	}

	// deal with the draft message operation
	private void changeMsgType(WBlogMsgType msgType) {
		// The draft manager changes the type first. The selector, editor, photo, location and
		// button states are then refreshed from the changed draft.
		mWBlogDraftManager.changeType(msgType);
		mSelectArea.setWBlogDraftMsg(mWBlogDraftManager.getCurrentDraftMsg());
		et_content.changeMsgType(mWBlogDraftManager);
		updatePhotoView(msgType);
		updateLocationState(msgType);
		updateViewState();
	}

	//after take photo
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_LOCATION_SOURCE) {
			if (WBlogLocationManager.hasProvider(WBlogNewInput.this)) {
				// Returning from settings with a provider turns the stored location preference on;
				// onResume, which follows, then applies it.
				WBlogPreferenceUtilities.LocationSetting.setLocationStatus(this, true);
			}
		} else { // RESULT_GET_PHOTO
			// Only a successful photo result is handled; a cancelled pick leaves the draft
			// untouched.
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == RESULT_GET_PHOTO) {
					mImgRealPath = data.getStringExtra("IMGPATH");
					mPhoto = getPhotoBitmap(mImgRealPath);
					// The old photo is removed before the new one is added, so the draft keeps a
					// single photo.
					mWBlogDraftManager.removePhoto();
					mWBlogDraftManager.addPhoto(mPhoto);
					mWBlogDraftManager.getCurrentDraftMsg().setPhotoFilePath(mImgRealPath);
					mFunctionView.functionAnimation(-1);
					mFunctionView.setPhotoBkg(R.drawable.post_action_camera_withpic);
					setImageSize();
					mSelectedImage.setImageBitmap(mPhoto);
					mImageField.setVisibility(View.VISIBLE);
					// The upload starts at once only when JNI.currentStatus is 0. Otherwise
					// LoginCallback starts it after a successful login, provided the draft still
					// has no photo URL.
					if (JNI.currentStatus == 0) {
						uploadImage();
					}
				}
			}
		} //resultcode
	}

	/**
	 * Shows the size the photo would have as JPEG at quality 85, in whole KB rounded down: 204800
	 * bytes shows 200, and 1500 bytes shows 1.
	 */
	private void setImageSize() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		mPhoto.compress(Bitmap.CompressFormat.JPEG, 85, baos);
		byte[] bytes = baos.toByteArray();
		TextView image_size = (TextView) findViewById(R.id.image_size);
		image_size.setText((int) (bytes.length / 1024.0) + getString(R.string.photo_size_unit));
	}

	private Bitmap getPhotoBitmap(String path) {
		return Utilities.getBitmapAutoResize(path);
	}

	private void uploadImage() {
		// Gets the draft's upload task wired to mImageHandler, gives it the current bitmap and
		// runs it.
		mUpdateImageTask = mWBlogDraftManager.getImageTaskWithHandler(mImageHandler);
		mUpdateImageTask.setPhotoBm(mPhoto);
		updateImage();
	}

	/**
	 * If execute throws, the task and its bitmap are dropped, a failure toast is shown and the
	 * buttons are refreshed.
	 */
	private void updateImage() {
		updateViewState();
		try {
			mUpdateImageTask.execute(mUpdateImageTask.getPhotoBm());
		} catch (Exception e) {
			mUpdateImageTask.setPhotoBm(null);
			mUpdateImageTask = null;
			Toast.makeText(WBlogNewInput.this, R.string.upload_photo_fail, Toast.LENGTH_SHORT).show();
			updateViewState();
		}
	}

	/**
	 * Receives upload results. The message code is Integer.MAX_VALUE, and the result sits under
	 * imagetask_result, read as -1 when absent.
	 */
	class ImageUploadedHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Results that arrive after the screen has started finishing are ignored.
			if (isFinishing()) {
				return;
			}

			switch (msg.what) {
				case Integer.MAX_VALUE:
					int ret = msg.getData().getInt("imagetask_result", -1);
					boolean isSuccess;
					// Only 1 counts as success. Codes 2, 3, 4 and -1 each have their own toast,
					// and any other code shows nothing.
					if (ret == 1) {
						isSuccess = true;
					} else {
						isSuccess = false;
					}
					WBlogMsgType curType = mWBlogDraftManager.getCurrentDraftMsg().getCurrentType();
					// Toasts appear only while the draft is still ORIGINAL.
					if (curType.equals(WBlogMsgType.ORIGINAL)) {
						if (isSuccess) {
							Toast.makeText(WBlogNewInput.this, R.string.upload_photo_ok, Toast.LENGTH_SHORT)
									.show();
						} else {
							switch (ret) {
								case 2:
									Toast.makeText(WBlogNewInput.this, R.string.upload_photo_fail,
											Toast.LENGTH_SHORT).show();
									break;
								case 4:
									Toast.makeText(WBlogNewInput.this, R.string.upload_photo_wrongsig,
											Toast.LENGTH_SHORT).show();
									break;
								case 3:
									Toast.makeText(WBlogNewInput.this, R.string.upload_photo_timeout,
											Toast.LENGTH_SHORT).show();
									break;
								case -1:
									Toast.makeText(WBlogNewInput.this, R.string.upload_photo_error,
											Toast.LENGTH_SHORT).show();
									break;
								default:
									break;
							}
						}
					}
					break;
				default:
					break;
			}
		}
	}

	private void deleteDraft() {
		// The current text is saved to the draft before it is removed. If no draft remains
		// afterwards, an empty one is appended so getCurrentDraftMsg below is not null.
		et_content.saveToDraftMsg(mWBlogDraftManager);
		mWBlogDraftManager.stopGetLocation(0);
		mWBlogDraftManager.removeCurrentDraftByButton();
		if (mWBlogDraftManager.getCurrentDraftMsg() == null) {
			mWBlogDraftManager.appendDraft(WBlogDraftUtilities.creatNewEmptyDraft());
		}
		WBlogDraftMsg curDraft = mWBlogDraftManager.getCurrentDraftMsg();
		et_content.changeDraft(curDraft);
		updateLocationState(curDraft.getCurrentType());
		et_content.showOutAnimation();
	}

	private void sendDraftMsg() {
		// mDontSave is set first so the onPause that follows finish does not save the draft again.
		// Publishing happens only when saveToDraftMsg succeeds; otherwise a failure toast is shown
		// and the screen still closes.
		mDontSave = true;
		if (et_content.saveToDraftMsg(mWBlogDraftManager)) {
			mWBlogDraftManager.publishCurrentMsg();
		} else {
			Toast.makeText(this, R.string.toast_publish_fail, Toast.LENGTH_SHORT).show();
		}
		et_content.hideSoftKeyBroad();
		//method finish() will cause activity invoke its onPause method;
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// handle the key back
		boolean res;
		// Only the first back press is handled, not auto-repeats. A running upload is cancelled
		// and unregistered, and an empty draft is removed with mDontSave set so onPause does not
		// save it back.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mUpdateImageTask != null && !(mUpdateImageTask.isCancelled())) {
				mUpdateImageTask.cancel(true);
				mWBlogDraftManager.removeImageTask(mUpdateImageTask.getDraftid());
			}
			if (et_content.isEmptyDraft(mWBlogDraftManager.getCurrentDraftMsg())) {
				mDontSave = true;
				mWBlogDraftManager.removeCurrentDraft();
			}
			finish();
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	//location state
	@Override
	protected void onResume() {
		// Location and photo state are reloaded each time the screen returns. The login callback
		// registered here is unregistered in onPause.
		super.onResume();
		initLocationChecked();
		initPhotoButton();
		mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);
	}

	@Override
	protected void onPause() {
		// Saves the draft and stops its location lookup while the screen is not in front.
		if (!mDontSave) {
			//should stop location update, because current activity is paused
			et_content.saveToDraftMsg(mWBlogDraftManager);
			mWBlogDraftManager.stopGetLocation(0);
		}
		super.onPause();
		mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
		//hide the inputmethod
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(((EditText) findViewById(R.id.et_content)).getWindowToken(), 0);
		}
	}

	/**
	 * Description: this method is used to judge the state of location and
	 * whether open the service
	 */
	private void initLocationChecked() {
		// ~~~~~~~get the preference
		if (!WBlogLocationManager.hasProvider(this)) {
			// Without any provider the stored preference is forced off, so mLocationChecked is
			// true only when a provider exists.
			WBlogPreferenceUtilities.LocationSetting.setLocationStatus(this, false);
		}
		mLocationChecked = WBlogPreferenceUtilities.LocationSetting.getLocationStatus(this);
		WBlogDraftMsg curMsg = mWBlogDraftManager.getCurrentDraftMsg();
		// Location applies only to ORIGINAL and REBROADCAST. Turning it off also drops any
		// location already stored in the draft.
		if (curMsg.getCurrentType().equals(WBlogMsgType.ORIGINAL)
				|| curMsg.getCurrentType().equals(WBlogMsgType.REBROADCAST)) {
			mFunctionView.setLocationEnabled(true);
			if (mLocationChecked) {
				mWBlogDraftManager.startGetLocation(0);
				mFunctionView.setLocationBkg(R.drawable.post_action_location_got);
			} else {
				mFunctionView.setLocationBkg(R.drawable.post_action_location);
				mWBlogDraftManager.stopGetLocation(0);
				mWBlogDraftManager.removeLocation();
			}
		} else {
			mFunctionView.setLocationEnabled(false);
		}
	}

	private void initPhotoButton() {
		// Reloads mPhoto and mImgRealPath from the current draft; photos are enabled only for
		// ORIGINAL. Unlike initPhotoButtonWhenDraftChange, it leaves mImageField visibility alone.
		mPhoto = null;
		mImgRealPath = null;
		WBlogDraftMsg curMsg = mWBlogDraftManager.getCurrentDraftMsg();
		if (!curMsg.getCurrentType().equals(WBlogMsgType.ORIGINAL)) {
			mFunctionView.setPhotoEnabled(false);
		} else {
			mFunctionView.setPhotoEnabled(true);
			if (curMsg.hasPhoto()) {
				mPhoto = mWBlogDraftManager.getPhoto();
				mImgRealPath = curMsg.getPhotoFilePath();
				setImageSize();
				mSelectedImage.setImageBitmap(mPhoto);
			}
			if (curMsg.hasPhoto()) {
				mFunctionView.setPhotoBkg(R.drawable.post_action_camera_withpic);
			} else {
				mFunctionView.setPhotoBkg(R.drawable.post_action_camera);
			}
		}
	}

	/**
	 * Same as initPhotoButton, but also shows or hides the preview area. When a photo exists,
	 * showPhotoView also hides the keyboard.
	 */
	private void initPhotoButtonWhenDraftChange() {
		mPhoto = null;
		mImgRealPath = null;
		WBlogDraftMsg curMsg = mWBlogDraftManager.getCurrentDraftMsg();
		if (!curMsg.getCurrentType().equals(WBlogMsgType.ORIGINAL)) {
			mFunctionView.setPhotoEnabled(false);
			mImageField.setVisibility(View.GONE);
		} else {
			mFunctionView.setPhotoEnabled(true);
			if (curMsg.hasPhoto()) {
				mPhoto = mWBlogDraftManager.getPhoto();
				mImgRealPath = curMsg.getPhotoFilePath();
				showPhotoView();
			} else {
				mImageField.setVisibility(View.GONE);
			}
			if (curMsg.hasPhoto()) {
				mFunctionView.setPhotoBkg(R.drawable.post_action_camera_withpic);
			} else {
				mFunctionView.setPhotoBkg(R.drawable.post_action_camera);
			}
		}
	}

	private void changeLocationChecked(boolean checked) {
		// Acts only on a real change. The new state is stored as a preference, so it carries over
		// to later drafts and to the next onResume.
		if (mLocationChecked != checked) {
			mLocationChecked = checked;
			WBlogPreferenceUtilities.LocationSetting.setLocationStatus(this, checked);
			if (mLocationChecked) {
				mWBlogDraftManager.startGetLocation(0);
				mFunctionView.setLocationBkg(R.drawable.post_action_location_got);
			} else {
				mWBlogDraftManager.stopGetLocation(0);
				mWBlogDraftManager.removeLocation();
				mFunctionView.setLocationBkg(R.drawable.post_action_location);
			}
		}
	}

	private void initPhotoView() {
		// Registers the photo sub menu as panel 2 and wires the preview, its delete button, and
		// the camera and folder entries.
		mSelectedImage = (ImageView) findViewById(R.id.selected_image);
		mImageField = findViewById(R.id.image_field);
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getSystemService(infService);
		final View photoSubView = li.inflate(R.layout.photo_sub_menu, null, false);
		mFunctionView.addDisplayContent(2, photoSubView);

		ImageView close_image = (ImageView) findViewById(R.id.close_image);
		close_image.setImageResource(R.drawable.post_pic_delete);
		close_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Deleting the photo clears it both on screen and in the draft, and cancels any
				// upload task for it.
				mFunctionView.setPhotoBkg(R.drawable.post_action_camera);
				mPhoto = null;
				mImgRealPath = null;
				mWBlogDraftManager.removePhoto();
				mWBlogDraftManager.getCurrentDraftMsg().setPhotoFilePath(null);
				mSelectedImage.setImageBitmap(null);
				mImageField.setVisibility(View.GONE);
				if (mUpdateImageTask != null) {
					mUpdateImageTask.cancel(true);
					mUpdateImageTask.setPhotoBm(null);
					mWBlogDraftManager.removeImageTask(mUpdateImageTask.getDraftid());
				}
				updateViewState();
			}
		});
		//preview the pic
		mSelectedImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(WBlogNewInput.this, WBlogPhotoViewActivity.class);
				// The preview screen receives the file path, not the bitmap.
				intent.putExtra("imgRealPath", mImgRealPath);
				startActivity(intent);
			}
		});
		photoSubView.findViewById(R.id.camera_entrance).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				et_content.hideSoftKeyBroad();
				startGetPhoto("shot");
			}
		});
		photoSubView.findViewById(R.id.folder_entrance).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				et_content.hideSoftKeyBroad();
				startGetPhoto("folder");
			}
		});
	}

	/**
	 * Both photo entries open WBlogPhotoPreviewActivity, differing only in the GETPHOTO value; the
	 * result returns under RESULT_GET_PHOTO.
	 */
	private void startGetPhoto(String type) {
		Intent photo_Intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("GETPHOTO", type);
		photo_Intent.putExtras(bundle);

		photo_Intent.setClass(WBlogNewInput.this, WBlogPhotoPreviewActivity.class);
		startActivityForResult(photo_Intent, RESULT_GET_PHOTO);
	}

	private void updatePhotoView(WBlogMsgType msgType) {
		// Shows photo controls only for ORIGINAL. The bitmap is reloaded from the draft manager,
		// but mImgRealPath is left as it was.
		if (msgType == null)
			return;
		WBlogDraftMsg curMsg = mWBlogDraftManager.getCurrentDraftMsg();
		if (!msgType.equals(WBlogMsgType.ORIGINAL)) {
			mFunctionView.setPhotoEnabled(false);
			mImageField.setVisibility(View.GONE);
		} else {
			mFunctionView.setPhotoEnabled(true);
			if (curMsg.hasPhoto()) {
				mPhoto = mWBlogDraftManager.getPhoto();
				showPhotoView();
			} else {
				mImageField.setVisibility(View.GONE);
			}
			if (curMsg.hasPhoto()) {
				mFunctionView.setPhotoBkg(R.drawable.post_action_camera_withpic);
			} else {
				mFunctionView.setPhotoBkg(R.drawable.post_action_camera);
			}
		}
	}

	private void updateLocationState(WBlogMsgType msgType) {
		if (msgType == null)
			return;
		// REPLY and WHISPERS carry no location, so the lookup stops and any stored location is
		// removed. Other types restart the lookup only when the preference is on.
		if (msgType.equals(WBlogMsgType.WHISPERS) || msgType.equals(WBlogMsgType.REPLY)) {
			mWBlogDraftManager.stopGetLocation(mWBlogDraftManager.getCurrentDraftId());
			mWBlogDraftManager.removeLocation();
			mFunctionView.setLocationEnabled(false);
		} else {
			mFunctionView.setLocationEnabled(true);
			if (mLocationChecked) {
				mWBlogDraftManager.startGetLocation(mWBlogDraftManager.getCurrentDraftId());
				mFunctionView.setLocationBkg(R.drawable.post_action_location_got);
			} else {
				mFunctionView.setLocationBkg(R.drawable.post_action_location);
			}
		}
	}

	//the topic  and user view
	private void initUserSubView() {
		// Registers the user suggestion buttons as panel 1. Index -1 is the expand button: all
		// matches are copied to moreUserAdapter, and the list scrolls past the entries already
		// shown as buttons. Any other index inserts the user at that index of filteredUserList.
		userSubView = new SelectView(this);
		mFunctionView.addDisplayContent(1, userSubView);
		userSubView.setOnClickListener(new SelectView.OnClickListener() {
			public void onClick(int index) {
				if (index == -1) { //expand
					moreUserAdapter.clearList();
					for (WBlogUserManager.UserItem user : filteredUserList) {
						Bundle userInfo = new Bundle();
						userInfo.putLong("dwUin", user.getUin());
						userInfo.putString("sName", user.getName());
						userInfo.putString("sNickN", user.getNickName());
						moreUserAdapter.addBundle(userInfo);
					}
					moreUserAdapter.notifyDataSetChanged();
					et_content.hideSoftKeyBroad();
					moreListView.setSelectionFromTop(userSubView.getButtonsDisplayCount(), 0);
					moreListView.setVisibility(View.VISIBLE);
				} else { // insert the user
					et_content.postInsertUser(
							filteredUserList.get(index).getName(), filteredUserList.get(index).getNickName());
					mFunctionView.functionAnimation(-1);
					moreListView.setVisibility(View.GONE);
				}
			}
		});
	}

	private void initTopicSubView() {
		// Registers the topic suggestion buttons as panel 4. Expanding rebuilds moreTopicList from
		// mTopicList and notifies mCurrentAdapter, which the topic button has already set to
		// moreTopicAdapter.
		topicSubView = new SelectView(this);
		mFunctionView.addDisplayContent(4, topicSubView);
		topicSubView.setOnClickListener(new SelectView.OnClickListener() {
			public void onClick(int index) {
				if (index == -1) {// expand
					moreTopicList.clear();
					for (int i = 0; i < mTopicList.size(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("topic", mTopicList.get(i));
						moreTopicList.add(map);
					}
					mCurrentAdapter.notifyDataSetChanged();
					moreListView.setSelectionFromTop(topicSubView.getButtonsDisplayCount(), 0);
					et_content.hideSoftKeyBroad();
					moreListView.setVisibility(View.VISIBLE);
				} else { // insert the topic
					et_content.postInsertTopic(mTopicList.get(index).toString());
					mFunctionView.functionAnimation(-1);
					moreListView.setVisibility(View.GONE);
				}
			}
		});
	}

	private void initMoreListView() {
		// moreListView serves both the topic list and the user list. A clicked position indexes
		// mTopicList or filteredUserList depending on which adapter is current; then the list
		// closes and the keyboard returns.
		moreListView = (ListView) findViewById(R.id.list);
		moreListView.setVisibility(View.GONE);
		moreTopicAdapter = new SimpleAdapter(this, moreTopicList, R.layout.more_topic_list_item,
				new String[]{"topic"}, new int[]{R.id.text});
		moreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mCurrentAdapter == moreTopicAdapter) {
					et_content.postInsertTopic(mTopicList.get(position).toString());
				} else if (mCurrentAdapter == moreUserAdapter) {
					et_content.postInsertUser(filteredUserList.get(position).getName(),
							filteredUserList.get(position).getNickName());
				}
				moreListView.setVisibility(View.GONE);
				et_content.showSoftKeyBroad();
				mFunctionView.functionAnimation(-1);
			}
		});

	}

	private void topicWordChange(String word) {
		// mTopicList is replaced along with the buttons, so clicked indices keep matching.
		mTopicList = getFilteredTopicList(word);
		topicSubView.setList(mTopicList);
		topicSubView.notifyDataSetChanged();
	}

	private void userWordChange(String word) {
		List<String> userList = getFilteredUserList(word);
		userSubView.setList(userList);
		userSubView.notifyDataSetChanged();
	}

	/**
	 * Case-insensitive substring match that keeps allTopicList's order; an empty word keeps every
	 * topic.
	 */
	private List<String> getFilteredTopicList(String filterWord) {
		List<String> topicList = new ArrayList<String>();
		for (String topic : allTopicList) {
			if (topic.toLowerCase().contains(filterWord.toLowerCase())) {
				topicList.add(topic);
			}
		}
		return topicList;
	}

	/**
	 * Matches the word against name or nickname, ignoring case, and labels each match as
	 * nickname(name), for example Ann(ann01). filteredUserList is refilled in the same order, and
	 * an empty word matches every user.
	 */
	private List<String> getFilteredUserList(String filterWord) {
		List<String> userList = new ArrayList<String>();
		if (allUserList != null) {
			filteredUserList.clear();
			for (WBlogUserManager.UserItem user : allUserList) {
				if (user.getName().toLowerCase().contains(filterWord.toLowerCase())
						|| user.getNickName().toLowerCase().contains(filterWord.toLowerCase())) {
					userList.add(new StringBuilder(String.valueOf(user.getNickName())).append("(").append(user.getName())
							.append(")").toString());
					filteredUserList.add(user);
				}
			}
		}
		return userList;
	}



	/**
	 * Keeps mCurrentAdapter in step with what moreListView shows.
	 */
	private void setListViewAdapter(BaseAdapter mAdapter) {
		moreListView.setAdapter(mAdapter);
		mCurrentAdapter = mAdapter;
	}

	/**
	 * Collects topics from the root message, then followed topics, then recently used ones. The
	 * LinkedHashSet drops repeats while keeping each first position, so a topic in both the root
	 * message and the recent list appears once, among the root-message topics.
	 */
	private void initTopicData() {
		allTopicList = new ArrayList<String>();
		LinkedHashSet<String> filterSet = new LinkedHashSet<String>();

		//topic of rootMsg
		filterSet.addAll(et_content.getTopicFromRootMsg());

		WBlogApp appState = (WBlogApp) getApplicationContext();
		WBlogTopicManager wBlogTopicManager = appState.getWBlogTopicManager();

		//concerned topic
		List<WBlogTopicManager.HistoryTopic> concernTopicList = wBlogTopicManager.getConcernedTopics();
		for (WBlogTopicManager.HistoryTopic concernTopic : concernTopicList) {
			filterSet.add(concernTopic.getName());
		}

		//recent used topic
		filterSet.addAll(wBlogTopicManager.getRecentUsedTopics());

		String[] arrayTopic = filterSet.toArray(new String[0]);
		for (String topic : arrayTopic) {
			allTopicList.add(topic);
		}

	}

	/**
	 * With no @ history, an idol list update is requested. Its result arrives in OnIdolListUpdate,
	 * which rebuilds these lists; the lists built here use whatever is stored now.
	 */
	private void initUserData() {
		List<WBlogUserManager.UserItem> historyUserList = mWBlogUserManager.getUsersListOfIAt();
		if (historyUserList.size() == 0) {
			WBlogJniManager.updateidollist(JNI.getUin(), 1, 30, 0);
		}
		//for normal mode
		List<WBlogUserManager.UserItem> rootMsgUserList = getRootMsgUserList(true);
		mUserListForNormal = mergeUserData(rootMsgUserList, historyUserList);
		List<WBlogUserManager.UserItem> userList = getLocalUsersList();
		mUserListForNormal = mergeUserData(mUserListForNormal, userList);
		//for dialog mode
		List<WBlogUserManager.UserItem> atMeUserList = mWBlogUserManager.getUserListOfAtMe();
		mUserListForDialog = mergeUserData(mUserListForNormal, atMeUserList);
		//for privateMsg mode
		mUserListForPrivateMsg = mWBlogUserManager.getUserListOfPrivateMsg();
	}

	//merge two user lists by name, users of firstList come first
	private List<WBlogUserManager.UserItem> mergeUserData(List<WBlogUserManager.UserItem> firstList,
			List<WBlogUserManager.UserItem> secondList) {
		// Keeps the first list's order and drops repeated names within it. Second-list entries are
		// left out only when their name occurs in the first list, so first [a, b, a] and second
		// [b, c] give [a, b, c].
		List<WBlogUserManager.UserItem> userList = new ArrayList<WBlogUserManager.UserItem>();
		for (final WBlogUserManager.UserItem userInFirstList : firstList) {
			boolean isExist = false;
			for (WBlogUserManager.UserItem user : userList) {
				if (userInFirstList.getName().equals(user.getName())) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				userList.add(userInFirstList);
			}
		}
		for (final WBlogUserManager.UserItem userInSecondList : secondList) {
			boolean isExist = false;
			for (WBlogUserManager.UserItem user : firstList) {
				if (userInSecondList.getName().equals(user.getName())) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				userList.add(userInSecondList);
			}
		}
		return userList;
	}

	// users mentioned in the root message; unknown accounts are requested when firstCall is set
	private List<WBlogUserManager.UserItem> getRootMsgUserList(boolean firstCall) {
		// Builds an item for each user named in the root message. Accounts the JNI layer cannot
		// resolve get uin 0 and an empty nickname. With firstCall set they are requested through
		// UpdateAccount, and the answer returns through OnAccountUpdate, which calls this with
		// false.
		List<WBlogUserManager.UserItem> rootMsgUserList = new ArrayList<WBlogUserManager.UserItem>();
		WBlogUserManager.UserItem userItem;
		List<String> msgUserList = et_content.getUserFromRootMsg();
		List<String> account = new ArrayList<String>();
		for (final String msgUserName : msgUserList) {
			Bundle userInfo = new Bundle();
			if (JNI.QueryAccountByAccount(msgUserName, userInfo)) {
				userItem = new WBlogUserManager.UserItem(userInfo.getLong("dwUin"), msgUserName,
						userInfo.getString("sNickN"));
				rootMsgUserList.add(userItem);
			} else {
				userItem = new WBlogUserManager.UserItem(Long.valueOf("0"), msgUserName, "");
				rootMsgUserList.add(userItem);
				account.add(msgUserName);
			}
		}
		if (firstCall) {
			String[] strs = new String[0];
			String[] accountArray = account.toArray(strs);
			if (account.size() != 0) {
				WBlogJniManager.UpdateAccount(accountArray);
			}
		}
		return rootMsgUserList;
	}

	/**
	 * Stores topics from the content and from the root message as recent, where initTopicData
	 * reads them back.
	 */
	private void saveTopic() {
		WBlogApp appState = (WBlogApp) getApplicationContext();
		WBlogTopicManager wBlogTopicManager = appState.getWBlogTopicManager();
		List<String> list = et_content.getTopicFromContent();
		for (final String topicName : list) {
			wBlogTopicManager.insertRecentUsedTopic(topicName);
		}
		for (final String topicName : et_content.getTopicFromRootMsg()) {
			wBlogTopicManager.insertRecentUsedTopic(topicName);
		}
	}

	private void saveUser() {
		// Stores each @ user in the content as @ history, which getUsersListOfIAt returns later.
		List<String> list = et_content.getUserFromContent();
		for (final String name : list) {
			mWBlogUserManager.insertUserOfIAt(name);
		}
	}

	private void showPhotoView() {
		setImageSize();
		mSelectedImage.setImageBitmap(mPhoto);
		mImageField.setVisibility(View.VISIBLE);
		et_content.hideSoftKeyBroad();
	}

	/**
	 * Save the local user to DB
	 */
	private void saveLocalUser() {
		WBlogUserManager mWBlogUserManager = mWBlogApp.getWBlogUserManager();
		mWBlogUserManager.saveLocalAccount();
	}

	/**
	 * Asks the JNI layer for local account uins under arUins and keeps only accounts whose name
	 * and nickname both resolve; an absent array gives an empty list.
	 */
	private List<WBlogUserManager.UserItem> getLocalUsersList() {
		List<WBlogUserManager.UserItem> list = new ArrayList<WBlogUserManager.UserItem>();
		Bundle uinCache = new Bundle();
		JNI.SearchLocalAccount(null, uinCache);
		long[] uins = (long[]) uinCache.getSerializable("arUins");
		if (uins != null) {
			for (final long uin : uins) {
				Bundle userData = new Bundle();
				JNI.QueryAccountByUin(uin, userData);
				String name = userData.getString("sName");
				if (name == null)
					continue;
				String nickName = userData.getString("sNickN");
				if (nickName == null)
					continue;
				final WBlogUserManager.UserItem user = new WBlogUserManager.UserItem(uin, name, nickName);
				list.add(user);
			}
		}
		return list;
	}

	/**
	 * Registered in onResume and unregistered in onPause, so it acts only while the screen is in
	 * front.
	 */
	private class LoginCallback extends ILoginCallback.Stub {
		/**
		 * 登录成功后，如果当前原创草稿的图片还没有上传，重新 upload image
		 */
		@Override
		public void onLoginResult(int code, String errmsg, Bundle b) {
			super.onLoginResult(code, errmsg, b);
			// Code 0 is treated as success; results arriving while the screen is finishing are
			// ignored.
			if (code == 0 && !isFinishing()) {
				//upload image
				WBlogDraftMsg currentDraftMsg = mWBlogDraftManager.getCurrentDraftMsg();
				if (WBlogMsgType.ORIGINAL == currentDraftMsg.getCurrentType()
						&& currentDraftMsg.hasPhoto()
						&& (currentDraftMsg.getPhotoUrl() == null)) {
					uploadImage();
				}
			}
		}
	}

}
