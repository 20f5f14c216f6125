/*
 * Lists countries grouped under letter headers, with at most one entry selected at a time.
 * Selection lives both in selectedPosition and in each entity's isSelect flag. setSelectedPosition
 * keeps the two in step and redraws, while bindItem reads only isSelect. indexOf looks up the
 * position the caller's map stores for a letter. getItem returns null past the end, which lets
 * bindItem tell the last row.
 */
package com.tencent.WBlog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInfoCountrySelectAdapter extends BaseAdapter {
    private final String logTag = "MyInfoCountrySelectAdapter";
    private List<CPCItemEntity> entries;
    /**
     * The empty map is replaced by the constructor argument, so indexOf looks up the caller's map
     * and returns -1 for a letter it lacks.
     */
    private Map<String, Integer> indexMap = new HashMap<>();
    private LayoutInflater inflater;
    /**
     * -1 means no selection; otherwise it indexes entries and that entry's isSelect is true.
     */
    private int selectedPosition = -1;

    public MyInfoCountrySelectAdapter(List<CPCItemEntity> entries, Map<String, Integer> map) {
        this.entries = entries;
        // Uses the application context from MicroblogAppInterface, so the adapter is built without
        // an Activity context.
        this.inflater = (LayoutInflater) MicroblogAppInterface.getInstance().getApplicationContext().getSystemService("layout_inflater");
        this.indexMap = map;
    }

    public int indexOf(String alpha) {
        if (this.indexMap.containsKey(alpha)) {
            return this.indexMap.get(alpha).intValue();
        }
        return -1;
    }

    /**
     * Clears the old entry's flag before setting the new one. Example: with 3 selected,
     * setSelectedPosition(7) sets entry 3 false and entry 7 true, and passing -1 only clears. The
     * position must be below the list size or get throws.
     */
    public void setSelectedPosition(int position) {
        if (this.selectedPosition >= 0) {
            this.entries.get(this.selectedPosition).isSelect = false;
        }
        this.selectedPosition = position;
        if (this.selectedPosition >= 0) {
            this.entries.get(this.selectedPosition).isSelect = true;
        }
        notifyDataSetChanged();
    }

    public CPCItemEntity getSelectedItem() {
        if (this.selectedPosition >= 0) {
            return this.entries.get(this.selectedPosition);
        }
        return null;
    }

    @Override
    public int getCount() {
        return this.entries != null ? this.entries.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end, which bindItem uses to detect the last
        // row; a negative position still reaches List.get.
        return (this.entries == null || position >= getCount()) ? null : this.entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CPCItemEntity item = (CPCItemEntity) getItem(position);
        // Views are built and tagged only on first inflation; recycled views reuse the
        // CountryViewHolder in their tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.myinfo_country_item_layout, null);
            CountryViewHolder holder = new CountryViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title_name);
            holder.alphaText = (TextView) convertView.findViewById(R.id.txt_alpha);
            holder.divider = convertView.findViewById(R.id.line);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.img_icon_select);
            convertView.setTag(holder);
        }
        bindItem(item, (CountryViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void bindItem(CPCItemEntity item, CountryViewHolder holder, int position) {
        holder.title.setText(item.strName);
        if (item.isFirst) {
            // The letter header shows only on the first entry of each
            // group and takes no space elsewhere.
            holder.alphaText.setVisibility(View.VISIBLE);
            // cChar is uppercased with the default locale, e.g. 'a' shows as "A".
            String text = String.valueOf(item.cChar).toUpperCase();
            holder.alphaText.setText(text);
        } else {
            holder.alphaText.setVisibility(View.GONE);
        }
        if (item.isSelect) {
            DebugLog.logDebug("MyInfoCountrySelectAdapter", "[initVal] initVal: name:" + item.strName + " selected true");
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            DebugLog.logDebug("MyInfoCountrySelectAdapter", "[initVal] initVal: name:" + item.strName + " selected false");
            holder.selectIcon.setVisibility(View.GONE);
        }
        // Hide the divider before the first entry of the next letter group
        CPCItemEntity entityNext = (CPCItemEntity) getItem(position + 1);
        // Example: if row 4 is the last 'A' country and row 5 starts 'B' with isFirst set, row 4's
        // divider is hidden; the last row of the list always keeps its divider.
        if (entityNext != null) {
            if (entityNext.isFirst) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    public static final class CPCItemEntity implements Serializable {
        public char cChar;
        public String code;
        public boolean isFirst;
        public boolean isSelect;
        public String pinYin;
        public String strName;

        /**
         * Returns pinYin rather than strName, so anything that turns the entity into a string sees
         * the pinyin.
         */
        @Override
        public String toString() {
            return this.pinYin;
        }
    }
}
