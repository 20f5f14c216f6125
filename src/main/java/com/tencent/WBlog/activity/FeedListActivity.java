/*
 * Shows interaction or notification feed messages for one room and account, with the kind taken
 * from the launching URI's feedType. onCreate reads the extras, builds the header, list and
 * adapter, then requests the first page. Every page request goes through the message manager's
 * getSessionPageMsgListFromInternet; each positive sequence number is stored in mReqs with a
 * FeedListRequest that records its kind, and the registered MsgCallback matches results against
 * it. The header row at list position 0 starts "load more" when tapped or, with auto-load on, when
 * scrolled into view, but only while its state is 0. The activity also tracks scroll idleness for
 * the adapter and listens to the light sensor while resumed.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.FeedInteractionListAdapter;
import com.tencent.WBlog.adapter.FeedListAdapter;
import com.tencent.WBlog.adapter.FeedNotifyListAdapter;
import com.tencent.WBlog.adapter.ScrollIdleListener;
import com.tencent.WBlog.component.ConversationPaginationListItem;
import com.tencent.WBlog.component.FeedPaginationListItem;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.ResizeRelativeLayout;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 互动与通知消息列表页
 * */
public class FeedListActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ScrollIdleListener {

    private MicroBlogHeader mHeader;
    private Context mContext;
    protected Button mRefreshBtn;
    ListView mListView;
    private View mEmptyView;
    private TextView mBlankText;
    protected ViewSwitcher mBlankSwitcher;
    FeedListAdapter mAdapter;
    private ConversationPaginationListItem mListHeader;
    View mLoadingView;

    /**
     * First visible list position recorded when a next-page request starts, taken only when that
     * position is above 0.
     */
    private int mListPos;
    private String mRoomId;
    private String mAcc;
    private String mNick;
    private int mMsgType;

    /// 请求列表
    private ConcurrentHashMap<Integer, FeedListRequest> mReqs
            = new ConcurrentHashMap<Integer, FeedListRequest>();

    private SensorManager mSensorManager;
    private Sensor mLightSensor;
    AudioManager mAudioManager;
    List<Integer> mDeleteReqs = new ArrayList<Integer>();
    /**
     * False while the user touches or flings the list, true once it settles; isIdle exposes it.
     */
    private boolean bScrollIdle = true;
    private final int DEFAULT_FETCH_COUNT = 10;

    private SensorEventListener mSensorEventLister = new FeedListProximityListener(this);
    Handler mHandler = new FeedListScrollHandler(this);

    /**
     * mMessageManagerCallback has no field initializer, so this assignment stands and the callback
     * exists before onCreate registers it.
     */
    public FeedListActivity() {
        mMessageManagerCallback = new FeedListCallback(this);
    }

