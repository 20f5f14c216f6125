/*
 * Activity listing the messages of one customer uin, taken from the "CustomerUin" extra. The list
 * is backed by a session proxy from the other-message manager and drawn by WBlogMsgsListAdapter.
 * Loads go through the proxy's LoadGap: -1 for the newest page on the first resume, the current
 * count from the footer's more button, or a tapped gap's position minus one. Results return on
 * mOtherMessageCallback, which ignores replies whose cookie the proxy does not hold. It then
 * resets the footer, refreshes the adapter and swaps between the footer and a no-messages text.
 * onDestroy unregisters that callback and calls the adapter's onDestroy.
 */
package com.tencent.WBlog.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogOtherMsgManager;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogDraftUtilities;
import com.tencent.WBlog.WBlogItemMoreInfo;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogCustomerList extends WBlogBaseActivity {
    private static final String TAG = "WBlogCustomerList";

    private LinearLayout mGapView;

    private ViewSwitcher mFooterView;
    private ProgressBar mFootProgress;

    private WBlogApp mWBlogApp;
    private WBlogOtherMsgManager mWBlogOtherMsgManager;
    private WBlogJniManager mWBlogJniManager;
    /**
     * Set in onCreate and cleared by loadRecent, so the newest-page load runs only on the first
     * onResume.
     */
    private boolean mNeedLoadRecent;

    private ListView mListView;
    private long mCustomerUin;

    private WBlogSessionMsgsProxy mMsgsProxy;

    private WBlogMsgsListAdapter mAdapter;

    public WBlogCustomerList() {
        super(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wblogcustomerlist);

        mWBlogApp = (WBlogApp)getApplicationContext();
        mWBlogOtherMsgManager = mWBlogApp.getWBlogOtherMsgManager();
        mWBlogJniManager = mWBlogApp.getWBlogJniManager();

        mNeedLoadRecent = true;

        // The footer must be built before initListView adds it to the list, and mFootProgress must
        // exist before onPause or onResume touch it.
        initHeader();
        initListFooter();
        initListView();

        Intent intent = getIntent();
        // A missing extra yields 0, which is still used as the customer uin.
        mCustomerUin = intent.getLongExtra("CustomerUin", 0);

        long cookie = mWBlogApp.getNewSeqCookie();     
        // The cast assumes the manager returns a WBlogCustomerMsgsProxy for ListType.CUSTOM.
        // setCustomerUin runs before any load because UpdateCustomPageMsg sends that uin. The
        // callback later matches replies against this proxy through hasSeqCookie.
        mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(ListType.CUSTOM, String.valueOf(mCustomerUin), cookie);
        ((WBlogCustomerMsgsProxy)mMsgsProxy).setCustomerUin(mCustomerUin);
        mAdapter = new WBlogMsgsListAdapter(this, mMsgsProxy);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mItemClickListener);

        // Registered last, after mMsgsProxy and mAdapter exist, because the callback dereferences
        // both.
        mWBlogJniManager.getOtherMessageCallbacks().register(mOtherMessageCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume shows the spinner again and then sets it from the proxy's loading state.
        mFootProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFootProgress.setVisibility(View.VISIBLE);
        if (mNeedLoadRecent) loadRecent();
        // Footer child 1 with a visible spinner is used while loading, and child 0 with a hidden
        // spinner otherwise, matching loadMore, loadRecent and the callback.
        if (mMsgsProxy.isLoading()) {
            mFooterView.setDisplayedChild(1);
            mFootProgress.setVisibility(View.VISIBLE);
        } else {
            mFooterView.setDisplayedChild(0);
            mFootProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is unregistered before mAdapter is nulled, since the callback calls
        // mAdapter.
        mWBlogJniManager.getOtherMessageCallbacks().unregister(mOtherMessageCallback);
        mAdapter.onDestroy();
        mAdapter = null;
        mListView.setOnItemClickListener(null);
    }

    private void initHeader() {
        header.setHeaderType(3);
        header.setLeftButtonImageBackgroundResource(R.drawable.title_back_selector);
        header.setLeftButtonText(getString(R.string.btn_back));
        header.setLeftButtonOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // The back button sends a synthetic KEYCODE_BACK press through onKeyDown so it
                // behaves like the hardware key.
                KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);     
                onKeyDown(KeyEvent.KEYCODE_BACK, kev);
            }
        });
        header.setTitleText(getString(R.string.title_broadcast));
        header.setTitleOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backToTop();
            }
        });
        header.setRightButtonOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WBlogDraftUtilities.startOriginalDraft(WBlogCustomerList.this, null);
            }
        });
    }

    private void initListFooter() {
        // Inflated without a parent. It reaches the list only through addFooterView, and the
        // callback may remove and re-add it.
        mFooterView = (ViewSwitcher)mInflater.inflate(R.layout.footerloading, null);
        mFootProgress = (ProgressBar)mFooterView.findViewById(R.id.footprogress);
        TextView mBtnMore = (TextView)mFooterView.findViewById(R.id.btnMore);
        mBtnMore.setOnClickListener(new View.OnClickListener() {   
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    private void initListView() {
        mListView = (ListView)findViewById(R.id.customer_list);
        // With tabs, the tab height is reserved as bottom padding.
        if (isHasTab()) {
            mListView.setPadding(0, (int) getResources().getDimension(R.dimen.scrollview_pad), 0,
                    (int) getResources().getDimension(R.dimen.tab_height));
        } else {
            mListView.setPadding(0, (int) getResources().getDimension(R.dimen.scrollview_pad), 0, 0);
        }
        mListView.addFooterView(mFooterView);
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list's adapter wraps mAdapter once a footer is added, and the footer position
            // yields null data, so the checks below skip it.
            Object data = mListView.getAdapter().getItem(position);
            if(data != null) {
                if(data instanceof WeiboMsg) {  
                    WeiboMsg msg = (WeiboMsg)data;
                    if(!msg.isGap()) {
                        Intent intent = new Intent(WBlogCustomerList.this, WBlogItemMoreInfo.class);
                        intent.putExtras(msg.getWBlogMsgBundle());
                        intent.putExtra("CALLER", getResources().getText(R.string.link_allbroadcast));
                        startWBlogActivity(intent, false);
                    } else {
                        LinearLayout gapView = (LinearLayout)view;
                        mGapView  = (LinearLayout)gapView.findViewById(R.id.gap_progressbar);
                        mGapView.setVisibility(View.VISIBLE);
                        // Passes the index of the row above the gap. For example, a gap tapped at
                        // position 5 calls LoadGap(4).
                        mMsgsProxy.LoadGap(position - 1);
                    }
                }
            }
        }   
    };

    public void loadRecent() {
        // Cleared first so onResume does not request the newest page again.
        mNeedLoadRecent = false;
        mMsgsProxy.LoadGap(-1);
        mFooterView.setDisplayedChild(1);
        mFootProgress.setVisibility(View.VISIBLE);
    }

    public void loadMore() {
        mFooterView.setDisplayedChild(1);
        mFootProgress.setVisibility(View.VISIBLE);
        // The current message count is the continuation index. For example, 20 loaded messages
        // call LoadGap(20).
        mMsgsProxy.LoadGap(mMsgsProxy.getCount());
    }

    public void backToTop() {
        // Does nothing on an empty list.
        if (mAdapter != null && mAdapter.getCount() != 0) {
            mListView.setSelection(0);
        }
    }

    private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub() {
        @Override
        public void onCustomUpdated(boolean bSuccess, long totalnum, long uin, long ddCustomCookie) {
            // A reply with a cookie this proxy does not hold belongs to another request and
            // changes nothing.
            if (mMsgsProxy.hasSeqCookie(ddCustomCookie)) {
                mFooterView.setDisplayedChild(0);
                mFootProgress.setVisibility(View.INVISIBLE);
                // On failure only the footer resets, and the list and the empty text stay as they
                // were.
                if (bSuccess) {
                    mAdapter.notifyDataSetChanged();
                    TextView noMsgTextView = (TextView)findViewById(R.id.custom_nomsg_text);
                    if(0 == mAdapter.getCount()) {
                        // An empty result removes the footer so only the no-messages text shows.
                        if(mListView.getFooterViewsCount() == 1) {
                            mListView.removeFooterView(mFooterView);
                        }
                        noMsgTextView.setVisibility(View.VISIBLE);
                    } else {
                        if(mListView.getFooterViewsCount() == 0) {
                            // The adapter is detached and reattached around addFooterView because
                            // before API level 19 ListView only accepts footers added before
                            // setAdapter.
                            mListView.setAdapter(null);
                            mListView.addFooterView(mFooterView);
                            mListView.setAdapter(mAdapter);
                        }
                        noMsgTextView.setVisibility(View.GONE);
                    }
                }
            }
        };
    };
}
