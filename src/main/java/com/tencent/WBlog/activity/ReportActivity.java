/*
 * Shows a list of report reasons for a message or user and submits the chosen one. onCreate shows
 * the loading state, posts ReportCacheLoader to a worker and registers for the GetInformConfig and
 * Inform mission broadcasts. A config response passes through getList and then changeInfo, and the
 * items reach uiHandler as message 256 while ListCacheSaveTask saves the list on a worker. Only
 * broadcasts whose missionSeq is in seqSet are acted on. An Inform response closes the loading
 * dialog and shows either the tips dialog or a failure toast.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.LoadingDialog;
import com.tencent.WBlog.activity.dialog.SimpleDialog;
import com.tencent.WBlog.adapter.AdapterItem;
import com.tencent.WBlog.adapter.ReportAdapter;
import com.tencent.WBlog.component.BlankEmptyView;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.ItemInfo;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.cannon.anonymous.GetReportTweetConfigResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReportActivity extends BaseActivity {
    /**
     * Values for the type extra kept in mReportType; a missing extra leaves 0, which matches
     * neither.
     */
    public static final byte REPORT_MSG = (byte) 2;
    public static final byte REPORT_USER = (byte) 1;
    ReportAdapter mAdapter;
    MicroblogAppInterface mApp;
    BlankEmptyView mEmptyView;
    /**
     * Matches the what value 256 that handleEvent writes as a literal when posting adapter items
     * to uiHandler.
     */
    private final int FLAG_SETLIST = 256;
    private LoadingDialog mDialog;
    List<Integer> mReportList = new ArrayList();
    private SimpleDialog mSimpleDialog;
    private MicroblogHeaderV6 mHeader;
    long msgId;
    ListView mListView;
    /**
     * These match the arguments of updateState, which is called with literals rather than these
     * fields.
     */
    private final int STATE_LOADING = 0;
    private final int STATE_SUCC = 1;
    private final int STATE_ERROR = 2;
    /**
     * Mission seqs this screen waits for; broadcasts on the same actions with any other seq are
     * ignored.
     */
    Set<Integer> seqSet = new HashSet();
    byte mReportType = (byte) 0;
    String mAcc = "";
    /**
     * When true, a config exception leaves the current list on screen instead of switching to the
     * error state.
     */
    boolean hasLoadCacheData = false;
    Handler uiHandler = new ReportHandler(this);
    /**
     * Registered in onResume, unregistered in onPause and again in onDestroy.
     */
    private MsgCallback mMessageManagerCallback = new ReportConfigCallback(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_layout);
        this.mApp = MicroblogAppInterface.getInstance();
        initExtras();
        initLayout();
        delayTask();
        IntentFilter filter = new IntentFilter();
        filter.addAction("/cbdata/Message/GetInformConfig");
        filter.addAction("/cbdata/Message/Inform");
        registerForMission(filter);
    }

    final void delayTask() {
        this.mApp.postToWorker(new ReportCacheLoader(this));
    }

    private void initExtras() {
        Intent intent = getIntent();
        // msgId and the type both fall back to 0 when their extras are absent; mAcc is null if
        // accountId is missing.
        this.msgId = intent.getLongExtra("key_public", 0);
        this.mReportType = intent.getByteExtra("type", (byte) 0);
        this.mAcc = intent.getStringExtra("accountId");
    }

    final void setAdapterIndex(int index) {
        this.mAdapter.selectPosition(index);
        checkBtn();
    }

    /**
     * The header's right button is styled on only when the adapter exists and has items, so it is
     * off while loading or on error.
     */
    private void checkBtn() {
        if (this.mAdapter == null || this.mAdapter.isEmpty()) {
            this.mHeader.setRightStyle(false);
        } else {
            this.mHeader.setRightStyle(true);
        }
    }

    private void initLayout() {
        ViewUtils.setupSlashLayout(this, 0, R.id.report_view);
        this.mHeader = (MicroblogHeaderV6) findViewById(R.id.header);
        this.mHeader.setMiddleText(getResources().getString(R.string.detail_contextmenu_inform));
        this.mHeader.setMode(7);
        this.mHeader.setClickListener(new ReportSubmitListener(this));
        this.mHeader.setRightText(getResources().getString(R.string.commit));
        this.mListView = (ListView) findViewById(R.id.listview);
        this.mEmptyView = (BlankEmptyView) findViewById(R.id.empty_view);
        ViewUtils.setOverScrollModeSafe(this.mListView, 2);
        updateState(0);
    }

    final void updateState(int state) {
        // States: 0 is loading, 1 shows the list, 2 shows an error with retry.
        if (state == 0) {
            this.mListView.setVisibility(View.GONE);
            this.mEmptyView.setVisibility(View.VISIBLE);
            this.mEmptyView.showLoading();
        } else if (state == 1) {
            this.mListView.setVisibility(View.VISIBLE);
            this.mEmptyView.dismiss();
        } else if (state == 2) {
            this.mListView.setVisibility(View.GONE);
            this.mEmptyView.showError();
            // A new retry listener is attached each time the error state is shown.
            this.mEmptyView.setListener(new EmptyViewRetryListener(this));
        }
    }

    protected void onResume() {
        super.onResume();
        checkBtn();
        this.mApp.getMessageManager().getMsgCallbacks().register(this.mMessageManagerCallback);
    }

    protected void onPause() {
        super.onPause();
        this.mApp.getMessageManager().getMsgCallbacks().unregister(this.mMessageManagerCallback);
    }

    public void onDestroy() {
        super.onDestroy();
        this.mApp.getMessageManager().getMsgCallbacks().unregister(this.mMessageManagerCallback);
        // Pending handler messages are dropped so that none reaches the views after destroy.
        this.uiHandler.removeCallbacksAndMessages(null);
        // Dismissing dialogs during teardown may throw; the exception is caught and printed so
        // onDestroy still completes.
        try {
            if (this.mDialog != null) {
                this.mDialog.dismiss();
            }
            if (this.mSimpleDialog != null) {
                this.mSimpleDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final List<AdapterItem> changeInfo(List<ItemInfo> list) {
        List<AdapterItem> items = new ArrayList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ItemInfo info = list.get(i);
            AdapterItem item = new AdapterItem();
            item.title = info.name;
            // Background style: first, last or middle row
            if (i == 0) {
                item.bgStyle = 4;
            } else if (i == size - 1) {
                item.bgStyle = 2;
            } else {
                item.bgStyle = 1;
            }
            // ItemInfo.count carries the reason id that getList stored in it.
            item.reasonId = info.count;
            item.onClickListener = new ReportItemClickListener(this, item);
            items.add(item);
        }
        return items;
    }

    /**
     * Index i pairs reasonIdList[i] with reasonNameList.get(i), and handleEvent checks that both
     * have the same nonzero length before calling; count holds the reason id and total the config
     * version, the same on every item.
     */
    final List<ItemInfo> getList(GetReportTweetConfigResponse info) {
        List<ItemInfo> list = new ArrayList();
        int size = info.reasonNameList.size();
        for (int i = 0; i < size; i++) {
            byte msgtype = info.reasonIdList[i];
            String name = info.reasonNameList.get(i);
            int version = info.currentVersion;
            ItemInfo dbInfo = new ItemInfo();
            dbInfo.name = name;
            dbInfo.count = msgtype;
            dbInfo.total = version;
            list.add(dbInfo);
        }
        return list;
    }

    final void showLoading() {
        // Any earlier loading dialog is closed first, so at most one is open at a time.
        hideLoading();
        this.mDialog = new LoadingDialog(this, R.style.MyDialogBg);
        this.mDialog.show();
        String tips = getResources().getString(R.string.report_item_loading_tips);
        this.mDialog.setTips(tips);
    }

    final void hideLoading() {
        if (this.mDialog != null) {
            this.mDialog.dismiss();
            this.mDialog.cancel();
            this.mDialog = null;
        }
    }

    protected void handleEvent(Intent intent) {
        super.handleEvent(intent);
        int missionSeq;
        if ("/cbdata/Message/GetInformConfig".equals(intent.getAction())) {
            missionSeq = intent.getIntExtra("missionSeq", 0);
            if (this.seqSet.contains(Integer.valueOf(missionSeq))) {
                Bundle bundle = intent.getExtras();
                if (MissionUtil.hasException(intent)) {
                    // With cached data already shown, a failed request keeps it in place;
                    // otherwise the error state with retry appears.
                    if (!this.hasLoadCacheData) {
                        updateState(2);
                        return;
                    }
                    return;
                } else if (bundle != null) {
                    boolean z;
                    int result = bundle.getInt("result");
                    String msg = bundle.getString("msg");
                    GetReportTweetConfigResponse data = (GetReportTweetConfigResponse) bundle.getSerializable("data");
                    if (result == 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (z) {
                        // Data that is null, empty, or with id and name lists of different lengths
                        // is dropped with no change of state.
                        if (data != null && data.reasonIdList != null && data.reasonNameList != null && data.reasonIdList.length > 0 && data.reasonIdList.length == data.reasonNameList.size()) {
                            List<ItemInfo> list = getList(data);
                            List<AdapterItem> items = changeInfo(list);
                            Message msg2 = Message.obtain();
                            msg2.what = 256;
                            msg2.obj = items;
                            this.uiHandler.sendMessage(msg2);
                            if (DebugLog.isDebugMode()) {
                                DebugLog.logDebug(this.TAG, "[onGetReportCfg] size:" + items.size());
                            }
                            // The list is saved on a worker after the UI message has been sent.
                            this.mApp.postToWorker(new ListCacheSaveTask(this, list));
                            return;
                        }
                        return;
                    }
                    // A non-zero result shows the error state even when cached data is on screen.
                    updateState(2);
                    return;
                } else {
                    return;
                }
            }
            return;
        } else if ("/cbdata/Message/Inform".equals(intent.getAction())) {
            missionSeq = intent.getIntExtra("missionSeq", 0);
            if (this.seqSet.contains(Integer.valueOf(missionSeq))) {
                Bundle bundle = intent.getExtras();
                if (MissionUtil.hasException(intent)) {
                    int err = intent.getIntExtra("excp_code", 0);
                    // Exception code 1003 gets the network-error toast; any other code gets the
                    // generic failure toast.
                    if (err == 1003) {
                        toast(R.string.v6_confirm_report_eror_network);
                    } else {
                        toast(R.string.inform_fail);
                    }
                    hideLoading();
                } else {
                    if (bundle != null) {
                        boolean z;
                        int result = bundle.getInt("result");
                        String msg = bundle.getString("msg");
                        if (result == 0) {
                            z = true;
                        } else {
                            z = false;
                        }
                        if (z) {
                            showTipsDialog();
                        } else {
                            toast(R.string.inform_fail);
                        }
                    }
                    // The loading dialog is closed on every path for a tracked seq, including a
                    // null bundle.
                    hideLoading();
                }
            }
        }
    }

    private void showTipsDialog() {
        // Any earlier tips dialog is closed first so only one is shown.
        hideDialog();
        this.mSimpleDialog = new SimpleDialog(this, R.style.MyDialogBg);
        this.mSimpleDialog.show();
        String content = getResources().getString(R.string.v6_report_simple_dialog_content);
        this.mSimpleDialog.setContents(content, 14);
        String title = getResources().getString(R.string.v6_report_simple_dialog_title);
        this.mSimpleDialog.setTitle(title, 18);
        String btn = getResources().getString(R.string.v6_report_dialog_submit);
        this.mSimpleDialog.setButtonText(btn);
        this.mSimpleDialog.setListener(new ReportBackListener(this));
    }

    private void hideDialog() {
        if (this.mSimpleDialog != null) {
            // Both dismiss and cancel are called, then the field is cleared so the next
            // showTipsDialog builds a new dialog.
            this.mSimpleDialog.dismiss();
            this.mSimpleDialog.cancel();
            this.mSimpleDialog = null;
        }
    }
}
