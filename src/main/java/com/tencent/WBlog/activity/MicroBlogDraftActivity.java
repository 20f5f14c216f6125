/*
 * Shows the saved drafts from the app's draft manager in a list, with a header title that carries
 * the draft count, and lets the user open a draft for editing, delete one or clear them all. Row
 * taps and long presses store the chosen position in selItemIndex, which the edit and delete
 * handlers then use to fetch the draft from the adapter. New posts and draft edits both open the
 * input screen for a result, and any return from it rebuilds the list. onCreate must fetch the
 * draft manager before initLayout, because initLayout ends by loading the drafts.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.activity.adapter.MicroBlogListAdapter;
import com.tencent.WBlog.manager.WBlogDraftManager;
import com.tencent.WBlog.model.WBlogDraftMsg;
import com.tencent.WBlog.model.WBlogMsgType;
import com.tencent.WBlog.utils.WBlogDraftUtilities;

import java.util.List;

public class MicroBlogDraftActivity extends WBlogBaseActivity {
	/**
	 * Used as the request code for both new posts and draft edits, so onActivityResult reloads the
	 * list after either one.
	 */
	private static final int RESULT_INPUT = 1;
	private static final int DLG_CLEAR = 1;

	private WBlogApp mWBlogApp;
	private ImageView mBtnLeft;
	private ImageView mBtnRight;

	private ListView mListDraft;

	private MicroBlogListAdapter mDraftAdapter;
	private WBlogDraftManager mWBlogDraftManager;

	/**
	 * The value read from the intent in onCreate is replaced by the adapter count as soon as
	 * loadDraft calls updateTitle.
	 */
	private int draftCount = 0;
	/**
	 * Starts at -1, meaning no row has been chosen yet; it is set by row clicks and by context
	 * menu creation.
	 */
	private int selItemIndex = -1;

	public MicroBlogDraftActivity() {
		super(true);
	}

	private void initLayout() {
		header.setLayoutType(MicroBlogHeader.PositionType.ONLY_RIGHT, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
		header.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MicroBlogDraftActivity.this,
						MicroBlogInput.class);
				// A new post is opened as an original message, with its type passed as the enum
				// ordinal.
				intent.putExtra("draft_type", WBlogMsgType.ORIGINAL.ordinal());
				startActivityForResult(intent, RESULT_INPUT);
			}
		});

		mBtnLeft = (ImageView) findViewById(R.id.btnLeft);
		mBtnRight = (ImageView) findViewById(R.id.btnRight);

		mListDraft = (ListView) findViewById(R.id.listDraft);

		View footer_view = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.transparent_list_footer, null);
		// The footer is added as not selectable, and it sits after the drafts, so list positions
		// still line up with adapter indices.
		mListDraft.addFooterView(footer_view, null, false);

		mListDraft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				// The position can be used as an adapter index because the list has no header
				// views.
				selItemIndex = position;
				onDraftEdit();
			}
		});

		mBtnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MicroBlogDraftActivity.this.finish();
			}
		});

		mBtnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches the tab host to the home tab before this screen closes.
				WBlogTab.getWBlogTab().setCurrentTab(WBlogTab.TabType.HOME.value());
				MicroBlogDraftActivity.this.finish();
			}
		});

		registerForContextMenu(mListDraft);
		loadDraft();
	}

	private void loadDraft() {
		// Each call builds a new adapter from the manager's current drafts and replaces the old
		// one.
		List<WBlogDraftMsg> list = mWBlogDraftManager.getAllDraftMsg();

		mDraftAdapter = new MicroBlogListAdapter(MicroBlogDraftActivity.this,
				list);
		mListDraft.setAdapter(mDraftAdapter);

		updateTitle();
	}

	private void onDraftClear() {
		showDialog(DLG_CLEAR);
	}

	private void onDraftDel() {
		WBlogDraftMsg draftMsg = (WBlogDraftMsg) mDraftAdapter
				.getItem(selItemIndex);
		if (draftMsg != null) {
			// The row leaves the adapter only if the manager reports that it removed the draft.
			// The title is refreshed either way.
			if (mWBlogDraftManager.removeDraft(draftMsg.getId())) {
				mDraftAdapter.removeItem(selItemIndex);
				draftCount = mDraftAdapter.getCount();
			}
			updateTitle();
		}
	}

	private void onDraftEdit() {
		WBlogDraftMsg draftMsg = (WBlogDraftMsg) mDraftAdapter
				.getItem(selItemIndex);
		if (draftMsg != null) {
			Intent intent = WBlogDraftUtilities.createDraftIntent(
					MicroBlogDraftActivity.this, draftMsg.getId());
			startActivityForResult(intent, RESULT_INPUT);
		}
	}

	private void updateTitle() {
		// The count comes from the adapter, not the list view, so the footer is not counted; with
		// three drafts the format string gets 3.
		draftCount = mDraftAdapter.getCount();
		String title = String.format(getString(R.string.microblog_draft_title),
				draftCount);
		header.setTitle(title);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_INPUT) {
			// Reloads whatever the resultCode is, so a cancelled edit also refreshes the list.
			loadDraft();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.MenuDraftEdit:
			onDraftEdit();
			break;
		case R.id.MenuDraftDel:
			onDraftDel();
			break;
		case R.id.MenuDraftClear:
			onDraftClear();
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.microblog_draft);

		Intent intent = getIntent();
		draftCount = intent.getIntExtra("draft_count", 0);
		mWBlogApp = (WBlogApp) getApplicationContext();
		mWBlogDraftManager = mWBlogApp.getWBlogDraftManager();

		initLayout();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if (!(menuInfo instanceof AdapterView.AdapterContextMenuInfo)) {
			super.onCreateContextMenu(menu, v, menuInfo);
			return;
		}
		AdapterView.AdapterContextMenuInfo cmInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		if (cmInfo.position < 0) {
			super.onCreateContextMenu(menu, v, menuInfo);
			return;
		}
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.microblog_draft_menu, menu);
		menu.setHeaderTitle(R.string.contextmenu_title);
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
			// Records the long-pressed row, so the edit and delete menu items act on that draft.
			selItemIndex = cmInfo.position;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DLG_CLEAR:
			return new AlertDialog.Builder(this)
					.setTitle(R.string.title_clear)
					.setMessage(R.string.title_clear_msg)
					.setPositiveButton(R.string.dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// The list and title are cleared only when the manager reports
									// that clearing succeeded; the current draft is emptied as
									// well.
									if (mWBlogDraftManager.clearDraft()) {
										mWBlogDraftManager.emptyCurrentDraft();
										mDraftAdapter.clear();
										updateTitle();
									}
								}
							})
					.setNegativeButton(R.string.dialog_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
		}
		// Ids this screen does not handle go to the base class.
		return super.onCreateDialog(id);
	}
}
