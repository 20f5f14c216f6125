package com.tencent.WBlog.adapter;

import android.view.View;

/**
 * A tap on a topic of the vote topic grid selects it.
 */
class TopicClickListener implements View.OnClickListener {
    final VotePicTopicAdapter adapter;
    final int position;

    TopicClickListener(VotePicTopicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onTopicSelected(position);
        }
    }
}
