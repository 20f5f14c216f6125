/*
 * Builds the settings menu rows, each with a title, an optional count, an arrow and an icon. The
 * icon is chosen by comparing the title with localized string resources. getView binds a recycled
 * MyInfoViewHolder, then passes the view to CornerListAdapter.getView, whose result is what the
 * list shows. The drafts row shakes its icon while drafts are pending, and every other row clears
 * any animation left on a recycled view.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;

import java.util.List;

public class MyInfoListAdapter extends CornerListAdapter {
    private Context context;
    private List<Integer> counts;
    private LayoutInflater inflater;
    private List<String> titles;

    /**
     * Leaves context, inflater and titles null, so getView and getCount need them set first.
     */
    protected MyInfoListAdapter() {
        super(null);
    }

    /**
     * counts may be null: every row then hides its number.
     */
    public MyInfoListAdapter(Context context, List<String> titles, List<Integer> counts) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.titles = titles;
        this.counts = counts;
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public Object getItem(int position) {
        return this.titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        MyInfoViewHolder holder;
        if (view == null) {
            holder = new MyInfoViewHolder(this);
            view = this.inflater.inflate(R.layout.webviewitem, null);
            holder.icon = (ImageView) view.findViewById(R.id.imageviewicon);
            holder.arrow = (ImageView) view.findViewById(R.id.arr);
            holder.title = (TextView) view.findViewById(R.id.web_title);
            holder.count = (TextView) view.findViewById(R.id.web_count);
            view.setTag(holder);
        } else {
            holder = (MyInfoViewHolder) view.getTag();
        }
        holder.icon.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.VISIBLE);
        holder.arrow.setVisibility(View.VISIBLE);
        String txt = this.titles.get(position);
        holder.title.setText(txt);
        // Example: with three titles and counts [3, -1], row 0 shows "3" while rows 1 and 2 hide
        // the number; INVISIBLE keeps the count's space.
        if (this.counts == null || position >= this.counts.size()) {
            holder.count.setVisibility(View.INVISIBLE);
        } else {
            int count = this.counts.get(position).intValue();
            if (count >= 0) {
                holder.count.setText(String.valueOf(count));
                holder.count.setVisibility(View.VISIBLE);
            } else {
                holder.count.setVisibility(View.INVISIBLE);
            }
        }
        // Titles are compared with resource strings, so the mapping follows the current language;
        // a title matching none of them leaves the recycled view's icon unchanged.
        if (txt.equals(this.context.getString(R.string.draft_count))) {
            this.skinManager.setSkinImage(holder.icon, R.drawable.wb_icon_drafts);
            // Shake the drafts icon while there are pending drafts
            if (this.app.getDraftManager().getDraftCount() != 0 && holder.icon.getAnimation() == null) {
                // The getAnimation check keeps a rebind from restarting a shake already running.
                startShakeAnimation(holder.icon);
            }
        } else {
            if (txt.equals(this.context.getString(R.string.black_list_title))) {
                this.skinManager.setSkinImage(holder.icon, R.drawable.wb_icon_blacklist);
            } else if (txt.equals(this.context.getString(R.string.menu_help))) {
                this.skinManager.setSkinImage(holder.icon, R.drawable.wb_icon_guide);
            } else {
                if (txt.equals(this.context.getString(R.string.menu_feedback))) {
                    this.skinManager.setSkinImage(holder.icon, R.drawable.wb_icon_feedback);
                } else if (txt.equals(this.context.getString(R.string.title_my_favorite))) {
                    this.skinManager.setSkinImage(holder.icon, R.drawable.wb_icon_favorites);
                } else if (txt.equals(this.context.getString(R.string.my_order_topic))) {
                    this.skinManager.setSkinImage(holder.icon, R.drawable.wb_icon_subscribe);
                }
            }
            // Clears a shake carried over when a drafts row's view is recycled into another row.
            stopAnimation(holder.icon);
        }
        return super.getView(position, view, viewgroup);
    }

    /**
     * After both calls getAnimation returns null, so the drafts check can start a fresh shake on
     * this view.
     */
    protected void stopAnimation(View view) {
        view.clearAnimation();
        view.setAnimation(null);
    }

    protected void startShakeAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.shake));
    }
}
