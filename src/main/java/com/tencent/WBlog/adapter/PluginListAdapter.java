/*
 * Adapts a list of plugin items into rows that show an icon, a name, a summary and an optional
 * badge, and adds one footer row after the items. Item rows reuse a PluginViewHolder kept in the
 * row's tag. Icons come from the type-0 image cache, or show a default drawable while
 * requestImageWithSize fetches them. Badges come from the plugin manager's prompt map, keyed by
 * pluginId. The footer view is inflated once and restyled each time it is shown.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.cannon.PluginPromptItem;

/**
 * Lists plugin items followed by one extra footer row (see getCount). A row of view type 0 is an
 * item; any other type is the shared pluginFooterView.
 */
public class PluginListAdapter extends AsynBaseListAdapter<PluginItem> {
    /**
     * Inflated once in the constructor and returned for every footer row, so all footer positions
     * share this one view.
     */
    private RelativeLayout pluginFooterView;

    public PluginListAdapter(Context context, View footer) {
        super(context, footer);
        // Inflated with a null parent because it is handed straight to the list; setErrorRes
        // registers the same drawable that bindItem uses as the default icon.
        this.pluginFooterView = (RelativeLayout) this.inflater.inflate(R.layout.plugin_footer_item, null);
        setErrorRes(R.drawable.discovery_icon_default_chanel_nor);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // Only item rows use the recycled convertView. Footer rows ignore it and always return
            // pluginFooterView.
            convertView = getItemView(convertView, position);
        } else {
            applyFooterStyle();
            convertView = this.pluginFooterView;
        }
        return convertView;
    }

    @Override
    protected View getItemView(View convertView, int position) {
        // Builds a row on first use and caches its child views in a PluginViewHolder stored as the
        // view's tag; recycled rows read the holder back, so findViewById runs only once per row
        // view.
        PluginViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.plugin_item, null);
            viewHolder = new PluginViewHolder(this);
            viewHolder.itemView = convertView;
            viewHolder.layoutIcon = convertView.findViewById(R.id.layout_icon);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.txt_desc);
            viewHolder.promptLayout = (RelativeLayout) convertView.findViewById(R.id.prompt);
            viewHolder.promptText = (TextView) convertView.findViewById(R.id.prompt_txt);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PluginViewHolder) convertView.getTag();
        }
        // Binding runs on both fresh and recycled rows, so every field of the holder is
        // overwritten each time.
        bindItem(viewHolder, position);
        return convertView;
    }

    /**
     * Fills a holder from the item at position: icon, arrow background, name, summary and badge,
     * then calls the holder's update.
     */
    private void bindItem(PluginViewHolder viewHolder, int position) {
        PluginItem item = getItem(position);
        String imgUrl = item.iconUrl;
        // A null or empty iconUrl shows the default channel icon and requests nothing.
        if (TextUtils.isEmpty(imgUrl)) {
            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(viewHolder.iconView, R.drawable.discovery_icon_default_chanel_nor);
        } else {
            // Requests the 150-size variant: an iconUrl of "abc" becomes "abc/150", which is also
            // the cache key and the icon's tag.
            imgUrl = imgUrl + "/150";
            viewHolder.iconView.setTag(imgUrl);
            // A cached bitmap is shown at once; otherwise, whether or not loadCounts already holds
            // the URL, the default icon is shown and requestImageWithSize is called with type 0.
            if (imageLoader.cacheForType(0).containsKey(imgUrl)) {
                viewHolder.iconView.setImageBitmap(imageLoader.cacheForType(0).get(imgUrl));
            } else if (loadCounts.containsKey(imgUrl)) {
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(viewHolder.iconView, R.drawable.discovery_icon_default_chanel_nor);
                requestImageWithSize(imgUrl, 0, false, 8.0f, false);
            } else {
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(viewHolder.iconView, R.drawable.discovery_icon_default_chanel_nor);
                requestImageWithSize(imgUrl, 0, false, 8.0f, false);
            }
        }
        MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View) viewHolder.arrowView, R.drawable.item_arrow_right_selector);
        viewHolder.nameText.setText(item.getPluginName());
        viewHolder.descText.setText(item.getSummary());
        updatePrompt(item.pluginId, viewHolder.promptLayout, viewHolder.promptText, viewHolder.descText);
        viewHolder.update();
    }

    // shows the badge for the plugin's prompt type, if any
    private void updatePrompt(long pluginid, RelativeLayout promptLayout, TextView promptText, TextView descText) {
        // Plugins with no entry in the prompt map fall through to the GONE at the end.
        if (MicroblogAppInterface.getInstance().getPluginManager().getPromptItemMap().containsKey(Long.valueOf(pluginid))) {
            PluginPromptItem promptItem = MicroblogAppInterface.getInstance().getPluginManager().getPromptItemMap().get(Long.valueOf(pluginid));
            switch (promptItem.type) {
                case 0:
                    promptLayout.setVisibility(View.VISIBLE);
                    // For type 0, itemValue must parse as an int or parseInt throws
                    // NumberFormatException; counts above 99 are capped, so "150" shows "99+"
                    // while "99" shows as is.
                    if (Integer.parseInt(promptItem.itemValue) > 99) {
                        promptText.setText("99+");
                    } else {
                        promptText.setText(promptItem.itemValue);
                    }
                    return;
                case 1:
                    promptLayout.setVisibility(View.VISIBLE);
                    promptText.setText("NEW");
                    return;
                case 2:
                    promptLayout.setVisibility(View.VISIBLE);
                    promptText.setText("HOT");
                    return;
                // Type 3 hides the badge.
                case 3:
                    promptLayout.setVisibility(View.GONE);
                    return;
                case 4:
                    promptLayout.setVisibility(View.GONE);
                    return;
                // Type 5 makes the badge visible but keeps whatever text promptText already has.
                case 5:
                    promptLayout.setVisibility(View.VISIBLE);
                    return;
                default:
                    promptLayout.setVisibility(View.GONE);
                    return;
            }
        }
        promptLayout.setVisibility(View.GONE);
    }

    @Override
    public void release() {
        // Clears the items after the base release, which leaves getCount at 1 for the footer
        // alone.
        super.release();
        this.items.clear();
    }

    @Override
    public int getCount() {
        // One row more than the items, for the footer: three plugins give a count of 4.
        return this.items.size() + 1;
    }

    /**
     * Runs on every footer bind. It takes the footer background and its icon background from the
     * skin manager, and the text color of pagination_text_view from the plugin_add color resource.
     */
    private void applyFooterStyle() {
        MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(this.pluginFooterView, R.drawable.bg_listitem_selector);
        MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(this.pluginFooterView.findViewById(R.id.icon), R.drawable.discovery_icon_default_nor);
        int color = getContext().getResources().getColor(R.color.plugin_add);
        ((TextView) this.pluginFooterView.findViewById(R.id.pagination_text_view)).setTextColor(color);
    }
}
