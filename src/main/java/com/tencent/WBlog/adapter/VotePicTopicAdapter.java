/*
 * Lists picture-vote topics as text rows, drawing the row at selectedIndex in the pressed skin
 * colours and every other row in the normal ones. Topic lookup goes through getTopic, which
 * returns null outside the list's range, and getView returns a null view for such a position. Each
 * row's background gets a click listener bound to that row's position, and the callback field is
 * set through setListener.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.weibo.cannon.PicVoteTopic;

import java.util.List;

public class VotePicTopicAdapter extends SkinSupportAdapter {

    private Context context;
    protected LayoutInflater inflater;
    /**
     * Compared with the position on every bind; a value outside the list highlights no row.
     */
    int selectedIndex;
    private List topics;
    VotePicTopicCallback listener;

    public VotePicTopicAdapter(final Context context, final List list, final int selectedIndex) {
        super(context);
        this.context = context;
        this.topics = list;
        this.selectedIndex = selectedIndex;
        this.inflater = LayoutInflater.from(this.context);
    }

    public PicVoteTopic getTopic(final int position) {
        PicVoteTopic picVoteTopic;
        // A null list, a negative position and a position at or past the size all give null; for
        // example, with 3 topics, positions -1 and 3 both return null.
        if (this.topics == null || position < 0 || position >= this.topics.size()) {
            picVoteTopic = null;
        } else {
            picVoteTopic = (PicVoteTopic) this.topics.get(position);
        }
        return picVoteTopic;
    }

    public int getCount() {
        return CollectionUtils.size(this.topics);
    }

    public Object getItem(final int position) {
        return this.getTopic(position);
    }

    public long getItemId(final int position) {
        return (long) position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (this.getTopic(position) == null) {
            convertView = null;
        } else {
            VotePicTopicViewHolder topicViewHolder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.vote_pic_topic_list_item, (ViewGroup) null);
                topicViewHolder = new VotePicTopicViewHolder();
                topicViewHolder.textView = (TextView) convertView.findViewById(R.id.vote_pic_topic_txt);
                topicViewHolder.textBack = (RelativeLayout) convertView.findViewById(R.id.vote_pic_topic_txt_back);
                convertView.setTag((Object) topicViewHolder);
            } else {
                topicViewHolder = (VotePicTopicViewHolder) convertView.getTag();
            }
            final PicVoteTopic topic = this.getTopic(position);
            if (topic != null) {
                // The outer background is set on every bind, and each branch sets both the
                // background and the text colour of the text view, so a recycled row drops an
                // earlier highlight.
                skinManager.setSkinBackground(topicViewHolder.textBack, R.color.pic_vote_topic_text_back);
                // The selected topic is drawn in the pressed colours.
                if (position == this.selectedIndex) {
                    skinManager.setSkinBackground(topicViewHolder.textView, R.color.pic_vote_topic_text_back_pressed);
                    skinManager.setSkinTextColor(topicViewHolder.textView, R.color.pic_vote_topic_text_pressed);
                } else {
                    skinManager.setSkinBackground(topicViewHolder.textView, R.color.pic_vote_topic_text_back);
                    skinManager.setSkinTextColor(topicViewHolder.textView, R.color.pic_vote_topic_text);
                }
                topicViewHolder.textView.setText((CharSequence) topic.name);
                // A new listener with this row's position is set on each bind, so a recycled row
                // does not keep an old position.
                topicViewHolder.textBack.setOnClickListener((View.OnClickListener) new TopicClickListener(this, position));
            }
        }
        return convertView;
    }

    public void setListener(VotePicTopicCallback listener){
        this.listener = listener;
    }
}
