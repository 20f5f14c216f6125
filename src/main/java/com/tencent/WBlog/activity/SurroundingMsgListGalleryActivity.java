/*
 * Shows nearby picture messages in a column waterfall beneath an address header. onCreate
 * registers the location and message callbacks, reads hostId, GPS and the request origin, and
 * takes a task id to use as the request cookie. It then builds the header, list and footer, and
 * fills in the address. doRefresh requests a point of interest and keeps its sequence so onDestroy
 * can cancel it. doLoadMore asks for 24 messages per call using that cookie and the paging fields,
 * and records each sequence in mSeqMap. The list's page loading, clicks and pull to refresh all go
 * through helpers built with this activity.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.component.AdrressView;
import com.tencent.WBlog.component.AlbumWaterFlow;
import com.tencent.WBlog.component.EditBottomView;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.RefreshableView;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.weibo.cannon.GpsInf;

import java.util.concurrent.ConcurrentHashMap;

public class SurroundingMsgListGalleryActivity extends BaseListActivity {
    private static final int AROUND_TYPE = 1;
    /**
     * Matches the count of 24 passed in doLoadMore.
     */
    private static final int DEFAULT_FETCH_COUNT = 24;
    private AdrressView adressView;
    protected ViewSwitcher mBlankSwitcher;
    protected TextView mBlankText;
    EditBottomView mBottomView;
    protected GpsInf mGps;
    protected MicroBlogHeader mHeader;
    byte[] mLbsData;
    protected AlbumWaterFlow mListView;
    protected Button mRefreshBtn;
    /**
     * Task id taken once in onCreate and passed as the first argument of every doLoadMore request.
     */
    long mSeqCookie;
    RefreshableView refreshableView;
    protected View rootView;
    /**
     * Keys are the sequences returned by doLoadMore, each mapped to 1, including non-positive
     * ones.
     */
    protected ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap<>();
    private String mHostId = null;
    boolean hasMoreData = true;
    int startLocationSeq = 0;
    /**
     * Paging state passed with each request. Each field starts at -1 and is not written in this
     * class.
     */
    protected long mLastMsgId = -1;
    protected int mLastRadius = -1;
    protected long mLastGridId = -1;
    protected byte mAutoSearch = -1;
    int requestFrom = 0;
    Handler mHandler = new SurroundingMsgListGalleryHandler(this);
    private PoiCallback mLocationLBSCallback = new SurroundingMsgListGalleryLbsCallback(this);
    private MsgCallback mMessageManagerCallback = new SurroundingMsgListGalleryResponseHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mApp.getLocationManager2().getCallbacks().register(this.mLocationLBSCallback);
        this.mApp.getMessageManager().getMsgCallbacks().register(this.mMessageManagerCallback);
        parseIntent(getIntent());
        // Set before initLayout, so the cookie already exists when the list is given its page
        // loader.
        this.mSeqCookie = this.mApp.nextTaskId();
        initLayout();
        // Must come after initLayout, because adressView is only created in initListView.
        updateAddress();
        this.mListView.isFloatAtBottom();
        setSlashFunction(0, R.id.win_bg);
    }

    @Override
    protected void onPause() {
        if (this.adressView != null) {
            this.adressView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops any pending handler messages with what 0 before the columns are laid out again.
        this.mHandler.removeMessages(0);
        if (this.mListView != null) {
            this.mListView.relayoutColumns();
        }
        if (this.adressView != null) {
            this.adressView.onResume();
        }
    }

    @Override
    protected boolean needCheckLogin() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Unlike the list page, all cleanup here runs before super.onDestroy.
        this.mApp.getMessageManager().getMsgCallbacks().unregister(this.mMessageManagerCallback);
        this.mApp.getLocationManager2().getCallbacks().unregister(this.mLocationLBSCallback);
        // Cancels the POI request from doRefresh, or passes 0 if none was accepted.
        this.mApp.getLocationManager2().cancelRequest(this.startLocationSeq);
        this.mApp.getLocationManager2().stopAllUpdates();
        if (this.adressView != null) {
            this.adressView.onPause();
        }
        if (this.mListView != null) {
            this.mListView.refreshIfNeeded();
        }
        ((ImageCacheEx) this.mApp.getRemoteResourceManager().cacheForType(8)).checkRelease();
        super.onDestroy();
    }

    private void initLayout() {
        this.rootView = inflate(R.layout.arround_msg_gallery_layout);
        setContentView(this.rootView);
        initHeader();
        initListView();
        this.mBottomView = (EditBottomView) findViewById(R.id.bottom_layout);
        this.mBottomView.setInputText(getString(R.string.surring_prompt_txt));
        this.mBottomView.setInputClickListener(new SurroundingMsgListGalleryLocationClickListener(this, this));
    }

    private void initHeader() {
        this.mHeader = (MicroBlogHeader) findViewById(R.id.header);
        this.mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, ButtonType.BUTTON);
        this.mHeader.setDoubleClickFlag(this.mApp.isLoggedIn());
        this.mHeader.setLeftClickListener(new SurroundingMsgListGalleryBackClickListener(this));
        this.mHeader.setTitle((CharSequence) getString(R.string.title_around_msg));
        this.mHeader.setRightText(getString(R.string.arround_list_mode));
        this.mHeader.setRightClickListener(new SurroundingMsgListGalleryMapClickListener(this));
    }

    final void updateAddress() {
        if (this.mGps != null) {
            this.adressView.setLocation(this.mGps);
        }
    }

    private void initListView() {
        // The address view must exist before it is set as the list header and before updateAddress
        // runs.
        this.adressView = new AdrressView(this);
        this.adressView.hideDistance();
        this.mListView = (AlbumWaterFlow) findViewById(R.id.content);
        this.mListView.setHeaderView(this.adressView);
        this.mListView.setPageLoader(new SurroundingMsgListGalleryRefreshCallback(this));
        this.mListView.relayoutColumns();
        this.mListView.setItemClickListener(new SurroundingMsgListGalleryItemClickListener(this));
        this.mListView.setLoadListener(new SurroundingMsgListGalleryFinishedCallback(this));
        this.mListView.setEmptyText(getString(R.string.surring_msg_pic_empty));
        this.refreshableView = (RefreshableView) findViewById(R.id.refreshable_layout);
        this.refreshableView.setRefreshListener(new SurroundingMsgListGalleryRefreshListener(this));
    }

    protected boolean doRefresh() {
        boolean z = false;
        BackoffPoller.getInstance().start();
        int requestLocation = this.mApp.getLocationManager2().requestPoi();
        // Only a positive result is kept and reported as true. For -2, the loading indicator is
        // turned off, and a network toast appears only when some column has height. Otherwise the
        // footer is set to state 5.
        if (requestLocation > 0) {
            this.startLocationSeq = requestLocation;
            z = true;
        } else {
            if (requestLocation == -1) {
                DialogUtils.showGpsDialog(this);
            } else if (requestLocation == -2) {
                this.mHeader.setLoading(false);
                if (this.mListView.getShortestColumnHeight() > 0) {
                    toast(R.string.error_by_network);
                } else {
                    this.mListView.setFooterState(5);
                }
            }
            // Every non-positive result posts the refresh runnable 200 ms later. For example, -1
            // shows the GPS dialog, posts the runnable and returns false.
            this.refreshableView.postDelayed(new SurroundingMsgListGalleryRefreshRunnable(this), 200);
        }
        return z;
    }

    protected int doLoadMore() {
        // Requests 24 messages with mSeqCookie and a final type argument of 1, the same value as
        // AROUND_TYPE. The raw sequence is returned, so callers see non-positive failure values
        // unchanged.
        int requestSurroundingMsgs = this.mApp.getMessageManager().getAroundMsgList(this.mSeqCookie, this.mLbsData, 24, this.mLastMsgId, this.mLastRadius, this.mLastGridId, this.mAutoSearch, this.requestFrom, 1);
        this.mSeqMap.put(requestSurroundingMsgs, 1);
        return requestSurroundingMsgs;
    }

    private void parseIntent(Intent intent) {
        // Reads the extras through getIntent rather than the parameter; onCreate passes getIntent,
        // so both refer to the same intent. mGps is null when there is no gps extra.
        this.mHostId = getIntent().getStringExtra("hostId");
        this.mGps = (GpsInf) getIntent().getSerializableExtra("gps");
        if (intent.hasExtra("request_from")) {
            this.requestFrom = intent.getIntExtra("request_from", 0);
        }
    }

    @Override
    public String getPageName() {
        return "GalleryActivityWithLBSHeader";
    }
}
