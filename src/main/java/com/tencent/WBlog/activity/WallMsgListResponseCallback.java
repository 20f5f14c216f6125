/*
 * Applies replies for the wall message screen. A removal reply drops a message by id. A wall
 * message list reply is matched by sequence number in mSeqMap. Mode 0 replaces the list, rebuilds
 * the account map and refreshes the wall header, and mode 1 appends a page. Both modes move the
 * paging cursor and set the footer from hasMore.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.AlbumWaterFlow;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.feed.TextParser;
import com.tencent.weibo.cannon.GetMsgListOfWallResponse;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

class WallMsgListResponseCallback extends MsgCallbackAdapter
{

    final PicWallMsgListActivity activity;

    @Override
    public void onBoolLong(boolean flag, long l)
    {
        // The flag is ignored, and l is always passed to removeItemById.
        activity.mListView.removeItemById(l);
    }

    @Override
    public void onWallMsgList(int seq, long wallId, boolean flag, GetMsgListOfWallResponse getmsglistofwallresponse, List<MsgItem> msgItemList)
    {
        int footerState = 1;
        // Replies not issued by this screen are ignored. The entry is removed so each reply is
        // handled once.
        if (!activity.mSeqMap.containsKey(Integer.valueOf(seq)))
            return;
        int i = activity.mSeqMap.remove(Integer.valueOf(seq)).intValue();
        if (flag)
        {
            int j = getmsglistofwallresponse.refAccountList.size();
            int k = msgItemList.size();
            // The last item's id and time become the cursor for the next page. An empty page keeps
            // the old cursor.
            if (k > 0)
            {
                activity.mLastMsgId = msgItemList.get(k - 1).msgId;
                activity.mLastMsgCreatedTimestamp = msgItemList.get(k - 1).time;
            }
            activity.mGps = getmsglistofwallresponse.gpsInfo;
            switch (i)
            {
            case 1:
                activity.mListView.addNewItems(msgItemList);
                // Footer 1 means more pages (hasMore 1), and 0 means none.
                activity.mListView.setFooterState(getmsglistofwallresponse.hasMore != 1 ? 0 : footerState);
                return;

            case 0:
                activity.refreshableView.completeRefresh();
                // The map is rebuilt before the wall description is parsed, so mentions in it can
                // be resolved. Keys are lowercase ids.
                activity.mAccountsMap.clear();
                for (int l = 0; l < j; l++)
                {
                    SimpleAccount simpleaccount = getmsglistofwallresponse.refAccountList.get(l);
                    activity.mAccountsMap.put(simpleaccount.id.toLowerCase(), simpleaccount);
                }

                // Only the first wall in the reply is used, and wallDesc must be non-null for
                // trim.
                if (getmsglistofwallresponse.walls != null && getmsglistofwallresponse.walls.size() > 0)
                {
                    activity.mWall = getmsglistofwallresponse.walls.get(0);
                    activity.mWallId = activity.mWall.wallId;
                    activity.mWallName = activity.mWall.wallName;
                    activity.mHeader.setTitle((CharSequence) activity.mWallName);
                    TextParser textparser = new TextParser();
                    String s1 = activity.mWall.wallDesc.trim();
                    activity.wallDes.setCells(textparser.parseTextWithWall(s1, activity.mAccountsMap, null));
                    // The picture count text is the wall's msgCount followed by a localized
                    // suffix.
                    activity.picNum.setText(String.valueOf(activity.mWall.msgCount) + activity.getText(R.string.zhang));
                }
                activity.mListView.replaceItems(msgItemList);
                if (getmsglistofwallresponse.hasMore != 1)
                    footerState = 0;
                activity.mListView.setFooterState(footerState);
                return;

            default:
                return;
            }
        }
        switch (i)
        {
        case 1:
            activity.mListView.setFooterState(1);
            activity.toast(R.string.toast_load_more_fail);
            return;

        case 0:
            activity.refreshableView.completeRefresh();
            // Footer 5 is set first and then replaced by the empty footer when the shortest column
            // has zero height.
            activity.mListView.setFooterState(5);
            activity.toast(R.string.toast_refresh_fail);
            if (activity.mListView.getShortestColumnHeight() == 0)
            {
                activity.mListView.setFooterState(AlbumWaterFlow.STATE_EMPTY);
            }
            return;
        }
    }

    WallMsgListResponseCallback(PicWallMsgListActivity picwallmsglistactivity)
    {
        super();
        activity = picwallmsglistactivity;
    }
}
