/*
 * Shared base for the two interactive-record screens. onCreate registers the message callback,
 * inflates the subclass layout, reads the view mode from preferences and builds the header and
 * list. It then either requests a first page or restores a response and records passed in the
 * intent as encoded bytes. loadData asks the message manager for ten records after the stored
 * cursor and tags the returned seq in mSeqMap; replies are handed to the subclass's
 * onInteractiveRecordsGet. onDestroy unregisters the callback before it nulls the shared
 * collections.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.GroupSelectDialog;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.GetInteractiveRecordResponse;
import com.tencent.weibo.cannon.InteractiveRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class InteractiveRecordBaseActivity extends BaseListActivity implements UiEventListener {
    /**
     * Mode values compared against currentMode; only INTERACTIVE_HEAD_ALL changes the right-button
     * text in initHeader.
     */
    public static final int INTERACTIVE_HEAD_ALL = 2;
    public static final int INTERACTIVE_LIST_ALL = 1;
    protected GroupSelectDialog dialog;
    protected View loadingView;
    protected ArrayList<InteractiveRecord> mData;
    protected TextView mBlankText;
    protected ViewSwitcher mBlankViewSwitcher;
    protected View mEmptyView;
    private List<String> mHeadTitle;
    protected MicroBlogHeader mHeader;
    private List<String> mListTitle;
    protected Button mRefreshBtn;
    protected MsgCallback mMessageManagerCallback;
    // request seq -> 0 for a refresh, 1 for loading more
    protected ConcurrentHashMap<Integer, Integer> mSeqMap;
    /**
     * The cursor for the next page starts at 0, and subclasses move it to the last record
     * received.
     */
    protected int mLastRecordTime;
    protected long mLastRecordId;
    /**
     * This holds the response restored from the intent; null means nothing was restored.
     */
    protected GetInteractiveRecordResponse mUserList;
    protected int removeSeq;
    private final String TAG_DATA = "mdata";
    private final String TAG_DATA1 = "userList";
    protected int currentMode;

    protected abstract int getLayoutRes();

    protected abstract void initListView();

    protected abstract void onInteractiveRecordsGet(int seq, boolean isSuccess, GetInteractiveRecordResponse getInteractiveRecordResponse);

    protected abstract void updateAdapter();

    protected abstract void updateView();

    public InteractiveRecordBaseActivity() {
        this.mData = new ArrayList();
        this.mSeqMap = new ConcurrentHashMap();
        this.mLastRecordTime = 0;
        this.mLastRecordId = 0;
        this.mUserList = null;
        this.currentMode = INTERACTIVE_LIST_ALL;
        this.mMessageManagerCallback = new InteractiveRecordCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mApp.getMessageManager().getMsgCallbacks().register(this.mMessageManagerCallback);
        setContentView(getLayoutRes());
        // This overwrites the constructor default, and it has to come before initHeader, which
        // picks the right-button text from it.
        this.currentMode = this.mApp.getPreferenceStore().getInteractiveViewMode();
        initHeader();
        // The list views exist before data is either requested or restored, because updateView and
        // the reply handlers use them.
        initListView();
        loadGroupData();
        // Whether the "mdata" extra is present decides between restoring both extras and
        // requesting a first page.
        if (getIntent().getSerializableExtra("mdata") == null) {
            loadData(true);
        } else {
            this.mUserList = (GetInteractiveRecordResponse) JceUtils.decodeStruct(getIntent().getByteArrayExtra("userList"), GetInteractiveRecordResponse.class);
            this.mData.addAll((ArrayList) JceUtils.decodeList(getIntent().getByteArrayExtra("mdata"), InteractiveRecord.class));
            updateView();
        }
        setSlashFunction(0, R.id.win_bg);
    }

    protected void loadGroupData() {
        this.mHeadTitle = new ArrayList();
        // Each list takes element 3 of its string array, so both arrays need at least four
        // entries.
        this.mHeadTitle.add(getResources().getStringArray(R.array.surrounding_list_dialog_gender)[3]);
        this.mListTitle = new ArrayList();
        this.mListTitle.add(getResources().getStringArray(R.array.surrounding_header_dialog_gender)[3]);
    }

    protected void loadData(boolean refresh) {
        // Requests ten records after the current cursor. A non-positive seq is never recorded in
        // mSeqMap.
        int seq = this.mApp.getMessageManager().getInteractiveList((byte) 1, (short) 10, this.mLastRecordId, this.mLastRecordTime);
        if (refresh) {
            if (seq > 0) {
                this.mSeqMap.put(Integer.valueOf(seq), Integer.valueOf(0));
            }
        } else {
            // The subclass hook runs on every load-more attempt, even when the request returns no
            // positive seq.
            updateAdapter();
            if (seq > 0) {
                this.mSeqMap.put(Integer.valueOf(seq), Integer.valueOf(1));
            }
        }
    }

    protected void beforeSetAdapter() {
        this.mBlankText.setText(R.string.praise_record_null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UI event 1036 is listened for only between onResume and onPause.
        this.mEventController.addUiListener(1036, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mEventController.removeUiListener(1036, this);
    }

    @Override
    public void onDestroy() {
        // The callback is unregistered before mData and mSeqMap are nulled, because the reply
        // handlers dereference both.
        this.mApp.getMessageManager().getMsgCallbacks().unregister(this.mMessageManagerCallback);
        this.mData.clear();
        this.mData = null;
        this.mSeqMap = null;
        this.mUserList = null;
        super.onDestroy();
    }

    protected void initHeader() {
        this.mHeader = (MicroBlogHeader) findViewById(R.id.header);
        this.mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
        this.mHeader.setTitle((CharSequence) getString(R.string.praise_record_title));
        this.mHeader.setLeftClickListener(new InteractiveRecordBackClickListener(this));
        // The mode button stays disabled until updateView or a reply handler enables it again.
        this.mHeader.getRightButton().setEnabled(false);
        if (this.currentMode == INTERACTIVE_HEAD_ALL) {
            this.mHeader.setRightText(getString(R.string.interactive_list));
        } else {
            this.mHeader.setRightText(getString(R.string.interactive_head));
        }
        this.mHeader.setRightClickListener(new InteractiveModeClickListener(this));
    }

    protected void showRefreshInfo() {
        // Child 1 of the blank switcher is the retry view and child 0 is the no-message view.
        this.mBlankViewSwitcher.setDisplayedChild(1);
    }

    protected void showNoMessageTips() {
        this.mBlankViewSwitcher.setDisplayedChild(0);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false stops the options menu from being shown.
        return false;
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        applyFooterViewSkin();
    }

    @Override
    public void handleUIEvent(Message mes) {
        super.handleUIEvent(mes);
        if (mes.what == 1036) {
        }
    }
}
