/*
 * Shows nearby microblog messages in a paged list under the current address. onCreate reads the
 * request origin and GPS from the intent, registers a message callback and a location callback,
 * and then builds the list page, the header and the input footer. A pull to refresh runs
 * doRefresh, which asks the location manager for a point of interest and keeps the returned
 * sequence. doLoadMore requests further messages using the stored LBS data and paging fields, and
 * records each returned sequence in mSeqMap. The page itself calls back into this same instance as
 * its page loader, GPS provider and post rebuilder. onDestroy undoes the registrations and cancels
 * the pending location request.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.AdrressView;
import com.tencent.WBlog.component.EditBottomView;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.msglist.ArroundMsgListAdapter;
import com.tencent.WBlog.msglist.LocationProvider;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.msglist.PostMsgRebuilder;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.Wall;

import java.util.concurrent.ConcurrentHashMap;

public class SurroundingMsgListActivity extends BaseActivity implements LocationProvider, PageLoadController, PostMsgRebuilder {
    private static final int AROUND_TYPE = 0;
    private AdrressView adrressView;
    AdrressView templateAddressView;
    MsgListAdapter mAdapter;
    EditBottomView mBottomView;
    GpsInf mGps;
    MicroBlogHeader mHeader;
    byte[] mLbsData;
    MessagePage mMsgPage;
    protected RemoteResourceManager mRrm;
    /**
     * Sequence of the last accepted location request. It stays 0 until doRefresh gets a positive
     * result, and onDestroy passes it to cancelRequest.
     */
    int startLocationSeq = 0;
    /**
     * Paging state sent with every doLoadMore request. Each field starts at -1 and is never
     * written in this class.
     */
    protected long mLastMsgId = -1L;
    protected int mLastRadius = -1;
    protected long mLastGridId = -1L;
    protected byte mAutoSearch = -1;
    /**
     * Keys are the sequence numbers returned to doLoadMore, each mapped to 1. Non-positive values
     * from failed requests are stored as keys too.
     */
    protected ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap<>();
    int requestFrom = 0;
    /**
     * Both callbacks are built with this activity. They are registered in onCreate and
     * unregistered in onDestroy, so they are only attached while the activity lives.
     */
    private MsgCallback mMessageManagerCallback = new SurroundingMsgListResponseHandler(this);
    private PoiCallback mLocationLBSCallback = new SurroundingMsgListLbsCallback(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before initMsgPage, which hands mGps to both address views.
        parseIntent(getIntent());
        this.mApp.getMessageManager().getMsgCallbacks().register(this.mMessageManagerCallback);
        this.mApp.getLocationManager2().getCallbacks().register(this.mLocationLBSCallback);
        this.mRrm = this.mApp.getRemoteResourceManager();
        setContentView(R.layout.messagelist_with_editbottom);
        initMsgPage();
        initHeader();
        initFooter();
        setSlashFunction(0, R.id.list_page_pull);
        // Runs only after initMsgPage has set the empty text and attached the adapter.
        this.mMsgPage.updateEmptyState();
    }

    private void parseIntent(Intent intent) {
        // Without this extra, requestFrom stays 0; the value is forwarded on every message
        // request.
        if (intent.hasExtra("request_from")) {
            this.requestFrom = intent.getIntExtra("request_from", 0);
        }
        if (intent.hasExtra("gps")) {
            this.mGps = (GpsInf) intent.getSerializableExtra("gps");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callbacks hold a reference to this activity, so they are unregistered here to stop
        // further calls into a destroyed activity.
        this.mApp.getMessageManager().getMsgCallbacks().unregister(this.mMessageManagerCallback);
        this.mApp.getLocationManager2().getCallbacks().unregister(this.mLocationLBSCallback);
        // Cancels the POI request issued last by doRefresh. If doRefresh never got a positive
        // sequence, this passes 0.
        this.mApp.getLocationManager2().cancelRequest(this.startLocationSeq);
        this.mApp.getLocationManager2().stopAllUpdates();
        this.mAdapter.release();
        this.mMsgPage.release();
        if (this.adrressView != null) {
            this.adrressView.onPause();
        }
        if (this.templateAddressView != null) {
            this.templateAddressView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mAdapter.refresh();
        if (this.adrressView != null) {
            this.adrressView.onResume();
        }
        if (this.templateAddressView != null) {
            this.templateAddressView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Measured results are cleared and both address views paused before the superclass pause
        // runs.
        this.mAdapter.clearMeasuredResults();
        if (this.adrressView != null) {
            this.adrressView.onPause();
        }
        if (this.templateAddressView != null) {
            this.templateAddressView.onPause();
        }
        super.onPause();
    }

    private void initMsgPage() {
        this.mMsgPage = (MessagePage) findViewById(R.id.message_page);
        this.mMsgPage.setFailListListener(this);
        this.mMsgPage.setShowToastText(true);
        this.mMsgPage.setEmptyText(R.string.blank_surround_msg);
        // Two address views are created: one is added as the list header and one as a template
        // header. Both hide distance, and both get the intent's GPS when one was supplied.
        this.adrressView = new AdrressView(this);
        this.mMsgPage.addHeaderView(this.adrressView);
        this.adrressView.hideDistance();
        this.templateAddressView = new AdrressView(this);
        this.mMsgPage.addTemplateHeader(this.templateAddressView);
        this.templateAddressView.hideDistance();
        if (this.mGps != null) {
            this.templateAddressView.setLocation(this.mGps);
            this.adrressView.setLocation(this.mGps);
        }
        // One adapter is used as three types: MsgListAdapter for refresh and release,
        // ArroundMsgListAdapter for distance display, and BaseAdapter for the page. It must
        // therefore be all three.
        this.mAdapter = new ArroundMsgListAdapter(this);
        ((ArroundMsgListAdapter) this.mAdapter).setShowDistance(true);
        this.mMsgPage.setAdapter((BaseAdapter) this.mAdapter);
        this.mMsgPage.setPostMsgRebuilder(this);
        this.mMsgPage.setGpsProvider(this);
    }

    private void initHeader() {
        this.mHeader = (MicroBlogHeader) findViewById(R.id.header);
        this.mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, ButtonType.BUTTON);
        this.mHeader.setDoubleClickFlag(this.mApp.isLoggedIn());
        this.mHeader.setTitle((CharSequence) getString(R.string.title_around_msg));
        this.mHeader.setLeftClickListener(new SurroundingMsgListCloseListener(this));
        this.mHeader.setRightText(getString(R.string.arround_pic_mode));
        this.mHeader.setRightClickListener(new SurroundingMsgListShareListener(this));
    }

    private void initFooter() {
        this.mBottomView = (EditBottomView) findViewById(R.id.bottom_layout);
        this.mBottomView.setInputText(getString(R.string.surring_prompt_txt));
        this.mBottomView.setInputClickListener(new SurroundingMsgListButtonListener(this, this));
    }

    /**
     * Only the list header view is updated; the template header keeps the location set in
     * initMsgPage. A null mGps leaves the view unchanged.
     */
    final void updateAddress() {
        if (this.mGps != null) {
            this.adrressView.setLocation(this.mGps);
        }
    }

    @Override
    public boolean doLoadMore() {
        // Asks for 10 messages with cookie 0 and a final type argument of 0, the same value as
        // AROUND_TYPE. On the first call every paging field is -1, and mLbsData is null unless
        // something else has set it. Any positive sequence counts as success.
        int requestSurroundingMsgs = this.mApp.getMessageManager().getAroundMsgList(0, this.mLbsData, 10, this.mLastMsgId, this.mLastRadius, this.mLastGridId, this.mAutoSearch, this.requestFrom, 0);
        this.mSeqMap.put(requestSurroundingMsgs, 1);
        return requestSurroundingMsgs > 0;
    }

    @Override
    public boolean doRefresh() {
        BackoffPoller.getInstance().start();
        // The result is handled in several ways. A positive value is kept as the sequence to
        // cancel later. -1 shows the GPS dialog. -2 shows a network toast when the list already
        // has items, and otherwise posts the refresh task to the UI thread. Any other non-positive
        // value does nothing. The method returns true only for a positive value.
        int requestLocation = this.mApp.getLocationManager2().requestPoi();
        if (requestLocation > 0) {
            this.startLocationSeq = requestLocation;
        } else if (requestLocation == -1) {
            DialogUtils.showGpsDialog(this);
        } else if (requestLocation == -2) {
            if (this.mAdapter.getCount() > 0) {
                toast(R.string.error_by_network);
            } else {
                runOnUiThread(new SurroundingMsgListRefreshTask(this));
            }
        }
        return requestLocation > 0;
    }

    @Override
    public void resetFailList() {
    }

    @Override
    public String getPageName() {
        return "ListActivity";
    }

    @Override
    protected boolean needCheckLogin() {
        return false;
    }

    @Override
    public PostMsgAttachItemV2 rebuildPostMsg(PostMsgAttachItemV2 postMsgAttachItemV2) {
        // Puts the current GPS on the attachment, creating a new attachment when given null. When
        // mGps is null, gpsInf is set to null.
        if (postMsgAttachItemV2 != null) {
            postMsgAttachItemV2.gpsInf = this.mGps;
        } else {
            postMsgAttachItemV2 = new PostMsgAttachItemV2();
            postMsgAttachItemV2.gpsInf = this.mGps;
        }
        return postMsgAttachItemV2;
    }

    @Override
    public GpsInf getMyGpsInfo() {
        return this.mGps;
    }

    /**
     * The page carries no other user's location and no wall, so both of these return null.
     */
    @Override
    public GpsInf getSomeOneGpsInfo() {
        return null;
    }

    @Override
    public Wall getWall() {
        return null;
    }
}
