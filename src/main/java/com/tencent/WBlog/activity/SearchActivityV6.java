/*
 * Runs a search screen that switches between a stored search-history list and a results page of
 * messages, with a header row of up to four matching accounts above it. A keyword from the intent,
 * the text box or a history item goes through prepareForSearch and then search(). search() swaps
 * the visible panel and, if the keyword changed, asks the page to refresh; the page calls
 * doRefresh and doLoadMore, which issue requests and remember their sequence numbers. Replies
 * arrive as local broadcasts in handleEvent, which checks the sequence number, fills or extends
 * the list adapter, reports to updatListPage and rebuilds the account header. Avatars missing from
 * the image cache wait in mMap until a cache event delivers them, and UI event 1106 pushes count
 * and like changes into the visible rows.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.ClearAllVisibilityListener;
import com.tencent.WBlog.component.CircleImageView;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgItemViewNormal;
import com.tencent.WBlog.msglist.SearchResultMsgListAdapter;
import com.tencent.WBlog.search.SearchDataSource.DATA_SOURCE_TYPE;
import com.tencent.WBlog.search.SearchHistoryDataSource;
import com.tencent.WBlog.search.SearchHistoryListener;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity is its own click, cache-event, UI-event, load-more, history and clear-all listener,
 * so every callback below runs on this one instance and shares its fields.
 */
