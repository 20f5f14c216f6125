/*
 * Renders settings rows from a list of AdapterItem2 entries supplied through setSettingItems. Each
 * getView inflates a fresh row and gathers its views in a CheckableViewHolder. bindSettingItem
 * then fills the text, click handlers and top divider, and shows either a checkbox or an arrow.
 * Until setSettingItems is called the list is null and the adapter reports no rows.
 */
package com.tencent.WBlog.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;

import java.util.List;

public class SettingListAdapterV6 extends BaseAdapter {
    private List<AdapterItem2> settingItems;
    private LayoutInflater inflater;

    public SettingListAdapterV6() {
        // Takes the application context from MicroblogAppInterface, so no activity is needed at
        // construction.
        this.inflater = LayoutInflater.from(MicroblogAppInterface.getInstance().getApplicationContext());
    }
    public void setSettingItems(List<AdapterItem2> items) {
        this.settingItems = items;
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return this.settingItems != null ? this.settingItems.size() : 0;
    }

    public Object getItem(int position) {
        // Returns null when no list is set or the position is at or past its end. getView then
        // returns the inflated row with nothing bound.
        return (this.settingItems == null) || (this.settingItems.size() <= position) ? null : this.settingItems.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so each bind starts from
        // the layout's defaults. The holder is not stored as a tag.
        View v = this.inflater.inflate(R.layout.setting_item_v6, null);
        AdapterItem2 item = (AdapterItem2)getItem(position);
        if (item != null) {
            View rootView = v.findViewById(R.id.setting_item_v6);
            View line = v.findViewById(R.id.setting_item_v6_line_up);
            View line2 = v.findViewById(R.id.setting_item_v6_line_bottom);
            TextView txt_left = (TextView)v.findViewById(R.id.setting_item_v6_txt_left);
            TextView txt_right = (TextView)v.findViewById(R.id.setting_item_v6_txt_right);
            CheckBox cb = (CheckBox)v.findViewById(R.id.cb_checkbox_nor);
            ImageView arrow = (ImageView)v.findViewById(R.id.setting_item_arrow);
            CheckableViewHolder holder = new CheckableViewHolder();
            holder.rootView = rootView;
            holder.lineUp = line;
            holder.lineBottom = line2;
            holder.leftText = txt_left;
            holder.rightText = txt_right;
            holder.checkBox = cb;
            holder.arrow = arrow;
            bindSettingItem(item, holder, position);
        }
        return v;
    }

    private void bindSettingItem(final AdapterItem2 item, final CheckableViewHolder holder, int position) {
        String key = item.key;
        // An empty key leaves the layout's default text. Because rows are never reused, no older
        // text can remain.
        if (!TextUtils.isEmpty(key)) {
            holder.leftText.setText(key);
        }
        String text = item.subtitle;
        if (!TextUtils.isEmpty(text)) {
            holder.rightText.setVisibility(View.VISIBLE);
            holder.rightText.setText(text);
        } else {
            holder.rightText.setVisibility(View.GONE);
        }

        // Listeners are attached only when present. A fresh row has none, so a null listener
        // leaves the row without that handler.
        if (item.clickListener != null) {
            holder.rootView.setOnClickListener(item.clickListener);
        }
        if (item.longClickListener != null) {
            holder.rootView.setOnLongClickListener(item.longClickListener);
        }
        // Only the first row shows the top divider. The bottom divider view is gathered but not
        // changed here.
        if (position == 0)
            holder.lineUp.setVisibility(View.VISIBLE);
        else {
            holder.lineUp.setVisibility(View.GONE);
        }
        // A right padding of 1 marks a toggle: it shows a checkbox that mirrors visible. Every other
        // row shows the arrow instead.
        if (item.rightPadding == 1) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.GONE);
            if (item.visible)
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
        }
        else
        {
            holder.checkBox.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.VISIBLE);
        }
    }
}
