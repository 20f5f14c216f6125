/*
 * Shows the messages one user has published, split into four tabs (all, original, rebroadcast,
 * comment), each backed by its own MsgListAdapter so that every tab keeps its own items and scroll
 * position. changeTab picks the adapter and the sub-type byte that doLoadMore, doRefresh and
 * loadCache send to the message manager. Each request's sequence number is stored in mSeqMap with
 * a TypedMsgRequest naming the tab and page type, for the registered MsgListCallback to use, and
 * setRefreshData merges fetched items into an adapter. Vertical flings slide the title header in
 * or out, and a publish broadcast inserts locally created messages into the lists.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.SubTab;
import com.tencent.WBlog.event.FlingListener;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.MsgItem.FeedType;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.stat.StatReporter;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PublishMsgListActivity extends BaseActivity implements FlingListener, PageLoadController {

    /**
     * onFling needs more than this vertical travel, together with an absolute vertical velocity
     * above FLING_MIN_VELOCITY, before it moves the header.
     */
    private static final int FLING_MIN_DIS = 50;
    private static final int FLING_MIN_VELOCITY = 200;

    MsgListAdapter mAllAdapter;
    MsgListAdapter mOriginalAdapter;
    MsgListAdapter mRebroadcastAdapter;
    MsgListAdapter mCommentAdapter;
    /**
     * Always one of the four adapters above, chosen by changeTab; null until setDefaultTab runs in
     * onCreate, so the load methods must not run before that.
     */
    private MsgListAdapter mCurrAdapter;

    private SubTab mTypeTab;
    private View mSeararchPartView;

    private String nick; // 我发布-他人页时的传入昵称

    /**
     * Null means the signed-in user's own list; it is passed unchanged as the host in every
     * message manager request.
     */
    private String mHostId = null;
    MsgType mMsgType = null;// 当前类型

    // 类型
    public static final byte SUB_TYPE_ORI = 1; // 原创
    public static final byte SUB_TYPE_REB = 3; // 转播
    public static final byte SUB_TYPE_COM = 4; // 评论
    public static final byte SUB_TYPE_ALL = 7; // 原创＋转播＋评论
    /**
     * Sent as the last argument of getMsgListMyPublish; starts at SUB_TYPE_ALL to match the
     * default tab.
     */
    private byte mSubType = SUB_TYPE_ALL;

    /**
     * Keyed by the sequence number a request returns; changeTab clears it, so entries for requests
     * made on the previous tab are dropped.
     */
    ConcurrentHashMap<Integer, TypedMsgRequest> mSeqMap = new ConcurrentHashMap<Integer, TypedMsgRequest>();

    // view component
    RelativeLayout mHeaderLayout;
    MicroBlogHeader mHeader;
    RelativeLayout mExtraContent;
    MessagePage mMsgPage;

    // header
    private View mSearchHeader;

    private ImageView mSearchIcon;
    private TextView mSearchWord;

    View mListBlankHeader;

    // header status
    HeaderStatus mHeaderStatus = new HeaderStatus(this);

    /**
     * Scroll position saved per tab when it is left and restored when it is shown again.
     */
    private HashMap<MsgType, PageState> mListStatusMap = new HashMap<MsgType, PageState>();
    private MsgCallback mMessageManagerCallback;

    /**
     * Built once here so that onCreate registers and onDestroy unregisters the same instance.
     */
    public PublishMsgListActivity() {
        mMessageManagerCallback = new MsgListCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nick = getIntent().getStringExtra("nick");
        mHostId = getIntent().getStringExtra("hostId");

        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);

        setContentView(R.layout.mypublish_messagelist);

        // 找到必要的几个view
        mHeaderLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        mExtraContent = (RelativeLayout) findViewById(R.id.extraContent);

        // Order matters: setDefaultTab calls changeTab, which needs the tab, the message page and
        // all four adapters to exist already.
        initHeader();
        initTab();
        initMsgPage();
        initAdapter();

        setDefaultTab();

        setSlashFunction(0, R.id.list_page_pull);

        mMsgPage.updateEmptyState();

        // Publish broadcasts received through this filter are handled in handleEvent.
        IntentFilter filter = new IntentFilter();
        filter.addAction("/cbdata/api/publishMessage");
        registerForMission(filter);
    }

    @Override
    public void onDestroy() {
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);

        // All four adapters are released, not only the visible one, since each holds its own list.
        mAllAdapter.release();
        mOriginalAdapter.release();
        mRebroadcastAdapter.release();
        mCommentAdapter.release();

        mMsgPage.release();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every tab's adapter is refreshed, so a hidden tab is also current when changeTab
        // switches to it.
        mAllAdapter.refresh();
        mOriginalAdapter.refresh();
        mRebroadcastAdapter.refresh();
        mCommentAdapter.refresh();
    }

    @Override
    protected void onPause() {
        mAllAdapter.clearMeasuredResults();
        mOriginalAdapter.clearMeasuredResults();
        mRebroadcastAdapter.clearMeasuredResults();
        mCommentAdapter.clearMeasuredResults();
        super.onPause();
    }

    // init header
    protected void initHeader() {
        mHeader = (MicroBlogHeader) findViewById(R.id.header);
        // The title reads as the user's own list when no host id was given or it matches the
        // signed-in account; otherwise the passed-in nick is shown.
        mHeader.setLayoutType(MicroBlogHeader.PositionType.ONLY_LEFT, MicroBlogHeader.ButtonType.BUTTON,
                MicroBlogHeader.ButtonType.BUTTON);

        // 我发布
        if (mHostId == null
                || (mApp.getAccountManager2().getAccount() != null
                        && mApp.getAccountManager2().getAccount().id.equals(mHostId)))
            mHeader.setTitleAndSubtitle(getString(R.string.accout_me), getString(R.string.title_msg));
        else
            mHeader.setTitleAndSubtitle(nick, getString(R.string.title_msg));
        
        mHeader.setLeftClickListener(new PublishMsgListBackClickListener(this));
    }
    
    private void initTab() {
        // init tab
        mTypeTab = new SubTab(this);
        mTypeTab.setTitles(new String[] {getString(R.string.all), getString(R.string.original),
                getString(R.string.rebroadcast), getString(R.string.comment)});

        mExtraContent.addView(mTypeTab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mExtraContent.setVisibility(View.VISIBLE);

        // Tab selection is routed through PublishMsgListTabListener, which is given this activity.
        mTypeTab.setTabIndexProvider(new PublishMsgListTabListener(this));
    }

    private void initMsgPage() {
        // init MsgPage
        mMsgPage = (MessagePage) findViewById(R.id.message_page);
        mMsgPage.setFailListListener(this);
        mMsgPage.setShowToastText(true);
        mMsgPage.setPullEnabled(false);
        mMsgPage.setRefreshCallback(this);

        setPublishEmptyText();

        // The search box sits in a list header so that it scrolls with the messages; changeTab
        // hides its search row on the comment tab.
        mSearchHeader = inflate(R.layout.publishmsg_searchheader);
        initSearchHeader();
        mMsgPage.addHeaderView(mSearchHeader);
    }

    private void setPublishEmptyText() {
        // Unlike initHeader, a null host id counts as the user's own list only when an account is
        // signed in.
        String myUID = mApp.getAccountManager2().getAccount() != null ? mApp.getAccountManager2().getAccount().id : null;
        if (myUID != null && (mHostId == null || mHostId.equals(myUID)))// 我发布
            mMsgPage.setEmptyText(R.string.blank_publish_msg_self);
        else// 他人发布
            mMsgPage.setEmptyText(R.string.blank_publish_msg_other);
    }

    private void initSearchHeader() {

        mSeararchPartView = mSearchHeader.findViewById(R.id.searchLayout);

        mSearchIcon = (ImageView) mSearchHeader.findViewById(R.id.img_search);
        mSearchWord = (TextView) mSearchHeader.findViewById(R.id.keyWord);
        mSearchHeader.setOnClickListener(new SearchClickListener(this));

        mListBlankHeader = mSearchHeader.findViewById(R.id.extra_blank);

        // Must run after the lookups above, because applySkin styles these fields; onSkinChanged
        // calls it again later.
        applySkin();
    }

    private void initAdapter() {
        // Releases any earlier adapters first, so calling this method again does not leave old
        // adapters unreleased.
        if (mAllAdapter != null)
            mAllAdapter.release();
        if (mOriginalAdapter != null)
            mOriginalAdapter.release();
        if (mRebroadcastAdapter != null)
            mRebroadcastAdapter.release();
        if (mCommentAdapter != null)
            mCommentAdapter.release();

        mAllAdapter = new MsgListAdapter(this, false);
        mOriginalAdapter = new MsgListAdapter(this, false);
        mRebroadcastAdapter = new MsgListAdapter(this, false);
        mCommentAdapter = new MsgListAdapter(this, false);
    }

    private void setDefaultTab() {
        changeTab(MsgType.ALL);
    }

    final void changeTab(MsgType msgType) {
        // Tab changes are ignored while a refresh is running, so the tab highlight and the adapter
        // never get out of step.
        if (mMsgPage.isRefreshing())
            return;

        if (msgType == null) {
            msgType = MsgType.ALL;
        }

        // Clears all four highlights first; the branches below then mark only the requested tab.
        mTypeTab.setSelectedStates(new boolean[] {false, false, false, false});

        setPublishEmptyText();

        if (msgType == MsgType.ALL) {
            mTypeTab.setSelectedStates(new boolean[] {true, false, false, false});
        } else if (msgType == MsgType.ORIGINAL) {
            mTypeTab.setSelectedStates(new boolean[] {false, true, false, false});
        } else if (msgType == MsgType.REBROADCAST) {
            mTypeTab.setSelectedStates(new boolean[] {false, false, true, false});
        } else if (msgType == MsgType.COMMENT) {
            mTypeTab.setSelectedStates(new boolean[] {false, false, false, true});
        }

        // Re-selecting the current tab stops here, after the highlight and the empty text have
        // been refreshed.
        if (mMsgType == msgType)
            return;

        // 停止刷新
        if (mMsgPage.isRefreshing())
            mMsgPage.finishRefresh(false, false);

        ListView contentView = mMsgPage.getListView();
        if (contentView != null && contentView.getChildAt(0) != null) {
            // Records the first visible row and its top offset; e.g. row 12 scrolled up by 40px is
            // saved as (12, -40) and later restored by setSelectionFromTop(12, -40). On the very
            // first call mMsgType is still null, so the entry goes under a null key.
            mListStatusMap.put(mMsgType,
                    new PageState(this, contentView.getFirstVisiblePosition(), contentView.getChildAt(0).getTop()));
        }

        mSeqMap.clear();

        if (msgType == MsgType.COMMENT)
            mSeararchPartView.setVisibility(View.GONE);
        else {
            if (mSeararchPartView.getVisibility() != View.VISIBLE)
                mSeararchPartView.setVisibility(View.VISIBLE);
        }

        if (msgType == MsgType.ALL) {
            mCurrAdapter = mAllAdapter;
            mSubType = SUB_TYPE_ALL;
        } else if (msgType == MsgType.ORIGINAL) {
            mCurrAdapter = mOriginalAdapter;
            mSubType = SUB_TYPE_ORI;
        } else if (msgType == MsgType.REBROADCAST) {
            mCurrAdapter = mRebroadcastAdapter;
            mSubType = SUB_TYPE_REB;
        } else if (msgType == MsgType.COMMENT) {
            mCurrAdapter = mCommentAdapter;
            mSubType = SUB_TYPE_COM;
        }

        mMsgPage.setAdapter(mCurrAdapter);

        // Shows the pull indicator if the adapter being switched to still has a load in progress.
        mMsgPage.setPullRefreshing(mCurrAdapter.getLoading());
        PageState state = mListStatusMap.get(msgType);
        // A saved top offset of exactly -1 is treated as no saved position and is not restored.
        if (state != null && state.lastSeq != -1) {
            mMsgPage.getListView().setSelectionFromTop(state.pageIndex, state.lastSeq);
        }

        if(mCurrAdapter.getCount() == 0) {
            mMsgPage.updateEmptyState();
        }
        // Updated last, because the steps above still need the old tab to save its scroll
        // position.
        mMsgType = msgType;
    }

    /**
     * pageType 0 replaces the list and 1 prepends with pubTime; any other value merges. E.g.
     * existing [A, B] with new [C, A] overlaps on A, so it becomes [C, A, A, B] and is then sorted
     * and deduplicated; new [C, D] has no overlap, so it replaces the list.
     */
    final void setRefreshData(byte pageType, List<MsgItem> uiViewList, MsgListAdapter adapter, long pubTime) {
        if (pageType == 0) {
            adapter.replaceItems(uiViewList);
        } else if (pageType == 1) {
            adapter.prependItems(uiViewList, pubTime);
        } else {
            List<MsgItem> originItems = adapter.getItems();
            boolean found = false;
            for (MsgItem item : uiViewList) {
                if (originItems.contains(item)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                originItems.addAll(0, uiViewList);
                WBlogUtils.sortAndDeduplicateMsgItems(originItems);
                adapter.setItems(originItems);
            } else
                adapter.replaceItems(uiViewList);
        }
    }

    @Override
    public boolean doLoadMore() {
        int pageInfo = 0;
        long pubTime = 0;
        int seq = 0;

        final MsgItem lastItem = mCurrAdapter.getLastRealItem();
        if (lastItem != null) {
            pageInfo = lastItem.time;
            pubTime = lastItem.msgId;
        }

        if (lastItem != null && lastItem.isFake) {
            // A locally created last item has its time moved back by 10 before it is used; e.g.
            // time 1000 requests from 990. Ten items are asked for in both branches.
            final int lastTime = pageInfo - 10;
            seq = mApp.getMessageManager()
                    .getMsgListMyPublish(0L, mHostId, PageType.NEXT_PAGE, 10, lastTime, pubTime, 0, 0L, mSubType);

        } else {
            seq = mApp.getMessageManager().getMsgListMyPublish(0L, mHostId, PageType.NEXT_PAGE, 10, pageInfo, pubTime, 0, 0L, mSubType);
        }

        // Only positive sequence numbers count as issued requests; the entry records next-page
        // loading for the tab that was current when the request was made.
        if (seq > 0)
            mSeqMap.put(seq, new TypedMsgRequest(this, MsgListType.MSG_MY_PUBLISH, 1, 1,
                    PageType.NEXT_PAGE, mMsgType));

        return seq > 0;
    }

    @Override
    public boolean doRefresh() {
        return doRefresh(true);
    }

    /**
     * Asks for newer items than the adapter's first real item, passing its time and msgId in the
     * later pair of arguments where doLoadMore uses the earlier pair. With an empty list and
     * fromNet false, it reads the cache instead of the network.
     */
    public boolean doRefresh(boolean fromNet) {
        int seq = 0;
        BackoffPoller.getInstance().start();

        int pageInfo = 0;
        long pubTime = 0;
        final MsgItem firstItem = mCurrAdapter.getFirstRealItem();
        if (firstItem != null) {
            pageInfo = firstItem.time;
            pubTime = firstItem.msgId;
        } else if (!fromNet) {
            return loadCache();
        }

        seq = mApp.getMessageManager().getMsgListMyPublish(0L, mHostId, PageType.FIRST_PAGE, 10, 0, 0L, pageInfo, pubTime, mSubType);
        // Here any non-zero sequence number is stored and reported as success.
        if (seq != 0)
            mSeqMap.put(seq, new TypedMsgRequest(this, MsgListType.MSG_MY_PUBLISH, 0, 1,
                    PageType.FIRST_PAGE, mMsgType));

        return seq != 0;
    }

    private boolean loadCache() {
        // Reads the first ten cached items for the host; unlike the network requests, no sub-type
        // is passed.
        int seq = mApp.getMessageManager().getMsgListFromCache(mHostId, MsgListType.MSG_MY_PUBLISH,
                PageType.FIRST_PAGE, 10, 0L);
        boolean succ = false;
        if (seq > 0) {
            mSeqMap.put(seq, new TypedMsgRequest(this, MsgListType.MSG_MY_PUBLISH, 0, 0,
                    PageType.FIRST_PAGE, mMsgType));
            succ = true;
        }
        return succ;
    }

    @Override
    public void resetFailList() {
    }
    @Override
    public String getPageName() {
        return "ListActivity";
    }
    
    private void setHeaderVisibility(boolean visible) {
        // Ignored while an animation runs, when the header is already in the requested state, or
        // when the current list is empty.
        if (!mHeaderStatus.busy && mHeaderStatus.shown != visible) {
            if (mCurrAdapter != null && mCurrAdapter.getCount() <= 0)
                return;
            mHeaderStatus.busy = true;
            if (visible) {
                // Showing: the header becomes visible, the tab area is put back below it, and the
                // whole header layout slides down from one header height above its place over 300
                // ms.
                TranslateAnimation anim = new TranslateAnimation(0, 0, -mHeader.getHeight(), 0);
                mHeader.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mExtraContent
                        .getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, mHeader.getId());
                mExtraContent.setLayoutParams(layoutParams);
                anim.setDuration(300);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.setAnimationListener(new HeaderShowAnimListener(this));
                mHeaderLayout.startAnimation(anim);
            } else {
                TranslateAnimation header = new TranslateAnimation(0, 0, 0, -mHeader.getHeight());
                header.setInterpolator(new DecelerateInterpolator());
                header.setDuration(300);
                header.setAnimationListener(new HideHeaderAnimListener(this));

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mExtraContent
                        .getLayoutParams();
                // Hiding: rule BELOW 0 drops the tab area to the top at once; the tab then
                // animates from one header height down (e.g. 120px) to 0, so it appears to slide
                // up while the header slides out.
                layoutParams.addRule(RelativeLayout.BELOW, 0);
                mExtraContent.setLayoutParams(layoutParams);
                TranslateAnimation tab = new TranslateAnimation(0, 0, mHeader.getHeight(), 0);
                tab.setDuration(300);
                tab.setInterpolator(new DecelerateInterpolator());
                tab.setAnimationListener(new HeaderHideAnimListener(this));

                mHeader.startAnimation(header);
                mExtraContent.startAnimation(tab);
            }
        }
    }
    
    final void gotoSearch() {
        // Logs the search click before opening the search screen with the current tab type as an
        // extra.
        StatReporter.reportClick(190, 1901);
        Intent intent = new Intent(PublishMsgListActivity.this, MyMsgSearchActivity.class);
        intent.putExtra("msgType", mMsgType);
        startActivity(intent);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e2 is the later touch point, so a positive Y difference means a downward swipe; e.g. 300
        // to 380 is 80px, above the 50px limit. Returning false leaves the gesture unconsumed.
        if (e2.getY() - e1.getY() > FLING_MIN_DIS && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
            // Swipe down: show header
            setHeaderVisibility(true);
        } else if (e1.getY() - e2.getY() > FLING_MIN_DIS && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
            // Swipe up: hide header
            setHeaderVisibility(false);
        }

        return false;
    }
    
    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        applySkin();
    }

    @Override
    public void applySkin() {
        super.applySkin();

        mSkinManager.setSkinBackground(mSeararchPartView, R.drawable.wb_bg_textbox_selector);

        mSkinManager.setSkinImage(mSearchIcon, R.drawable.wb_icon_search);
        mSkinManager.setSkinTextColor(mSearchWord, R.color.edit_hint_color);

        mSkinManager.setSkinBackground(mListBlankHeader, R.color.main_bg_color);
    }
    
    @Override
    protected void handleEvent(Intent intent) {
        super.handleEvent(intent);
        if (intent == null)
            return;

        if ("/cbdata/api/publishMessage".equals(intent.getAction())) {
            // The extra key is the class's string form; removing it after reading keeps the same
            // intent from being handled twice. The message text itself is only checked for
            // presence.
            String annoEr = "" + String.valueOf(PublishMsgListActivity.class);
            String errorMsg = intent.getStringExtra(annoEr);
            intent.removeExtra(annoEr);
            if (errorMsg != null) {
                onFakeMsg(intent.getIntExtra("ret", -1), intent.getByteExtra("postType", (byte) -1),
                        (MsgItem) intent.getSerializableExtra("fakeMsg"));
            }
        }
    }
    /**
     * Applies only when the user is viewing their own list. Comment items go only to the comment
     * adapter and rebroadcast items to the all and rebroadcast adapters; an empty comment or
     * rebroadcast list is left empty, and other types are ignored.
     */
    private void onFakeMsg(int errCode, byte postType, MsgItem item) {
        if (mHostId == null || (mApp.getAccountManager2().getAccount() != null
                && mApp.getAccountManager2().getAccount().id.equals(mHostId))) {
            if (item.type == MsgItem.FeedType.COMMENT.value()) {
                if (mCommentAdapter.getItemCount() != 0)
                    mCommentAdapter.addItem(item);
            } else if (item.type == MsgItem.FeedType.REBROADCAST.value()) {
                mAllAdapter.addItem(item);
                if (mRebroadcastAdapter.getItemCount() != 0)
                    mRebroadcastAdapter.addItem(item);
            }
        }
    }

    /**
     * Constants are in the same order as the tab titles set in initTab.
     */
    public enum MsgType {

        ALL, // 全部
        ORIGINAL, // 原创
        REBROADCAST, // 转播
        COMMENT, // 评论

    }
}
