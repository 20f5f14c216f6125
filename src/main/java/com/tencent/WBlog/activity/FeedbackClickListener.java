/*
 * Opens the post editor prefilled for feedback, passing a topic-tagged draft with app version info
 * plus flags marking the feedback entry.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.WBlogUtils;

class FeedbackClickListener implements android.view.View.OnClickListener {
    final SettingActivityV6 activity;

    @Override
    public void onClick(View view) {
        PostMsgAttachItemV2 postitem = new PostMsgAttachItemV2();
        // Content is built as #topic# followed by the version info and a full-width comma
        // (U+FF0C), so the user's own text follows the tag and version.
        postitem.content = (new StringBuilder()).append("#").append(activity.getString(R.string.APP_FEEDBACK_TOPIC)).append("#").append(WBlogUtils.buildAppVersionInfo(activity)).append("\uFF0C").toString();
        Intent intent = new Intent(activity, MicroblogNewInputV6.class);
        // The draft travels under the postMsgItem key, and two boolean extras mark the launch as
        // coming from the options menu and from feedback.
        intent.putExtra("postMsgItem", postitem);
        intent.putExtra("from_options_menu", true);
        intent.putExtra("fromFeedback", true);
        activity.startActivity(intent);
    }

    FeedbackClickListener(SettingActivityV6 setting) {
        activity = setting;
    }
}
