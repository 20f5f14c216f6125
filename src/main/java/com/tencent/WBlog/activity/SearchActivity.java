/*
 * A search screen with a text box, a tab strip and a paged view that shows either saved keyword
 * history or results for the selected tab. Typed text goes through KeywordTextWatcher, which
 * stores the keyword, records it in history and binds the history source. The search button, a
 * history tap or a tab change calls switchTab or search, which bind the source for the current
 * tab. mIsDataSourceHistory and mCurDataSource record which source is bound, and most result
 * callbacks are passed to the page view only when they match it. onCreate registers the message
 * callback and builds the source table, onResume and onPause start and stop it, and onDestroy
 * releases everything.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.SearchPageTab;
import com.tencent.WBlog.component.SearchPageView;
import com.tencent.WBlog.component.TabSelectListener;
import com.tencent.WBlog.event.FlingListener;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.msglist.DataChangeListener;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.ListScrollListener;
import com.tencent.WBlog.search.AccSearchListener;
import com.tencent.WBlog.search.BroadcastSearchListener;
import com.tencent.WBlog.search.SearchHistoryDataSource;
import com.tencent.WBlog.search.SearchHistoryListener;
import com.tencent.WBlog.search.SearchDataSource;
import com.tencent.WBlog.search.SearchDataSource.DATA_SOURCE_TYPE;
import com.tencent.WBlog.search.SearchDataSourceTable;
import com.tencent.WBlog.search.TopicSearchListener;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.ImageUrlUtil;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.weibo.cannon.Account;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SearchActivity extends BaseActivity implements android.view.View.OnClickListener, SkinChangeListener, TabSelectListener, ListScrollListener, DataChangeListener, 
        BroadcastSearchListener, AccSearchListener, TopicSearchListener, SearchHistoryListener, FlingListener {
    private class KeywordTextWatcher implements TextWatcher {
    
       public void afterTextChanged(Editable editable) {
            // prepareForSearch sets this lock around its own setText, so filling the box from code
            // does not run the keyword logic twice.
            if(mEditTextChangeLocked)
                return;                
            
            // Whitespace-only text takes the empty branch, but a non-blank keyword is stored
            // untrimmed.
            if(editable.toString() != null && !"".equals(editable.toString().trim()))
            {
                mKeyword = editable.toString();
                updateSubscribeImg();
                if(mHistoryDataSource != null)
                    mHistoryDataSource.addHistory(mKeyword);
                // The page view is refreshed here only outside onCreate or while history is
                // showing.
                if(!getCreateFlag() || mIsDataSourceHistory) {
                    setTabPartVisibility(true);
                    mPageView.refresh();
                }
                showSubscribeImg(true);
                setSearchBtnEnable(true);
                // Even with a keyword, typing binds the history source with the keyword as its
                // query; results are bound only by the search button, a history tap or a tab
                // change.
                history();
            } else {
                mKeyword = "";
                setSearchBtnEnable(false);
                showSubscribeImg(false);
                
                if(mHistoryDataSource != null)
                    mHistoryDataSource.addHistory("");
                // History is rebound only when another source is showing, so clearing an already
                // empty history view does not reload it.
                if(mCurDataSource != mHistoryDataSource)
                    history();
            }
        }
        
        public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        }

        public void onTextChanged(CharSequence charsequence, int start, int j, int add) {
        }
    
        private KeywordTextWatcher() {
        }
        
    }

    /**
     * Fling thresholds compared in onFling against the vertical distance between the two events
     * and against the absolute vertical velocity.
     */
    private static final int FLING_MIN_DIS = 50;
    private static final int FLING_MIN_VELOCITY = 200;
    protected Context mContext;
    private SearchPageView mPageView;    
    private EditText mEditTxt;
    private ImageButton mSearchBtn;
    private ImageView mSubscribeImg;
    private ImageView mClearTxtImg;
    View mHeader;
    /**
     * Stays -1 until onCreate copies the application's read sequence; resetReadPosition passes it
     * to ImageUrlUtil.
     */
    protected long mReadSeq;
    /**
     * Drawable levels for the subscribe icon: a keyword that is already kept gets
     * STATUS_UNORDERED, any other gets STATUS_ORDERED.
     */
    private static final int STATUS_ORDERED = 1;
    private static final int STATUS_UNORDERED = 2;
    /**
     * True only while prepareForSearch or onKeyDown manage the box text themselves.
     */
    boolean mEditTextChangeLocked;
    String mKeyword;
    /**
     * Keyed by the sequence number orderKeyword returns, with the requested status as the value;
     * order() adds an entry for each request.
     */
    ConcurrentHashMap mSeqMap;
    SearchPageTab mTabs;
    private boolean bScrollIdle;
    SearchHistoryDataSource mHistoryDataSource;
    private SearchDataSourceTable mDataSourceTable;
    private int mCurTabOrdinal;
    /**
     * True while the history source is bound to the page view; it gates which result callbacks are
     * forwarded.
     */
    private boolean mIsDataSourceHistory;
    SearchDataSource mCurDataSource;
    private TextWatcher mTextWatcher;
    private MsgCallback mMessageManagerCallback;
    private boolean mCreating;

    /**
     * The watcher and the message callback are built here, so they exist before onCreate attaches
     * and registers them.
     */
    public SearchActivity()
    {
        bScrollIdle = true;
        mSeqMap = new ConcurrentHashMap();
        mTextWatcher = new KeywordTextWatcher();
        mReadSeq = -1L;
        mMessageManagerCallback = new MessageCallbackListener(this);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        mCreating = true;
        mContext = this;
        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
        setContentView(R.layout.microblog_search);
        initLayout();
        mTabs.applyTheme(mApp.getSkinManager());
        // The tab comes from the "tab" extra and defaults to the ALL tab.
        mCurTabOrdinal = getIntent().getIntExtra("tab", SearchDataSourceTable.TAB_TYPE.ALL.ordinal());
        mTabs.selectTab(mCurTabOrdinal);
        mPageView.applyTheme(mApp.getSkinManager());
        mDataSourceTable = new SearchDataSourceTable(this);
        // The history source must exist before prepareForSearch or switchTab run, because both use
        // it.
        mHistoryDataSource = mDataSourceTable.getHistoryDataSource(this);
        String keyword = getIntent().getStringExtra("keyword");
        // An absent or blank keyword opens the keyboard; otherwise the box is filled under the
        // lock and switchTab below runs the search.
        if(keyword == null || "".equals(keyword.trim()))
            InputMethodUtils.showSoftInput(this, mEditTxt);
        else
            prepareForSearch(true, keyword, false);
        
        switchTab();
        mReadSeq = mApp.getReadSeq();
        setSlashFunction(0, R.id.win_bg);
        // Cleared at the end so that later edits in the watcher refresh the page view.
        mCreating = false;
    }

    /**
     * True while onCreate runs.
     */
    boolean getCreateFlag() {
        return mCreating;
    }

    @Override
    public void onDestroy()
    {
        // The callback is unregistered and the watcher removed first, so no late event reaches the
        // sources released below.
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
        mEditTxt.removeTextChangedListener(mTextWatcher);
        if(mPageView != null && mPageView.getMessagePage() != null)
            mPageView.getMessagePage().release();
            
        if(mCurDataSource != null) {
            mCurDataSource.release();
            mCurDataSource = null;
        }
            
        if(mHistoryDataSource != null) {
            // Errors from releasing history are swallowed so that the table teardown and
            // super.onDestroy still run.
            try {
                mHistoryDataSource.release();
            } catch (Exception e) {}
            mHistoryDataSource = null;
            
        }
            
        if(mDataSourceTable != null) {
            mDataSourceTable.onSearchDestroy();
            // Fields are set to null so the guards in onResume and onPause skip them after
            // teardown.
            mDataSourceTable = null;
        }
            
        super.onDestroy();
    }
    

    @Override
    protected void onResume()
    {
        super.onResume();
        
        if(mDataSourceTable != null)
            mDataSourceTable.onSearchStart();
            
        // Uses getMsgPage().getListView(), so the page view must already be laid out.
        resetReadPosition();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if(mDataSourceTable != null)
            mDataSourceTable.onSearchStop();
    }

    @Override
    protected boolean isCanSearch()
    {
        return false;
    }
    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag;
        // While results are showing, Back clears the box instead of
        // leaving. The lock is released first so the watcher sees the empty text and returns to
        // history.
        if(keyCode == KeyEvent.KEYCODE_BACK && !mIsDataSourceHistory)
        {
            if(mEditTextChangeLocked)
                mEditTextChangeLocked = false;
            mEditTxt.setText("");
            flag = true;
        } else
        {
            // Other keys, and Back while history is showing, go to the base activity.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onClick(View view)
    {
        int id;
        id = view.getId();
        switch(id)
        {
            case R.id.btnGoToSearch:
            	// The empty keyword is ignored because the box is not rewritten; this records the
            	// current mKeyword in history before searching.
            	prepareForSearch(false, "", true);
                search();
                break;
            case R.id.subscribe_img:
                if(!TextUtils.isEmpty(mKeyword))
                {
                    // Sends 0 when the keyword is not yet kept and 1 when it is, so each tap
                    // toggles the subscription.
                    order((byte)(!hasOrdered(mKeyword) ? 0 : 1));
                }
                break;
            case R.id.clear_text_img:
                mEditTxt.setText("");
                break;
        }
    }

    private void initLayout()
    {
        mHeader = findViewById(R.id.search_header);
        mTabs = (SearchPageTab)findViewById(R.id.search_tab);
        mTabs.setTabListener(this);
        mSubscribeImg = (ImageView)findViewById(R.id.subscribe_img);
        mSubscribeImg.setOnClickListener(this);
        mClearTxtImg = (ImageView)findViewById(R.id.clear_text_img);
        mClearTxtImg.setOnClickListener(this);
        mEditTxt = (EditText)findViewById(R.id.keyWord);
        mEditTxt.addTextChangedListener(mTextWatcher);
        mSearchBtn = (ImageButton)findViewById(R.id.btnGoToSearch);
        // Stays disabled until the watcher sees non-blank text.
        mSearchBtn.setEnabled(false);
        mSearchBtn.setOnClickListener(this);
        mPageView = (SearchPageView)findViewById(R.id.searchpageview);
        mPageView.setDataSource(new PageViewListener(this));
        mPageView.setCallback(this);
        // Runs 100 ms later, after the first layout pass.
        mPageView.postDelayed(new LayoutInitRunnable(this), 100L);
    }

    public MessagePage getMsgPage()
    {
        return mPageView.getMessagePage();
    }

    public boolean isIdle()
    {
        return bScrollIdle;
    }


    public boolean hasOrdered(String keyword)
    {
        // Returns false until the message manager has a kept-keyword list.
        List set = mApp.getMessageManager().getKeptKeywords();
        // None are known until the kept keywords first arrive.
        if (set == null)
            return false;
        // Locks on the list itself, so holders that lock the same list cannot change it during
        // contains.
        synchronized (set) {
            return set.contains(keyword);
        }
    }

    private void order(byte status)
    {
        int i = mApp.getMessageManager().orderKeyword(mKeyword, status);
        // The int sequence is boxed as the key and the byte status as an Integer value.
        mSeqMap.put(i, Integer.valueOf(status));
    }

    private void switchTab() {
        // An empty keyword or a bound history source means history; otherwise the current tab is
        // searched with mKeyword.
        if(TextUtils.isEmpty(mKeyword) || mIsDataSourceHistory) 
            history();
        else
            search();
    }
    
    private void search() {
        // Leaving history always shows the tab strip again before the flag is cleared.
        if(mIsDataSourceHistory) {
            setTabPartVisibility(true); 
            mIsDataSourceHistory = false;
        }
          
        // The source comes from the current tab. The page view is bound before the keyword is set,
        // and it is reloaded only when needsReload() says so.
        mCurDataSource = mDataSourceTable.getDataSource(mCurTabOrdinal);
        mPageView.setDataSource(mIsDataSourceHistory, mCurTabOrdinal, mCurDataSource);
        // The keyboard is hidden before the query runs so that the results are not covered.
        hideSoftKeyBroad();
        mCurDataSource.setQuery(mKeyword);
        if (mCurDataSource.needsReload())
            mPageView.refresh();
        
        if (mPageView != null)
            mPageView.setSearching(true);
    }
    
    
    final void history() {
        if(!mIsDataSourceHistory) {
            setTabPartVisibility(true); 
            mIsDataSourceHistory = true;
        }
        
        // History reloads through the source's own doRefresh(false), whereas search() refreshes
        // the page view.
        mCurDataSource = mHistoryDataSource;
        mPageView.setDataSource(mIsDataSourceHistory, mCurTabOrdinal, mCurDataSource);
        mCurDataSource.setQuery(mKeyword);
        if (mCurDataSource.needsReload())
            mCurDataSource.doRefresh(false);
        if (mPageView != null)
            mPageView.setSearching(false);
    }

    private void prepareForSearch(boolean bForceUpdateEditText, String keyword, boolean bUpdateHistory) {
        if(bForceUpdateEditText) {
            // The lock keeps the watcher from adding history or rebinding sources for this
            // programmatic change; the cursor then moves to the end of the text.
            mEditTextChangeLocked = true;
            mEditTxt.setText(mKeyword = keyword);
            mEditTxt.setSelection(mEditTxt.getText().length());
            mEditTextChangeLocked = false;
        }  
        
        updateSubscribeImg();
        if(bUpdateHistory)
            mHistoryDataSource.addHistory(mKeyword);
        // The button is disabled after preparing. For example, a history tap on "cats" puts "cats"
        // in the box, adds it to history, shows the subscribe icon and leaves the button off,
        // because the locked watcher never re-enables it.
        setSearchBtnEnable(false);
        showSubscribeImg(true);
    }

    final void setSearchBtnEnable(boolean benable) {
        mSearchBtn.setEnabled(benable);
    }

    final void showSubscribeImg(boolean flag) {
        // An empty keyword hides both icons; otherwise flag picks the subscribe icon or the clear
        // icon.
        if (TextUtils.isEmpty(mKeyword)) {
            mSubscribeImg.setVisibility(View.GONE);
            mClearTxtImg.setVisibility(View.GONE);
        } else if (flag) {
            mSubscribeImg.setVisibility(View.VISIBLE);
            mClearTxtImg.setVisibility(View.GONE);
        } else {
            mSubscribeImg.setVisibility(View.GONE);
            mClearTxtImg.setVisibility(View.VISIBLE);
        }
    }

    private void updateSubscribeImg() {
        mSubscribeImg.getDrawable().setLevel(hasOrdered(mKeyword) ? STATUS_UNORDERED : STATUS_ORDERED);
    }

    final void updateSubscribeImg(boolean newflag) {
        // Sets the same level as the no-argument form.
        mSubscribeImg.getDrawable().setLevel(hasOrdered(mKeyword) ?  STATUS_UNORDERED : STATUS_ORDERED);
    }

    protected void resetReadPosition() {
        ImageUrlUtil.setReadPosition(getMsgPage().getListView(), mReadSeq);
    }

    @Override
    public void onSkinChanged(){
        super.onSkinChanged();
        applyFooterViewSkin();
    }

    protected void hideSoftKeyBroad() {
        if(InputMethodUtils.isSoftInputActive(this, mEditTxt))
            InputMethodUtils.hideSoftInput(this, mEditTxt);
    }

    @Override
    public void notifyChanged() {
        // Shows the tab strip at once, without the slide used in setTabPartVisibility, when data
        // arrives while it is hidden.
        if(mTabs.getVisibility() == View.GONE)
            mTabs.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBroadcastSearchDataChanged(boolean success, int tabType,
            boolean firstIsLast, int num, DATA_SOURCE_TYPE datasourceType, List results, Account privateMessage) {
        // Image-tab results go to the water-flow view whether or not history is bound; for them, a
        // tabType of 0 selects the refresh-failure toast and any other value the load-more one.
        if(SearchDataSourceTable.toTabType(datasourceType) == SearchDataSourceTable.TAB_TYPE.IMAGE.ordinal()) {
            mPageView.onWaterFlowResult(success, tabType, firstIsLast, results);
            
            if(success)
                return;
            else if(tabType == 0) 
                toast(R.string.toast_refresh_fail);
            else 
                toast(R.string.toast_load_more_fail);
            
            return;
        }
        
        // Other result sources reach the page view only while results are showing and only for the
        // current tab, so replies for a tab the user has left are dropped.
        if(!mIsDataSourceHistory && SearchDataSourceTable.toTabType(datasourceType) == mCurTabOrdinal) {
            mPageView.onMessageResult(success, tabType, firstIsLast);
            return;
        }
    }

    public void onAccSearchDataChanged(boolean success, int tabType, boolean firstIsLast, DATA_SOURCE_TYPE datasourceType) {
        if(!mIsDataSourceHistory && SearchDataSourceTable.toTabType(datasourceType) == mCurTabOrdinal)
            mPageView.onMessageResult(success, tabType, firstIsLast);
        
    }

    @Override
    public void onAccFollowUser(int num) {
        // num is passed straight to toast, the same call used above with string resource ids.
        toast(num);
    }

    @Override
    public void onTopicSearchDataChanged(boolean success, int tabType, boolean firstIsLast, DATA_SOURCE_TYPE datasourceType) {
        if(!mIsDataSourceHistory && SearchDataSourceTable.toTabType(datasourceType) == mCurTabOrdinal)
            mPageView.onMessageResult(success, tabType, firstIsLast);
    }

    @Override
    public void onHistorySearchDataChanged(boolean success, int type, boolean firstIsLast, DATA_SOURCE_TYPE datasourceType) {
        // History results are forwarded only while history is the bound source.
        if(mIsDataSourceHistory && DATA_SOURCE_TYPE.HISTORY == datasourceType)
            mPageView.onMessageResult(success, type, firstIsLast);
    }

    @Override
    public void onHistoryItemClick(String keyword,  DATA_SOURCE_TYPE datasourceType) {
        if(mIsDataSourceHistory && DATA_SOURCE_TYPE.HISTORY == datasourceType) {
            // Empty keywords are ignored; otherwise the tapped keyword fills the box, moves up in
            // history and is searched on the current tab.
            if(TextUtils.isEmpty(keyword))
                return;
            
            prepareForSearch(true, keyword, true);
            search();
        }
    }

    public void onHistoryOrderedKeywordCancel(boolean success, int i, String keyword, int j, DATA_SOURCE_TYPE datasourceType) {
        if(mIsDataSourceHistory && DATA_SOURCE_TYPE.HISTORY == datasourceType) {
            Message msg;
            // On success, a message with what set to i and the keyword is posted, then message
            // 1026, and the keyword is removed from the kept list; toast j is shown in either
            // case.
            if (success) {
                msg = Message.obtain();
                msg.what = i;
                msg.obj = keyword;
                mApp.getMessageHandler().sendMessage(msg);
                mApp.getMessageHandler().sendMessage(mApp.getMessageHandler().obtainMessage(1026));
                mApp.getMessageManager().removeKeptKeyword(keyword);
            }
            toast(j);
        }
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        hideSoftKeyBroad();
        // A downward fling (end Y more than 50 below start, vertical speed above 200) shows the
        // tabs. For example, a fling from y=300 to y=220 is upward, 80 > 50, and hides them only
        // when results are showing and the list is not at its top. Returning false leaves the
        // gesture unconsumed.
        if(motionevent1.getY() - motionevent.getY() > (float)FLING_MIN_DIS && Math.abs(f1) > (float)FLING_MIN_VELOCITY) 
            setTabPartVisibility(true);
        else if (motionevent.getY() - motionevent1.getY() > (float)FLING_MIN_DIS && Math.abs(f1) > (float)FLING_MIN_VELOCITY) {
            if(!mIsDataSourceHistory && !mPageView.isAtTop())
                setTabPartVisibility(false);
        }
        
        return false;
    }

    @Override
    public void onScroll(int i, int j, int k) {
        // A first argument of 0 always brings the tab strip back.
        if (i == 0)
            setTabPartVisibility(true);
    }

    @Override
    public void onScrollStateChanged(int i) {
        DebugLog.logWeiboDebug("[Search] on scroll changed ");
    }

    private void setTabPartVisibility(boolean visible) {
        // Equality binds before !=, so this acts only when the current state differs from the one
        // requested; for example, visible tabs asked to be visible do nothing.
        if(mTabs.getVisibility() == View.VISIBLE != visible)
        if (visible) {
            // The view is made visible before it slides down from one tab height above into place.
            mTabs.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 
                    (float) -mTabs.getHeight(), 0.0F);
            animation.initialize(mHeader.getWidth(), mTabs.getHeight(), mTabs
                    .getWidth(), mTabs.getHeight());
            animation.setDuration(300);
            animation.setInterpolator(new DecelerateInterpolator());
            mTabs.startAnimation(animation);
            mHeader.bringToFront();
        } else {
            TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F,
                    0.0F, (float) -mTabs.getHeight());
            animation.initialize(mHeader.getWidth(), mTabs.getHeight(), mTabs
                    .getWidth(), mTabs.getHeight());
            animation.setDuration(300);
            animation.setInterpolator(new DecelerateInterpolator());
            mTabs.startAnimation(animation);
            // Hiding sets GONE right after starting the upward slide; the header is raised so the
            // tabs pass beneath it.
            mTabs.setVisibility(View.GONE);
            mHeader.bringToFront();
        }
    }

    @Override
    public void applySkin()
    {
        super.applySkin();
        // Both guards matter because the views are null until initLayout runs.
        if(mTabs != null)
            mTabs.applyTheme(mApp.getSkinManager());
            
        if(mPageView != null)
            mPageView.applyTheme(mApp.getSkinManager());
    }

    @Override
    public void onTabSelected(int tab) {
        // The tab is stored first because switchTab and search read mCurTabOrdinal to pick the
        // source.
        mCurTabOrdinal = tab;
        switchTab();
    }
}
