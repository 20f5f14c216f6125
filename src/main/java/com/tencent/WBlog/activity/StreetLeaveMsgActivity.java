/*
 * Shows a paged list of messages left at a street-view location. onCreate reads the location and
 * an optional first page from the launching intent, shows that page directly when it has items,
 * and otherwise shows the empty state. Later pages are requested from the message manager by
 * doRefresh and doLoadMore, which record each request sequence in mSeqMap with its action. Results
 * come in through setAdapterByAction, whose action code picks between replacing and appending
 * items. The back key and deleting every message both finish with RESULT_OK.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.AllMsgDeleteListener;
import com.tencent.WBlog.adapter.StreetLeaveMsgAdapter;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.ListScrollListener;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.ShareInfoStreetView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class StreetLeaveMsgActivity extends BaseActivity implements AllMsgDeleteListener, PageLoadController, ListScrollListener
{

    StreetLeaveMsgAdapter mAdapter;
    /**
     * Paging context taken from the intent and passed unchanged to every load-more request; stays
     * null unless the intent carries a non-empty first page.
     */
    byte mContextData[];
    private ImageView mCloseBtn;
    /**
     * Copied from the share info or the GPS extra; stays 0 when the intent has neither.
     */
    private long mLatitude;
    private long mLongitude;
    private MessagePage mMsgPage;
    private boolean mParamsHasMore;
    private ArrayList<MsgItem> mParamsList;
    // request sequence -> action (0 = refresh, 1 = load more)
    protected ConcurrentHashMap<Integer, Integer> mSeqMap;
    /**
     * Starts true and is only read and written through the accessors below.
     */
    private boolean hasMore;
    MsgCallback mMessageManagerCallback;

    public StreetLeaveMsgActivity()
    {
    	mSeqMap = new ConcurrentHashMap<>();
        hasMore = true;
        mMessageManagerCallback = new StreetLeaveMsgCallback(this);
    }

    public boolean isHasMore()
    {
        return hasMore;
    }

    public void setHasMore(boolean flag)
    {
        hasMore = flag;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        initLayout();
        // Registered before any request can be sent, and unregistered in onDestroy; the callback
        // was built with this activity, so the two calls must stay paired.
        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
        initExtra();
        if (mParamsList != null && mParamsList.size() > 0)
        {
            mAdapter.setItems(mParamsList);
            // Uses the same code, -3, as a successful refresh in setAdapterByAction, so a
            // preloaded page ends in the same list state as a fetched one.
            mMsgPage.finishRefreshWithCode(mParamsHasMore, true, -3);
        } else
        {
            mMsgPage.updateEmptyState();
        }
        // A weak reference lets the shared stack track this screen without keeping it alive after
        // it is destroyed.
        StreetViewActivity.streetStack.add(new WeakReference(this));
    }

    @Override
    protected void onPause()
    {
        // Adapter registration follows the foreground state and is restored in onResume.
        mAdapter.unregister();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mAdapter.register();
    }

    @Override
    public void onDestroy()
    {
        mAdapter.release();
        mMsgPage.release();
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
        super.onDestroy();
    }

    @Override
    protected boolean needCheckLogin()
    {
        return false;
    }

    private void initLayout()
    {
        setContentView(R.layout.streetrecordlist_layout);
        mCloseBtn = (ImageView)findViewById(R.id.btnClose);
        mCloseBtn.setOnClickListener(new LeaveMsgBackClickListener(this));
        mMsgPage = (MessagePage)findViewById(R.id.msgpage);
        initMsgPage();
    }

    private void initMsgPage()
    {
        TextView textview = new TextView(this);
        // Adds a header with no text that only puts 10dp of space above the first item.
        textview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)ViewUtils.dipToPx(10F)));
        mMsgPage.addHeaderView(textview);
        mMsgPage.setFailListListener(this);
        mMsgPage.setShowToastText(false);
        mMsgPage.disableItemLongClick();
        mAdapter = new StreetLeaveMsgAdapter(this, mMsgPage.getListView());
        mAdapter.setListener(this);
        mMsgPage.setAdapter(mAdapter);
        mMsgPage.getListView().setDivider(null);
        // Disabling pull means more items can only be loaded by scrolling; a refresh is never
        // started by a pull gesture.
        mMsgPage.setScrollLoadEnabled(true);
        mMsgPage.setPullEnabled(false);
        mMsgPage.setScrollListener(this);
    }

    private void initExtra()
    {
        Intent intent = getIntent();
        // Share info takes precedence; the GPS extra is read only when share info is absent.
        if (intent.getSerializableExtra("street_view_shareinfo") != null)
        {
            ShareInfoStreetView shareinfostreetview = (ShareInfoStreetView)intent.getSerializableExtra("street_view_shareinfo");
            mLatitude = shareinfostreetview.latitude;
            mLongitude = shareinfostreetview.longitude;
        } else
        {
            GpsInf gpsinf = (GpsInf)intent.getSerializableExtra("street_view_gps");
            if (gpsinf != null)
            {
                mLatitude = gpsinf.svLatitude;
                mLongitude = gpsinf.svLongitude;
            }
        }
        if (intent.getSerializableExtra("street_view_leave_data") != null)
        {
            mParamsList = (ArrayList<MsgItem>)intent.getSerializableExtra("street_view_leave_data");
            // mParamsHasMore and mContextData are read only for a non-empty list, so an empty list
            // leaves them false and null.
            if (mParamsList.size() > 0)
            {
                mParamsHasMore = intent.getBooleanExtra("street_view_leave_hasmore", false);
                mContextData = intent.getByteArrayExtra("street_view_leave_page_info");
            }
        }
    }

    @Override
    public boolean doLoadMore()
    {
        // Asks for 20 items after the stored context. The sequence is stored even when it is not
        // positive, and the return value reports whether a request was issued.
        int i = mApp.getMessageManager().getStreetViewRecordList(mLatitude, mLongitude, 20, mContextData);
        mSeqMap.put(Integer.valueOf(i), Integer.valueOf(1));
        return i > 0;
    }

    @Override
    public boolean doRefresh()
    {
        // A null context asks for the first 10 items, so a refresh always starts from the top.
        int i = mApp.getMessageManager().getStreetViewRecordList(mLatitude, mLongitude, 10, null);
        mSeqMap.put(Integer.valueOf(i), Integer.valueOf(0));
        return i > 0;
    }

    @Override
    public void resetFailList()
    {
    }

    /**
     * flag is success, i is the action stored with the request (0 refresh, 1 load more), and flag1
     * is whether more pages exist. For example, a successful load more (true, 1, items, false)
     * appends the items and marks the list finished. A failed one shows status 16, and any other
     * action is ignored.
     */
    public void setAdapterByAction(boolean flag, int i, List<MsgItem> list, boolean flag1)
    {
        switch (i)
        {
        case 0:
            if (flag)
            {
                mAdapter.setItems(list);
                mMsgPage.finishRefreshWithCode(flag1, true, -3);
            } else
            {
                mMsgPage.finishRefresh(flag1, false);
            }
            break;

        case 1:
            if (flag)
            {
                mAdapter.appendItems(list);
                mMsgPage.finishLoadMore(flag1);
            } else
            {
                mMsgPage.finishWithStatus(16);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onScroll(int i, int j, int k)
    {
        // Any scroll with at least one item closes the item actions that are open.
        if (mAdapter != null && mAdapter.getCount() > 0)
            mAdapter.hideActionsIfShown();
    }

    @Override
    public void onScrollStateChanged(int i)
    {
        switch (i)
        {
        default:
            return;

        // The runnable runs on the main thread 80 ms after scrolling
        // stops.
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            (new Handler(Looper.getMainLooper())).postDelayed(new StreetLeaveMsgRefreshRunnable(this), 80L);
            break;
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        if (i == KeyEvent.KEYCODE_BACK)
        {
            // Back and onAllMsgDelete both return RESULT_OK to the caller.
            setResult(RESULT_OK);
            finish();
            return true;
        } else
        {
            return super.onKeyDown(i, keyevent);
        }
    }

    @Override
    public void onAllMsgDelete()
    {
        setResult(RESULT_OK);
        finish();
    }
}
