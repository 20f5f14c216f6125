/*
 * Shows a paged list of messages for one hot spot that arrives in the launching intent under
 * "hot_spot". onCreate reads the hot spot, registers a message-manager callback, builds the list
 * page and its adapter, then titles the header from the hot spot. doRefresh and doLoadMore each
 * ask the message manager for ten messages and record the returned request sequence number in
 * mSeqMap, so replies can be told apart. onDestroy unregisters the callback before it releases the
 * views and the adapter.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.templet.TplMsgView;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.weibo.cannon.MicroHotSpotInfo;

import java.util.concurrent.ConcurrentHashMap;

public class HotSpotActivity extends BaseActivity implements PageLoadController {
    /**
     * Pending request seq mapped to 0 for a refresh or 1 for a load-more; an entry is only added
     * when the manager returns a positive seq.
     */
    ConcurrentHashMap<Integer, Integer> mSeqMap;
    private MicroHotSpotInfo hotSpotInfo;
    TplMsgView tplMsgView;
    View listHeader;
    MessagePage mMsgPage;
    MsgListAdapter mAdapter;
    /**
     * Paging cursor sent by doLoadMore; it starts at -1, the same value doRefresh always sends.
     */
    long lastMsgId;
    int lastMsgTimestamp;
    private MicroBlogHeader mHeader;

    public HotSpotActivity() {
        this.mSeqMap = new ConcurrentHashMap();
        this.hotSpotInfo = null;
        this.lastMsgId = -1;
        this.lastMsgTimestamp = -1;
        // The callback is built in the constructor so it already exists when onCreate registers it
        // and when onDestroy unregisters it.
        this.messageManagerCallback = new HotSpotCallback(this);
    }

    private MsgCallback messageManagerCallback;

    @Override
    protected void onResume() {
        super.onResume();
        // mAdapter is created in initMsgPage during onCreate, so it is set by the time onResume
        // runs.
        this.mAdapter.refresh();
    }

    @Override
    protected void onPause() {
        this.mAdapter.clearMeasuredResults();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to happen before initHeader, which reads the hot spot's title.
        this.hotSpotInfo = ((MicroHotSpotInfo) getIntent().getSerializableExtra("hot_spot"));
        setContentView(R.layout.messagelist);
        // The callback is registered before the page and adapter are built.
        this.mApp.getMessageManager().getMsgCallbacks().register(this.messageManagerCallback);
        initMsgPage();
        initHeader();
        this.mMsgPage.updateEmptyState();
        setSlashFunction(0, R.id.list_page_pull);
    }

    private void initMsgPage() {
        this.mMsgPage = ((MessagePage) findViewById(R.id.message_page));
        this.mMsgPage.setFailListListener(this);
        this.mMsgPage.setShowToastText(true);
        this.mMsgPage.setEmptyText(R.string.blank_channel_msg);
        // The header is inflated and hidden, then added before setAdapter is called on the page.
        this.listHeader = inflate(R.layout.hot_spot_header);
        this.tplMsgView = ((TplMsgView) this.listHeader.findViewById(R.id.hot_focus));
        this.listHeader.setVisibility(View.GONE);
        this.mMsgPage.addHeaderView(this.listHeader);
        this.mAdapter = new MsgListAdapter(this);
        this.mMsgPage.setAdapter((BaseAdapter) this.mAdapter);
    }

    private void initHeader() {
        this.mHeader = ((MicroBlogHeader) findViewById(R.id.header));
        this.mHeader.setLayoutType(PositionType.ONLY_LEFT,
                ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
        this.mHeader.setLeftClickListener(new HotSpotBackClickListener(this));
        this.mHeader.setTitle((CharSequence) this.hotSpotInfo.title);
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no manager callback can reach this activity while its views
        // and adapter are being released.
        this.mApp.getMessageManager().getMsgCallbacks().unregister(this.messageManagerCallback);
        this.mSeqMap.clear();
        this.tplMsgView.release();
        this.mAdapter.release();
        this.mMsgPage.release();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "ListActivityWithHotSpotHeader";
    }

    @Override
    public boolean doLoadMore() {
        // Requests ten messages after the stored cursor. A positive seq is tracked as 1
        // (load-more), and the boolean result only says whether a positive seq came back.
        int seq = this.mApp.getMessageManager().getHotSpotMsgList(this.hotSpotInfo.hotspotId, this.lastMsgId, this.lastMsgTimestamp, 10);
        if (seq > 0) {
            this.mSeqMap.put(seq, 1);
        }
        return seq > 0;
    }

    @Override
    public boolean doRefresh() {
        // Always sends -1 for both cursor values, whatever lastMsgId and lastMsgTimestamp hold; a
        // positive seq is tagged 0 (refresh).
        int seq = this.mApp.getMessageManager().getHotSpotMsgList(this.hotSpotInfo.hotspotId, -1L, -1, 10);
        if (seq > 0) {
            this.mSeqMap.put(seq, 0);
        }
        return seq > 0;
    }

    @Override
    public void resetFailList() {
    }
}
