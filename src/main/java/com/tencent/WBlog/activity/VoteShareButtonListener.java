/*
 * Each click first checks with VoteShareActivity that the vote message has been posted, and does
 * nothing otherwise. The clicked view's id picks the channel. Every branch builds the vote link
 * from the posted message's id and a share-type code, and the message text serves as both title
 * and summary. Chat and moments both go through WXHelper, QQ goes through ShareToQQUtil, and
 * copying puts the link on the clipboard and shows a toast.
 */
package com.tencent.WBlog.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.share.share2qq.ShareToQQUtil;
import com.tencent.WBlog.share.share2qq.entity.ShareContent;
import com.tencent.WBlog.wxapi.WXHelper;

/**
 * The share buttons, once the vote is posted: the messenger (chat or moments), QQ, or its link
 * copied. The link's share type tells the vote page where it was opened from.
 */
class VoteShareButtonListener implements View.OnClickListener {
    private static final byte TYPE_QQ = 1;
    private static final byte TYPE_WECHAT = 2;
    private static final byte TYPE_MOMENTS = 3;
    private static final byte TYPE_OTHER = 4;

    final VoteShareActivity activity;

    VoteShareButtonListener(VoteShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.checkIfMsgPostCompleted()) {
            return;
        }
        long msgId = activity.mMsgItem.msgId;
        String title = activity.mMsgItem.content;
        switch (view.getId()) {
            case R.id.vote_share_wechat:
                // The false flag here, against true for the friend button, is the only difference
                // between the two messenger shares.
                WXHelper.shareWithThumbnail(build(ShareToQQUtil.getVoteUrl(TYPE_WECHAT, false, msgId), title), false, view);
                break;
            case R.id.vote_share_friend:
                WXHelper.shareWithThumbnail(build(ShareToQQUtil.getVoteUrl(TYPE_MOMENTS, false, msgId), title), true, view);
                break;
            case R.id.vote_share_qq:
                ShareToQQUtil.shareContent(build(ShareToQQUtil.getVoteUrl(TYPE_QQ, false, msgId), title), activity);
                break;
            case R.id.vote_share_copylink:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(title, ShareToQQUtil.getVoteUrl(TYPE_OTHER, false, msgId)));
                Toast.makeText(activity, R.string.copy_content_success, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private ShareContent build(String url, String title) {
        ShareContent content = ShareToQQUtil.buildShareContent(url, title);
        // The summary is set to the title as well, so the shared content carries the message text
        // in both places.
        content.setSummary(title);
        return content;
    }
}
