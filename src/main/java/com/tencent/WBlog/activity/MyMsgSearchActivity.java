/*
 * Searches the user's messages by keyword. A text watcher, and a search button that starts
 * disabled, lead to search(), which accepts only non-empty input. search() stores the keyword,
 * resets pageNo to 1, clears the adapter and shows the hidden MessagePage. doRefresh and
 * doLoadMore, the PageLoadController methods, call MessageManager.searchMessage and map each
 * returned request id to a page number in mReq. MsgSearchResultCallback is registered for message
 * callbacks in onCreate and unregistered in onDestroy, along with the text watcher.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.utils.InputMethodUtils;

import java.util.concurrent.ConcurrentHashMap;

public class MyMsgSearchActivity extends BaseActivity
        implements View.OnClickListener, PageLoadController {
    protected String strKeyWord = "";
    protected int pageNo = 1;
    private EditText keyWord;
    MsgListAdapter mMsgAdapter;
    Button btnSearch;
    MessagePage mMsgPage;
    private MessageManager mMsgMgr;
    private byte subType;
    private MsgCallback mMsgCallback = new MsgSearchResultCallback(this);
    /**
     * Maps each search request id to the page number recorded when it was sent.
     */
    ConcurrentHashMap<Integer, Integer> mReq = new ConcurrentHashMap();
    private TextWatcher mTextWatcher = new SearchTextWatcher(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.microblog_mymsg_search);
        initLayout();
        InputMethodUtils.showSoftInputDelayed(this, this.keyWord);

        // The message sub-type comes from the msgType extra and defaults to 7 when the extra is
        // absent. Every search request passes it on.
        this.subType = getIntent().getByteExtra("msgType", (byte) 7);
        this.mMsgMgr = this.mApp.getMessageManager();
        this.mMsgMgr.getMsgCallbacks().register(this.mMsgCallback);

        setSlashFunction(0, R.id.win_bg);
    }

    public void onDestroy() {
        // The adapter and page are released, and the callback and text watcher detached, before
        // super.onDestroy.
        this.mMsgAdapter.release();
        this.mMsgPage.release();
        this.mMsgMgr.getMsgCallbacks().unregister(this.mMsgCallback);
        this.keyWord.removeTextChangedListener(this.mTextWatcher);
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        this.mMsgAdapter.refresh();
    }

    protected void onPause() {
        this.mMsgAdapter.clearMeasuredResults();
        super.onPause();
    }

    protected boolean isCanSearch() {
        return false;
    }

    private void initLayout() {
        this.keyWord = ((EditText) findViewById(R.id.keyWord));
        this.keyWord.addTextChangedListener(this.mTextWatcher);
        this.btnSearch = ((Button) findViewById(R.id.btnGoToSearch));
        this.btnSearch.setEnabled(false);
        this.btnSearch.setOnClickListener(this);
        this.mMsgPage = ((MessagePage) findViewById(R.id.message_page));
        this.mMsgPage.setFailListListener(this);
        // Pull-to-refresh is turned off, so this page does not start a search by pulling.
        this.mMsgPage.setPullEnabled(false);
        this.mMsgPage.setShowToastText(false);
        this.mMsgAdapter = new MsgListAdapter(this, false);
        this.mMsgPage.setAdapter((BaseAdapter) this.mMsgAdapter);
        this.mMsgPage.setEmptyText(R.string.no_result);
        // The result page stays hidden until the first non-empty search.
        this.mMsgPage.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        search();
    }

    private void search() {
        String s = this.keyWord.getEditableText().toString();
        // Blank input is ignored, which leaves the previous keyword and results in place. A new
        // keyword restarts at page 1.
        if (!TextUtils.isEmpty(s)) {
            this.pageNo = 1;
            this.strKeyWord = s;
            this.mMsgAdapter.clearItems();
            this.mMsgAdapter.setFooterColor(1);
            this.mMsgPage.setVisibility(View.VISIBLE);
            this.mMsgPage.updateEmptyState();
            InputMethodUtils.hideSoftInput(this, this.keyWord);
        }
    }

    public void onSkinChanged() {
        super.onSkinChanged();
        applyFooterViewSkin();
    }

    public boolean doLoadMore() {
        int reqId = this.mMsgMgr.searchMessage(this.strKeyWord,
                this.pageNo, (byte) 1, this.subType);
        this.mReq.put(Integer.valueOf(reqId), Integer.valueOf(this.pageNo));
        return reqId > 0;
    }

    public boolean doRefresh() {
        // Always requests page 1 for the stored keyword.
        int reqId = this.mMsgMgr.searchMessage(
                this.strKeyWord, 1, (byte) 1, this.subType);
        this.mReq.put(Integer.valueOf(reqId), Integer.valueOf(this.pageNo));
        return reqId > 0;
    }

    public void resetFailList() {
    }
}