public class SearchActivityV6 extends Activity implements View.OnClickListener, ClearAllVisibilityListener,
        CacheEventListener, UiEventListener, LoadMoreListener, SearchHistoryListener
{
    /**
     * Values of msg.arg1 in UI event 1106: with TYPE_MSG arg2 is a reply count, with TYPE_ACC a
     * forward count, and with TYPE_MSG_AND_ACC a packed comment count plus like-operation flags;
     * handleUIEvent decodes them.
     */
    private static final byte TYPE_MSG = 1;
    private static final byte TYPE_ACC = 2;
    private static final byte TYPE_MSG_AND_ACC = 3;

    // 历史搜索列表的显示和隐藏
    private boolean mIsDataSourceHistory = true;
    EditText mEditTxt;
    String mKeyword;
    ImageView mSearchBtn;
    ImageView mClearTxtImg;
    RelativeLayout clearAllHistory;
    RelativeLayout mEmptyContent;
    // 输入监听器的锁，当主动设置编辑框内的文本时锁定它(true)，避免与用户输入的文本改变发生冲突
    boolean mEditTextChangeLocked;
    SearchHistoryDataSource mHistoryDataSource;
    List<SimpleAccount> mAccList;

    List<Integer> mListReq = new ArrayList<Integer>();

    /**
     * Each sequence number returned by a refresh or load-more request is added here, and
     * handleEvent accepts a search broadcast only when the current reqNo is in this set.
     */
    private Set<Integer> seqSet = new HashSet<Integer>();

    private View searchResultUserRoot;
    private View searchResultUserDetails;
    private View searchResultUserTitle;
    private CircleImageView searchResultUserHead1;
    private TextView searchResultUserName1;

    private MessagePageV6 searchResultMsgPage;
    private SearchResultMsgListAdapter mSearchResultMsgListAdapter;
    private View relaMore, historyRoot;
    private ImageView imgUserF, imgUserS, imgUserT, imgUserForth;
    private TextView txtF, txtS, txtT, txtForth;
    private SimpleAccount searchResultUser;

    /**
     * Set when a request went out with a nonzero sequence number and cleared when the matching
     * reply is handled; while it is true, doRefresh and doLoadMore send nothing and return false.
     */
    private boolean isSearching = false;
    /**
     * Last keyword that started a refresh; search() compares mKeyword with it so that searching
     * the same keyword again does not reload the list.
     */
    protected String oldKeyworld = "";
    protected boolean mkeywordChanged = false;
    private View mLeftBtnArrow;
    private ListView historyListView;
    private TextWatcher mTextWatcher = new SearchKeywordWatcher(this);
    private boolean isSlashFinishCalled = false;
    /**
     * Page to request next: doRefresh resets it to 1 and each successful reply with data adds one.
     * For example, a refresh asks for page 1, its reply makes this 2, a load-more asks for 2, and
     * that reply makes it 3.
     */
    protected int pageNo;
    /**
     * Sequence number of the request in flight, or 0 once handleEvent has taken its reply;
     * broadcasts are matched against it.
     */
    protected int reqNo;

    protected MicroblogAppInterface mApp;
    private AccountManager mAccManager;

    /**
     * Registered with the account manager in onResume and unregistered in onStop and again in
     * onDestroy.
     */
    private AccountCallback accountCallback = new SearchAccountCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.microblog_search_v6);

        mApp = MicroblogAppInterface.getInstance();

        mEmptyContent = (RelativeLayout) this.findViewById(R.id.search_empty_content);

        // initUserIcon and handleCacheEvent use this manager's type 0 cache and loader for
        // avatars, so it is fetched before any search can start below.
        mRrm = MicroblogAppInterface.getInstance().getRemoteResourceManager();

        historyRoot = this.findViewById(R.id.history_root);
        searchResultMsgPage = (MessagePageV6) this.findViewById(R.id.search_result_root);
        // The results page starts hidden and the history panel shows until search() swaps them.
        if (searchResultMsgPage != null && searchResultMsgPage.getVisibility() != View.GONE) {
            searchResultMsgPage.setVisibility(View.GONE);
        }
        searchResultMsgPage.setFlingListener(new SearchFlingListener(this));
        searchResultMsgPage.getListView().setDivider(null);
        searchResultMsgPage.getListView().setDividerHeight(0);

        // 文字清空
        mClearTxtImg = (ImageView) this.findViewById(R.id.clear_text_img);
        mClearTxtImg.setOnClickListener(this);

        // 搜索关键字文本框
        mEditTxt = (EditText) findViewById(R.id.keyWord);
        // The same watcher instance is kept in a field so onDestroy can remove it.
        mEditTxt.addTextChangedListener(mTextWatcher);

        // 回车搜索
        mSearchBtn = (ImageView) findViewById(R.id.btnGoToSearch);
        mSearchBtn.setClickable(true);
        mSearchBtn.setOnClickListener(this);

        // 左上角返回按钮
        mLeftBtnArrow = findViewById(R.id.search_left_arrow);
        mLeftBtnArrow.setOnClickListener(this);

        // 历史搜索管理
        clearAllHistory = (RelativeLayout) findViewById(R.id.history_clear);
        clearAllHistory.setOnClickListener(new ClearHistoryClickListener(this));
        historyListView = (ListView) findViewById(R.id.history_list);
        historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
        // 历史搜索数据接入
        mHistoryDataSource = new SearchHistoryDataSource(this, DATA_SOURCE_TYPE.HISTORY);
        /* 历史搜索加载数据监听 */
        mHistoryDataSource.setListener(this);
        historyListView.setAdapter(mHistoryDataSource.getAdapter());
        /* 判断是否需要隐藏清空历史记录按钮 */
        if (mHistoryDataSource != null && !mHistoryDataSource.isHistoryEmpty()) {
            mEmptyContent.setVisibility(View.GONE);
            clearAllHistory.setVisibility(View.VISIBLE);
        }

        // Registering this activity as the load-more listener hands the page's refresh and
        // load-more work to doRefresh and doLoadMore.
        searchResultMsgPage.setLoadMoreListener(this);
        searchResultMsgPage.setBlankText(R.string.search_no_msg);
        searchResultMsgPage.getListView().setDivider(null);
        int resId = getResources().getColor(R.color.home_page_bg_color);
        searchResultMsgPage.setBackgroundColor(resId);
        searchResultMsgPage.setHasMore(false);

        // The header is inflated without a parent and added as the list header. It holds the
        // account title, the details row and four avatar and name slots that updateHeaderViewUsers
        // fills.
        searchResultUserRoot = this.getLayoutInflater().inflate(R.layout.microblog_search_v6_header, null);

        searchResultUserDetails = searchResultUserRoot.findViewById(R.id.search_result_user_details);
        searchResultUserDetails.setOnClickListener(this);
        searchResultUserTitle = searchResultUserRoot.findViewById(R.id.search_user_title);
        searchResultUserHead1 = (CircleImageView) searchResultUserRoot.findViewById(R.id.search_result_user_f1);
        // Until updateHeaderViewUsers runs, imgUserF is null, so clicks on this avatar reach the
        // id switch in onClick; after that imgUserF is this same view and the click goes to
        // startUserInfo(0).
        searchResultUserHead1.setOnClickListener(this);
        searchResultUserName1 = (TextView) searchResultUserRoot.findViewById(R.id.search_result_user_n1);
        searchResultUserName1.setOnClickListener(this);

        searchResultMsgPage.addHeaderView(searchResultUserRoot);
        searchResultMsgPage.getListView().setHeaderDividersEnabled(false);

        // A fresh activity has no adapter yet, so it is created here; onDestroy drops the
        // reference.
        if (mSearchResultMsgListAdapter == null) {
            mSearchResultMsgListAdapter = new SearchResultMsgListAdapter(this);
            mSearchResultMsgListAdapter.setHasMore(true);
        }
        searchResultMsgPage.setAdapter(mSearchResultMsgListAdapter);

        // 回显，如果是外部传进来关键字
        Intent intent = getIntent();
        String keyword = intent.getStringExtra("keyword");
        // A keyword passed in the intent is written into the box and searched at once, but
        // needSaveHistory is false so it is not stored in history; a missing or blank keyword
        // opens the soft keyboard instead.
        if ((keyword == null) || keyword.trim().equals("")) {
            // 如果此时无关键字传来，需要激活输入键盘
            InputMethodUtils.showSoftInputDelayed(this, mEditTxt);
        } else {
            // 否则，设置关键字并发起搜索
            prepareForSearch(true, keyword, false);
            search();
            mSearchBtn.setClickable(true);
        }
        searchResultMsgPage.setCopyMode(true);
        relaMore = this.findViewById(R.id.search_result_rela_more);

        ViewUtils.setOverScrollModeSafe(searchResultMsgPage.getListView(), View.OVER_SCROLL_NEVER);
        if (searchResultMsgPage != null) {
            searchResultMsgPage.setPaginationEnabled(true);
        }
        // Both actions arrive through LocalBroadcastManager at receiver, and handleEvent processes
        // them; the registration lasts until onDestroy.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("/cbdata/Message/Search");
        intentFilter.addAction("/cbdata/api/delMsg");
        this.registerForMission(intentFilter);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The cache listener for event 3005 is added on each resume and removed in onStop, and
        // avatar downloads report through it.
        MicroblogAppInterface.getInstance().getMessageDispatcher().addCacheListener(3005, (CacheEventListener) this);

        if (searchResultMsgPage != null) {
            searchResultMsgPage.register();
        }
        // The history adapter can call hideClearAllView only while the activity is resumed;
        // onPause detaches it.
        mHistoryDataSource.getAdapter().setClearAllListener(this);
        mAccManager = MicroblogAppInterface.getInstance().getAccountManager();
        mAccManager.getCallbacks().register(accountCallback);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mHistoryDataSource.getAdapter().setClearAllListener(null);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // UI event 1106 carries count updates for messages. It is listened to from onStart to
        // onStop.
        mApp.getMessageDispatcher().addUiListener(1106, (UiEventListener) this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        mApp.getMessageDispatcher().removeCacheListener(3005, (CacheEventListener) this);
        mApp.getMessageDispatcher().removeUiListener(1106, (UiEventListener) this);

        if (searchResultMsgPage != null) {
            searchResultMsgPage.unregister();
        }
        if (mAccManager != null) {
            mAccManager.getCallbacks().unregister(accountCallback);
        }
    }

    @Override
    public void onDestroy()
    {
        mEditTxt.removeTextChangedListener(mTextWatcher);
        if (searchResultMsgPage != null) {
            searchResultMsgPage.release();
        }
        if (mHistoryDataSource != null) {
            try {
                // A failure while releasing the history source is ignored so the rest of the
                // teardown still runs.
                mHistoryDataSource.release();
            } catch (Exception e) {
            }
            mHistoryDataSource = null;
        }
        if (mSearchResultMsgListAdapter != null) {
            mSearchResultMsgListAdapter = null;
        }
        if (mAccManager != null) {
            mAccManager.getCallbacks().unregister(accountCallback);
        }
        if (historyListView != null) {
            historyListView.setOnItemClickListener(null);
        }
        if (clearAllHistory != null) {
            clearAllHistory.setOnClickListener(null);
        }
        super.onDestroy();
        // Removes the local receiver registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        // While results are shown, Back is consumed: the activity stays open and ClearTextTask is
        // posted to the main thread. From the history panel, Back behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && !mIsDataSourceHistory) {
            if (mEditTextChangeLocked) {
                // 从搜索结果列表返回时，解锁编辑框文本改变监听
                mEditTextChangeLocked = false;
            }
            mApp.postToMain(new ClearTextTask(this));
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * Position indexes mAccList, the accounts from the latest refresh reply. A null list or an
     * out-of-range position does nothing.
     */
    public void startUserInfo(int position)
    {
        if (mAccList != null && position < mAccList.size()) {
            SimpleAccount u = mAccList.get(position);
            if (u != null) {
                IntentUtils.openUserInfo(this, u.id, u.faceUrl, u.nickName, 0);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // 搜索此关键字
        if (v == relaMore) {
            if (!TextUtils.isEmpty(mKeyword)) {
                IntentUtils.openUserList(this, mKeyword);
            }
        } else if (v == imgUserF) {
            startUserInfo(0);
        } else if (v == imgUserS) {
            startUserInfo(1);
        } else if (v == imgUserT) {
            startUserInfo(2);
        } else if (v == imgUserForth) {
            startUserInfo(3);
        } else {
            switch (v.getId()) {
            case R.id.search_result_user_f1:
            case R.id.search_result_user_n1:
                if (searchResultUser != null) {
                    IntentUtils.openUserInfo(this, searchResultUser.id, searchResultUser.faceUrl, searchResultUser.nickName, 0);
                }
                break;
            case R.id.clear_text_img:
                // Empties the box; what happens next is up to the text watcher.
                mEditTxt.setText("");
                break;
            case R.id.search_left_arrow:
                this.finish();
                break;
            case R.id.btnGoToSearch:
                if (TextUtils.isEmpty(mKeyword)) {
                    Toast.makeText(this, getResources().getString(R.string.search_private_follow), Toast.LENGTH_SHORT).show();
                } else {
                    // The keyword is already in mKeyword, so the text is not rewritten, only saved
                    // to history and searched. Because newKeyWord is empty, this call leaves the
                    // clear-text icon as it is.
                    prepareForSearch(false, "", true);
                    search();
                }
                break;
            case R.id.search_result_user_details:
                if (!TextUtils.isEmpty(mKeyword)) {
                    IntentUtils.openUserList(this, mKeyword);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Shows the results panel and hides the keyboard. The list is cleared and refreshed only when
     * mKeyword is non-empty and differs from oldKeyworld: searching "a" and then "a" again keeps
     * the current list, while "a" then "b" clears it and refreshes.
     */
    private void search()
    {
        if (mIsDataSourceHistory) {
            mIsDataSourceHistory = false;
        }
        if (historyRoot != null && historyRoot.getVisibility() != View.GONE) {
            historyRoot.setVisibility(View.GONE);
        }
        if (searchResultMsgPage != null && searchResultMsgPage.getVisibility() != View.VISIBLE) {
            searchResultMsgPage.setVisibility(View.VISIBLE);
        }
        hideSoftKeyBroad();
        if (!TextUtils.isEmpty(mKeyword) && !oldKeyworld.equals(mKeyword)) {
            mSearchResultMsgListAdapter.setShowResults(true);
            // The old items are cleared before the refresh so results for the previous keyword do
            // not show under the new one.
            mSearchResultMsgListAdapter.clearItems();
            oldKeyworld = mKeyword;
            mkeywordChanged = true;
        } else {
            mkeywordChanged = false;
        }
        if (mkeywordChanged) {
            // refreshImmediately leads to doRefresh, which reads mKeyword, so mKeyword must be set
            // before this call.
            searchResultMsgPage.refreshImmediately();
        }
    }

    /**
     * Reverse of search(): it shows the history panel, passes mKeyword to the history source as
     * its query, and reloads the source when it reports that a reload is needed.
     */
    final void history() {
        if (!mIsDataSourceHistory) {
            mIsDataSourceHistory = true;
        }
        if (searchResultMsgPage != null && searchResultMsgPage.getVisibility() != View.GONE) {
            searchResultMsgPage.setVisibility(View.GONE);
        }
        if (historyRoot != null && historyRoot.getVisibility() != View.VISIBLE) {
            historyRoot.setVisibility(View.VISIBLE);
            // The empty placeholder is hidden only when the panel actually changes to visible.
            mEmptyContent.setVisibility(View.GONE);
        }
        mHistoryDataSource.setQuery(mKeyword);
        if (mHistoryDataSource.needsReload()) {
            mHistoryDataSource.doRefresh(false);
        }
    }

    private void prepareForSearch(boolean needSetSearchTxt, String newKeyWord, boolean needSaveHistory)
    {
        // Disables the search button while a search is prepared. It is turned back on once the
        // preparation is done.
        mSearchBtn.setClickable(false);
        // mKeyword is assigned before setText, and the lock is held around setText so the watcher
        // can tell this programmatic change from typing.
        if (needSetSearchTxt) {
            mEditTextChangeLocked = true;
            mKeyword = newKeyWord;
            mEditTxt.setText(newKeyWord);
            try {
                // Puts the cursor after the text. An out-of-range selection is logged and
                // swallowed so the lock is still released below.
                mEditTxt.setSelection(mEditTxt.getText().length());
            } catch (IndexOutOfBoundsException e) {
                DebugLog.logErrorWithThrowable("SearchActivityV6", "", e);
            }
            mEditTextChangeLocked = false;
        }
        if (needSaveHistory) {
            // Adding an entry makes the history non-empty, so the clear button is shown and the
            // placeholder hidden.
            mHistoryDataSource.addHistory(mKeyword);
            clearAllHistory.setVisibility(View.VISIBLE);
            mEmptyContent.setVisibility(View.GONE);
        }
        // 这时我们可以显示"清空文字"的图标
        if (!TextUtils.isEmpty(newKeyWord) && mClearTxtImg != null && mClearTxtImg.getVisibility() != View.VISIBLE) {
            mClearTxtImg.setVisibility(View.VISIBLE);
        }
        mSearchBtn.setClickable(true);
    }

    public void hideSoftKeyBroad()
    {
        // The keyboard is hidden only if it is active for the edit box.
        if (InputMethodUtils.isSoftInputActive(this, mEditTxt)) {
            InputMethodUtils.hideSoftInput(this, mEditTxt);
        }
    }

    @Override
    public void onHistorySearchDataChanged(boolean noError, int code, boolean hasNext, DATA_SOURCE_TYPE sourceType)
    {
        // History load results are passed on only while the history panel is showing and the
        // source is the history type.
        if (mIsDataSourceHistory && DATA_SOURCE_TYPE.HISTORY == sourceType) {
            updatListPage(noError, code, hasNext);
        }
    }

    @Override
    public void onHistoryItemClick(String item, DATA_SOURCE_TYPE sourceType)
    {
        // A clicked entry is written into the box, saved to history again and searched, all only
        // while the history panel is showing.
        if (mIsDataSourceHistory && DATA_SOURCE_TYPE.HISTORY == sourceType && !TextUtils.isEmpty(item)) {
            prepareForSearch(true, item, true);
            search();
            // Redraws the history rows after addHistory changed them.
            mHistoryDataSource.getAdapter().notifyDataSetChanged();
        }
    }

    public void onHistoryOrderedKeywordCancel(boolean success, int keywordNum, String orderedKeyword,
            int ResponseCode, DATA_SOURCE_TYPE sourceType)
    {
        return;
    }

    /**
     * 处理搜索后返回结果：code 为 0 时是刷新，为 1 时是加载下一页
     */
    public void updatListPage(boolean isOk, int code, boolean hasNext)
    {
        // code 0 ends a refresh and code 1 ends a load-more; any other code is ignored.
        switch (code) {
        case 0:
            if (isOk) {
                searchResultMsgPage.onRefreshDone(hasNext, isOk);
            } else {
                // A failed refresh shows the search-failed toast on the page.
                searchResultMsgPage.onRefreshDoneWithToast(false, false, getResources().getString(R.string.search_toast_fail));
            }
            break;
        case 1:
            if (isOk) {
                searchResultMsgPage.onLoadComplete(hasNext);
            } else {
                searchResultMsgPage.onLoadFailed(16);
            }
            break;
        }
    }

    /**
     * Avatar bitmaps are read from this manager's type 0 cache and requested with type 0.
     */
    protected RemoteResourceManager mRrm;

    /**
     * Maps an avatar URL to the view waiting for it. A later put for the same URL replaces the
     * earlier view, and the entry is removed when the cache event for that URL is handled.
     */
    private Map<String, ImageView> mMap = new HashMap<String, ImageView>();

    @Override
    public void handleCacheEvent(Message msg)
    {
        String url;
        // Only ImageRequest payloads of type 0 are handled; others are ignored.
        if (msg != null && msg.obj != null && msg.obj instanceof ImageRequest) {
            ImageRequest ir = (ImageRequest) msg.obj;
            if (ir.type == 0) {
                // A URL queued by initUserIcon is taken out of the map first, so a second event
                // for it falls through to the branch below.
                if (mMap.containsKey(ir.url)) {
                    ImageView img = mMap.remove(ir.url);
                    Bitmap bitmap = mRrm.cacheForType(0).get(ir.url);
                    // If the cache still has no bitmap, the entry is already gone and the view
                    // keeps its placeholder.
                    if (bitmap != null) {
                        img.setImageBitmap(bitmap);
                    }
                } else {
                    switch (msg.what) {
                    case 3005:
                        url = ir.url;
                        // The first header avatar is updated when its String tag matches the URL,
                        // ignoring case.
                        if (searchResultUserHead1.getTag() != null && searchResultUserHead1.getTag() instanceof String
                                && ((String) searchResultUserHead1.getTag()).equalsIgnoreCase(url)) {

                            Bitmap bitmap = mRrm.cacheForType(0).get(ir.url);

                            // After drawing the first avatar, this branch makes slots two to four
                            // and their names invisible, for any of those fields that are set.
                            if (bitmap != null) {
                                searchResultUserHead1.setImageBitmap(bitmap);
                                if (imgUserS != null) {
                                    imgUserS.setVisibility(View.INVISIBLE);
                                }
                                if (txtS != null) {
                                    txtS.setVisibility(View.INVISIBLE);
                                }
                                if (imgUserT != null) {
                                    imgUserT.setVisibility(View.INVISIBLE);
                                }
                                if (txtT != null) {
                                    txtT.setVisibility(View.INVISIBLE);
                                }
                                if (imgUserForth != null) {
                                    imgUserForth.setVisibility(View.INVISIBLE);
                                }
                                if (txtForth != null) {
                                    txtForth.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void hideClearAllView()
    {
        // Called by the history adapter while the activity is resumed; it hides the clear button
        // and shows the empty placeholder.
        clearAllHistory.setVisibility(View.GONE);
        mEmptyContent.setVisibility(View.VISIBLE);
    }

    // 更新头像列表
    final void updateHeaderViewUsers(List<SimpleAccount> users)
    {
        // A null or empty list hides the account title and the details row and leaves the slots
        // alone.
        if (users != null && users.size() > 0) {

            if (searchResultUserTitle.getVisibility() != View.VISIBLE) {
                searchResultUserTitle.setVisibility(View.VISIBLE);
            }

            if (searchResultUserDetails.getVisibility() != View.VISIBLE) {
                searchResultUserDetails.setVisibility(View.VISIBLE);
            }

            // The slot views are looked up and given click listeners on each call, which makes the
            // avatar fields non-null for onClick.
            imgUserF = (ImageView) searchResultUserRoot.findViewById(R.id.search_result_user_f1);
            imgUserF.setOnClickListener(this);
            txtF = (TextView) searchResultUserRoot.findViewById(R.id.search_result_user_n1);
            imgUserS = (ImageView) searchResultUserRoot.findViewById(R.id.search_result_user_f2);
            imgUserS.setOnClickListener(this);
            txtS = (TextView) searchResultUserRoot.findViewById(R.id.search_result_user_n2);
            imgUserT = (ImageView) searchResultUserRoot.findViewById(R.id.search_result_user_f3);
            imgUserT.setOnClickListener(this);
            txtT = (TextView) searchResultUserRoot.findViewById(R.id.search_result_user_n3);
            imgUserForth = (ImageView) searchResultUserRoot.findViewById(R.id.search_result_user_f4);
            imgUserForth.setOnClickListener(this);
            txtForth = (TextView) searchResultUserRoot.findViewById(R.id.search_result_user_n4);

            // The count picks how many slots are filled. With 1 to 3 accounts, that many slots are
            // filled and the rest set INVISIBLE, so they keep their space; with 4 or more, exactly
            // four are filled, so with 6 accounts the first four show.
            switch (users.size()) {

            case 1:
                imgUserF.setVisibility(View.VISIBLE);
                txtF.setVisibility(View.VISIBLE);

                SimpleAccount user = users.get(0);
                initUserIcon(imgUserF, txtF, user.faceUrl, user.nickName, user);

                imgUserS.setVisibility(View.INVISIBLE);
                txtS.setVisibility(View.INVISIBLE);
                imgUserT.setVisibility(View.INVISIBLE);
                txtT.setVisibility(View.INVISIBLE);
                imgUserForth.setVisibility(View.INVISIBLE);
                txtForth.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imgUserF.setVisibility(View.VISIBLE);
                txtF.setVisibility(View.VISIBLE);

                user = users.get(0);
                initUserIcon(imgUserF, txtF, user.faceUrl, user.nickName, user);

                imgUserS.setVisibility(View.VISIBLE);
                txtS.setVisibility(View.VISIBLE);

                user = users.get(1);
                initUserIcon(imgUserS, txtS, user.faceUrl, user.nickName, user);

                imgUserT.setVisibility(View.INVISIBLE);
                txtT.setVisibility(View.INVISIBLE);
                imgUserForth.setVisibility(View.INVISIBLE);
                txtForth.setVisibility(View.INVISIBLE);
                break;
            case 3:

                imgUserF.setVisibility(View.VISIBLE);
                txtF.setVisibility(View.VISIBLE);

                user = users.get(0);
                initUserIcon(imgUserF, txtF, user.faceUrl, user.nickName, user);

                imgUserS.setVisibility(View.VISIBLE);
                txtS.setVisibility(View.VISIBLE);

                user = users.get(1);
                initUserIcon(imgUserS, txtS, user.faceUrl, user.nickName, user);

                imgUserT.setVisibility(View.VISIBLE);
                txtT.setVisibility(View.VISIBLE);

                user = users.get(2);
                initUserIcon(imgUserT, txtT, user.faceUrl, user.nickName, user);

                imgUserForth.setVisibility(View.INVISIBLE);
                txtForth.setVisibility(View.INVISIBLE);
                break;
            default:
                imgUserF.setVisibility(View.VISIBLE);
                txtF.setVisibility(View.VISIBLE);

                user = users.get(0);
                initUserIcon(imgUserF, txtF, user.faceUrl, user.nickName, user);

                imgUserS.setVisibility(View.VISIBLE);
                txtS.setVisibility(View.VISIBLE);

                user = users.get(1);
                initUserIcon(imgUserS, txtS, user.faceUrl, user.nickName, user);

                imgUserT.setVisibility(View.VISIBLE);
                txtT.setVisibility(View.VISIBLE);

                user = users.get(2);
                initUserIcon(imgUserT, txtT, user.faceUrl, user.nickName, user);

                imgUserForth.setVisibility(View.VISIBLE);
                txtForth.setVisibility(View.VISIBLE);

                user = users.get(3);
                initUserIcon(imgUserForth, txtForth, user.faceUrl, user.nickName, user);

                break;
            }
        } else {
            if (searchResultUserTitle.getVisibility() == View.VISIBLE) {
                searchResultUserTitle.setVisibility(View.GONE);
            }
            if (searchResultUserDetails.getVisibility() == View.VISIBLE) {
                searchResultUserDetails.setVisibility(View.GONE);
            }
        }
    }

    private void initUserIcon(final ImageView iv, TextView tv, String faceUrl, String nickname, SimpleAccount user)
    {
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug("Billy", "[initUserIcon]  faceUrl:" + faceUrl + " nickName:" + nickname + " isVip:"
                    + (int) user.isVIP + " auth:" + (int) user.auth + " wbStar:" + (int) user.isWbStar);
        }
        Bitmap bitmap = null;
        // The URL stays empty when there is no faceUrl, so no download is queued and the
        // placeholder stays.
        String url = "";
        tv.setText(nickname);
        if (!TextUtils.isEmpty(faceUrl)) {
            url = WBlogUtils.buildAvatarUrl120(faceUrl);
            bitmap = mRrm.cacheForType(0).get(url);
        }
        // The placeholder is set first so a slot reused for another account does not keep the
        // previous avatar while the new one loads.
        iv.setImageResource(R.drawable.v5_bg_avatar);
        // A relation type above 0 shows a badge on a CircleImageView, and any other value hides
        // it.
        byte relationType = MsgItemConverter.computeRelationType(user.isVIP, user.auth, user.isWbStar);
        if (iv instanceof CircleImageView) {
            CircleImageView civ = (CircleImageView) iv;
            if (relationType > 0) {
                civ.setVipType(relationType);
            } else {
                civ.hideVip();
            }
        }
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        } else {
            if (!TextUtils.isEmpty(url)) {
                // The view waits in mMap until handleCacheEvent gets the bitmap for this URL.
                mMap.put(url, iv);
                mRrm.loadImage(url, 0);
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg)
    {
        if (msg != null) {
            switch (msg.what) {
            case 1106:
                // 消息数目更新
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug("wbsocket", "===SearchActivityV6 received msg count update notify====obj: " + msg.obj
                            + " type: " + msg.arg1 + "  count:" + msg.arg2);
                }
                // Returns when obj is missing or not a Long, when arg1 is not positive, or when
                // arg2 is negative for any type except TYPE_MSG_AND_ACC, where the sign bit is a
                // flag.
                if (msg.obj == null || msg.arg1 <= 0 || msg.arg2 < 0 && msg.arg1 != TYPE_MSG_AND_ACC || !(msg.obj instanceof Long)) {
                    return;
                }
                Long id = (Long) msg.obj;
                try {
                    // Only rows currently attached to the ListView are updated, and an empty list
                    // returns early.
                    int n = searchResultMsgPage.getListView().getChildCount();
                    if (n < 1) {
                        return;
                    }

                    int replyCount = 0;
                    int forwardCount = 0;
                    int commtCount = 0;
                    boolean isFavor = false;
                    boolean hasLikeOp = false;
                    // Only one count is taken from each event and the other two stay 0; for
                    // example, TYPE_MSG with arg2 7 gives replyCount 7 and zero forward and
                    // comment counts.
                    if (msg.arg1 == TYPE_MSG) {
                        replyCount = msg.arg2;
                    } else if (msg.arg1 == TYPE_ACC) {
                        forwardCount = msg.arg2;
                    } else if (msg.arg1 == TYPE_MSG_AND_ACC) {
                        // Example: arg2 0x40000005 gives isFavor true, hasLikeOp true and
                        // commtCount 5, while arg2 0x80000003 is negative and gives isFavor false,
                        // hasLikeOp true and commtCount 3.
                        isFavor = msg.arg2 >= 0 ? true : false;
                        // 高位为赞/取消赞的操作标志，低位为数目
                        hasLikeOp = (msg.arg2 & 0x40000000) == 0x40000000
                                || (msg.arg2 & 0x80000000) == Integer.MIN_VALUE;
                        commtCount = msg.arg2 & 0xfffffff;
                    }

                    View itemView;
                    MsgItemViewNormal msgItemView;
                    for (int i = 0; i < n; i++) {
                        itemView = searchResultMsgPage.getListView().getChildAt(i);
                        if (itemView != null && itemView instanceof MsgItemViewNormal) {
                            msgItemView = (MsgItemViewNormal) itemView;
                            // Every visible row gets the same id and all three counts, including
                            // the zeros for kinds this event did not carry.
                            msgItemView.updateCounts(id, replyCount, forwardCount, commtCount);

                            if (msg.arg1 == TYPE_MSG_AND_ACC && hasLikeOp) {
                                msgItemView.updateLikeState(id, isFavor);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while updating rows is logged and the event is dropped.
                    DebugLog.logDebugWithThrowable("wbsocket", "====SearchActivityV6 received msg count update notify executed failed==== ", e);
                }
                break;
            }
        }
    }

    /**
     * Registers with the local broadcast manager, so only broadcasts sent within this app reach
     * receiver.
     */
    protected final void registerForMission(IntentFilter ift) {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, ift);
    }

    protected BroadcastReceiver receiver = new SearchEventReceiver(this);

    protected void handleEvent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction().equals("/cbdata/Message/Search")) {
            // A result is handled only if it answers the latest reqNo, while that is in seqSet.
            // reqNo is reset to 0 after handling, so one response per request is taken.
            if (seqSet.contains(reqNo) && MissionUtil.getMissionSeq(intent) == reqNo) {
                isSearching = false;
                boolean isException = MissionUtil.hasException(intent);

                ArrayList msgs = (ArrayList) intent.getSerializableExtra("data");

                @SuppressWarnings("unchecked")
                ArrayList<SimpleAccount> users = (ArrayList<SimpleAccount>) intent
                        .getSerializableExtra("userList");
                // op 0 marks a refresh reply, which replaces the list, and any other value a
                // load-more reply, which appends; a missing extra counts as 0. hasNext 1 means
                // more pages exist.
                int op = intent.getIntExtra("action", 0);
                int hasNext = intent.getIntExtra("hasNext", 0);

                if (mSearchResultMsgListAdapter != null) {

                    // Results are set to show when the reply has no user list or an empty one.
                    mSearchResultMsgListAdapter.setShowResults(users == null || users.size() < 1);

                    if (!isException && msgs != null) {
                        if (op == 0) {
                            mSearchResultMsgListAdapter.replaceItems(msgs);
                        } else {
                            mSearchResultMsgListAdapter.appendItems(msgs);
                        }
                        // pageNo advances only when the reply has data and no exception.
                        pageNo++;
                    }

                    // The page's refresh or load state is finished only while the results panel is
                    // showing.
                    if (!mIsDataSourceHistory) {
                        updatListPage(!isException, op, hasNext == 1);
                    }
                    mkeywordChanged = false;
                    reqNo = 0;

                    // mAccList and the header are replaced only by refresh replies, so load-more
                    // pages keep the accounts from the first page.
                    if (op == 0) {
                        mAccList = users;
                        updateHeaderViewUsers(users);
                    }
                }
            }

        } else if ("/cbdata/api/delMsg".equals(intent.getAction())) {
            // A delete broadcast with result 0 removes list items whose root id is msgId; any
            // other result leaves the list unchanged.
            Bundle b = intent.getExtras();
            if (null == b) {
                return;
            }
            MissionUtil.getMissionSeq(intent);
            int result = b.getInt("result");
            long id = b.getLong("msgId");
            if (result == 0) {
                if (mSearchResultMsgListAdapter != null) {
                    mSearchResultMsgListAdapter.removeItemsByRootId(id);
                }
            }
        }
    }

    @Override
    public boolean doRefresh(boolean fullRefresh)
    {
        boolean ret = false;

        if (!isSearching) {

            // A refresh always restarts at page 1 and asks for 10 items; the last argument is 0,
            // the op value handleEvent treats as replace.
            pageNo = 1;
            reqNo = MissionRequests.getInstance().searchMessages(mKeyword, pageNo, 10, (byte) 3, 0);
            seqSet.add(Integer.valueOf(reqNo));
            // A sequence number of 0 means no request went out, so isSearching stays false and the
            // page gets false.
            isSearching = reqNo != 0;

            if (reqNo != 0) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean doLoadMore()
    {
        boolean ret = false;

        if (!isSearching) {

            // Asks for the current pageNo without changing it, because the reply advances it; the
            // last argument is 1, which handleEvent treats as append.
            reqNo = MissionRequests.getInstance().searchMessages(mKeyword, pageNo, 10, (byte) 1, 1);
            seqSet.add(Integer.valueOf(reqNo));
            isSearching = reqNo != 0;

            ret = reqNo != 0;
        }
        return ret;
    }

    public void resetFailList()
    {
    }

}
