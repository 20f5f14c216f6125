/*
 * Adapts a list of plugins into simple rows of icon and name, grouped visually by picking a
 * rounded or square background from each row's position. Items sit in the base list untyped and
 * are cast to PluginItem by getPlugin, which both getItem and getItemView use. Icons are loaded
 * only for URLs that WBlogUtils.isNotCommonUrl accepts; other rows show a disabled default icon.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.PluginItem;

public class PluginManagerAdapter extends AsynBaseListAdapter {
    /**
     * Built from the context in the constructor; getItemView inflates rows with this inflater.
     */
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getPlugin(position);
    }

    public PluginManagerAdapter(Context context, View view) {
        super(context, view);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Unlike PluginListAdapter there is no footer row, so the count is the item count alone.
        return this.items.size();
    }

    public PluginItem getPlugin(int position) {
        // Casts the untyped item: a non-PluginItem in items throws ClassCastException, and a
        // position outside the list throws IndexOutOfBoundsException.
        return (PluginItem) this.items.get(position);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        PluginManagerViewHolder holder;
        if (convertView == null) {
            holder = new PluginManagerViewHolder(this);
            convertView = this.inflater.inflate(R.layout.plugin_item_simple, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(holder);
        } else {
            holder = (PluginManagerViewHolder) convertView.getTag();
        }
        // A recycled row may carry a disabled icon from the non-common URL branch below, so
        // visibility and the enabled flag are reset before each bind.
        holder.iconView.setVisibility(View.VISIBLE);
        holder.iconView.setEnabled(true);
        holder.nameText.setVisibility(View.VISIBLE);
        String pluginName = getPlugin(position).getPluginName();
        holder.nameText.setText(pluginName);
        String iconUrl = getPlugin(position).getIconUrl();
        if (TextUtils.isEmpty(iconUrl)) {
            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.iconView, R.drawable.discovery_icon_default_chanel_nor);
        } else {
            // Asks for the 150-size variant; the sized URL is both the icon's tag and the cache
            // key.
            iconUrl = iconUrl + "/150";
            holder.iconView.setTag(iconUrl);
            if (WBlogUtils.isNotCommonUrl(iconUrl)) {
                if (imageLoader.cacheForType(0).containsKey(iconUrl)) {
                    holder.iconView.setImageBitmap(imageLoader.cacheForType(0).get(iconUrl));
                } else if (loadCounts.containsKey(iconUrl)) {
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.iconView, R.drawable.discovery_icon_default_chanel_nor);
                    requestImageWithSize(iconUrl, 0, false, 8.0f, false);
                } else {
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.iconView, R.drawable.discovery_icon_default_chanel_nor);
                    requestImageWithSize(iconUrl, 0, false, 8.0f, false);
                }
            } else {
                holder.iconView.setEnabled(false);
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.iconView, R.drawable.discovery_icon_default_chanel_nor);
            }
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getItemView(convertView, position);
        // background depends on the row's place in the group
        if (getCount() == 1) {
            MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(view, R.drawable.layout_selector);
        } else if (position == 0) {
            MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(view, R.drawable.wb_concern_bar_bg_halfround_up);
        } else if (position == getCount() - 1) {
            MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(view, R.drawable.wb_concern_bar_bg_halfround_down);
        } else {
            MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(view, R.drawable.wb_concern_bar_bg_angle);
        }
        // The styled row passes through the base prepareView, whose result is what the list
        // receives.
        return super.prepareView(view);
    }
}