    private MsgCallback mMessageManagerCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.feed_list_layout);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Registered for the activity's whole life and unregistered in onDestroy, so page results
        // are delivered even while paused.
        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
        // getExtra must run before initLayout because initListView chooses the adapter from
        // mMsgType.
        getExtra();
        initVariable(mMsgType);
        initLayout();
        mLoadingView.setVisibility(View.VISIBLE);
        refreshView();

    }

    private void getExtra() {
        Intent intent = this.getIntent();
        // Values from the URI query come first; the intent's string extras are used only when no
        // acc came from the URI.
        Uri uri = intent.getData();
        if (uri != null) {
            mAcc = uri.getQueryParameter("acc");
            mNick = WBlogUtils.decodeUriComponent(uri.getQueryParameter("nick"));
            mRoomId = uri.getQueryParameter("roomId");
            // feedType must be a decimal integer; otherwise Integer.valueOf throws
            // NumberFormatException and onCreate fails.
            mMsgType = Integer.valueOf(WBlogUtils.decodeUriComponent(uri
                    .getQueryParameter("feedType")));
        }

        // nick is replaced together with acc, so a URI nick is dropped when acc had to come from
        // the extras.
        if (mAcc == null) {
            mAcc = getIntent().getStringExtra("acc");
            mNick = getIntent().getStringExtra("nick");
        }
        // Empty defaults mean later requests receive empty strings rather than null.
        if (TextUtils.isEmpty(mRoomId)) {
            mRoomId = "";
        }
        if (TextUtils.isEmpty(mAcc)) {
            mAcc = "";
        }
    }

    private void initVariable(int feedtype) {


    }

    private void initLayout() {
        final ResizeRelativeLayout resizelayout = (ResizeRelativeLayout) this
                .findViewById(R.id.resize_layout);
        resizelayout
                .setSizeChangedListener(new FeedListSoftKeyboardListener(this));
        // initOtherView runs first because initListView passes mEmptyView to setEmptyView.
        initOtherView();
        initHeader();
        initListView();
    }

    private void initHeader() {
        mHeader = (MicroBlogHeader) findViewById(R.id.header);
        mHeader.setLayoutType(MicroBlogHeader.PositionType.ONLY_LEFT,
                MicroBlogHeader.ButtonType.BUTTON,
                MicroBlogHeader.ButtonType.BUTTON);
        mHeader.setTitle(getResources().getText(R.string.private_msg_loading));

        mHeader.setLeftClickListener(new FeedListCloseClickListener(this));
    }

    private void initListView() {
        mListView = (ListView) findViewById(R.id.list);
        mListView.setDivider(null);
        initListHeader();
        mListView.setVerticalScrollBarEnabled(false); // remove scroll bar
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(true);
        mListView.setItemsCanFocus(false);
        // The header takes position 0, so adapter items sit one position lower; this is why
        // getItemAt is called with position - 1.
        mListView.addHeaderView(mListHeader);
        mListView.setEmptyView(mEmptyView);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mLoadingView = findViewById(R.id.fullscreen_loading_indicator);
        // The adapter kind is chosen from mMsgType by the two WBlogUtils range checks.
        if (WBlogUtils.isBetween11And20(mMsgType)) {
            mAdapter = new FeedInteractionListAdapter(mContext, mListView);
        } else if (WBlogUtils.isBetween21And30(mMsgType)) {
            mAdapter = new FeedNotifyListAdapter(mContext, mListView);
        }
        // Starts scrolled to the last item, if the adapter already has items.
        if (mAdapter.getCount() > 0) {
            mListView.setSelection(mAdapter.getCount() - 1);
        }
        mRefreshBtn = (Button) findViewById(R.id.blank_refresh);
        mRefreshBtn.setOnClickListener(new FeedListRefreshClickListener(this));
        registerForContextMenu(mListView);
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
        }
    }

    private void initListHeader() {

        mListHeader = (ConversationPaginationListItem) this.inflate(
                R.layout.conversation_pagination_list_item);

        // State 0 is the idle state that onItemClick and onScroll require before loading more.
        mListHeader.setState(0);
        mListHeader.setShieldState(0);
        mListHeader.setTextClickListener(new FeedListLoadMoreClickListener(
                this));
        applySkinChanged();
    }

    private void initOtherView() {
        mEmptyView = findViewById(R.id.list_empty);
        mBlankText = (TextView)findViewById(R.id.txt_blank) ;
        mBlankText.setText(R.string.feed_empty);
        mBlankSwitcher = (ViewSwitcher) findViewById(R.id.blank_vs);
    }

    private void refreshView() {
        doRefresh(true);
    }

    /**
     * 刷新
     */
    final void doRefresh() {
        doRefresh(false);
    }

    private void doRefresh(boolean isSendDelete) {
        BackoffPoller.getInstance().start();
        // The refresh cursor comes from the first unread item: its msgId and its audioDuration
        // used as the time tag, both 0 when there is none.
        PrivateMsgPageItem pivitem = mAdapter.findFirstUnread();
        long lastMsgId = 0;
        int timeTag = 0;
        if (pivitem != null) {
            lastMsgId = pivitem.msgId;
            timeTag = pivitem.audioDuration;
        }
        // Both branches send the same request; they differ only in the second FeedListRequest
        // argument, 0 for the initial refreshView call and 1 for later refreshes.
        if (isSendDelete) {
            int seq = mApp
                    .getMessageManager()
                    .getSessionPageMsgListFromInternet(mRoomId, mAcc, ParameterEnums.PageType.FIRST_PAGE,
                            DEFAULT_FETCH_COUNT, 0, 0, timeTag, lastMsgId);
            if (seq > 0) {
                mReqs.put(seq, new FeedListRequest(this,
                        0, 0, mAcc,
                        ParameterEnums.PageType.FIRST_PAGE));
            }
        } else {
            int seq = mApp
                    .getMessageManager()
                    .getSessionPageMsgListFromInternet(mRoomId, mAcc, ParameterEnums.PageType.FIRST_PAGE,
                            DEFAULT_FETCH_COUNT, 0, 0, timeTag, lastMsgId);
            if (seq > 0) {
                mReqs.put(seq, new FeedListRequest(this,
                        0, 1, mAcc,
                        ParameterEnums.PageType.FIRST_PAGE));
            }
        }
    }

    /**
     * 加载更多
     */
    final void doLoadMore() {
        // Returns early while the header is in state 1, set below when a next-page request starts,
        // or in state 61445.
        if (mListHeader.getState() == 1
                || mListHeader.getState() == 61445)
            return;
        PrivateMsgPageItem pivitem = mAdapter.findLastUnread();
        long lastMsgId = 0;
        int timeTag = 0;
        if (pivitem != null) {
            timeTag = pivitem.audioDuration;
            lastMsgId = pivitem.msgId;
        }
        // The next page is requested before the last unread item's time tag and id, passed in the
        // cursor slots the refresh call leaves at 0.
        int seq = mApp
                .getMessageManager()
                .getSessionPageMsgListFromInternet(mRoomId, mAcc, ParameterEnums.PageType.NEXT_PAGE,
                        DEFAULT_FETCH_COUNT, timeTag, lastMsgId, 0, 0);
        if (seq > 0) {
            // At the top of the list the earlier mListPos is kept rather than overwritten with 0.
            if (mListView.getFirstVisiblePosition() > 0) {
                mListPos = mListView.getFirstVisiblePosition();
            }
            // State 1 is set only after a request started, which blocks repeated loads from both
            // click and scroll.
            mListHeader.setState(1);
            mReqs.put(seq, new FeedListRequest(this,
                    1, 1, mAcc,
                    ParameterEnums.PageType.NEXT_PAGE));
        }
    }

    @Override
    public void onDestroy() {
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
        mAdapter.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {

        // Playback and sensor updates stop whenever the activity leaves the foreground; onResume
        // registers them again.
        stopPlayAudio();
        mSensorManager.unregisterListener(mSensorEventLister);
        mAdapter.unregister();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.register();
        mSensorManager.registerListener(mSensorEventLister, mLightSensor,
                16);
        mAdapter.register();

    }



    private void stopPlayAudio() {
        if (mAdapter.isPlaying()) {
            mAdapter.resetAll();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Pagination rows get no menu; other rows get delete and cancel entries only when the item
        // exists.
        if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            if (info.targetView instanceof FeedPaginationListItem) {
                return;
            } else {
                PrivateMsgPageItem item = mAdapter
                        .getItemAt(info.position - 1);
                if (item != null) {
                    MenuItem del = menu
                            .add(R.string.context_menu_delete_msg);
                    del.setOnMenuItemClickListener(new FeedListDeleteMenuListener(this, item));
                    menu.setHeaderTitle(R.string.dialog_action);
                    MenuItem cancle = menu.add(R.string.context_menu_cancel);
                    cancle.setOnMenuItemClickListener(new FeedListCloseMenuListener(this, menu));
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is the header row, which loads more only when idle.
        if (position == 0) { // load more item
            if (mListHeader.getState() == 0) {
                doLoadMore();
            }
        } else {

            PrivateMsgPageItem item = mAdapter.getItemAt(position - 1);
            if (item != null) {
                String urlStr = item.audioUrl;
                if (!urlStr.contains(":")) {
                    urlStr = URLDecoder.decode(item.audioUrl);
                }
                IntentUtils.forward(mContext, urlStr);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                this.bScrollIdle = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                this.bScrollIdle = true;
                // All rows rebind once scrolling stops.
                mAdapter.notifyDataSetChanged();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                this.bScrollIdle = false;
                break;
            default:
        }
    }

    @Override
    public boolean isIdle() {
        return bScrollIdle;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Auto-load starts when the preference is on, the list has items, the header is idle, the
        // top row is visible and a network is connected.
        if (mApp.getPreferenceStore().isAutoLoadMore()
                && mAdapter.getItemCount() > 0
                && mListHeader.getState() == 0
                && firstVisibleItem == 0
                && NetworkUtils.isNetworkConnected(mContext)) {
            doLoadMore();
        }
    }

    final void deleteMsg(PrivateMsgPageItem msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Deletion goes through a confirmation dialog whose positive button holds the message to
        // delete.
        builder.setTitle(R.string.dialog_title).setMessage(R.string.dialog_delete_message)
                .setPositiveButton(R.string.dialog_ok, new FeedListDeleteDialogListener(this, msg))
                .setNegativeButton(R.string.dialog_cancel, new FeedListDismissListener(this)).create()
                .show();
    }

    @Override
    public void onSkinChanged() {
        this.applySkinChanged();
    }

    protected void applySkinChanged() {
        // Only the first resource, the list item selector, is applied to the header background.
        int[] resource = getListHeaderViewRes();
        mSkinManager.setSkinBackground(mListHeader, resource[0]);
    }

    protected int[] getListHeaderViewRes() {
        int[] resource = { R.drawable.bg_listitem_selector,
                R.drawable.wb_list_cutline };
        return resource;
    }
}
