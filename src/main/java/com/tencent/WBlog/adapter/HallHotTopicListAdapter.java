/*
 * Renders hot topics from a BaseListAdapter<Topic>. createContentView inflates or reuses a row
 * with its HallHotTopicHolder, and bindView fills it with the topic name, the message count and a
 * description, then applies the current skin.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.weibo.cannon.Topic;

import java.util.List;

/**
 * 热门话题列表
 * 
 * 
 */
public class HallHotTopicListAdapter extends BaseListAdapter<Topic> {

    /**
     * Passes a null context to the superclass and sets no items.
     */
    protected HallHotTopicListAdapter() {
        super(null);
    }

    /**
     * Rows show the caller's list itself, so topics the caller adds appear after notifyDataSetChanged.
     */
    public HallHotTopicListAdapter(Context context, List<Topic> topics) {
        super(context);
        items = topics;
    }

    @Override
    protected String getLogTag() {
        return "HallHotTopicListAdapter";
    }

    @Override
    protected View createContentView(View view, int position) {
        HallHotTopicHolder holder = null;
        if (null == view) {
            view = inflater.inflate(R.layout.hall_hot_topic_item, null);
            holder = new HallHotTopicHolder(this);
            holder.skinRoot = view;
            holder.titleText = (TextView) view.findViewById(R.id.txt_topic);
            holder.subtitleText = (TextView) view.findViewById(R.id.txt_topic_counts);
            holder.image = (ImageView) view.findViewById(R.id.img);
            holder.contentText = (CellTextView) view.findViewById(R.id.txt_topic_description);
            view.setTag(holder);
        } else {
            holder = (HallHotTopicHolder) view.getTag();
        }
        bindView(holder, getItem(position));
        return view;
    }


    protected void bindView(HallHotTopicHolder holder, Topic model) {

        // The title is set only for a non-empty name, trimmed of surrounding whitespace.
        if(!TextUtils.isEmpty(model.text))
            holder.titleText.setText(model.text.trim());

        // The count shows only when it is above zero; a topic with 0 messages hides the view.
        if (model != null && model.totolMessage > 0) {
            holder.subtitleText.setText(model.totolMessage + "");
            holder.subtitleText.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleText.setVisibility(View.GONE);
        }

        // 填充描述
        if (TextUtils.isEmpty(model.description.trim())) {
            holder.contentText.setVisibility(View.GONE);
            holder.skinRoot.requestLayout();
        } else {
            // Non-blank descriptions are capped at two lines.
            holder.contentText.setMaxLines(2);
            holder.contentText.setText(model.description);
            holder.contentText.setVisibility(View.VISIBLE);
        }
        
        // The skin is applied on every bind, after all content has been set.
        holder.applySkin();

    }

}
