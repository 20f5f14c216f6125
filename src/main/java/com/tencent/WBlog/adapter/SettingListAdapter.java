/*
 * Binds a list of AdapterItem2 entries to MicroBlogSettingItem rows, choosing the row type from
 * each entry's level field. Levels 1 to 5 each set a different mix of prompt, listener, icon,
 * description or red point, and any other level gives type 0. Every bound row's checked state
 * follows the entry's visible flag. The bound row is then passed through CornerListAdapter's
 * getView before it is returned.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogSettingItem;

import java.util.List;

public class SettingListAdapter extends CornerListAdapter {

    private List<AdapterItem2> settingItems;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    private LayoutInflater inflater;

    public Object getItem(int position) {
        return getSettingItem(position);
    }

    public SettingListAdapter(Context currentContext, List<AdapterItem2> settingItems) {
        super(currentContext);
        this.settingItems = settingItems;
        inflater = LayoutInflater.from(currentContext);
    }

    public int getCount() {
        return settingItems.size();
    }

    public AdapterItem2 getSettingItem(int position) {
        return settingItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        MicroBlogSettingItem item = null;
        if (convertView == null) {
            item = (MicroBlogSettingItem)inflater.inflate(R.layout.settingsitem, null);
            v = item;
        } else {
            // Recycled views are cast straight to MicroBlogSettingItem, so a view of any other
            // class here would throw ClassCastException.
            item = (MicroBlogSettingItem)convertView;
            v = item;
        }
        // A position past the list returns the row unbound and skips CornerListAdapter's getView.
        if (position < this.settingItems.size()) {
            AdapterItem2 entity = getSettingItem(position);
            item.setTitle(entity.key);
            if (entity.level == 1) {
                // A leftPadding of 1 selects setTypeAndChecked(1, 1). Otherwise the row takes the
                // entry's attachment as its item listener.
                if (entity.leftPadding == 1)
                    item.setTypeAndChecked(1, 1);
                else {
                    item.setType(1);
                    item.setItemListener(entity.attachment);
                }
                item.setChecked(entity.visible);
                item.setOnCheckedListener(this.checkedChangeListener);
                item.setTitleEnabled(entity.enabled);
                item.setEnabled(entity.enabled);

                if (!TextUtils.isEmpty(entity.title)) {
                    item.setPrompt(entity.title);
                    item.setPromptEnabled(entity.enabled);
                } else {
                    // Empty titles clear the prompt so a recycled row does not keep the previous
                    // one. Levels 2 and 3 do the same.
                    item.setPrompt("");
                }
            } else if (entity.level == 2) {
                item.setType(2);

                if (!TextUtils.isEmpty(entity.title))
                    item.setPrompt(entity.title);
                else {
                    item.setPrompt("");
                }
                item.setEnabled(entity.enabled);
            } else if (entity.level == 3) {
                item.setType(3);

                if (!TextUtils.isEmpty(entity.title))
                    item.setPrompt(entity.title);
                else {
                    item.setPrompt("");
                }

                // Only a positive resource id is used; otherwise -1 is passed.
                if (entity.iconResId > 0)
                    item.setToastBackground(entity.iconResId);
                else {
                    item.setToastBackground(-1);
                }
            } else if (entity.level == 4) {
                item.setType(4);
                if (!TextUtils.isEmpty(entity.subtitle))
                    item.setDesc(entity.subtitle);
                else {
                    item.setDesc("");
                }
                item.invalidate();
            } else if (entity.level == 5) {
                item.setType(5);
                // An empty title hides the red point instead of showing blank text.
                if (TextUtils.isEmpty(entity.title)) {
                    item.hideRedPoint();
                } else {
                    item.setRedPointText(entity.title);
                }
            } else {
                item.setType(0);
            }
            // The checked state is applied again here for every level, so rows of levels other
            // than 1 also follow visible.
            item.setChecked(entity.visible);

            v = super.getView(position, v, parent);
        }
        return v;
    }
}
