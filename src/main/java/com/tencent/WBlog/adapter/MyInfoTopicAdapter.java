/*
 * Lists Topic entries. Each row shows the topic text placed into the topic_name string and the
 * topic's total message count. Rows are inflated once and reused through a holder kept in the view
 * tag, and each finished row passes through the parent's getView.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.weibo.cannon.Topic;

import java.util.ArrayList;
import java.util.List;

public class MyInfoTopicAdapter extends CornerListAdapter
{
  private List topics = new ArrayList();
  private LayoutInflater inflater;
  private Context context;


  public MyInfoTopicAdapter(Context context)
  {
    super(context);
    this.inflater = LayoutInflater.from(context);
    this.context = context;
  }

  @Override
  public int getCount()
  {
    return this.topics.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.topics.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewgroup)
  {
    TopicViewHolder holder = null;
    View v = view;
    if (v == null)
    {
      v = this.inflater.inflate(R.layout.myinfo_topic_item, null);
      holder = new TopicViewHolder(this);
      holder.titleText = ((TextView)v.findViewById(R.id.txt_topic));
      holder.countText = ((TextView)v.findViewById(R.id.txt_topic_counts));
      v.setTag(holder);

    }
    else
    {
      holder = (TopicViewHolder)v.getTag();
    }

    // Entries in topics must be Topic, or this cast throws.
    Topic item = (Topic)getItem(position);
    holder.titleText.setText(context.getString(R.string.topic_name, item.text));
    // The count is turned into text by concatenation, because setText with a bare int would be
    // read as a resource id.
    holder.countText.setText("" + item.totolMessage);
    return super.getView(position, v, viewgroup);
  }
}
