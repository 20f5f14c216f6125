/*
 * Inflates three count cells into this bar, hides the right-hand album block and colours the
 * counts and captions. Callers fill the counts and the new-fans badge through the setters. The
 * cells react to clicks only after setData has stored the user id and nick. A click builds a view
 * URI from the tapped cell and that id, then starts an ACTION_VIEW activity that carries the nick.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogConst;

/**
 * Count bar of the older profile screen: broadcasts, listeners and listens of one user. Each cell
 * opens that user's list once setData has named the user.
 */
public class MicroBlogGridView extends LinearLayout implements View.OnClickListener {

    private TextView broadcastCountView;
    private TextView listenerCountView;
    private TextView listenCountView;
    private long uin;
    private String nick;

    public MicroBlogGridView(Context context) {
        super(context);
        initView();
    }

    public MicroBlogGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true makes the layout's views children of this bar, so the
        // findViewById lookups below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.microblog_gridview, this, true);
        broadcastCountView = (TextView) findViewById(R.id.tv_broadcast_count);
        listenerCountView = (TextView) findViewById(R.id.tv_listener_count);
        listenCountView = (TextView) findViewById(R.id.tv_listen_count);
        findViewById(R.id.ll_microablum_right).setVisibility(View.GONE);
        // Must run after the three lookups, because resetColor writes to those fields.
        resetColor();
    }

    /**
     * Names the user whose lists the cells open.
     */
    public void setData(long uin, String nick) {
        this.uin = uin;
        this.nick = nick;
        // Listeners are attached here rather than in initView, so taps before the user is known do
        // nothing; a second call only replaces uin and nick.
        findViewById(R.id.ll_left).setOnClickListener(this);
        findViewById(R.id.ll_middle).setOnClickListener(this);
        findViewById(R.id.ll_right).setOnClickListener(this);
    }

    /**
     * Applies the count and caption colours again, e.g. after the screen comes back.
     */
    public void resetColor() {
        broadcastCountView.setTextColor(getResources().getColorStateList(R.color.btnbar_count_text_selector));
        listenerCountView.setTextColor(getResources().getColorStateList(R.color.btnbar_count_text_selector));
        listenCountView.setTextColor(getResources().getColorStateList(R.color.btnbar_count_text_selector));
        ((TextView) findViewById(R.id.tv_broadcast_txt)).setTextColor(getResources().getColor(R.color.user_text_desc));
        ((TextView) findViewById(R.id.tv_listener_txt)).setTextColor(getResources().getColor(R.color.user_text_desc));
        ((TextView) findViewById(R.id.tv_listen_txt)).setTextColor(getResources().getColor(R.color.user_text_desc));
    }

    public void setBroadCastCount(long count) {
        // The raw long is shown without grouping, so 12345 reads "12345".
        broadcastCountView.setText(String.valueOf(count));
    }

    public void setListenerCount(long count) {
        listenerCountView.setText(String.valueOf(count));
    }

    public void setListenCount(long count) {
        listenCountView.setText(String.valueOf(count));
    }

    /**
     * Shows the new fans on the badge: nothing for 0, "+count" up to 99, "+N" above.
     */
    public void setNewFans(long count) {
        TextView countView = (TextView) findViewById(R.id.tv_count);
        // A negative count also hides the badge, because only counts above zero show it.
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Worked cases: 99 gives "+99" and 100 gives "+N"; the text is set even while the badge is
        // hidden.
        countView.setText(count <= 99 ? "+" + count : "+N");
    }

    @Override
    public void onClick(View v) {
        String uri;
        // The left cell appends uin straight onto its constant, while the other two add "?uin=",
        // e.g. uin 1001 on the middle cell gives FANS_URI + "?uin=1001". Any id other than left or
        // middle falls to the followings list.
        if (v.getId() == R.id.ll_left) {
            uri = WBlogConst.USER_BROADCAST_LIST_URI_WITH_UIN + uin;
        } else if (v.getId() == R.id.ll_middle) {
            uri = WBlogConst.FANS_URI + "?uin=" + uin;
        } else {
            uri = WBlogConst.FOLLOWINGS_URI + "?uin=" + uin;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.putExtra("nick", nick);
        getContext().startActivity(intent);
    }
}
