/*
 * Handles taps in the user info list. Ordinary rows, and footers in the state tested below, open
 * the tapped entry from the adapter of the current tab. Most tabs open a message detail, and the
 * keep-topic tab opens a topic page. Other footer taps load the current tab's first page when it
 * has no real item yet, and its next page otherwise.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.Topic;

class UserInfoItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoActivityV5 activity;

    UserInfoItemClickListener(final UserInfoActivityV5 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // a tap on the footer item (unless everything is loaded) loads more
        if (!(view instanceof PaginationListItem)
                || ((PaginationListItem) view).getState() == 61445) {
            // The list has one row ahead of the adapter items, so the adapter index is position
            // minus 1. Position 3 opens item 2, and position 0 gives -1 and does nothing.
            position = position - 1;
            if (position < 0) {
                return;
            }
            // Each case reads the tapped entry from the adapter that belongs to that type.
            switch (activity.mCurrentType) {
            case 0:
                MsgItem msgItemBoradCat = activity.mBoradCastAdapter
                        .getMsgItem(position);
                MessageOpener.openMessageDetail(activity, msgItemBoradCat);
                break;
            case 1:
                MsgItem msgItemOri = activity.mOriAdapter.getMsgItem(position);
                MessageOpener.openMessageDetail(activity, msgItemOri);
                break;
            case 4:
                MsgItem msgItemComment = activity.mCommentAdapter
                        .getMsgItem(position);
                MessageOpener.openMessageDetail(activity, msgItemComment);
                break;
            case 100:
                Topic topic = activity.mKeepTopicAdapter
                        .getItem(position);
                // A topic is opened as a VIEW intent on the URI built from it, tagged with entry
                // "from_order".
                String url = WBlogUtils.buildTopicUriFromTopic(topic);
                Intent aimIntm = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                aimIntm.putExtra("entry", "from_order");
                activity.startActivity(aimIntm);
                break;
            case 101:
                final MsgItem msgItemKeepMsg = activity.mKeepMsgAdapter
                        .getMsgItem(position);
                MessageOpener.openMessageDetail(activity, msgItemKeepMsg);
                break;
            case 102:
                activity.mGalleryAdapter.getMsgItem(position);
                if (activity.mUser != null
                        && !TextUtils.isEmpty(activity.mUser.title)) {
                }
                break;
            default:
                break;
            }
        } else {
            // The last real item of the current adapter chooses the page: none means FIRST_PAGE,
            // otherwise NEXT_PAGE.
            MsgItem tailLmsg = null;
            if (activity.mCurrentType == 0) {
                tailLmsg = activity.mBoradCastAdapter.getLastRealItem();
            } else if (activity.mCurrentType == 1) {
                tailLmsg = activity.mOriAdapter.getLastRealItem();
            } else if (activity.mCurrentType == 4) {
                tailLmsg = activity.mCommentAdapter.getLastRealItem();
            } else if (activity.mCurrentType == 100) {
                // The topic adapter yields a Topic rather than a MsgItem, so this branch picks the
                // page itself and returns.
                Topic topic = activity.mKeepTopicAdapter.getLastItem();
                if (topic == null) {
                    activity.loadData(PageType.FIRST_PAGE);
                } else {
                    activity.loadData(PageType.NEXT_PAGE);
                }
                return;
            } else if (activity.mCurrentType == 101) {
                tailLmsg = activity.mKeepMsgAdapter.getLastRealItem();
            } else if (activity.mCurrentType == 102) {
                tailLmsg = activity.mGalleryAdapter.getLastRealItem();
            }

            // A type with no branch above also leaves tailLmsg null and so loads the first page.
            if (tailLmsg == null) {
                activity.loadData(PageType.FIRST_PAGE);
            } else {
                activity.loadData(PageType.NEXT_PAGE);
            }
        }
    }
}
