/*
 * Shows the user's saved drafts in a list, lets them open one for editing, and lets them delete
 * drafts singly or in bulk from an edit mode with a select-all toggle and a delete bar. Loading
 * and bulk deletion are posted to the app's worker thread, while a loading dialog is shown.
 * Results come back through uiHandler, which runs on the main looper. The header count, the
 * delete-label colour and the bottom bar are redrawn by updateTitle after every change to the
 * adapter. Publish results arrive both through the registered send-listener callback and through
 * the "/cbdata/api/publishMessage" mission broadcast, so a sent draft is removed and a failed one
 * triggers a reload.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.LoadingDialog;
import com.tencent.WBlog.adapter.DraftListAdapterV6;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.manager.DraftManager;
import com.tencent.WBlog.manager.PostMsgManager;
import com.tencent.WBlog.manager.callback.AttachCallback;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionUtil;

public class DraftActivityV6 extends BaseActivity implements View.OnClickListener {
	private final String TAG = "DraftActivity";
	private static final String EXTRA_DRAFT = "draft_count";
	DraftListAdapterV6 mDraftAdapter;
	DraftManager mDraftMgr;
	protected View mEmptyView;

	protected ViewSwitcher mBlankSwitcher;
	protected TextView mBlankText;
	private int draftCount = 0;

	private static final int DLG_CLEAR = 1;
	ListView mListDraft;
	int selItemIndex = -1;
	private MicroblogHeaderV6 mHeader;
	private LinearLayout linearBottom;
	private TextView txtSelectAll;
	private RelativeLayout relaDel;
	TextView imgDel;

	private boolean isSelectAll;
	private LoadingDialog mLoadDialog;

	boolean isEditState;
	private PostMsgManager mPostManager;

	/**
	 * 发表消息任务的回调
	 */
	private AttachCallback mPostManagerCallback = new DraftTaskCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.microblog_draft_v6);
		draftCount = getIntent().getIntExtra(EXTRA_DRAFT, 0);
		mDraftMgr = mApp.getDraftManager();
		mPostManager = mApp.getPostMsgManager();
		mPostManager.getSendListeners().register(mPostManagerCallback);
		initLayout();
		setSlashFunction(0, R.id.win_bg);
		final IntentFilter intent = new IntentFilter();
		intent.addAction("/cbdata/api/publishMessage");
		registerForMission(intent);
	}

	@Override
	public void onDestroy() {
		mPostManager.getSendListeners().unregister(mPostManagerCallback);
		if (mDraftAdapter != null) {
			mDraftAdapter.unregisterSkinObserver();
		}
		hideDialog();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 with data is handled. draftAction 1 reloads the list and makes sure
		// the returned draft ends up checked; draftAction 3 drops that draft from the list.
		if (resultCode == 2 && data != null) {
			Bundle extras = data.getExtras();
			int draftAction = extras.getInt("draftAction");
			if (1 == draftAction) {
				loadDraft();

				if (extras.containsKey("draftId") && mDraftAdapter != null) {
					long draftId = extras.getLong("draftId");
					int position = mDraftAdapter.findPositionByDraftId(draftId);
					// findPositionByDraftId gives -1 when the id is not listed; toggling only an
					// unchecked row leaves the row checked rather than flipping it back.
					if (position != -1 && !mDraftAdapter.isChecked(position)) {
						mDraftAdapter.toggleChecked(position);
					}
				}

			} else if (3 == draftAction) {
				if (extras.containsKey("draftId") && mDraftAdapter != null) {
					long draftId = extras.getLong("draftId");
					mDraftAdapter.removeItem(mDraftAdapter.findPositionByDraftId(draftId));
					updateTitle();
				}
			}
		}
	}

	/**
	 * Hook run before the list is used; here it only sets the empty-list message text.
	 */
	protected void beforeSetAdapter(ListView listView) {
		mBlankText.setText(R.string.blank_draft_msg);
	}

	private void initLayout() {
		mEmptyView = findViewById(R.id.list_empty);
		mBlankSwitcher = (ViewSwitcher) findViewById(R.id.blank_vs);
		mBlankText = (TextView) findViewById(R.id.txt_blank);

		mHeader = (MicroblogHeaderV6) findViewById(R.id.header);
		mHeader.setMode(7);
		mHeader.setClickListener(new DraftActivityCallback(this));
		String headerText = getResources().getString(R.string.my_info_edit);
		mHeader.setRightText(headerText);
		mHeader.setRightTextColor(getResources().getColor(R.color.v6header_txt_gery));
		// The "edit" button starts greyed and disabled; updateTitle enables it once at least one
		// draft exists.
		mHeader.setRightClickable(false);

		mListDraft = (ListView) findViewById(R.id.listDraft);
		mListDraft.setEmptyView(mEmptyView);
		// 根据子类的需求设置不同的头部提示
		beforeSetAdapter(mListDraft);
		registerForContextMenu(mListDraft);
		mListDraft.setOnItemClickListener(new DraftItemClickListener(this));

		mListDraft.setDivider(null);
		mListDraft.setDividerHeight(0);

		linearBottom = (LinearLayout) findViewById(R.id.rela_edit);
		txtSelectAll = (TextView) linearBottom.findViewById(R.id.txt_select_all);
		relaDel = (RelativeLayout) linearBottom.findViewById(R.id.rela_delete);
		txtSelectAll.setOnClickListener(this);
		relaDel.setOnClickListener(this);

		imgDel = (TextView) linearBottom.findViewById(R.id.img_delete);
		ViewUtils.setOverScrollModeSafe(mListDraft, View.OVER_SCROLL_NEVER);
		loadDraft();
	}

	/**
	 * Switches between browse and edit mode. Edit mode shows the bottom select/delete bar above
	 * the list and relabels the header button. The same flag goes to the adapter's setAllSelected.
	 */
	final void reSetLayout() {
		if (isEditState) {
			String headerText = getResources().getString(R.string.btn_select);
			mHeader.setRightText(headerText);
			linearBottom.bringToFront();
			linearBottom.setVisibility(View.VISIBLE);

		} else {
			linearBottom.setVisibility(View.GONE);
			String headerText = getResources().getString(R.string.my_info_edit);
			mHeader.setRightText(headerText);
		}
		if (mDraftAdapter != null) {
			mDraftAdapter.setAllSelected(isEditState);
		}
	}

	final void updateTitle() {
		// draftCount is refreshed from the adapter here, so the header always reflects the adapter
		// rather than the launch extra. For example, 3 drafts give a title formatted with 3, a
		// white right text and a clickable button.
		draftCount = mDraftAdapter.getCount();
		if (draftCount > 0) {
			mHeader.setRightTextColor(getResources().getColor(R.color.white));
			String info = String.format(getString(R.string.microblog_draft_title), draftCount);
			mHeader.setMiddleText(info);
			mHeader.setRightClickable(true);

		} else {
			String headerText = getResources().getString(R.string.microblog_draft_title_v6);
			mHeader.setMiddleText(headerText);
			int color = getResources().getColor(R.color.v6header_txt_gery);
			mHeader.setRightTextColor(color);
			headerText = getResources().getString(R.string.my_info_edit);
			mHeader.setRightText(headerText);
			mHeader.setRightClickable(false);
		}

		// With no drafts left, edit mode has nothing to act on, so the bottom bar is hidden.
		if (draftCount == 0) {
			linearBottom.setVisibility(View.GONE);
		}
		if (mDraftAdapter.hasMarkedItems()) {
			imgDel.setTextColor(getResources().getColor(R.color.menu_txt_color_red));
		} else {
			imgDel.setTextColor(getResources().getColor(R.color.msgdetail_txt_txt_nor));
		}
	}

	/**
	 * Asynchronous: the dialog is shown now and the work runs on the worker thread, so the adapter
	 * is not yet refreshed when this returns.
	 */
	final void loadDraft() {
		showLoadingDialog(getResources().getString(R.string.loadinginfo));
		mApp.postToWorker(new DraftLoadRunnable(this));
	}

	public void onDraftEdit() {
		// onDraftEdit and onDraftDel both act on selItemIndex, which starts at -1.
		if (!checkItemRight(selItemIndex)) {
			WBlogUtils.showResToastIf(mApp.getApplicationContext(), R.string.draft_not_exsit, true);
		} else {
			PostMsgAttachItemV2 item = (PostMsgAttachItemV2) mDraftAdapter.getItem(selItemIndex);
			if (item != null) {

				// Micro-gallery shares open in ShareInputActivity and other drafts open in
				// MicroblogNewInputV6. Both start with request code 1, so onActivityResult
				// receives their outcome.
				if (item.isMicroGalleryShare()) {
					Intent intent = new Intent(this, ShareInputActivity.class);
					intent.putExtra("postMsgItem", item);
					startActivityForResult(intent, 1);
				} else {
					Intent intent = new Intent(this, MicroblogNewInputV6.class);
					intent.putExtra("postMsgItem", item);
					intent.putExtra("KEY_OPEN_SRC", (byte) 1);
					intent.putExtra("gpsEnable", false);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(intent, 1);
				}
			}
		}

	}

	private void onDraftDel() {
		if (!checkItemRight(selItemIndex)) {
			WBlogUtils.showResToastIf(mApp.getApplicationContext(), R.string.draft_not_exsit, true);
		} else {
			PostMsgAttachItemV2 item = (PostMsgAttachItemV2) mDraftAdapter.getItem(selItemIndex);
			if (item != null) {
				boolean isNeedUpdate = mDraftMgr.deleteDraft(item);
				// The list row is removed only when the manager reports that the draft was
				// actually deleted.
				if (isNeedUpdate) {
					mDraftAdapter.removeItem(selItemIndex);
					draftCount = mDraftAdapter.getCount();
					updateTitle();
				}
			}
		}
	}

	/**
	 * True when the adapter exists and the index is below its count; only the upper bound is
	 * checked.
	 */
	private boolean checkItemRight(int selIndex) {
		if (mDraftAdapter != null && selIndex < mDraftAdapter.getCount()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == relaDel) {
			// 全部选中的删除等待操作
			if (mDraftAdapter.hasMarkedItems()) {
				Message msg = Message.obtain();
				msg.what = FLAG_LOADING;
				msg.obj = getResources().getString(R.string.v6_draft_del_tips);
				uiHandler.sendMessage(msg);
				mApp.postToWorkerDelayed(new DraftDeleteRunnable(this), 500);
			}
		} else if (v == txtSelectAll) {
			// Each tap flips between marking all and clearing all. The label shows the opposite
			// action, and the delete label turns red only while something is marked.
			isSelectAll = !isSelectAll;
			String selectAllText = isSelectAll ? getResources().getString(R.string.v6_draft_select_cancle_all) : getResources().getString(
					R.string.v6_draft_select_all);
			txtSelectAll.setText(selectAllText);
			mDraftAdapter.setAllMarked(isSelectAll);
			if (mDraftAdapter.hasMarkedItems()) {
				imgDel.setTextColor(getResources().getColor(R.color.menu_txt_color_red));
			} else {
				imgDel.setTextColor(getResources().getColor(R.color.msgdetail_txt_txt_nor));
			}
		}
	}

	/**
	 * Bound to the main looper so that messages sent from worker runnables are handled on the UI
	 * thread.
	 */
	Handler uiHandler = new DraftHandler(this, Looper.getMainLooper());
	private final int FLAG_DEL_SUCC = 0x102;
	private final int FLAG_LOADING = 0x100;
	private final int FLAG_LOAD_DRAFT = 0x101;

	/**
	 * Can be called repeatedly: the dialog is nulled after closing, so later calls do nothing.
	 */
	final void hideDialog() {
		if (mLoadDialog != null) {
			mLoadDialog.dismiss();
			mLoadDialog.cancel();
			mLoadDialog = null;
		}
	}

	final void showLoadingDialog(String title) {
		hideDialog();
		mLoadDialog = new LoadingDialog(this, R.style.MyDialogBg);
		mLoadDialog.show();
		mLoadDialog.setTips(title);
	}

	@Override
	protected void handleEvent(Intent intent) {
		super.handleEvent(intent);
		if (intent == null) {
			return;
		}
		if ("/cbdata/api/publishMessage".equals(intent.getAction())) {
			// The extra key is the string form of the class, "class " followed by its full name.
			// The extra is removed after it is read, and only broadcasts carrying it are acted on.
			String taskKey = "" + DraftActivityV6.class;
			String sessionKey = intent.getStringExtra(taskKey);
			intent.removeExtra(taskKey);
			if (sessionKey != null) {
				boolean isSuc = intent.getBooleanExtra("suc", false);
				PostMsgAttachItemV2 postItem = (PostMsgAttachItemV2) intent.getSerializableExtra("postItem");
				// Results flagged with an exception are ignored, so a failed mission neither
				// removes nor reloads drafts.
				if (MissionUtil.hasException(intent)) {
					return;
				}
				onMessageResult(postItem, isSuc);
			}

		}
	}

	private void onMessageResult(PostMsgAttachItemV2 postItem, boolean isSuc) {
		if (isSuc) {
			if (postItem != null && mDraftAdapter != null) {
				mDraftAdapter.removeItem(mDraftAdapter.findPositionByDraftId(postItem.draftId));
				updateTitle();
			}
		} else {
			// A failed publish reloads the list only when the item came from a saved draft, that
			// is, when its draftId is not -1.
			if (postItem != null && postItem.draftId != -1) {
				// 发布失败，重新加载草稿
				loadDraft();
			}
		}
	}
}
