/*
 * Shows a list of recommended accounts whose ids, title and intro text come in as intent extras,
 * and lets the user follow all of them from the header's right button. onCreate builds the header,
 * the list with an intro header view and the adapter, reads the extras, then calls loadData, which
 * asks the AccountManager to look up the accounts by id. addUserList merges the returned accounts
 * and summaries into mData and summaryMap, the same objects handed to the adapter's constructor,
 * then refreshes the list. checkFollowAllStatus sets the right header label from the adapter's
 * accounts after each load and on every resume. The account callback is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.tencent.WBlog.activity;

import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.UserRecommendListAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.search.SearchDataSource.DATA_SOURCE_TYPE;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserRecommendListActivity extends BaseExListActivity implements UiEventListener {
    private static final UriMatcher sUriMatcher = new UriMatcher(-1);
    private static final String TAG = "UserRecommendListActivity";
    private int titleResId;
    private AccountManager accountMgr;
    private String hostAcc;
    View loadingView;
    MicroBlogHeader mHeader;
    UserRecommendListAdapter mAdapter;
    private ListView mListView;
    protected View mEmptyView;
    int pageNo = 1;
    protected View introLayout;
    protected CellTextView introText;
    int listReq = 0;
    List<Integer> followAllReq = new ArrayList();
    ConcurrentHashMap<Integer, Integer> followReq = new ConcurrentHashMap<Integer, Integer>();
    ConcurrentHashMap<Integer, Integer> cancelFollowReq = new ConcurrentHashMap<Integer, Integer>();
    private List<SimpleAccount> mData = new ArrayList<SimpleAccount>();
    private Map<String, String> summaryMap = new HashMap<String, String>();
    private String mNick;
    private String mAcc;
    protected Button mRefreshBtn;
    protected ViewSwitcher mBlankSwitcher;
    protected TextView mBlankText;
    protected int mListPos = 0;
    /**
     * Defaults to the one code registered in sUriMatcher. When the intent carries a URI, it is
     * replaced by the match result, which is -1 when the URI does not match.
     */
    int mType = 102;

    public static final String RECOMMEND_LIST_KEY = "recommendUserList";
    public static final String RECOMMEND_NAME_KEY = "recommendName";
    public static final String RECOMMEND_INTRO_KEY = "recommendIntro";
    private String recommendIntro;
    private List<String> recommendAccountIdList;
    private String recommendName;
    

    static {
        // The matcher was built with -1 as its no-match code, so any other URI makes match()
        // return -1.
        sUriMatcher.addURI("microblog.example", "recommendusers", 102);
    }

    @Override
    protected int getDataSize() {
        // Counts accounts through the adapter's own accessor rather than getCount(), which this
        // class also uses for row checks.
        return this.mAdapter.getAccountCount();
    }

    @Override
    protected ListView getListView() {
        return this.mListView;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_recommend_list);
        setSlashFunction(0, R.id.win_bg);

        initHeaderPart();
        this.loadingView = findViewById(R.id.fullscreen_loading_indicator);
        this.mEmptyView = findViewById(R.id.list_empty);
        this.mBlankSwitcher = ((ViewSwitcher) findViewById(R.id.blank_vs));
        this.mBlankText = ((TextView) findViewById(R.id.txt_blank));
        this.mRefreshBtn = ((Button) findViewById(R.id.blank_refresh));
        this.accountMgr = MicroblogAppInterface.getInstance().getAccountManager();
        this.accountMgr.getCallbacks().register(this.accountCallback);

        Uri uri = getIntent().getData();
        if (uri != null) {
            this.mType = sUriMatcher.match(uri);
            this.mAcc = uri.getQueryParameter("acc");
        }

        this.hostAcc = MicroblogAppInterface.getInstance().getAccountManager2().getAccount().id;

        // initListView must run before initData, because refreshIntro writes into introText, which
        // initListView inflates. initData must run before loadData, which sends the id list that
        // initData reads.
        initListFooter();
        initListView();
        initData();
        loadData(this.pageNo);
    }

    private void initData() {
        this.recommendName = getIntent().getStringExtra(RECOMMEND_NAME_KEY);
        this.recommendIntro = getIntent().getStringExtra(RECOMMEND_INTRO_KEY);
        this.recommendAccountIdList = getIntent().getStringArrayListExtra(RECOMMEND_LIST_KEY);
        refreshIntro(recommendIntro);
        if(CollectionUtils.isNotEmpty(recommendAccountIdList)) {
            // Removes the id returned by mApp.getWbid() from the lookup list. remove(Object) drops
            // only the first equal entry, so a duplicated id would leave one copy.
            recommendAccountIdList.remove(mApp.getWbid());
        }
    }

    protected void onResume() {
        this.mAdapter.register();
        // Recomputes the follow-all label every time the activity comes to the front, using
        // whatever follow state the adapter's accounts hold at that moment.
        checkFollowAllStatus();
        super.onResume();
    }

    protected void onPause() {
        this.mAdapter.unregister();
        super.onPause();
    }

    public void onDestroy() {
        if (this.mAdapter != null) {
            this.mAdapter.release();
        }
        // Paired with register() in onCreate(), so the account manager does not keep calling
        // this activity after it is destroyed.
        this.accountMgr.getCallbacks().unregister(this.accountCallback);
        super.onDestroy();
    }

    public String getPageName()
    {
      return "ListActivityWithoutMessagePage";
    }

    public void doLoadMore() {
        // pageNo is passed through, but loadData only checks whether it equals 1 and always
        // queries the whole id list.
        loadData(this.pageNo);
    }

    protected void beforeSetAdapter(ListView listView) {
        this.mBlankText.setText(R.string.recommend_user_empty);
    }
    
    private void initHeaderPart() {
        this.mHeader = ((MicroBlogHeader) findViewById(R.id.header));
        this.mHeader.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON,
                MicroBlogHeader.ButtonType.BUTTON);
        this.titleResId = R.string.recommend_default_title;

        mNick = getIntent().getStringExtra("nick");
        if (this.mNick == null)
            this.mNick = this.mAcc;

        if ((this.mAcc == null) || (this.hostAcc.equals(this.mAcc))) {
            this.mNick = getString(R.string.accout_me);
        }
        mHeader.setTitle((CharSequence) (getString(this.titleResId)));
        
        this.mHeader.setLeftText(getString(R.string.btn_back));
        this.mHeader.setRightText(getString(R.string.bt_follow_all));

        this.mHeader.setLeftClickListener(new RecommendCloseListener(this));
        this.mHeader.setRightClickListener(new RecommendFollowAllListener(this));
    }

    /**
     * Builds one batch request from every non-null account in mData whose isFollowing is not 1. If
     * all of them are already followed, the list is empty but still sent. The returned request id
     * is appended to followAllReq.
     */
    final void followAll() {
        ArrayList<SimpleAccount> accountList = new ArrayList();
        for (SimpleAccount simpleAccount : this.mData) {
            if ((simpleAccount != null) && (simpleAccount.isFollowing != 1))
                accountList.add(simpleAccount);
        }
        int requestId = this.accountMgr.followUsers(accountList, true);
        this.followAllReq.add(Integer.valueOf(requestId));
    }

    private void initListFooter() {
    }

    private void initListView() {
        this.mListView = ((ListView) findViewById(R.id.list));
        
        this.introLayout = LayoutInflater.from(mContext).inflate(R.layout.user_recommend_intro, mListView, false);
        this.introText = (CellTextView) introLayout.findViewById(R.id.recommend_user_intro);
        
        beforeSetAdapter(this.mListView);
        // The adapter receives mData and summaryMap, the same list and map that addUserList later
        // fills.
        this.mAdapter = new UserRecommendListAdapter(this, this.mData, this.summaryMap, null, this.mListView, this.mType);

        this.mListView.setEmptyView(this.mEmptyView);
        // The intro view is added as a list header, so it scrolls with the rows. refreshIntro only
        // toggles its visibility.
        this.mListView.addHeaderView(introLayout);
        this.mListView.setAdapter(this.mAdapter);
        this.mListView.setOnItemClickListener(this.mItemClickListener);
        this.mListView.setOnScrollListener(this);
        this.mRefreshBtn.setOnClickListener(new RecommendRetryListener(this));
    }

    final void loadData(int pageIndex) {
        // A query is sent only while the adapter's page index is not 1. On the branches that set
        // it to 1 before querying, a second call made before addUserList changes the index sends
        // nothing.
        if (this.mAdapter.getPageIndex() != 1) {
            if (pageIndex == 1) {
                // With at most one adapter row, the full-screen indicator is shown. Otherwise the
                // index is set to 1, and the header spinner is used because the full-screen view
                // is not visible.
                if (mAdapter.getCount() <= 1)
                    loadingView.setVisibility(View.VISIBLE);
                else {
                    mAdapter.setPageIndex(1);
                }
                if (loadingView.getVisibility() != View.VISIBLE)
                    mHeader.setLoading(true);
            } else {
                mAdapter.setPageIndex(1);
            }
            if(DeviceInfo.isDebugBuild()) {
                DebugLog.logDebug(TAG, "jdoe loadData recommendAccountIdList=" + recommendAccountIdList);
            }
            listReq = this.accountMgr.queryAccountListByIds((ArrayList) recommendAccountIdList);
        }
    }

    private void showRefreshInfo() {
        this.mBlankSwitcher.setDisplayedChild(1);
    }

    private void showNoMessageTips() {
        this.mBlankSwitcher.setDisplayedChild(0);
    }

    final void checkFollowAllStatus() {
        boolean hasFollowAll = false;
        // Runs only when the adapter reports more than one row. With one row or none, the header
        // label keeps its previous text.
        if((mAdapter != null) && (mAdapter.getCount() > 1)) {
            // null entries are skipped; only a non-followed account clears the flag
            for (int i = 0; i < mAdapter.getCount(); i++) {
                SimpleAccount account = mAdapter.getAccount(i);
                // Example: accounts followed, followed, unfollowed set the flag true, true, then
                // false at the third and break. A list of only null entries ends with the flag
                // true.
                if(account != null && account.isFollowing != 1) {
                    hasFollowAll = false;
                    if(DeviceInfo.isDebugBuild()) {
                        DebugLog.logDebug(TAG, "jdoe checkFollowAllStatus account.isFollowing=" + account.isFollowing + ", hasFollowAll=" + hasFollowAll + ", account=" + account.nickName);
                    }
                    break;
                }
                hasFollowAll = true;
            }
            if(DeviceInfo.isDebugBuild()) {
                DebugLog.logDebug(TAG, "jdoe checkFollowAllStatus hasFollowAll=" + hasFollowAll + ", mHeader=" + mHeader);
            }
            if(mHeader != null) {
                if(hasFollowAll == true) {
                    mHeader.setRightText(getString(R.string.has_follow));
                } else {
                    mHeader.setRightText(getString(R.string.bt_follow_all));
                }
            }
        }
        
    }

    final SimpleAccount getAccountById(String id) {
        // Linear scan over the adapter's rows. Returns the first account whose id equals the
        // argument, and null for an empty id or no match.
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < this.mAdapter.getCount(); i++) {
                SimpleAccount account = this.mAdapter.getAccount(i);
                if ((account != null) && (id.equals(account.id)))
                    return account;
            }
        }
        return null;
    }

    private void refreshIntro(String intro) {
        if(DeviceInfo.isDebugBuild()) {
            DebugLog.logDebug(TAG, "jdoe intro=" + intro);
        }
        // The intro is shown and skinned only when text is present. A null or empty intro hides
        // the header view.
        if(introText != null && introLayout != null && !TextUtils.isEmpty(intro)) {
            introText.setText(intro);
            mSkinManager.setSkinTextStyle(introText, R.color.recommend_follow_intro_text_color);
            mSkinManager.setSkinBackground(introText, R.color.recommend_follow_intro_background_color);
            introLayout.setVisibility(View.VISIBLE);
        } else {
            introLayout.setVisibility(View.GONE);
        }
    }

    /**
     * count is the total shown in the subtitle and compared with the rows loaded. A null data list
     * means the lookup failed.
     */
    final void addUserList(int count, List<SimpleAccount> data, Map<String, String> summaryMap) {
        if(count > 0) {
            // The subtitle shows the count with a suffix, for example "(12人)" for count 12. It is
            // skipped when count is zero or less.
            mHeader.setTitleAndSubtitle(this.recommendName, "(" + count + "人)");
        }
        mHeader.setLoading(false);
        this.loadingView.setVisibility(View.GONE);
        if (data == null) {
            // On failure with rows already shown, the list stays visible and the page index is set
            // to 0. With no rows, the list is hidden so the blank view with its retry button
            // shows.
            if (this.mAdapter.getCount() > 1) {
                this.mAdapter.setPageIndex(0);
            } else {
                this.mListView.setVisibility(View.GONE);
            }
            showRefreshInfo();
            toast(R.string.load_more_fail);
        } else {
            // The data list is non-null, so the load counts as a success and the page counter
            // moves on.
            pageNo++;
            this.mListView.setVisibility(View.VISIBLE);
            for (SimpleAccount account : data) {
                // contains() uses SimpleAccount.equals, so an account already present is not added
                // again. Repeated loads therefore do not duplicate rows.
                if (!this.mData.contains(account)) {
                    this.mData.add(account);
                }
            }
            if(CollectionUtils.isMapNotEmpty(summaryMap)) {
                // The map passed in shadows this field, hence the explicit this. Entries with the
                // same key are overwritten by the newer summaries.
                if(this.summaryMap == null) {
                    this.summaryMap = new HashMap<String, String>();
                }
                this.summaryMap.putAll(summaryMap);
            }
            // Compares the loaded rows, minus one, with the total. Example: count 5 and getCount()
            // 6 gives 5 >= 5, so 61447 is set. getCount() 4 gives 3 < 5, so 0 is set.
            if (this.mAdapter.getCount() - 1 >= count) {
                this.mAdapter.setPageIndex(61447);
            } else {
                this.mAdapter.setPageIndex(0);
            }
            if (this.mAdapter.getCount() <= 1) {
                showNoMessageTips();
            }
            // Notifies the adapter only after mData and summaryMap are updated, so the redraw
            // reads the merged data. The follow-all label is then recomputed from the new rows.
            this.mAdapter.notifyDataSetChanged();
            checkFollowAllStatus();
        }
    }

    protected void onListIdle(AbsListView absListView, int scrollState) {
        super.onListIdle(absListView, scrollState);
        // Redraws the rows once scrolling stops, after the base class has handled the idle state.
        this.mAdapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener mItemClickListener = new RecommendItemClickListener(this);
    private AccountCallback accountCallback = new RecommendCallback(this);

    public void handleUIEvent(Message message) {
        super.handleUIEvent(message);
    }

    protected boolean isShowUserTip() {
        return this.mApp.getPreferenceStore().isUserTipShown();
    }
    
    protected View getUserTipView() {
        return LayoutInflater.from(this).inflate(R.layout.usertip_clicktohome, null);
    }
    
    protected RelativeLayout.LayoutParams getTipRelativeLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RelativeLayout.LayoutParams margins are in pixels, so the tip's offset does not scale
        // with screen density.
        params.leftMargin = 100;
        params.topMargin = 10;
        return params;
    }

    protected void afterShowTipView() {
        mApp.getPreferenceStore().setUserTipShown(false);
    }

    @Override
    protected int getSearchTab() {
        // Tells the base class to use the user tab of the search data sources.
        return DATA_SOURCE_TYPE.USER.ordinal();
    }
}
