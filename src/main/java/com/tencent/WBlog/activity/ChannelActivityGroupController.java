package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ParameterEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a channel's message list inside this group (IntentUtils.openChannel: extras channelId and
 * name). It loads the first page itself; ChannelMsgCallback hands the result to forwardActivity.
 */
public class ChannelActivityGroupController extends BaseActivityGroupController {

    private static final int DEFAULT_FETCH_COUNT = 10;

    int channelId;
    String channelName;
    /** Sequences of the requests sent by this group. */
    List<Integer> reqList = new ArrayList<Integer>();

    private MsgCallback messageManagerCallback = new ChannelMsgCallback(this);

    @Override
    protected void parseIntent(Intent intent) {
        channelId = intent.getIntExtra("channelId", 0);
        channelName = intent.getStringExtra("name");
    }

    @Override
    protected MsgCallback getCallback() {
        return messageManagerCallback;
    }

    @Override
    protected void doRefresh() {
        setLoadingViewVisable(true);
        int seq = mApp.getTimerManager().getChannelMsgListDefault(channelId,
                ParameterEnums.PageTypeCanLast.FIRST_PAGE, DEFAULT_FETCH_COUNT, 0, 0, 0, 0);
        if (seq > 0) {
            reqList.add(seq);
        }
    }

    @Override
    protected void setHeaderTitle() {
        mHeader.setMiddleText(channelName);
    }

    /**
     * Shows the channel list as this group's content and gives it mData. A showFlag of 1 turns on
     * big pictures, as the list's "showbigpic" extra does.
     */
    void forwardActivity(byte showFlag, boolean hasNext) {
        boolean showBigPic = showFlag == 1;
        Intent intent = new Intent(this, ChannelMsgListActivity.class);
        intent.putExtra("from_group", true);
        intent.putExtra("channelId", channelId);
        intent.putExtra("name", channelName);
        intent.putExtra("haspicmode", true);
        intent.putExtra("showbigpic", showBigPic);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LocalActivityManager manager = getLocalActivityManager();
        Window window = manager.startActivity("msgList", getBackBtnStrResIntnet(intent));
        Activity activity = manager.getActivity("msgList");
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setActivityType((byte) 1);
        }
        if (activity instanceof ChannelMsgListActivity) {
            ((ChannelMsgListActivity) activity).setData(mData, hasNext, true, showBigPic);
        }
        if (window != null) {
            setContentView(window.getDecorView());
        }
    }
}
