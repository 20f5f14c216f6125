package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.share.share2qq.ShareToQQUtil;
import com.tencent.WBlog.share.share2qq.entity.ShareContent;

/**
 * The header's right button shares the shown vote topic: its name and the link to its page.
 */
class VoteTopicShareListener implements View.OnClickListener {
    /**
     * Share type of ShareToQQUtil.getVoteUrl for "other apps".
     */
    private static final byte SHARE_TYPE_OTHER = 4;

    final VotePicTopicActivity activity;

    VoteTopicShareListener(VotePicTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = ShareToQQUtil.getVoteUrl(SHARE_TYPE_OTHER, true, activity.topicId);
        String name = activity.topicName == null ? "" : activity.topicName;
        ShareContent content = new ShareContent();
        content.setTitle(name);
        content.setTargetUrl(url);
        content.setSummary(name + " " + url);
        activity.setShareEntity(content);
        activity.startShareIntent(false);
    }
}
