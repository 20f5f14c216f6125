/*
 * Lists the user's saved drafts, lets them open one in the right editor, and deletes one or all of
 * them. Drafts come from DraftManager and are wrapped in a new DraftListAdapter by loadDraft,
 * which also refreshes the header count. That happens on start, on the PostMsgManager attach-ready
 * callback, and when an editor returns with result code 2. Taps and long presses store the row in
 * selItemIndex, which onDraftEdit and onDraftDel then read. The send listener registered in
 * onCreate must be unregistered in onDestroy.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.DraftListAdapter;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.TipListenerAdapter;
import com.tencent.WBlog.manager.DraftManager;
import com.tencent.WBlog.manager.PostMsgManager;
import com.tencent.WBlog.manager.callback.AttachCallback;
import com.tencent.WBlog.manager.callback.AttachCallbackAdapter;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.List;

/**
 * Microblog Draft Activity
 * 
 */
public class DraftActivity extends BaseActivity
{
	private final String TAG = "DraftActivity";
	DraftManager mDraftMgr;

	private static final String EXTRA_DRAFT = "draft_count";
	private static final int DLG_CLEAR = 1;

	/**
	 * Starts from the intent extra, but updateTitle overwrites it with the adapter's row count on
	 * every load or removal.
	 */
	private int draftCount = 0; // draft count
	/**
	 * Row last tapped or long-pressed, or -1 before any; onDraftEdit and onDraftDel act on this
	 * row, so it must be set first.
	 */
	int selItemIndex = -1;

	private MicroblogHeaderV6 header;

	private PostMsgManager mPostManager;
	/**
	 * Rebuilds the whole list whenever the post manager reports its attachments are ready.
	 */
	private AttachCallback mPostManagerCallback = new AttachCallbackAdapter() {
		@Override
		public void onAttachReady() {
			loadDraft();
		}
	};

	protected TextView mBlankText;
	protected ViewSwitcher mBlankSwitcher;
	protected View mEmptyView;
	private ListView mListDraft;

