package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ParameterEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of one channel (IntentUtils.openChannel: extras "channelId" and "name"). It loads the first
 * page itself and shows it in the channel list child, which can switch to the picture wall.
 */
public class ChannelActivityGroupController extends BaseActivityGroupController {

    private static final int DEFAULT_FETCH_COUNT = 20;

    int channelId;
    String channelName;
    /**
     * Sequence numbers of the requests sent here; ChannelMsgCallback ignores any other reply.
     */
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
        int seq = mApp.getMessageManager().getChannelMsgListDefault(channelId, ParameterEnums.PageTypeCanLast.FIRST_PAGE,
                0, DEFAULT_FETCH_COUNT, 0L, 0L, 0L);
        if (seq > 0) {
            reqList.add(seq);
        }
    }

    @Override
    protected void setHeaderTitle() {
        mHeader.setMiddleText(channelName);
    }

    @Override
    public void setEmptyViewText() {
        mProxyView.setBlankText(getString(R.string.blank_channel_msg));
    }

    /**
     * Shows the loaded page in the channel list inside this group. A nonzero showFlag lets the list
     * show big pictures and switch to the picture wall.
     */
    final void forwardActivity(byte showFlag, boolean hasNext) {
        boolean picMode = showFlag != 0;
        Intent intent = new Intent(this, ChannelMsgListActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("name", channelName);
        intent.putExtra("from_group", true);
        intent.putExtra("haspicmode", picMode);
        intent.putExtra("showbigpic", picMode);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LocalActivityManager manager = getLocalActivityManager();
        Window window = manager.startActivity("channel", intent);
        Activity activity = manager.getActivity("channel");
        if (activity instanceof ChannelMsgListActivity) {
            ((BaseActivity) activity).setActivityType((byte) 1);
            ((ChannelMsgListActivity) activity).setData(mData, hasNext, picMode, picMode);
        }
        if (window != null) {
            View view = window.getDecorView();
            setContentView(view);
        }
    }
}
