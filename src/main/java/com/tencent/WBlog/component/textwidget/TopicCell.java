package com.tencent.WBlog.component.textwidget;

import android.content.Intent;
import android.net.Uri;

import com.tencent.WBlog.utils.WBlogUtils;

/**
 * A topic, type 3, shown between "#" signs. A click opens the topic's messages.
 */
public class TopicCell extends TextCell {
    public String topic;

    public TopicCell(String topic) {
        super(3, "#" + topic + "#");
        this.topic = topic;
    }

    @Override
    public Intent getIntent() {
        String uri = WBlogUtils.buildTopicUri(topic);
        return uri == null ? null : new Intent("android.intent.action.VIEW", Uri.parse(uri));
    }
}