    DraftListAdapter mDraftAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The no-title feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.microblog_draft);

		draftCount = getIntent().getIntExtra(EXTRA_DRAFT, 0);
		mDraftMgr = mApp.getDraftManager();
		mPostManager = mApp.getPostMsgManager();

		// The callback can call loadDraft, which needs mListDraft and header; initLayout creates
		// them right after.
		mPostManager.getSendListeners().register(mPostManagerCallback);

		initLayout();

	    setSlashFunction(0, R.id.win_bg);
		DebugLog.logDebug(TAG, "[onCreate]...");
	}

    @Override
    public void onDestroy() {
		// Without this the manager would keep a reference to the destroyed activity and call
		// loadDraft on it.
		mPostManager.getSendListeners().unregister(mPostManagerCallback);
		if(mDraftAdapter != null) {
			mDraftAdapter.clearAll();
		}

        super.onDestroy();
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 is handled; its extras say what the editor did to the draft. Request
        // code 1 is not checked.
        switch(resultCode) {
            case 2:
                if(data == null) return;
                Bundle extraData = data.getExtras();
                int action = extraData.getInt("draftAction");
                switch(action) {
                    // Action 1 reloads everything, which drops any checked marks because loadDraft
                    // builds a new adapter. It then re-checks the returned draft if it is still
                    // listed.
                    case 1:
                        loadDraft();
                        if(extraData.containsKey("draftId")) {
                            long id = extraData.getLong("draftId");
                            int pos = mDraftAdapter.indexOfDraft(id);
                            if(pos != -1 && !mDraftAdapter.isChecked(pos)) {
                                mDraftAdapter.toggleChecked(pos);
                            }
                        }
                        break;
                    // Action 3 removes just the row with the returned id and recounts the title,
                    // without reloading from the manager.
                    case 3:
                        if(extraData.containsKey("draftId")) {
                            long id = extraData.getLong("draftId");
                            int pos = mDraftAdapter.indexOfDraft(id);
                            mDraftAdapter.removeItem(pos);
                            updateTitle();
                        }
                        break;
                }
                break;
        }
	}

    /**
     * Sets the message shown in the empty view when the list has no drafts.
     */
    protected void beforeSetAdapter(ListView listView) {
        mBlankText.setText(R.string.blank_draft_msg);
    }

    /**
	 * create dialog
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
        switch (id)
        {
            case DLG_CLEAR:
                // The platform builds this dialog once per id and reuses it for later showDialog
                // calls. OK deletes every stored draft one by one, ignoring each result, and then
                // empties the adapter and title count.
                return new AlertDialog.Builder(DraftActivity.this)
                        .setTitle(R.string.title_clear).setMessage(
                        R.string.title_clear_msg).setPositiveButton(
                        R.string.dialog_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Every stored draft is deleted, then the list is emptied.
                                for (PostMsgAttachItemV2 draft : mDraftMgr.getAllDrafts()) {
                                    mDraftMgr.deleteDraft(draft);
                                }
                                mDraftAdapter.clearAll();
                                updateTitle();
                            }
                        }).setNegativeButton(R.string.dialog_cancel, null).create();
        }
        return super.onCreateDialog(id);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Delete and clear both act on selItemIndex, set when the context menu was built; super's
		// result is always returned.
		switch (item.getItemId())
		{
			case R.id.MenuDraftDel:
				onDraftDel();
				break;
			case R.id.MenuDraftClear:
				onDraftClear();
				break;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
        // The long-pressed row is saved first, so a later Delete choice targets it.
        selItemIndex = info.position;

        // A checked row gets a toast and no menu at all, so it cannot be deleted or cleared from
        // here.
        if (mDraftAdapter.isChecked(selItemIndex)) {
            WBlogUtils.showResToastIf(mApp.getApplicationContext(), R.string.draft_toast_cannotdelete_all, true);
            return;
        }

		if (!(menuInfo instanceof AdapterView.AdapterContextMenuInfo))
		{
			super.onCreateContextMenu(menu, v, menuInfo);
			return;
		}
		if (info.position < 0)
		{
			super.onCreateContextMenu(menu, v, menuInfo);
			return;
		}
		// The menu is inflated only for a real adapter row at position 0 or above.
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.microblog_draft_menu, menu);
		menu.setHeaderTitle(R.string.contextmenu_title);
		if (!(menuInfo instanceof AdapterView.AdapterContextMenuInfo))
		{
		}
	}

	/**
	 * init view display
	 */
	private void initLayout()
	{
    	// The empty view and switcher belong to the blank-state layout; setEmptyView below shows
    	// it in place of the list whenever the adapter has no rows.
    	mEmptyView = findViewById(R.id.list_empty);
        mBlankSwitcher = (ViewSwitcher) findViewById(R.id.blank_vs);
    	mBlankText = (TextView) findViewById(R.id.txt_blank);

		header = (MicroblogHeaderV6) findViewById(R.id.header);
		header.setMode(4);
		header.setClickListener(new TipListenerAdapter() {
			@Override
			public void onShow() {
				finish();
			}
		});

		mListDraft = (ListView) findViewById(R.id.listDraft);
		mListDraft.setEmptyView(mEmptyView);
		beforeSetAdapter(mListDraft);
		registerForContextMenu(mListDraft);
        // A tap selects the row and opens it straight away.
        mListDraft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selItemIndex = position;
                onDraftEdit();
            }
        });

        // Runs last so that both mListDraft and header exist when loadDraft and updateTitle use
        // them.
        loadDraft();

	}

	/**
	 * Needs mDraftAdapter set, so it must follow loadDraft. With 3 rows, the title pattern is
	 * formatted with 3.
	 */
	final void updateTitle()
	{
		draftCount = mDraftAdapter.getCount();
		String title = String.format(getString(R.string.microblog_draft_title),
				draftCount);
		header.setMiddleText(title);
	}

	/**
	 * load list data
	 */
	final void loadDraft()
	{
		// Each call fetches the manager's current list and replaces the adapter, so per-row state
		// from the old adapter is lost.
		List draftlist = mDraftMgr.getAllDrafts();
		mDraftAdapter = new DraftListAdapter(this, draftlist);
		mListDraft.setAdapter(mDraftAdapter);
		updateTitle();
	}

	// edit draft
	public void onDraftEdit()
	{

        // Guards against a row that is gone, e.g. after a clear or removal left fewer rows than
        // the stored index.
        if (!checkItemRight(selItemIndex)) {
            WBlogUtils.showResToastIf(mApp.getApplicationContext(), R.string.draft_not_exsit, true);
            return;
        }

		PostMsgAttachItemV2 pi = null;
		pi = (PostMsgAttachItemV2) mDraftAdapter.getItem(selItemIndex);
		if (pi == null)
			return;

        // The editor depends on the draft's kind. Gallery shares and plain posts open for result
        // (request code 1), so their return reaches onActivityResult. Picture votes use
        // startActivity, so nothing is reported back.
        if (pi.isMicroGalleryShare()) {
            Intent intent = new Intent(this, ShareInputActivity.class);
            intent.putExtra("postMsgItem", pi);
            startActivityForResult(intent, 1);
        }

        else if (pi.picVote != null) {
            Intent intent = new Intent(this, VotePicEditActivity.class);
            intent.putExtra("postMsgItem", pi);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(this, MicroblogNewInputV6.class);
    		intent.putExtra("postMsgItem", pi);
            // The plain editor also gets a byte open-source marker of 1.
            intent.putExtra("KEY_OPEN_SRC", (byte) 1);
    		startActivityForResult(intent, 1);
        }
	}

	/**
	 * delete draft
	 */
	private void onDraftDel()
	{
        if (!checkItemRight(selItemIndex)) {
            WBlogUtils.showResToastIf(mApp.getApplicationContext(), R.string.draft_not_exsit, true);
            return;
        }

		PostMsgAttachItemV2 pi = (PostMsgAttachItemV2) mDraftAdapter
				.getItem(selItemIndex);
		if (pi == null) {
            return;
        }

		// The row is removed only when the manager reports the delete worked; otherwise the list
		// stays unchanged.
		boolean result = mDraftMgr.deleteDraft(pi);
		if (result)
		{
			mDraftAdapter.removeItem(selItemIndex);
            draftCount = mDraftAdapter.getCount();
            updateTitle();
		}
    }

    /**
     * True only when the adapter exists and the index is below its row count.
     */
    private boolean checkItemRight(int index) {
        if(mDraftAdapter == null || index >= mDraftAdapter.getCount()) return false;
        return true;
    }

	private void onDraftClear()
	{
		// Leads to onCreateDialog with DLG_CLEAR, which asks before deleting.
		showDialog(DLG_CLEAR);
	}
}
