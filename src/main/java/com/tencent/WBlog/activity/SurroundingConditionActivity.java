/*
 * Shows what is around the user's position: a row of nearby users, up to three nearby messages in
 * a flipping pager, the first nearby wall, and the place name or coordinates. onCreate registers
 * callbacks and listeners, binds the header and content views, then doRefresh asks the location
 * manager for a POI; refreshUI later rebuilds every section from mUserData, mSurroundingMsgs,
 * mSurroundingWalls and mGpsInfo. Message pictures live in cache type 1 under the key orgPic +
 * "/120". When handleUIEvent has to request one, it records the key in mReqUrl, and
 * handleCacheEvent matches finished downloads against that list and posts event 1032 to redraw the
 * current page. The location callback and cache listener are active only between onResume and
 * onPause; the message callback and UI listeners stay registered from onCreate to onDestroy.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.AnimationViewFlipper;
import com.tencent.WBlog.component.FriendlyScrollView;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.SurroundingPeopleView;
import com.tencent.WBlog.component.WallPicView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.model.DistanceUserItem;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.cannon.Wall;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SurroundingConditionActivity extends BaseActivity implements CacheEventListener, UiEventListener {
    /**
     * Message codes handled by mHandler: 1 re-applies the displayed page's picture, 2 starts the
     * more-messages animation.
     */
    private static final int MSG_REFRESH_UI = 1;
    private static final int MSG_SHOW_MOREMSG_ANIMATION = 2;
    Context mContext;
    View mLoadingView;
    long mSeqCookie;
    byte[] mLbsData;
    /**
     * Current position; refreshPosLayout reads it for the place label and updateWall reads its
     * coordinates for walls of type 2.
     */
    GpsInf mGpsInfo;
    ImageView mMoreMsgImage;
    AnimationDrawable mMoreMsgDrawable;
    SurroundingPeopleView mUserHeadRow;
    /**
     * Nearby users for the head row; an empty list hides the people section on refresh.
     */
    List<DistanceUserItem> mUserData = new ArrayList<DistanceUserItem>();
    private final String TAG = "SurroundingConditionActivity";
    /**
     * Nearby messages. Only the first three are rendered, and the flipper's displayed-child index
     * is used directly as an index into this list.
     */
    List<MsgItem> mSurroundingMsgs = new ArrayList<MsgItem>();
    /**
     * Non-null when the activity is started with a "plugin_item" extra, which switches the header
     * to its two-button layout.
     */
    PluginItem mPluginItem;
    private MicroBlogHeader mHeader;
    private View mPeopleView;
    private ImageView mMorePeopleImage;
    private View mMsgView;
    private View mWallView;
    private LinearLayout mWallContentView;
    private FriendlyScrollView mScrollView;
    private TextView mPosText;
    private View mPosView;
    private View mNoDataView;
    AnimationViewFlipper mMsgViewFlipper;
    /**
     * Index of the flipper page last looked at; reread from getDisplayedChild before each use.
     */
    private int mMsgOrder = 0;
    List<Wall> mSurroundingWalls = new ArrayList<Wall>();
    private ImageView mMoreWallImage;
    /**
     * Positive sequence number returned by requestPoi for the latest location request.
     */
    int startLocationSeq = 0;
    protected SkinManager mSkinManager;
    protected ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap<Integer, Integer>();
    private Button mRefreshBtn;
    private RemoteResourceManager mRemoteResourceManager;
    private ViewSwitcher mBlankViewSwitcher;
    /**
     * Cache keys (orgPic + "/120") that handleUIEvent has requested; handleCacheEvent ignores
     * finished requests whose url is not here. Keys are added without duplicates.
     */
    private List<String> mReqUrl = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.mContext = this;
        // Registered here and unregistered in onDestroy, so message results still arrive while
        // paused, unlike the location callback registered in onResume.
        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);

        mSkinManager = mApp.getSkinManager();
        mRemoteResourceManager = mApp.getRemoteResourceManager();
        // Events 1032 and 1033 come through the activity's event controller, 1079 through the
        // app-wide dispatcher; onDestroy removes all three.
        mEventController.addUiListener(1032, this);
        mEventController.addUiListener(1033, this);
        mApp.getMessageDispatcher().addUiListener(1079, this);

        // Must run before initLayout, because initHeader picks its layout from mPluginItem.
        parseIntent(getIntent());

        setContentView(R.layout.surrounding_condition_layout);

        // Views must be bound before doRefresh, which may hide the loading view or show the
        // refresh panel.
        initLayout();

        doRefresh();

        setSlashFunction(0, R.id.win_bg);

        // Delayed so the flipper has been laid out before it is measured; before layout its width
        // is 0 and the block rectangle would be empty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setBlockSlashArea();
            }
        }, 500L);
    }

    private void parseIntent(Intent intent) {
        // Reads the serializable "plugin_item" extra of the launching intent; null when the extra
        // is absent.
        mPluginItem = (PluginItem) getIntent().getSerializableExtra("plugin_item");
    }

    /**
     * Excludes the message flipper from the slash gesture with a rect that starts at the flipper's
     * top-left in its parent, is as wide as the flipper and 96 dp tall. E.g. a flipper at (10,
     * 200), 300 px wide, on a screen where 96 dp is 192 px gives Rect(10, 200, 310, 392).
     */
    final void setBlockSlashArea() {
        int[] xy = new int[2];
        ViewUtils.computeLocationInParent(mMsgViewFlipper, null, xy);
        Rect blockRect = new Rect(xy[0], xy[1], xy[0] + mMsgViewFlipper.getWidth(),
                (int) (xy[1] + ViewUtils.dipToPx(96F)));
        setSlashBlockArea(blockRect);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The location callback and the 3005 cache listener live only while resumed; onPause
        // removes the same pair.
        mApp.getLocationManager2().getCallbacks().register(mLocationLBSCallback);
        mEventController.addCacheListener(3005, this);
    }

    @Override
    public void onPause() {
        mApp.getLocationManager2().getCallbacks().unregister(mLocationLBSCallback);
        mEventController.removeCacheListener(3005, this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
        mApp.getLocationManager2().getCallbacks().unregister(mLocationLBSCallback);
        mLbsData = null;
        mEventController.removeUiListener(1032, this);
        mEventController.removeUiListener(1033, this);
        mApp.getMessageDispatcher().removeUiListener(1079, this);
        mUserHeadRow.clearAll();
        super.onDestroy();
    }

    /**
     * Re-applies the picture of the displayed page, using the displayed child index as the message
     * index. It takes the bitmap cached under orgPic + "/120" when present, else the default skin
     * picture, and never starts a download.
     */
    final void updateViewFippler() {
        View view = mMsgViewFlipper.getCurrentView();
        mMsgOrder = mMsgViewFlipper.getDisplayedChild();

        if (mMsgOrder < mSurroundingMsgs.size()) {
            MsgItem msgItem = mSurroundingMsgs.get(mMsgOrder);

            if (view != null) {
                ImageView msgPic = (ImageView) view.findViewById(R.id.pic);
                if (mRemoteResourceManager.cacheForType(1).containsKey(
                        msgItem.orgPic + "/120"))
                    msgPic.setImageBitmap(mRemoteResourceManager.cacheForType(1).get(msgItem.orgPic + "/120"));
                else
                    mSkinManager.setSkinImage(msgPic, R.drawable.wb_feed_pic_default);
            }
        }
    }

    /**
     * Sets the skinned back background and the animated drawable on the more-messages button, then
     * starts the frame animation unless it is already running.
     */
    final void showMoreMsgAnimationBk() {
        mSkinManager.setSkinBackground(mMoreMsgImage, R.drawable.surrounding_condition_more_back);
        mMoreMsgImage.setImageResource(R.anim.surrounding_condition_moremsg);
        AnimationDrawable animationDrawable = (AnimationDrawable) mMoreMsgImage.getDrawable();
        if (null != animationDrawable) {
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    // initialize layout
    private void initLayout() {
        initHeader();
        initContentView();
    }

    private void initHeader() {
        mHeader = (MicroBlogHeader) this.findViewById(R.id.header);
        // Without a plugin item only a left close button is shown; with one, the left button goes
        // back and the right button, labelled as settings, opens the plugin details.
        if (mPluginItem == null) {
            mHeader.setTitle(this.getString(R.string.title_surround_condition));
            mHeader.setLayoutType(PositionType.ONLY_LEFT, ButtonType.BUTTON, ButtonType.IMAGEBUTTON);
            mHeader.setLeftClickListener(new SurroundingConditionCloseListener(this));
        } else {
            mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, ButtonType.BUTTON);
            mHeader.setTitle(this.getString(R.string.title_surround_condition));
            mHeader.setRightText(this.getString(R.string.btn_setting));
            mHeader.setLeftClickListener(new SurroundingConditionBackListener(this));
            mHeader.setRightClickListener(new PluginDetailClickListener(this));
        }
    }

    private void initContentView() {
        mLoadingView = findViewById(R.id.fullscreen_loading_indicator);
        // The loading indicator stays visible until showRefreshInfo, showNoMessageTips or the -2
        // branch of doRefresh hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        mBlankViewSwitcher = (ViewSwitcher) findViewById(R.id.blank_vs);
        mRefreshBtn = (Button) findViewById(R.id.blank_refresh);
        mRefreshBtn.setOnClickListener(new SurroundingRefreshClickListener(this));
        mNoDataView = findViewById(R.id.noDataView);
        mPosView = findViewById(R.id.layout_area);
        mPosText = (TextView) findViewById(R.id.area_pos);
        mPeopleView = findViewById(R.id.layout_people);

        mMorePeopleImage = (ImageView) findViewById(R.id.morepeople_image);
        mMorePeopleImage.setOnClickListener(new SurroundingProxyClickListener(this));
        mMsgView = findViewById(R.id.layout_blog);
        mMoreMsgImage = (ImageView) findViewById(R.id.moremsg_image);
        mMoreMsgImage.setOnClickListener(new SurroundingMsgListClickListener(this));
        mSkinManager.setSkinBackground(mMoreMsgImage, R.drawable.surrounding_condition_morebutton);
        mMsgViewFlipper = (AnimationViewFlipper) findViewById(R.id.blog_viewflipper);
        mMsgViewFlipper.setFlipListener(new MoreMsgAnimationCallback(this));
        mScrollView = (FriendlyScrollView) findViewById(R.id.scrollView);
        mWallView = findViewById(R.id.layout_wall);
        mWallContentView = (LinearLayout) findViewById(R.id.surroundingwall);
        mMoreWallImage = (ImageView) findViewById(R.id.morewall_image);
        mMoreWallImage.setOnClickListener(new PicWallOpenClickListener(this));

        mUserHeadRow = (SurroundingPeopleView) findViewById(R.id.userHeadRow);
    }

    /**
     * Starts the poller and asks the location manager for a POI. A positive result is kept as this
     * request's sequence, -1 shows the GPS dialog, -2 swaps the loading view for the refresh
     * panel, and any other value changes nothing. Always returns 0.
     */
    final int doRefresh() {
        BackoffPoller.getInstance().start();
        // First get the location
        int ret = mApp.getLocationManager2().requestPoi();
        if (ret > 0) {
            startLocationSeq = ret;
        } else if (ret == -1) {
            DialogUtils.showGpsDialog(SurroundingConditionActivity.this);
        } else if (ret == -2) {

            if (mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.setVisibility(View.GONE);
            }
            showRefreshInfo();
        }

        return 0;
    }

    /**
     * Error state: hides the data, position and no-data views and shows the switcher's child 1
     * together with the refresh button.
     */
    protected void showRefreshInfo() {
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }

        invisibleDataView();
        invisiblePosView();
        invisebleNoDataView();
        mBlankViewSwitcher.setVisibility(View.VISIBLE);
        mRefreshBtn.setVisibility(View.VISIBLE);
        mBlankViewSwitcher.setDisplayedChild(1);
    }

    /**
     * Empty state: shows the no-data view and switcher child 0; unlike showRefreshInfo it leaves
     * the position view and refresh button as they are.
     */
    protected void showNoMessageTips() {
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        mNoDataView.setVisibility(View.VISIBLE);
        invisibleDataView();
        mBlankViewSwitcher.setVisibility(View.VISIBLE);
        mBlankViewSwitcher.setDisplayedChild(0);
    }

    /**
     * Builds one flipper page. order picks one of three page layouts (0, 1 or 2; any other value
     * falls back to the first). On a cache miss only a load is requested, so the layout's own
     * image stays until the picture is set later. An empty orgPic hides the picture.
     */
    private View createSurroundingBlogView(MsgItem msgItem, int order) {
        View convertView = null;
        switch (order) {
        case 0:
            convertView = inflate(R.layout.sorrounding_condition_msg_item_page1);
            break;
        case 1:
            convertView = inflate(R.layout.sorrounding_condition_msg_item_page2);
            break;
        case 2:
            convertView = inflate(R.layout.sorrounding_condition_msg_item_page3);
            break;
        default:
            convertView = inflate(R.layout.sorrounding_condition_msg_item_page1);
            break;
        }

        CellTextView msgContent = (CellTextView) convertView.findViewById(R.id.msgcontent);
        TextView userName = (TextView) convertView.findViewById(R.id.username);
        TextView distance = (TextView) convertView.findViewById(R.id.distance);
        TextView sendTime = (TextView) convertView.findViewById(R.id.time);
        ImageView msgPic = (ImageView) convertView.findViewById(R.id.pic);

        userName.setText(msgItem.nickName);
        distance.setText(msgItem.distance);
        sendTime.setText(TimeUtils.formatTimeAgo(mApp, msgItem.time));
        msgContent.setCells(msgItem.textCellList);

        mApp.getSkinManager().setSkinBackground(convertView.findViewById(R.id.lbs_icon), R.drawable.wb_item_lbs);

        if (!TextUtils.isEmpty(msgItem.orgPic)) {
            if (mRemoteResourceManager.cacheForType(1).containsKey(
                    msgItem.orgPic + "/120"))
                msgPic.setImageBitmap(mRemoteResourceManager.cacheForType(1).get(msgItem.orgPic + "/120"));
            else
                mRemoteResourceManager.loadImage(msgItem.orgPic + "/120", 1);
        } else {
            msgPic.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void detail(MsgItem msgItem) {
        Uri uri = Uri.parse("weibo://t.qq.com/proxy/msg/" + msgItem.msgId);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        startActivity(intent);
    }

    /**
     * Replaces the wall section's content with one card built for wall; a null wall leaves the
     * section untouched. The message count is followed by a unit string, e.g. 12 becomes "12" plus
     * that string.
     */
    private void updateWall(Wall wall) {
        if (wall != null) {
            View wallView = inflate(R.layout.surrounding_condition_wall);
            TextView name = (TextView) wallView.findViewById(R.id.wallname);
            TextView distance = (TextView) wallView.findViewById(R.id.wallDistance);
            TextView msgCount = (TextView) wallView.findViewById(R.id.msgCount);
            WallPicView wallPicView = (WallPicView) wallView.findViewById(R.id.wallpicview);

            name.setText(wall.wallName);

            msgCount.setText(String.valueOf(wall.msgCount) + mContext.getText(R.string.zhang));
            wallPicView.setUrls(wall.picUrlListOfWall);
            // The picture strip is hidden when the wall has no picture urls.
            if (wall.picUrlListOfWall == null || wall.picUrlListOfWall.size() == 0) {
                wallPicView.setVisibility(View.GONE);
            } else {
                wallPicView.setVisibility(View.VISIBLE);
            }

            distance.setVisibility(View.VISIBLE);
            // Type 2 walls show the distance from the current position, computed from both
            // coordinate pairs, so mGpsInfo must be set; other types show the address, and the
            // line is hidden when the address is empty.
            if (wall.type == 2) {
                distance.setText(mContext.getText(R.string.from_me)
                        + WBlogUtils.formatDistance(WBlogUtils.calculateDistanceKm(wall.latitude, wall.longitude,
                                mGpsInfo.Latitude, mGpsInfo.Longitude)));
            } else {
                if (wall.address.length() == 0) {
                    distance.setVisibility(View.GONE);
                } else {
                    distance.setText(wall.address);
                }
            }

            wallView.setOnClickListener(new WallClickListener(this, wall));

            mWallView.setVisibility(View.VISIBLE);
            // Cleared first so repeated refreshes keep exactly one card.
            mWallContentView.removeAllViews();
            mWallContentView.addView(wallView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Rebuilds every section from current data after hiding the blank panel. It re-measures the
     * slash block area 500 ms later, once the new layout has moved the message section.
     */
    final void refreshUI() {
        invisibleBlankView();
        refreshUserLayout();
        refreshMsgLayout();
        refreshWallLayout();
        refreshPosLayout();

        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                setBlockSlashArea();
            }
        };
        handler.postDelayed(runnable, 500);
    }

    private void invisibleBlankView() {
        mRefreshBtn.setVisibility(View.GONE);
        mBlankViewSwitcher.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
    }

    private void invisibleDataView() {
        mPeopleView.setVisibility(View.GONE);
        mMsgView.setVisibility(View.GONE);
        mWallView.setVisibility(View.GONE);
    }

    private void invisiblePosView() {
        mPosView.setVisibility(View.GONE);
    }

    private void invisebleNoDataView() {
        mNoDataView.setVisibility(View.GONE);
    }

    /**
     * Shows the merchant name when present, else the formatted longitude/latitude pair; with no
     * position the view is shown with whatever text it already had.
     */
    final void refreshPosLayout() {
        if (mPosView.getVisibility() != View.VISIBLE)
            mPosView.setVisibility(View.VISIBLE);
        if (mGpsInfo != null) {
            if (!TextUtils.isEmpty(mGpsInfo.MchtName)) {
                mPosText.setText(mGpsInfo.MchtName);
            } else {
                mPosText.setText(WBlogUtils.formatCoordinatePair(this, mGpsInfo.Longitude, mGpsInfo.Latitude));
            }
        }
    }

    private void refreshUserLayout() {
        if (mUserData.size() == 0) {
            mPeopleView.setVisibility(View.GONE);
        } else {
            mPeopleView.setVisibility(View.VISIBLE);
            mUserHeadRow.setUsers(mUserData);
        }
    }

    /**
     * Fills the flipper with at most three pages. With three or more messages the pages use
     * layouts 0, 1 and 2; with fewer, the layouts are shifted to end at 2. A single message also
     * animates the more button, because its only page is the last one, the same case
     * refreshMsgMoreButton animates.
     */
    private void refreshMsgLayout() {
        if (mSurroundingMsgs == null || mSurroundingMsgs.size() == 0) {
            mMsgView.setVisibility(View.GONE);
        } else {
            if (mMsgView.getVisibility() != View.VISIBLE)
                mMsgView.setVisibility(View.VISIBLE);
            if (mSurroundingMsgs.size() >= 3) {
                mMsgViewFlipper.removeAllViews();
                for (int i = 0; i < 3; i++) {
                    mMsgViewFlipper.addView(createSurroundingBlogView(mSurroundingMsgs.get(i), i));
                }
            } else {
                mMsgViewFlipper.removeAllViews();
                // E.g. two messages give order = 1, so messages 0 and 1 get layouts 1 and 2; one
                // message gets layout 2.
                int order = 3 - mSurroundingMsgs.size();
                for (int i = 0; i < mSurroundingMsgs.size(); i++) {
                    mMsgViewFlipper.addView(createSurroundingBlogView(mSurroundingMsgs.get(i), i + order));
                }
                if (mSurroundingMsgs.size() == 1) {
                    showMoreMsgAnimationBk();
                }
            }
        }
    }

    private void refreshWallLayout() {
        DebugLog.logDebug(TAG, "[refreshWallLayout]wall size..");
        // Only the first wall is shown; a null first entry hides the section.
        if (mSurroundingWalls == null || mSurroundingWalls.size() <= 0) {
            mWallView.setVisibility(View.GONE);
        } else {
            if (mWallView.getVisibility() != View.VISIBLE)
                mWallView.setVisibility(View.VISIBLE);
            Wall wall = mSurroundingWalls.get(0);
            if (wall != null) {
                updateWall(wall);
            } else {
                mWallView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        switch (msg.what) {
        // Event 1032 shows the displayed page's picture from cache. Otherwise it requests the
        // picture and records the key in mReqUrl, so handleCacheEvent sends 1032 again once the
        // download lands. The size check skips flipper pages without a matching message.
        case 1032:
            ImageView msgPic = null;
            int order = mMsgViewFlipper.getDisplayedChild();
            if (order < mSurroundingMsgs.size()) {
                MsgItem msgItem = mSurroundingMsgs.get(order);
                View view = mMsgViewFlipper.getCurrentView();
                if (view != null) {
                    msgPic = (ImageView) view.findViewById(R.id.pic);
                    if (msgItem != null && !TextUtils.isEmpty(msgItem.orgPic)) {
                        if (mRemoteResourceManager.cacheForType(1).containsKey(msgItem.orgPic + "/120"))
                            msgPic.setImageBitmap(mRemoteResourceManager.cacheForType(1).get(msgItem.orgPic + "/120"));
                        else {
                            mRemoteResourceManager.loadImage(msgItem.orgPic + "/120",
                                    1);
                            if (!mReqUrl.contains(msgItem.orgPic + "/120"))
                                mReqUrl.add(msgItem.orgPic + "/120");
                        }
                    } else {
                        msgPic.setVisibility(View.GONE);
                    }
                }
            }
            break;
        // Event 1033 opens the message shown on the current flipper page.
        case 1033:
            order = mMsgViewFlipper.getDisplayedChild();
            detail(mSurroundingMsgs.get(order));
            break;
        // Event 1079 replaces the plugin item; the header keeps the layout chosen in onCreate.
        case 1079:
            mPluginItem = (PluginItem) msg.obj;
            break;
        }
    }

    @Override
    public void landScape() {
        // Both preference states request portrait, so the screen stays portrait.
        if (mApp.getPreferenceStore().isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        refreshMsgMoreButton();
    }

    /**
     * Shows the plain more-button background while pages remain after the displayed one, and the
     * animated background on the last page.
     */
    private void refreshMsgMoreButton() {
        if (mMsgViewFlipper.getDisplayedChild() != mMsgViewFlipper.getChildCount() - 1)
            mSkinManager.setSkinBackground(mMoreMsgImage, R.drawable.surrounding_condition_morebutton);
        else
            showMoreMsgAnimationBk();
    }

    /**
     * Created while the activity is built, so it runs on the main thread; codes other than the two
     * constants are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_REFRESH_UI:
                updateViewFippler();
                break;
            case MSG_SHOW_MOREMSG_ANIMATION:
                showMoreMsgAnimationBk();
                break;
            }
        }
    };

    /**
     * Both callbacks hold this activity; the location one is registered in onResume and the
     * message one in onCreate.
     */
    private PoiCallback mLocationLBSCallback = new SurroundingLbsCallback(this);
    private MsgCallback mMessageManagerCallback = new SurroundingConditionMsgCallback(this);

    /**
     * Runs for cache event 3005 while resumed. It acts only when the finished url was recorded in
     * mReqUrl, still matches the displayed page's picture key and has type 1. Then it posts event
     * 1032 on the UI thread, which now finds the bitmap in cache; results for pages already
     * flipped away are dropped.
     */
    @Override
    public void handleCacheEvent(Message message) {
        ImageRequest request = (ImageRequest) message.obj;
        if (mReqUrl.contains(request.url)) {
            mMsgOrder = mMsgViewFlipper.getDisplayedChild();
            if (mMsgOrder < mSurroundingMsgs.size()) {
                MsgItem msgItem = mSurroundingMsgs.get(mMsgOrder);
                if (msgItem != null && (msgItem.orgPic + "/120").equals(request.url)) {
                    if (request.type == 1)
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = 1032;
                                mEventController.onMessage(msg);
                            }
                        });
                }
            }
        }
    }
}
