/*
 * Runs a search screen that shows a keyword box with a history dropdown and three result tabs:
 * messages, topics and accounts. goToSearch stores the keyword in history, clears every tab's
 * results and page counters, then loadRecent asks for the first page of the selected tab.
 * changeMsgbox only fetches for a tab whose page counter is still zero. Results arrive through
 * three JNI callbacks, registered in onCreate and unregistered in onDestroy, which fill their
 * adapters, end the loading state, set the footer text and mark the last page.
 * showNoMsgTextIfNeeded keeps the footer, the empty text and the bound adapter matched to the
 * selected tab.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.callback.ITopicCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.activity.adapter.WBlogMsgsListAdapter;
import com.tencent.WBlog.component.WBlogAutoCompleteTextView;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.manager.WBlogOtherMsgManager;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WBlogTopicInfo;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.proxy.WBlogSessionMsgsProxy;
import com.tencent.WBlog.Utilities;

import java.util.ArrayList;
import java.util.List;

public class WBlogSearchDialog extends WBlogBaseActivity {
    private ViewSwitcher mLoadingView;
    private ListView mListView;
    private ViewSwitcher mFooterView;
    private TextView mBtnMore;
    private ProgressBar mFootProgress;
    private Button btnClearText;
    private Button btnSearch;
    private Button btnCancel;
    private TextView mMsgBox;
    private TextView mTopicBox;
    private TextView mAccountBox;
    private WBlogApp mWBlogApp;
    private WBlogOtherMsgManager mWBlogOtherMsgManager;
    private WBlogAvatarManager mWBlogAvatarManager;
    private SharedPreferences mPref_history = null;
    private WBlogAutoCompleteTextView edtSearchword;
    private ArrayAdapter<String> suggestionAdapter;
    private ArrayList<String> suggestionList;
    /**
     * Last page number requested for each tab, indexed by BOX_MSG, BOX_TOPIC and BOX_ACCOUNT. Zero
     * means the tab has not been queried for the current keyword.
     */
    private int[] mPageId;
    /**
     * Set per tab by the result callbacks when a reply reports fewer than FETCH_NUM results in
     * total. While it is set, loadMore shows the end text instead of sending another request.
     */
    private boolean[] mIsLastPage;
    /**
     * Keyword of the active search, empty when there is none. changeMsgbox only queries while it
     * is non-empty, and goToSearch compares against it so that repeating the same keyword sends
     * nothing.
     */
    private String mKeyWord = "";
    /**
     * Adapter of the selected tab. showNoMsgTextIfNeeded checks its count and binds it to the
     * list.
     */
    private BaseAdapter mCurrentAdapter;
    private WBlogSessionMsgsProxy mMsgsProxy;
    private WBlogMsgsListAdapter mAdapterMsg;
    private ArrayAdapter<WBlogTopicInfo> mAdapterTopic;
    private UserListActivity.InfoListAdapter mAdapterAccount;
    /**
     * Starts on the account tab, matching the selection that onCreate makes.
     */
    private int currentBox = BOX_ACCOUNT;
    /**
     * Passed unchanged as the last argument of every topic and account search request.
     */
    private String mSzPosition = "txt_android_a";
    /**
     * True from loadMore until a callback handles the reply. While it is true,
     * showNoMsgTextIfNeeded does not rebind the list, so a page is appended to the rows already
     * shown.
     */
    private boolean mIsLoadingMore = false;

    /**
     * Tab ids, which are also indexes into the three-element mPageId and mIsLastPage arrays.
     */
    final static int BOX_MSG = 0;
    final static int BOX_TOPIC = 1;
    final static int BOX_ACCOUNT = 2;
    /**
     * Compared with a reply's totalCount to decide the last page. It equals the literal 20 that
     * the requests pass as the count.
     */
    final static int FETCH_NUM = 20;

    public WBlogSearchDialog() {
        super(true);
    }

    @Override
    protected void StopLoading() {
        mLoadingView.setVisibility(View.GONE);
        showNoMsgTextIfNeeded();
        mFooterView.setDisplayedChild(0);
        mFootProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches tabs by highlighting one box and swapping in its adapter. Example: a search for
     * "cat" on the account tab leaves mPageId at {0,0,1}. Tapping the topic tab finds 0 there, so
     * it requests page 1 and stores 1. Tapping accounts again finds 1 and reuses the rows already
     * loaded. An unknown id keeps the previous adapter.
     */
    private void changeMsgbox(int boxtype) {
        currentBox = boxtype;
        // Cleared so that the closing showNoMsgTextIfNeeded binds the new tab's adapter even if a
        // load-more was pending.
        mIsLoadingMore = false;
        edtSearchword.showDropDown();
        switch (currentBox) {
        case BOX_MSG:
            mMsgBox.setSelected(true);
            mAccountBox.setSelected(false);
            mTopicBox.setSelected(false);
            mCurrentAdapter = mAdapterMsg;
            break;
        case BOX_TOPIC:
            mTopicBox.setSelected(true);
            mMsgBox.setSelected(false);
            mAccountBox.setSelected(false);
            mCurrentAdapter = mAdapterTopic;
            break;
        case BOX_ACCOUNT:
            mMsgBox.setSelected(false);
            mAccountBox.setSelected(true);
            mTopicBox.setSelected(false);
            mCurrentAdapter = mAdapterAccount;
            break;
        default:
            break;
        }
        // The counter is raised after loadRecent, which always asks for page 1 itself, so a later
        // loadMore goes on with page 2.
        if (!mKeyWord.equals("") && (mPageId[currentBox] == 0)) {
            loadRecent();
            mPageId[boxtype]++;
        }
        showNoMsgTextIfNeeded();
    }

    /**
     * Reads keys searchword0, searchword1 and so on, stopping at the first missing key, so entries
     * after a gap are never read. A null preferences object gives an empty list.
     */
    private ArrayList<String> getSearchHistoryList(
            SharedPreferences pref_history) {
        ArrayList<String> searchlist = new ArrayList<String>();
        if (pref_history != null) {
            String strHistory = pref_history.getString("searchword" + 0, null);
            int iCount = 0;
            while (strHistory != null) {
                searchlist.add(strHistory);
                iCount = iCount + 1;
                strHistory = pref_history.getString("searchword" + iCount,
                        null);
            }
        }
        return searchlist;
    }

    /**
     * A null or empty keyword only shows a centred toast. Otherwise the dropdown and keyboard are
     * hidden and the result area is shown before anything is fetched.
     */
    private void goToSearch(String keyword) {
        if ((keyword == null) || keyword.equals("")) {
            Toast notEmptyToast = Toast.makeText(this,
                    getString(R.string.str_empty_searchword), Toast.LENGTH_SHORT);
            notEmptyToast.setGravity(Gravity.CENTER, 0, 0);
            notEmptyToast.show();
            return;
        }
        edtSearchword.setDropDownEnable(false);
        edtSearchword.dismissDropDown();
        Utilities.hideSoftKeyBroad(this, edtSearchword);
        findViewById(R.id.searchResult).setVisibility(View.VISIBLE);
        // Searching the current keyword again keeps the loaded results and sends no request.
        if (!keyword.equals(mKeyWord)) {
            mKeyWord = keyword;

            // Moves the keyword to the front of the history, removing its earlier copy, so recent
            // searches appear first in the dropdown.
            suggestionList.remove(mKeyWord);
            suggestionList.add(0, mKeyWord);
            suggestionAdapter.remove(mKeyWord);
            suggestionAdapter.insert(mKeyWord, 0);
            suggestionAdapter.getCount();
            // Caps the history at 20 entries by dropping what lies past the twentieth.
            if (suggestionList.size() > 20) {
                String strdeleteword = suggestionList.get(20);
                suggestionAdapter.remove(strdeleteword);
            }
            saveSearchHistory(mPref_history, suggestionList);

            // A new keyword voids the results of all three tabs, so they are cleared and their
            // counters reset. The other tabs then fetch only when they are selected.
            mAdapterAccount.clearList();
            mAdapterTopic.clear();

            if (mAdapterMsg != null)
                mAdapterMsg.onDestroy();
            mAdapterMsg = null;
            initPageId(mPageId);
            initIsLastPage(mIsLastPage);
            // Marks page 1 of the selected tab as requested before loadRecent sends it, so
            // changeMsgbox will not fetch this tab again.
            mPageId[currentBox]++;
            loadRecent();
        }
    }

    private void initIsLastPage(boolean[] IsLastPage) {
        for (int i = 0; i < IsLastPage.length; i++) {
            IsLastPage[i] = false;
        }
    }

    private void initPageId(int[] id) {
        for (int i = 0; i < id.length; i++) {
            id[i] = 0;
        }
    }

    /**
     * Returns to the state before any search: the empty keyword stops tab switches from querying,
     * counters and lists are cleared, the result area is hidden, the footer reads "load more"
     * again and the keyboard comes back. It runs when the text becomes empty or the clear button
     * is pressed.
     */
    private void resetListViewState() {
        mKeyWord = "";
        if (mAdapterMsg != null)
            mAdapterMsg.onDestroy();
        mAdapterMsg = null;
        mAdapterAccount.clearList();
        mAdapterTopic.clear();
        mAdapterMsg = null;
        initPageId(mPageId);
        initIsLastPage(mIsLastPage);
        findViewById(R.id.searchResult).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.search_nomsg_text))
                .setVisibility(View.GONE);
        mFooterView.setDisplayedChild(0);
        ((TextView) mFooterView.findViewById(R.id.btnMore))
                .setText(R.string.click_to_load_more);
        mFootProgress.setVisibility(View.INVISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mLoadingView.setDisplayedChild(0);
        showNoMsgTextIfNeeded();
        Utilities.showKeyBoardLater(this, edtSearchword);
    }

    /**
     * Clears the file before writing entries 0 to n-1. Without the clear, keys left from a longer
     * list would still be read back by getSearchHistoryList. commit writes synchronously.
     */
    private void saveSearchHistory(SharedPreferences pref_history,
            ArrayList<String> searchlist) {
        if (pref_history != null) {
            if (searchlist.size() > 20) {
                searchlist.remove(20);
            }
            SharedPreferences.Editor editor = pref_history.edit();
            editor.clear();
            for (int j = 0; j < searchlist.size(); j++) {
                editor.putString("searchword" + j, searchlist.get(j));
            }
            editor.commit();
        }
    }

    /**
     * Shows the empty-result text and adds or removes the list footer
     * depending on the loading state and the current adapter's contents.
     */
    private void showNoMsgTextIfNeeded() {
        TextView noSubscriptionText = (TextView) findViewById(R.id.search_nomsg_text);
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            // The footer count checks keep the footer from being added twice or removed when
            // absent. In the loading branch the footer and empty text are both hidden.
            if (mListView.getFooterViewsCount() == 1) {
                mListView.removeFooterView(mFooterView);
            }
            noSubscriptionText.setVisibility(View.GONE);
        } else if (mCurrentAdapter == null || mCurrentAdapter.getCount() == 0) {
            if (mListView.getFooterViewsCount() == 1) {
                mListView.removeFooterView(mFooterView);
            }
            noSubscriptionText.setVisibility(View.VISIBLE);
        } else {
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mFooterView);
            }
            noSubscriptionText.setVisibility(View.GONE);
        }
        // Rebinding during a load-more would replace the list while a page is being appended, so
        // binding happens only when no load-more is pending.
        if (!mIsLoadingMore) {
            mListView.setAdapter(mCurrentAdapter);
        }
    }

    /**
     * Requests the next page of the selected tab unless its last page has been reached. Example:
     * on accounts at page 1, a tap stores 2 in mPageId[2] and calls searchAccount(keyword, 20, 2,
     * ...). Messages pass the proxy's current count to LoadGap instead of a page number.
     */
    public void loadMore() {
        if (mIsLastPage[currentBox]) {
            ((TextView) mFooterView.findViewById(R.id.btnMore))
                    .setText(R.string.pagination_end);
            mFooterView.setDisplayedChild(0);
        } else {
            mIsLoadingMore = true;
            // Child 1 of the footer switcher shows progress while the request runs, and the
            // callbacks switch back to child 0.
            mFooterView.setDisplayedChild(1);
            mFootProgress.setVisibility(View.VISIBLE);

            mPageId[currentBox]++;

            switch (currentBox) {
            case BOX_MSG:
                mMsgsProxy.LoadGap(mMsgsProxy.getCount());
                break;
            case BOX_TOPIC:
                WBlogJniManager.searchTopic(mKeyWord, 20,
                        mPageId[BOX_TOPIC], mSzPosition);
                break;
            case BOX_ACCOUNT:
                WBlogJniManager.searchAccount(mKeyWord, 20,
                        mPageId[BOX_ACCOUNT], mSzPosition);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Starts the first-page request for the selected tab and leaves the page counter to its
     * callers. The message tab builds a new proxy and adapter on every call, and OnMsgSearch uses
     * that proxy's id to match replies.
     */
    public void loadRecent() {
        // Made visible before showNoMsgTextIfNeeded runs, so that the method takes its loading
        // branch, hiding the footer and the empty text.
        mLoadingView.setVisibility(View.VISIBLE);
        showNoMsgTextIfNeeded();
        mLoadingView.setDisplayedChild(1);
        switch (currentBox) {
        case BOX_MSG:
            mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(
                    ListType.SEARCHMSG, mKeyWord);
            mAdapterMsg = new WBlogMsgsListAdapter(this, mMsgsProxy);
            mCurrentAdapter = mAdapterMsg;
            // Binds the new message adapter right away, because mCurrentAdapter has just been
            // replaced.
            showNoMsgTextIfNeeded();
            mMsgsProxy.LoadGap(-1);
            break;
        case BOX_TOPIC:
            WBlogJniManager.searchTopic(mKeyWord, 20, 1, mSzPosition);
            break;
        case BOX_ACCOUNT:
            WBlogJniManager.searchAccount(mKeyWord, 20, 1, mSzPosition);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wblogsearchdialog);

        // -1 is MATCH_PARENT for both sizes. With the transparent background and top gravity, the
        // dialog-styled window fills the screen from the top.
        getWindow().setLayout(-1, -1);
        getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.TOP);

        mWBlogApp = (WBlogApp) getApplicationContext();
        mWBlogOtherMsgManager = mWBlogApp.getWBlogOtherMsgManager();
        mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
        mWBlogJniManager = mWBlogApp.getWBlogJniManager();
        mWBlogJniManager.getOtherMessageCallbacks().register(
                mOtherMessageCallback);
        mWBlogJniManager.getUserInfoCallbacks().register(mUserInfoCallback);
        mWBlogJniManager.getTopicCallbacks().register(mTopicCallback);

        // One slot per BOX constant.
        mPageId = new int[3];
        initPageId(mPageId);
        mIsLastPage = new boolean[3];
        initIsLastPage(mIsLastPage);

        // 初始化UI
        mFooterView = (ViewSwitcher) mInflater.inflate(R.layout.footerloading,
                null);
        mFootProgress = (ProgressBar) mFooterView.findViewById(R.id.footprogress);
        mLoadingView = (ViewSwitcher) findViewById(R.id.headerloading);
        mPref_history = getSharedPreferences("search_history", Context.MODE_PRIVATE);

        // The dropdown adapter is built over the history loaded from the private "search_history"
        // file.
        suggestionList = getSearchHistoryList(mPref_history);
        edtSearchword = (WBlogAutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        suggestionAdapter = new ArrayAdapter<String>(this,
                R.layout.wblogsearchdropdownitem, suggestionList);
        edtSearchword.setAdapter(suggestionAdapter);
        edtSearchword
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        String searchstr = suggestionAdapter.getItem(position);
                        goToSearch(searchstr);
                    }
                });
        edtSearchword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                edtSearchword.setDropDownEnable(true);
                edtSearchword.showDropDown();
            }
        });
        edtSearchword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            // Every edit re-enables the dropdown. Emptying the box hides the clear button and
            // resets all results.
            @Override
            public void afterTextChanged(Editable s) {
                edtSearchword.setDropDownEnable(true);
                if (edtSearchword.getText().toString().equals("")) {
                    btnClearText.setVisibility(View.GONE);
                    resetListViewState();
                } else {
                    btnClearText.setVisibility(View.VISIBLE);
                }
            }

        });
        edtSearchword
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                        // Only an action id equal to KeyEvent.KEYCODE_UNKNOWN runs the search.
                        // Returning false leaves the default editor handling in place.
                        if (actionId == android.view.KeyEvent.KEYCODE_UNKNOWN) {
                            String searchstr = edtSearchword.getText()
                                    .toString();
                            goToSearch(searchstr);
                        }
                        return false;
                    }

                });

        btnClearText = (Button) findViewById(R.id.btnClearText);
        btnClearText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                edtSearchword.setText("");
                resetListViewState();
            }
        });

        btnSearch = (Button) findViewById(R.id.btnGoToSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String searchstr = edtSearchword.getText().toString();
                goToSearch(searchstr);
            }
        });

        mMsgBox = (TextView) findViewById(R.id.broadcastBox);
        mMsgBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeMsgbox(BOX_MSG);

            }
        });

        mTopicBox = (TextView) findViewById(R.id.topicBox);
        mTopicBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeMsgbox(BOX_TOPIC);

            }
        });

        mAccountBox = (TextView) findViewById(R.id.userBox);
        mAccountBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeMsgbox(BOX_ACCOUNT);

            }
        });
        mListView = (ListView) findViewById(R.id.list);

        mBtnMore = (TextView) mFooterView.findViewById(R.id.btnMore);
        mBtnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // The keyboard is only shown for an empty start, because a search started from the extra
        // hides it in goToSearch.
        if (getIntent().getStringExtra("keyword") == null)
            Utilities.showKeyBoardLater(this, edtSearchword);
        // 初始化UI完毕
        mAdapterTopic = new ArrayAdapter<WBlogTopicInfo>(this,
                R.layout.concerntopicitem, R.id.web_title);
        mAdapterAccount = new UserListActivity.InfoListAdapter(this,mWBlogAvatarManager);

        mListView.setOnItemClickListener(mItemClickListener);
        // Shows the account tab as selected at start, matching currentBox.
        mMsgBox.setSelected(false);
        mAccountBox.setSelected(true);
        mCurrentAdapter = mAdapterAccount;
        String keyword = getIntent().getStringExtra("keyword");
        // setText fires afterTextChanged, which turns the dropdown back on, so it is disabled
        // again before the search starts.
        if (keyword != null && !keyword.equals("")) {
            edtSearchword.setText(keyword);
            edtSearchword.setDropDownEnable(false);
            goToSearch(keyword);
            mCurrentAdapter = mAdapterAccount;
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdapterMsg != null)
            mAdapterMsg.onDestroy();
        if (mAdapterAccount != null) {
            mAdapterAccount.unRegisterCallBack();
        }
        mWBlogJniManager.getOtherMessageCallbacks().unregister(
                mOtherMessageCallback);
        mWBlogJniManager.getUserInfoCallbacks().unregister(mUserInfoCallback);
        mWBlogJniManager.getTopicCallbacks().unregister(mTopicCallback);
        super.onDestroy();
    }

    /**
     * Item lookup goes through the list's own adapter, which includes the footer, and a null item
     * such as the footer row is ignored. The item's type picks the target: a message that is not a
     * gap opens its broadcast URI with its bundle, a topic opens its topic URI by name, and an
     * account Bundle opens its user URI with the bundle attached. Other types do nothing.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            Object o = mListView.getAdapter().getItem(position);
            if (o == null)
                return;
            if (o instanceof WeiboMsg) {
                WeiboMsg msg = (WeiboMsg) o;
                if (!msg.isGap()) {
                    Intent intent;

                    intent = new Intent("android.intent.action.VIEW",
                            Uri.parse("weibo://qq.com/broadcast/"
                                    + msg.msgid_new));
                    intent.putExtras(msg.getWBlogMsgBundle());
                    WBlogSearchDialog.this.startActivity(intent);
                }
            } else if (o instanceof WBlogTopicInfo) {
                WBlogTopicInfo topic = (WBlogTopicInfo) o;
                Intent intent = new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("weibo://qq.com/topic?name="
                                + topic.getTopicName()));
                startActivity(intent);
            } else if (o instanceof Bundle) {
                Bundle user_info = (Bundle) o;
                Intent intent = new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("weibo://qq.com/user?strAcc="
                                + user_info.getString("strAcc")));
                intent.putExtras(user_info);
                startActivity(intent);
            }

        }
    };

    private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub() {

        @Override
        public void OnMsgSearch(boolean ret, long[] msgidList, String seq,
                long timestamp, byte total, long totalCount) {
            // Replies whose seq differs from the current proxy's id are dropped, so a reply for an
            // earlier keyword's proxy is never shown. Example: a totalCount of 7 is below 20, so
            // the footer shows the end text and no more pages are requested.
            if (mAdapterMsg != null && mMsgsProxy.getId().equals(seq)) {
                mAdapterMsg.notifyDataSetChanged();
                mLoadingView.setVisibility(View.GONE);
                showNoMsgTextIfNeeded();
                mFooterView.setDisplayedChild(0);
                mFootProgress.setVisibility(View.INVISIBLE);
                if ((totalCount < FETCH_NUM)) {
                    ((TextView) mFooterView.findViewById(R.id.btnMore))
                            .setText(R.string.pagination_end);
                    mIsLastPage[BOX_MSG] = true;
                } else {
                    ((TextView) mFooterView.findViewById(R.id.btnMore))
                            .setText(R.string.click_to_load_more);
                }
                mIsLoadingMore = false;
            }
        }
    };

    private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub() {
        @Override
        public void OnAccountSearch(boolean ret, long[] uinList, String seq,
                long timestamp, byte total, long totalCount) {
            // Each uin is looked up into a new Bundle and appended, so rows from later pages
            // follow the earlier ones. Example: 20 uins with a totalCount of 35 add 20 rows and
            // keep "load more".
            for (int i = 0; i < uinList.length; i++) {
                Bundle info = new Bundle();
                JNI.QueryAccountByUin(uinList[i], info);
                mAdapterAccount.addBundle(info);
            }
            mAdapterAccount.notifyDataSetChanged();
            mLoadingView.setVisibility(View.GONE);
            showNoMsgTextIfNeeded();
            mFooterView.setDisplayedChild(0);
            mFootProgress.setVisibility(View.INVISIBLE);
            if ((totalCount < FETCH_NUM)) {
                ((TextView) mFooterView.findViewById(R.id.btnMore))
                        .setText(R.string.pagination_end);
                mIsLastPage[BOX_ACCOUNT] = true;
            } else {
                ((TextView) mFooterView.findViewById(R.id.btnMore))
                        .setText(R.string.click_to_load_more);
            }
            mIsLoadingMore = false;
        }
    };

    private ITopicCallback mTopicCallback = new ITopicCallback.Stub() {
        @Override
        public void OnSearchTopic(boolean ret, String seq, long timestamp,
                byte total, long totalCount, long[] topicList) {
            // An empty topic list skips the lookup but still ends the loading state and updates
            // the footer.
            if (topicList.length > 0) {
                List<WBlogTopicInfo> res = Utilities.queryTopics(topicList);
                for (int i = 0; i < res.size(); i++) {
                    mAdapterTopic.add(res.get(i));
                }
            }
            mAdapterTopic.notifyDataSetChanged();
            mLoadingView.setVisibility(View.GONE);
            showNoMsgTextIfNeeded();
            mFooterView.setDisplayedChild(0);
            mFootProgress.setVisibility(View.INVISIBLE);
            if ((totalCount < FETCH_NUM)) {
                ((TextView) mFooterView.findViewById(R.id.btnMore))
                        .setText(R.string.pagination_end);
                mIsLastPage[BOX_TOPIC] = true;
            } else {
                ((TextView) mFooterView.findViewById(R.id.btnMore))
                        .setText(R.string.click_to_load_more);
            }
            mIsLoadingMore = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first back event closes the screen through finishWBlogActivity. Repeats from a
        // held key go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            this.finishWBlogActivity();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the footer spinner while the screen is paused, and onResume shows it again.
        mFootProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFootProgress.setVisibility(View.VISIBLE);
    }
}
