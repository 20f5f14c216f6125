/*
 * Shows a list of TopicItem names, one per row, in the at_suggest_list_item layout. Each row keeps
 * a TopicViewHolder in its tag and gets the skin applied every time it is bound.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.TopicItem;

import java.util.ArrayList;

public class TopicAdapter extends SkinSupportAdapter {
    private ArrayList<TopicItem> topics;
    private LayoutInflater inflater;

    /**
     * list数据
     */
    public TopicAdapter(Context context, ArrayList<TopicItem> topics) {
        super(context);
        // The caller's list is kept by reference, not copied, so its changes appear once the
        // adapter is notified.
        this.topics = topics;
        // Sets the app field declared in SkinSupportAdapter.
        app = MicroblogAppInterface.getInstance();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    public TopicItem getTopic(int position) {
        return topics.get(position);
    }

    @Override
    public Object getItem(int position) {
        return this.getTopic(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder = null;
        // New rows inflate the layout and store a holder through setTag; recycled rows reuse the
        // holder and its title view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.at_suggest_list_item, null);
            holder = new TopicViewHolder(this);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }
        final TopicItem topic = topics.get(position);
        holder.titleText.setText(topic.name);
        // applySkin is called after the title is set, for both new and recycled rows.
        holder.applySkin();

        return convertView;
    }
}
