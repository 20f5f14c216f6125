/*
 * Shows disclosed news as two paged lists, hottest and newest, each with its own adapter, both
 * sharing one MessagePage behind a tab bar. changeTab swaps the current adapter and saves and
 * restores each tab's scroll position in mListStatusMap. Refresh and load-more go through the
 * message manager's getExplosionNewsMsgList, and each accepted request's sequence number is
 * recorded in mSeqMap with its tab type and load kind. A banner image is read from the
 * RemoteResourceManager cache of type 10 or requested from it; the request is matched later in
 * handleCacheEvent, whose listeners are only registered between onResume and onPause. Flings and
 * scrolling back to the top slide the tab bar in or out.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.DisclosePageTab;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.NightableLinearLayout;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.event.FlingListener;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.DiscloseMsgListAdapter;
import com.tencent.WBlog.msglist.ListScrollListener;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.ExplosionNewsMsg;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as the page's load controller, fling callback and scroll listener for MessagePage, so one
 * object receives all list events.
 */
public class DisclosePlatformActivity extends BaseActivity implements
        CacheEventListener, FlingListener, PageLoadController,
        ListScrollListener {

    protected LayoutInflater mInFlater;
    private RelativeLayout mHeaderLayout;
    private RelativeLayout mExtraContent;
    private MicroBlogHeader mHeader;
    private NightableLinearLayout mBottomLayout;
    /**
     * Shared by both tabs; only the adapter attached to it changes.
     */
    MessagePage mMsgPage;
    View mHintLayout;

    /**
     * Keyed by the sequence number that getExplosionNewsMsgList returned. SeqInfo holds the tab type
     * and the load kind: 0 for a refresh, 1 for a load-more.
     */
    ConcurrentHashMap<Integer, SeqInfo>  mSeqMap = new ConcurrentHashMap<Integer, SeqInfo>();
    private DisclosePageTab mTypeTab;

    /**
     * Always one of mHottestAdapter or mNewestAdapter, chosen in changeTab; doLoadMore reads its
     * cursor from it.
     */
    DiscloseMsgListAdapter mCurrAdapter;
    DiscloseMsgListAdapter mHottestAdapter;
    DiscloseMsgListAdapter mNewestAdapter;
    private RemoteResourceManager mRrm;
    private String mHostId = null;
    /**
     * Minimum vertical fling speed in onFling, in pixels per second as MotionEvent velocities are
     * given.
     */
    private static final int FLING_MIN_VELOCITY = 200;
    /**
     * Minimum vertical drag distance in pixels before a fling counts.
     */
    private static final int FLING_MIN_DIS = 50;
    /**
     * Null until setDefaultTab runs changeTab; afterwards it is the tab on screen and the type
     * sent with each request.
     */
    private ParameterEnums.ExplosionNewsMsgType mExplosionType;

    /**
     * Per tab, the first visible position and that row's top offset, restored through
     * setSelectionFromTop(info.start, info.pos), so start is the list position and pos the pixel
     * offset.
     */
    private HashMap<ParameterEnums.ExplosionNewsMsgType, PageRequest> mListStatusMap =
        new HashMap<ParameterEnums.ExplosionNewsMsgType, PageRequest>();

    /**
     * URL of the banner load still in flight; null when none, so a cache event for any other URL
     * is ignored.
     */
    private String mBannerImgReq;
    /**
     * displayBanner does nothing unless both this and mBannerJumpUrl are non-empty.
     */
    String mBannerImgUrl;
    String mBannerJumpUrl;
    View mBannerRootView;
    private ImageView mBannerImageView;
    private LinearLayout mListHeader;

    protected AdapterView.OnItemClickListener mItemClickListener = new MsgItemClickListener(this);

    private MsgCallback mMessageManagerCallback = new DiscloseMsgCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
        mRrm = MicroblogAppInterface.getInstance().getRemoteResourceManager();
        mInFlater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.disclose_platform_page);
        initHeader();
        initHint();
        initTab();
        initMsgPage();
        initBanner();
        initAdapter();
        setDefaultTab();
        setSlashFunction(0, R.id.win_bg);
    }

    /**
     * The hint is shown only while the preference reports the first visit; otherwise mHintLayout
     * stays null.
     */
    private void initHint() {
        boolean show = mApp.getPreferenceStore().isFirstDiscloseTips();
        if (show) {
            mHintLayout = findViewById(R.id.hint_layout);
            mHintLayout.setVisibility(View.VISIBLE);
            mHintLayout.setOnClickListener(new BannerCloseClickListener(this));
        }
    }

    /**
     * The banner starts GONE inside the list header and only becomes visible in updateBannerView
     * once a bitmap exists.
     */
    private void initBanner() {
        mBannerRootView = mInFlater.inflate(R.layout.banner_pic, null);
        mBannerRootView.setVisibility(View.GONE);
        mBannerImageView = (ImageView)mBannerRootView.findViewById(R.id.banner_pic);
        mBannerImageView.setOnClickListener(new BannerClickListener(this));
        mBannerRootView.findViewById(R.id.banner_close).
                setOnClickListener(new BannerDismissClickListener(this));
        mListHeader.addView(mBannerRootView);
    }

    private void initHeader() {
        mHeaderLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        mExtraContent = (RelativeLayout) findViewById(R.id.extraContent);
        mHeader = (MicroBlogHeader) findViewById(R.id.header);
        mHeader.stopLoading(ButtonType.BUTTON);
        mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON,
                ButtonType.BUTTON);
        mHeader.setLeftClickListener(new FinishClickListener(this));
        mHeader.setTitle(getResources().getString(R.string.disclose_platform_title));

        mHeader.setTitleIcon(R.drawable.ic_info);
        mHeader.setTitleClickListener(new BurstHelpClickListener(this), false);

        mHeader.setRightText(getResources()
                .getString(R.string.disclose_platform_header_right_btn));
        mHeader.setRightClickListener(new AttachClickListener(this));
    }

    /**
     * The list header is an empty horizontal-centred LinearLayout with 42 dip top padding; it is
     * the container the banner is added to later.
     */
    private void initMsgPage() {
        mMsgPage = (MessagePage) findViewById(R.id.message_page);
        mMsgPage.setFailListListener((PageLoadController) this);
        mListHeader = new LinearLayout(mContext);
        mListHeader.setPadding(0, ViewUtils.dipToPixels(42.0F), 0, 0);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mListHeader.setGravity(Gravity.CENTER_HORIZONTAL);
        mListHeader.setLayoutParams(lp);
        mMsgPage.addHeaderView(mListHeader);
        mMsgPage.setRefreshCallback((FlingListener)this);
        mMsgPage.setItemClickListener(mItemClickListener);
        mMsgPage.setBackTopCallback(new TabPartVisibilityListener(this));
        mMsgPage.setScrollListener(this);
    }

    /**
     * Releases any existing adapters before replacing them, so calling this again does not leave
     * the old ones unreleased. The hottest adapter is built with true, the newest with false.
     */
    private void initAdapter() {
        if (mNewestAdapter != null) {
            mNewestAdapter.release();
        }
        if (mHottestAdapter != null) {
            mHottestAdapter.release();
        }
        mNewestAdapter = new DiscloseMsgListAdapter(this, false);
        mNewestAdapter.setShowStars(true);
        mHottestAdapter = new DiscloseMsgListAdapter(this, true);
        mHottestAdapter.setShowStars(true);
    }

    /**
     * Tab texts are given hottest first, newest second.
     */
    private void initTab() {
        mTypeTab = new DisclosePageTab(mContext);
        mTypeTab.setTabTexts(R.string.disclose_platform_tab_hottest,
                R.string.disclose_platform_tab_newest);
        mExtraContent.addView(mTypeTab, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mExtraContent.setVisibility(View.VISIBLE);
        mTypeTab.setTabListener(new TabChangeListener(this));
    }

    private void setDefaultTab() {
        changeTab(ParameterEnums.ExplosionNewsMsgType.HOTTEST);
    }

    @Override
    public void applySkin() {
        super.applySkin();
    }

    /**
     * Ignored while a refresh is running, and a no-op when the type is already shown; null means
     * HOTTEST. The outgoing tab's position is saved under the old mExplosionType before the swap.
     * For example, hottest scrolled to item 12 with its top at -30 stores (12, -30), and returning
     * to hottest later calls setSelectionFromTop(12, -30).
     */
    final void changeTab(ParameterEnums.ExplosionNewsMsgType type) {
        if (mMsgPage.isRefreshing()) {
            return;
        }
        if (type == null) {
            type = ParameterEnums.ExplosionNewsMsgType.HOTTEST;
        }
        if (mExplosionType == type) {
            return;
        }
        if (mMsgPage.isRefreshing()) {
            mMsgPage.getPullRefreshView().clearLoading();
        }
        //keep or set list status
        ListView listView = mMsgPage.getListView();
        // Nothing is saved before the list has laid out a first child.
        if (listView != null && listView.getChildAt(0) != null) {
            mListStatusMap.put(mExplosionType, new PageRequest(this, listView.getFirstVisiblePosition(),
                    listView.getChildAt(0).getTop()));
        }

        // Any other type keeps the previous adapter.
        if (type == ParameterEnums.ExplosionNewsMsgType.HOTTEST) {
            mCurrAdapter = mHottestAdapter;
        } else if (type == ParameterEnums.ExplosionNewsMsgType.NEWEST){
            mCurrAdapter = mNewestAdapter;
        }
        mMsgPage.setAdapter(mCurrAdapter);
        // The pull-refresh indicator follows the new adapter's own loading flag, so a load still
        // running in the other tab does not show here.
        mMsgPage.setPullRefreshing(mCurrAdapter.getLoading());
        PageRequest info = mListStatusMap.get(type);
        if (info != null) {
            // A saved offset of -1 skips the restore.
            if (info.pos != -1) {
                mMsgPage.getListView().setSelectionFromTop(info.start, info.pos);
            }
        }
        // A tab with no items gets the page's empty-state handling instead of a blank list.
        if (mCurrAdapter.getCount() == 0) {
            mMsgPage.updateEmptyState();
        }
        // Set last so the save step above files the outgoing position under the previous type.
        mExplosionType = type;
    }

    /**
     * A downward drag over 50 px at more than 200 px/s shows the tab; an upward one over 50 px at
     * below -200 px/s hides it. Example: e1.y 400, e2.y 300, velocityY -800 gives 100 > 50 and
     * -800 < -200, so the tab hides. Returning false leaves the gesture unconsumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        if (e2.getY() - e1.getY() > FLING_MIN_DIS
                && velocityY > FLING_MIN_VELOCITY) {
            setTabPartVisibility(true);
        } else if (e1.getY() - e2.getY() > FLING_MIN_DIS
                && velocityY < -FLING_MIN_VELOCITY) {
            setTabPartVisibility(false);
        }
        DebugLog.logWeiboDebug("------------->onFling:" + e1.getY() + "  " + e2.getY() + " " + velocityY);
        return false;
    }

    /**
     * Acts only when the requested state differs from the current visibility. Showing makes the
     * tab visible before sliding it down from minus its height to 0 over 300 ms; hiding starts the
     * slide up and then sets GONE. The header is raised within its parent afterwards so it draws
     * above the sliding tab.
     */
    final void setTabPartVisibility(boolean shown) {
        boolean boolShow = (mTypeTab.getVisibility() == View.VISIBLE);
        if (boolShow != shown) {
            if (shown) {
                mTypeTab.setVisibility(View.VISIBLE);
                TranslateAnimation ta = new TranslateAnimation(0, 0,
                        -mTypeTab.getHeight(), 0);
                ta.initialize(mHeader.getWidth(), mTypeTab.getHeight(),
                        mTypeTab.getWidth(), mTypeTab.getHeight());
                ta.setDuration(300);
                ta.setInterpolator(new DecelerateInterpolator());
                mTypeTab.startAnimation(ta);
                mHeader.bringToFront();
            } else {
                TranslateAnimation ta = new TranslateAnimation(0, 0, 0,
                        -mTypeTab.getHeight());
                ta.initialize(mHeader.getWidth(), mTypeTab.getHeight(),
                        mTypeTab.getWidth(), mTypeTab.getHeight());
                ta.setDuration(300);
                ta.setInterpolator(new DecelerateInterpolator());
                mTypeTab.startAnimation(ta);
                mTypeTab.setVisibility(View.GONE);
                mHeader.bringToFront();
            }
        }
    }

    @Override
    public void onScroll(int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        DebugLog.logWeiboDebug("[Activity] onScroll start pos: " + firstVisibleItem +
                " count: " + visibleItemCount + " total: " + totalItemCount);
        // Reaching the first item always reveals the tab.
        if (firstVisibleItem == 0) {
            setTabPartVisibility(true);
        }
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        DebugLog.logWeiboDebug("[Activity] onScrollStateChanged ");
    }

    /**
     * The cursor depends on the tab: hottest uses the ExplosionNewsMsg that getNewsById maps to
     * the last real item (msgId and acceptTime), newest uses the item's own msgId and time. With
     * no item the cursor stays 0/0. Pages hold 10 messages.
     */
    @Override
    public boolean doLoadMore() {
        ExplosionNewsMsg msg;
        long lastMsgId = 0;
        int lastTime = 0;
        MsgItem item = mCurrAdapter.getLastRealItem();
        msg = item == null ? null : mCurrAdapter.getNewsById().get(item.msgId);
        if (mExplosionType == ParameterEnums.ExplosionNewsMsgType.HOTTEST) {
            if (msg != null) {
                lastMsgId = msg.msgId;
                lastTime = msg.acceptTime;
            }
        } else if (mExplosionType == ParameterEnums.ExplosionNewsMsgType.NEWEST) {
            if (item != null) {
                lastMsgId = item.msgId;
                lastTime = item.time;
            }
        }

        int seq = -1;
        // A fake last item starts no request; seq 0 makes this return false.
        if (item != null && item.isFake) {
            seq = 0;
        } else {
            seq = mApp.getMessageManager().getExplosionNewsMsgList(
                    mExplosionType,
                    lastMsgId, lastTime, 10);
        }

        // Only a positive sequence number is recorded, with kind 1 for load-more; otherwise false
        // is returned and nothing is stored.
        if (seq > 0) {
            mSeqMap.put(seq, new SeqInfo(this, mExplosionType, 1));
            return true;
        }
        return false;
    }

    /**
     * A 0/0 cursor asks for the first page of 10; any nonzero sequence number is recorded with
     * kind 0 for a refresh.
     */
    @Override
    public boolean doRefresh() {
        int seq = mApp.getMessageManager().getExplosionNewsMsgList(mExplosionType,
                0L, 0, 10);
        if (seq != 0) {
            mSeqMap.put(seq, new SeqInfo(this, mExplosionType, 0));
            return true;
        }
        return false;
    }

    @Override
    public void resetFailList() {
    }

    @Override
    public void handleCacheEvent(Message msg) {
        // Event 3005 carries an ImageRequest; only the pending banner URL is handled, and clearing
        // mBannerImgReq first makes a repeated event for that URL a no-op.
        if (msg.what == 3005) {
            ImageRequest ir = (ImageRequest)msg.obj;
            if (ir.url.equals(mBannerImgReq)) {
                mBannerImgReq = null;
                updateBannerView(mRrm.cacheForType(10).get(ir.url));
            }
        } else if( msg.what == 3007) {
        }
    }

    /**
     * Scales the picture to the shorter screen side, keeping its aspect. Example: a 1080x1920
     * screen and a 540x200 picture give actualWidth 1080, e 2.0, and a 1080x400 banner. A null
     * bitmap leaves the banner hidden.
     */
    private void updateBannerView(Bitmap pic) {
        if (pic == null) {
            return;
        }

        final WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        final int height = metrics.heightPixels;
        final int width = metrics.widthPixels;
        final int actualWidth = width > height ? height:width;
        float e = (float)actualWidth / (float)pic.getWidth();
        final int showHeight = Float.valueOf(pic.getHeight() * e).intValue();
        final int showWidth = Float.valueOf(pic.getWidth() * e).intValue();

        View bannerBg = mBannerRootView.findViewById(R.id.banner_bg);
        RelativeLayout.LayoutParams bannerLayout = new RelativeLayout.LayoutParams(
                showWidth, showHeight);
        bannerBg.setLayoutParams(bannerLayout);
        mBannerImageView.setImageBitmap(pic);
        mBannerRootView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops when either URL is empty or the user closed the banner for this jump URL. A cached
     * bitmap is shown at once; otherwise the load is started and its URL kept so handleCacheEvent
     * can show it on arrival.
     */
    final void displayBanner() {
        if (mBannerImgUrl == null || mBannerImgUrl.length() == 0) {
            return;
        }

        if (mBannerJumpUrl == null || mBannerJumpUrl.length() == 0) {
            return;
        }

        if (mApp.getPreferenceStore().isCloseDiscloseBanner(mBannerJumpUrl)) {
            return;
        }

        if (mRrm.cacheForType(10).
                containsKey(mBannerImgUrl)) {
            updateBannerView(mRrm.cacheForType(10).get(mBannerImgUrl));
        } else {
            mRrm.loadImage(mBannerImgUrl, 10);
            mBannerImgReq = mBannerImgUrl;
        }
    }

    /**
     * Releases both adapters, not just the current one, then the page.
     */
    @Override
    public void onDestroy() {
        // Matches the register in onCreate.
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
        mNewestAdapter.release();
        mHottestAdapter.release();
        mMsgPage.release();
        super.onDestroy();
    }

    /**
     * Both adapters are refreshed, not just the visible one. Cache listeners exist only while
     * resumed, so a banner load that finishes while paused is not delivered here and mBannerImgReq
     * stays set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mTypeTab.registerSkinObserver();
        mNewestAdapter.refresh();
        mHottestAdapter.refresh();
        mApp.getMessageDispatcher().addCacheListener(3005, this);
        mApp.getMessageDispatcher().addCacheListener(3007, this);
    }

    /**
     * Mirrors onResume: the skin observer and both cache listeners are removed before the base
     * class pauses.
     */
    @Override
    protected void onPause() {
        mTypeTab.unregisterSkinObserver();
        mNewestAdapter.clearMeasuredResults();
        mHottestAdapter.clearMeasuredResults();
        mApp.getMessageDispatcher().removeCacheListener(3005, this);
        mApp.getMessageDispatcher().removeCacheListener(3007, this);
        super.onPause();
    }
}
