/*
 * Shows the message list for one topic: a title bar with the topic name, and a list header holding
 * the description, the total count and template message views. Pages are requested through
 * mission-service intents on "/cbdata/message/topic". Each returned sequence number is kept in
 * seqSet, and handleEvent accepts only broadcasts whose missionSeq is still pending. It then
 * routes them by the echoed "action" value: 0 replaces the list and 1 appends to it. Between
 * onStart and onStop it also listens for UI events 1105 and 1106, which remove a deleted message
 * or update counters on visible rows.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.templet.TplMsgView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.feed.TextParser;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.TplMsg;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgItemViewNormal;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.cannon.Topic;
import com.tencent.weibo.cannon.GetTopicMsgListResponse;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.WupTopic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TopicMsgListActivity extends BaseActivity implements UiEventListener, LoadMoreListener
{
    private final String TAG = TopicMsgListActivity.class.getSimpleName();
    private MicroblogHeaderV6 mHeader;
    private MessagePageV6 mMsgPage;
    private MsgListAdapter mAdapter;
    /**
     * Set to non-null in onCreate; it goes into the title and is sent with a request only when
     * non-empty.
     */
    private String topicName = "";
    private String inputAction = "";
    /**
     * Stays 0 when the launching intent has no "topicId" extra, and it is still sent with every
     * request.
     */
    private long topicId = 0;
    private WupTopic topic;
    private CellTextView mTxtDesc;
    private TextView mTxtMsgCount;
    private TextView mTxtInput;
    private Button mBtnOrder;
    /**
     * True when the intent carries "from_group"; onCreate then starts no refresh, so the list
     * stays empty until setData or a later refresh fills it.
     */
    private boolean fromProxy;

    /**
     * Empty or null hides the description row; see updateTopicDesc.
     */
    private String topicDesc = "";
    private boolean hasFollow = false;
    private int topicCount = 0;
    private int post;
    private long postId;
    private String imgUrl = "";
    public byte lbsSwitch = 0;
    private PluginItem pluginItem;

    private LinearLayout mExtractionView;
    private View mListHeader;
    /**
     * A seq is added only when it is greater than 0 and removed when its broadcast arrives, so
     * broadcasts meant for other screens' requests are dropped.
     */
    private Set<Integer> seqSet = new HashSet<Integer>(); // 请求Seq集合
    /**
     * Keys are lower-cased account ids. setData merges into this map, while onMessageListResult
     * clears it first.
     */
    private HashMap<String, SimpleAccount> mAccountsMap = new HashMap<String, SimpleAccount>();

    private static final byte SHOW_TYPE = 0;
    /**
     * Grows by 5 after each response with no visible items and returns to 10 after any response
     * that has some.
     */
    private int mFetchCount = 10;//每次获取更多的条数

    public TopicMsgListActivity()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        topicName = getIntent().getStringExtra("topicName");
        if (topicName == null)
        {
            topicName = "";
        }
        fromProxy = getIntent().getBooleanExtra("from_group", false);
        inputAction = getIntent().getStringExtra("topicAction");
        post = getIntent().getIntExtra("post", 0);
        topicId = getIntent().getLongExtra("topicId", 0);
        pluginItem = (PluginItem) getIntent().getSerializableExtra("plugin_item");
        // The content view must be set first because initMsgPage and initHeader look up views in
        // it.
        setContentView(R.layout.messagelist_with_bottombar);
        initMsgPage();
        initHeader();
        setSlashFunction(0, R.id.list_page_pull);
        if (!fromProxy)
        {
            mMsgPage.refresh();
        }
        // Paging is turned on after the optional first refresh, whether or not a request was
        // started.
        mMsgPage.setPaginationEnabled(true);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes mMessageManagerCallback, which is built at field initialisation.
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);

        // Walks backwards so that removing a child does not shift the indexes still to be visited;
        // each template view is released before it is removed.
        for (int i = mExtractionView.getChildCount() - 1; i >= 0; i--)
        {
            TplMsgView tplView = (TplMsgView) mExtractionView.getChildAt(i);
            tplView.release();
            mExtractionView.removeView(tplView);
        }

        mAdapter.release();
        mMsgPage.release();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        mAdapter.refresh();
        if (null != mMsgPage)
        {
            mMsgPage.register();
        }
    }

    @Override
    protected void onPause()
    {
        mAdapter.clearMeasuredResults();
        super.onPause();
    }


    @Override
    protected void onStart()
    {
        // The filter makes handleEvent receive mission results for this action; the UI listeners
        // added here are removed again in onStop.
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("/cbdata/message/topic");
        registerForMission(filter);
        mApp.getMessageDispatcher().addUiListener(1106, this);
        mApp.getMessageDispatcher().addUiListener(1105, this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (null != mMsgPage)
        {
            mMsgPage.unregister();
        }
        mApp.getMessageDispatcher().removeUiListener(1106, this);
        mApp.getMessageDispatcher().removeUiListener(1105, this);
    }

    private void initMsgPage()
    {
        mMsgPage = (MessagePageV6) findViewById(R.id.message_page);
        mMsgPage.setLoadMoreListener(this);
        mMsgPage.setShowToast(true);
        mMsgPage.setBlankText(R.string.blank_hottopic_msg);
        // The page starts with no "more" state, while the adapter below is set to have more;
        // onLoadComplete and onRefreshDoneWithCode later set the page's state from hasNext.
        mMsgPage.setHasMore(false);

        mMsgPage.getListView().setDivider(null);
        mMsgPage.getListView().setDividerHeight(0);
        mMsgPage.getListView().setHeaderDividersEnabled(false);
        int color = getResources().getColor(R.color.search_main_bg_color);
        mMsgPage.setBackgroundColor(color);

        mListHeader = inflate(R.layout.topic_desc_header);
        mExtractionView = (LinearLayout) mListHeader.findViewById(R.id.extraction_view);
        mTxtDesc = (CellTextView) mListHeader.findViewById(R.id.topic_desc);
        mTxtMsgCount = (TextView) mListHeader.findViewById(R.id.topic_count);
        // The header is added before setAdapter, which older Android ListView versions require.
        mMsgPage.addHeaderView(mListHeader);
        // topicDesc is still empty here, so this hides the description until data arrives.
        updateTopicDesc();

        mAdapter = new MsgListAdapter(this);
        mAdapter.setHasMore(true);
        mMsgPage.setAdapter(mAdapter);
    }

    protected void initHeader()
    {
        mHeader = (MicroblogHeaderV6) findViewById(R.id.header);
        mHeader.setMode(4);
        // For example, topicName "music" gives the title "#music".
        mHeader.setMiddleTexts(new StringBuilder().append("#").append(topicName).toString(), "#");
        mHeader.setClickListener(new TopicMsgListCloseCallback(this));
    }

    /**
     * A later account with the same lower-cased id replaces an earlier one.
     */
    private void setAccountList(List<SimpleAccount> accounts)
    {
        int count = accounts.size();
        for (int i = 0; i < count; i++)
        {
            SimpleAccount account = accounts.get(i);
            mAccountsMap.put(account.id.toLowerCase(), account);
        }
    }

    private void updateTotalCount(int count)
    {
        mTxtMsgCount.setText(String.valueOf(count));
    }

    /**
     * Trims the text and parses it against mAccountsMap, so accounts must be stored before this is
     * called, as both callers do.
     */
    private void updateTopicDesc()
    {
        if (TextUtils.isEmpty(topicDesc))
        {
            mTxtDesc.setVisibility(View.GONE);
            if (SHOW_TYPE == 0)
            {
                mTxtDesc.setVisibility(View.GONE);
            }
            return;
        }
        String desc = topicDesc.trim();

        TextParser parser = new TextParser();
        mTxtDesc.setCells(parser.parseTextWithWall(desc, mAccountsMap, null));
        mListHeader.setVisibility(View.VISIBLE);
        mTxtDesc.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses existing child views: surplus children are trimmed from the end, the rest are
     * refilled, and missing ones are created. For example, 5 children and 3 messages release
     * children 4 and 3 and reuse 0 to 2; 2 children and 4 messages reuse 0 and 1 and add two new
     * views.
     */
    private void updateTopicTpl(List<TplMsg> tplMsgs)
    {
        if (tplMsgs == null)
        {
            mExtractionView.setVisibility(View.GONE);
            return;
        }

        int msgListSize = tplMsgs.size();

        int childNum = mExtractionView.getChildCount();
        if (childNum > msgListSize)
        {
            for (int i = childNum - 1; i >= msgListSize; i--)
            {
                TplMsgView tplView = (TplMsgView) mExtractionView.getChildAt(i);
                tplView.release();
                mExtractionView.removeView(tplView);
            }
        }

        for (int i = 0; i < msgListSize; i++)
        {
            TplMsgView tplView;
            // childNum was counted before trimming. After trimming there are min(childNum, size)
            // children, so child i exists exactly when childNum > i.
            if (childNum > i)
            {
                tplView = (TplMsgView) mExtractionView.getChildAt(i);
            }
            else
            {
                tplView = new TplMsgView(this);
                mExtractionView.addView(tplView);
            }
            tplView.setMsg(tplMsgs.get(i));
            tplView.setTimeVisible(false);
        }
        // An empty list leaves no children and hides the container, as null does above.
        mExtractionView.setVisibility(tplMsgs.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the screen from an already fetched response without a request; rsp must be non-null
     * because its template lists are read.
     */
    public void setData(List<MsgItem> messages, List<SimpleAccount> accounts, boolean hasMore, byte[] attach, int totalCount, boolean follow,
                        String desc, GetTopicMsgListResponse rsp)
    {
        mAdapter.replaceItems(messages);
        topicDesc = desc;
        topicCount = totalCount;
        hasFollow = follow;
        setAccountList(accounts);
        updateTotalCount(topicCount);
        updateTopicDesc();
        List<TplMsg> tplMsgs = MsgItemConverter.buildTplMsgs(rsp.tplMsgList, rsp.refAccountList);
        updateTopicTpl(tplMsgs);
        mMsgPage.onLoadComplete(hasMore);
    }

    @Override
    public boolean doLoadMore()
    {
        // Anchors the next page on the last real item's id and timestamp. It returns false without
        // a request when there is no such item or when the mission was not started (seq <= 0).
        MsgItem msgItem;
        int seq = 0;
        if (mAdapter != null && null != (msgItem = mAdapter.getLastRealItem()))
        {
            long msgId = msgItem.msgId;
            int timestamp = msgItem.time;

            // Both branches yield mFetchCount.
            int fetchCount = (mFetchCount != 10) ? mFetchCount : 10;//自动翻取更多的策略
            // bStateView 1 comes back as "action" 1, which sends the result down the append path;
            // first-message id and timestamp are 0.
            seq = getTopicMsgListV6(topicId, topicName, PageType.NEXT_PAGE, fetchCount, timestamp, msgId, 0, 0, 1, 1);
        }
        if (seq > 0)
        {
            seqSet.add(seq);
        }
        return seq <= 0 ? false : true;
    }

    @Override
    public boolean doRefresh(boolean byUser)
    {
        BackoffPoller.getInstance().start();
        // Asks for a first page of 10 with all anchors at 0; bStateView 0 comes back as "action"
        // 0, the replace path.
        int seq = getTopicMsgListV6(topicId, topicName, PageType.FIRST_PAGE, 10, 0, 0, 0, 0,
                                    0, 1);
        if (seq > 0)
        {
            seqSet.add(seq);
        }
        return seq <= 0 ? false : true;
    }

    public void resetFailList()
    {
    }

    @Override
    protected void handleEvent(Intent intent)
    {
        if (null == intent) return;
        // A missing extra gives 0, which is never in seqSet, so such intents are ignored.
        int seq = intent.getIntExtra("missionSeq", 0);
        if (!seqSet.contains(seq)) return;
        seqSet.remove(seq);

        String action = intent.getAction();
        if ("/cbdata/message/topic".equals(action))
        {
            Bundle bundle = intent.getExtras();
            if (null == bundle) return;
            int ret = bundle.getInt("result");
            String msg = bundle.getString("msg");
            int state = bundle.getInt("action");
            int state2 = bundle.getInt("from");
            bundle.getInt("pageFlag", PageType.FIRST_PAGE.value());
            if (ret == 0)
            {
                // These defaults keep the values non-null when the bundle lacks the extras or
                // holds other types.
                Topic topic = new Topic();
                List<MsgItem> list = new ArrayList<MsgItem>();
                ArrayList<SimpleAccount> listAccounts = new ArrayList<SimpleAccount>();
                int hasNext = bundle.getInt("hasNext");
                int isTopicKept = bundle.getInt("isTopicKept");
                int isTopicExist = bundle.getInt("isTopicExist");
                int total = bundle.getInt("total", 0);
                Serializable sl = bundle.getSerializable("topic");
                if (sl instanceof Topic)
                {
                    topic = (Topic) sl;
                }
                Serializable sl2 = bundle.getSerializable("refAccountList");
                if (sl2 instanceof ArrayList<?>)
                {
                    listAccounts = (ArrayList<SimpleAccount>) sl2;
                }
                Serializable sl3 = bundle.getSerializable("msgItems");
                if(sl3 instanceof ArrayList<?>)
                {
                    list = WBlogUtils.filterVisibleMsgItems((ArrayList<MsgItem>)sl3);
                    //自动翻取更多的策略
                    if(list.isEmpty())
                    {
                        mFetchCount += 5;
                        if (mFetchCount < 100)
                        {
                            doLoadMore();
                        }
                    }
                    else
                    {
                        mFetchCount = 10;
                    }
                }
                // state and state2 are the "action" and "from" values echoed from the request.
                onMessageListResult(list, listAccounts, topic, total, isTopicKept, isTopicExist, hasNext, state, state2);
            }
            else
            {
                onMessageListFail(false, ret, msg, state, state2);
            }
        }
    }

    /**
     * Header data is always refreshed; the items change only for state 1 (append) or 0 (replace),
     * and other states update the header alone.
     */
    public void onMessageListResult(List<MsgItem> list, List<SimpleAccount> accounts, Topic topic, int count, int isKept, int isExist, int hasNext,
            int state, int state2)
    {
        // Only the value 1 counts as followed.
        hasFollow = isKept == 1;
        topicCount = count;
        mAccountsMap.clear();
        setAccountList(accounts);
        updateTotalCount(topicCount);
        updateTopicDesc();

        switch (state)
        {
        case 1:
        {// 上拉加载更多
            mAdapter.appendItems(list);
            mMsgPage.onLoadComplete(hasNext == 1 ? true : false);
            break;
        }
        case 0:
        {
            mAdapter.replaceItems(list);
            mMsgPage.onRefreshDoneWithCode(hasNext == 1 ? true : false, true, -3);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Only the state chooses the list-page reaction; the adapter is notified in every case so the
     * rows redraw.
     */
    public void onMessageListFail(boolean initByDiffer, int ret, String hint, int state, int state2)
    {
        switch (state)
        {
        case 1:
        {// 上拉加载更多
            mMsgPage.onLoadFailed(16);
            break;
        }
        case 0:
        {
            mMsgPage.onRefreshDone(false, false);
            break;
        }
        default:
            break;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @param pageFlag 翻页大小
     * @param bStateView 状态
     * @param from 来源
     * @return Seq
     */
    public int getTopicMsgListV6(long topicId,String topicName,PageType pageType,int pageFlag,int infoTimestamp,long infoId,
            int refTimestamp,long randId,int bStateView,int from)
    {
        // Note the names: pageFlag is sent as "pageSize", and pageType's value is sent as
        // "pageFlag". The returned seq is what callers store in seqSet, and they treat a value of
        // 0 or less as not started.
        Intent intent = new Intent();
        intent.setAction("/cbdata/message/topic");
        intent.putExtra("action", bStateView);
        intent.putExtra("from", from);
        intent.putExtra("pageFlag", pageType.value());
        intent.putExtra("pageSize", pageFlag);
        intent.putExtra("lastMsgId", infoId);
        intent.putExtra("lastMsgTimestamp", infoTimestamp);
        intent.putExtra("firstMsgId", randId);
        intent.putExtra("firstMsgTimestamp", refTimestamp);
        intent.putExtra("topicId", topicId);
        // With an empty name the request relies on topicId alone.
        if (!TextUtils.isEmpty(topicName))
        {
            intent.putExtra("topicName", topicName);
        }
        return MicroblogAppInterface.getInstance().startMissionService(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The menu key opens the options menu and is then still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            super.openOptionsMenu();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName()
    {
        return "ListActivityWithTopicHeader";
    }

    @Override
    public void applySkin()
    {
    }

    @Override
    public void handleUIEvent(Message msg)
    {
        super.handleUIEvent(msg);
        if (null == msg) return;
        switch (msg.what)
        {
        case 1105:
        {
            // 数据删除
            Long deleteMsgId = (Long) msg.obj;
            // Rebuilds the list without the items whose msgId equals the id in obj, then replaces
            // the adapter contents.
            List<MsgItem> fullList = mAdapter.getItems();
            List<MsgItem> list = new ArrayList<MsgItem>();
            for (MsgItem item : fullList)
            {
                if (item.msgId != deleteMsgId)
                {
                    list.add(item);
                }
            }
            mAdapter.replaceItems(list);
            break;
        }
        case 1106:
        {
            if (DebugLog.isDebugMode()) DebugLog.logDebug("wbsocket", "===TopicMsgListActivity received msg count update notify====obj: " + msg.obj + " type: " + msg.arg1 + "  count:"
                    + msg.arg2);
            // Only Long ids with a positive kind in arg1 are handled. A negative arg2 is allowed
            // only for kind 3, where the top bits carry flags.
            if (msg.obj != null && msg.arg1 > 0 && (msg.arg2 >= 0 || msg.arg1 == 3) && msg.obj instanceof Long)
            {
                Long msgId = (Long) msg.obj;

                int retW, rakeW, likeW;
                boolean if_like = false;
                retW = rakeW = likeW = 0;
                int likeFlag = 0;
                int countVaule = 0;
                
                try
                {
                    // Only rows currently attached to the ListView are updated; this return also
                    // exits the whole method.
                    int childCount = mMsgPage.getListView().getChildCount();
                    if (childCount < 1)
                    {
                        return;
                    }
                    if (msg.arg1 == 1)
                    {
                        countVaule = msg.arg2;
                        retW = countVaule;
                    }
                    else if (msg.arg1 == 2)
                    {
                        countVaule = msg.arg2;
                        rakeW = countVaule;
                    }
                    else if (msg.arg1 == 3)
                    {
                        if_like = (msg.arg2 >= 0);
                        // For example, arg2 0x40000005 gives likeFlag 1, if_like true and a count
                        // of 5; arg2 0x80000003 is negative, so it gives likeFlag 1, if_like false
                        // and a count of 3.
                        if ( (msg.arg2 & 0x40000000) == 0x40000000 || (msg.arg2 & 0x80000000) == 0x80000000)
                        {
                            likeFlag = 1;
                        }
                        // The mask keeps the low 28 bits as the count.
                        countVaule = (msg.arg2 & 0x0FFFFFFF);
                        likeW = countVaule;
                    }
                    // 点赞数格式：
                    // arg2>=0表示赞成，<0表示反对，
                    // arg2&0x0FFFFFFF表示点赞数目
                    for (int i = 0; i < childCount; i++)
                    {
                        View view = mMsgPage.getListView().getChildAt(i);
                        // Each row gets the message id and all three counts; the two counts not
                        // carried by this event stay 0.
                        if (view != null && view instanceof MsgItemViewNormal)
                        {
                            ((MsgItemViewNormal) view).updateCounts(msgId, retW, rakeW, likeW);
                            if (msg.arg1 == 3 && likeFlag != 0)
                            {
                                ((MsgItemViewNormal) view).updateLikeState(msgId, if_like);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // A failure while updating rows is logged and not rethrown, so the event
                    // dispatch goes on.
                    DebugLog.logErrorWithThrowable("wbsocket", "====TopicMsgListActivity received msg count update notify executed failed==== ", e);
                }
            }
            break;
        }
        }
    }

    /**
     * Built with this activity; field initialisers run when the activity is constructed, before
     * onCreate.
     */
    private MsgCallback mMessageManagerCallback = new TopicNewMsgListCallback(this);
    
}
