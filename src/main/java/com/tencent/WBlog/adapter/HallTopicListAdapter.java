/*
 * Lists topics from a BaseListAdapter<Topic>, showing each as a formatted topic name with its
 * message count. It also acts as a PageSelector: the selected page is passed to the inherited
 * footer view as its state. addTopic and removeTopic edit the inherited items list directly and
 * refresh the list.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.msglist.PageSelector;
import com.tencent.weibo.cannon.Topic;

/**
 * 话题列表
 * 
 * 
 */
public class HallTopicListAdapter extends BaseListAdapter<Topic> implements PageSelector {

    @Override
    protected String getLogTag() {
        return "HallTopicListAdapter";
    }

    public HallTopicListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(View view, int position) {
        HallTopicHolder holder = null;
        if (null == view) {
            view = inflater.inflate(R.layout.hot_topic_item, null);
            holder = new HallTopicHolder(this);
            holder.skinRoot = view;
            holder.titleText = (TextView) view.findViewById(R.id.txt_topic);
            holder.subtitleText = (TextView) view.findViewById(R.id.txt_topic_counts);
            holder.countText = (TextView) view.findViewById(R.id.txt_end);
            holder.image = (ImageView) view.findViewById(R.id.img);
            view.setTag(holder);
        }
        else {
            holder = (HallTopicHolder) view.getTag();
        }

        bindView(holder, getItem(position));

        return view;
    }

    protected void bindView(HallTopicHolder holder, Topic model) {
        // The name goes through the topic_name format string; the count is shown as the raw
        // number.
        holder.titleText.setText(getContext().getString(R.string.topic_name, model.text));
        holder.subtitleText.setText(model.totolMessage + "");
        
        holder.applySkin();
    }
    
    public void addTopic(Topic topic) {
        if(items != null){
            // New topics go to the top at index 0; with a null list nothing happens.
            items.add(0, topic);
            notifyDataSetChanged();
        }
       
    }
    
    public void removeTopic(Topic topic) {
        if(items != null){
            // Removes the first topic equal to the argument by equals; a call with no match still
            // triggers a refresh.
            items.remove(topic);
            notifyDataSetChanged();
        } 
    }

    @Override
    public void setFooterState(int state) {
        // The state is kept even while there is no footer view.
        this.footerState = state;
        if (footerView != null) {
            this.footerView.setState(footerState);
        }
    }

    @Override
    public void selectPage(int page) {
        // The page number is used directly as the footer state.
        setFooterState(page);
    }
}
