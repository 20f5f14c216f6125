/*
 * Lists all messages of one disclosure topic whose id, title, intro and message count arrive as
 * intent extras. A header view shows the intro and count above a single DiscloseMsgListAdapter.
 * Refresh and load-more call the message manager's getExplosionNewsTopicMsgList with type ALL and
 * the topic id, recording each accepted sequence number in mSeqMap with its load kind. The message
 * callback is registered in onCreate and unregistered in onDestroy.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.NightableLinearLayout;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.event.FlingListener;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.SimpleCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.DiscloseMsgListAdapter;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DeviceInfo;

import java.util.concurrent.ConcurrentHashMap;

public class DiscloseTopicAllMsgActivity extends BaseActivity implements FlingListener,
        PageLoadController {
    final private String TAG = "DiscloseTopicAllMsgActivity";

    private MicroBlogHeader mHeader;
    private NightableLinearLayout mBottomLayout;
    MessagePage mMsgPage;
    /**
     * Values hold load kind 0 for a refresh and 1 for a load-more.
     */
    ConcurrentHashMap<Integer, TopicSeqInfo> mSeqMap = new ConcurrentHashMap<Integer, TopicSeqInfo>();
    DiscloseMsgListAdapter mAdapter;

    /**
     * Stays 0 when the intent carries no topic id.
     */
    int mTopicId = 0;
    /**
     * Overwritten by initExtras, where a missing extra yields null rather than this empty string;
     * initMsgPage hides the intro when it is null.
     */
    String mTopicIntro = "";
    String mTopicTitle = "";
    int mTopicMsgAmount = 0;

    /**
     * Removed from the plaza manager in onDestroy.
     */
    private SimpleCallback getExplosionNewsPlazaCallback = new TopicCallback(this);

    protected AdapterView.OnItemClickListener mItemClickListener = new TopicItemClickListener(this);

    protected LayoutInflater mInFlater;
    private CellTextView mIntroTxt;
    private TextView mMsgAmountTxt;
    private View mListHeader;

    private MsgCallback mMessageManagerCallback = new TopicMsgCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
        mInFlater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.disclose_topic_allmsg_page);
        initExtras();
        initContents();
        DebugLog.logDebug(TAG, "[onCreate]");
    }

    final void initContents() {
        initHeader();
        initBottomLayout();
        // initAdapter must run before initMsgPage, which hands mAdapter to the page. updateEmptyState
        // then loads the first page.
        initAdapter();
        initMsgPage();
        mMsgPage.updateEmptyState();
        setSlashFunction(0, R.id.win_bg);
    }

    /**
     * Must run before initContents, since the header title and list header read these fields.
     * Missing int extras become 0; the values are logged only in debug builds.
     */
    private void initExtras() {
        mTopicId = getIntent().getIntExtra("discloseTopicId", 0);
        mTopicIntro = getIntent().getStringExtra("discloseTopicIntro");
        mTopicTitle = getIntent().getStringExtra("discloseTopicTitle");
        mTopicMsgAmount = getIntent().getIntExtra("discloseTopicMsgAmount", 0);
        if (DeviceInfo.isDebugBuild()) {
            DebugLog.logDebug(TAG, "[initExtras] topicId:"
                    +  mTopicId + " mTopicIntro" + mTopicIntro + " title:" + mTopicTitle
                    + " mTopicMsgAmount" + mTopicMsgAmount);
        }
    }

    /**
     * True for null or whitespace-only text, e.g. "  ".
     */
    private boolean isStrEmpty(String content) {
        if (null == content || content.trim().length() == 0) {
            return true;
        }
        return false;
    }

    private void initHeader() {
        mHeader = (MicroBlogHeader) findViewById(R.id.header);
        mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON,
                ButtonType.BUTTON);
        mHeader.setLeftText(getResources().getString(R.string.tab_explore));
        mHeader.setLeftClickListener(new CloseClickListener(this));
        // The title resource is formatted with the topic title.
        mHeader.setTitle(getResources().getString(R.string.disclose_topic_title, mTopicTitle));
        mHeader.setRightText(getResources().getString(R.string.disclose_topic_allmsg_header_right_btn));
        mHeader.setRightClickListener(new PhotoClickListener(this));
    }

    private void initBottomLayout() {
        mBottomLayout = (NightableLinearLayout) findViewById(R.id.bottom_layout);
        mBottomLayout.setOnClickListener(new AttachTopicClickListener(this));
    }

    /**
     * The intro is hidden only when null; an empty string still shows an empty view. The count row
     * is hidden when the count is 0 or less. mAdapter must already exist, since it is attached and
     * its loading flag copied here.
     */
    private void initMsgPage() {
        mMsgPage = (MessagePage) findViewById(R.id.message_page);
        mMsgPage.setFailListListener((PageLoadController) this);
        mMsgPage.setShowToastText(true);

        //get list header
        mListHeader = inflate(R.layout.disclose_topic_msglist_header);

        //topic introduction
        mIntroTxt = (CellTextView) mListHeader.findViewById(R.id.tv_topic_intro);
        if(mIntroTxt != null) {
            if(mTopicIntro != null) {
                mIntroTxt.setText(mTopicIntro);
            } else {
                //intro content is null, hide the view.
                mIntroTxt.setVisibility(View.GONE);
            }
        }

        //topic msg amount
        mMsgAmountTxt = (TextView) mListHeader.findViewById(R.id.tv_msg_amount);
        LinearLayout msgAmountLayout = (LinearLayout) mListHeader.findViewById(R.id.ly_msg_amount);
        if(mTopicMsgAmount > 0) {
            mMsgAmountTxt.setText(getResources().getString(R.string.disclose_topic_msg_amount, mTopicMsgAmount));
        }else {
            msgAmountLayout.setVisibility(View.GONE);
        }

        mMsgPage.removeView(mListHeader);
        mMsgPage.addHeaderView(mListHeader);

        mMsgPage.setRefreshCallback((FlingListener) this);
        mMsgPage.setItemClickListener(mItemClickListener);
        mMsgPage.setClickListener(new OpenPlatformClickListener(this));
        mMsgPage.setAdapter(mAdapter);
        mMsgPage.setPullRefreshing(mAdapter.getLoading());
    }

    @Override
    public void applySkin() {
        super.applySkin();
    }

    /**
     * Built with false and without stars.
     */
    private void initAdapter() {
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }

        mAdapter = new DiscloseMsgListAdapter(this, false);
        mAdapter.setShowStars(false);
    }

    /**
     * Always returns false; this page has no tab bar to reveal or hide.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    /**
     * Requires a non-null last real item, since its time and msgId are read directly as the
     * cursor. A fake item starts no request and returns false; a positive sequence number is
     * recorded with kind 1.
     */
    @Override
    public boolean doLoadMore() {
        MsgItem item = mAdapter.getLastRealItem();
        int lastMsgTime = item.time;
        long lastMsgId = item.msgId;
        int seq = -1;
        if (item.isFake) {
            seq = 0;
        } else {
            seq = mApp.getMessageManager().getExplosionNewsTopicMsgList(
                    ParameterEnums.ExplosionTopicMsgType.ALL,
                    mTopicId, lastMsgId, lastMsgTime, 10);
        }

        if (seq > 0) {
            mSeqMap.put(seq, new TopicSeqInfo(this, 1));
            return true;
        }
        return false;
    }

    /**
     * A 0/0 cursor asks for the first page of 10; any nonzero sequence number is recorded with
     * kind 0.
     */
    @Override
    public boolean doRefresh() {
        int seq = mApp.getMessageManager().getExplosionNewsTopicMsgList(ParameterEnums.ExplosionTopicMsgType.ALL,
                mTopicId, 0L, 0, 10);
        if (seq != 0) {
            mSeqMap.put(seq, new TopicSeqInfo(this, 0));
            return true;
        }
        return false;
    }

    @Override
    public void resetFailList() {
    }

    /**
     * Besides the message callback, the plaza callback is removed from its manager.
     */
    @Override
    public void onDestroy() {
        // Matches the register in onCreate.
        mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
        mAdapter.release();
        mMsgPage.release();
        mApp.getExplosionNewsPlazaManager().removeListener(getExplosionNewsPlazaCallback);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is refreshed each time the page returns to the foreground.
        mAdapter.refresh();
    }

    @Override
    protected void onPause() {
        // Measured row results are cleared on pause.
        mAdapter.clearMeasuredResults();
        super.onPause();
    }
}
