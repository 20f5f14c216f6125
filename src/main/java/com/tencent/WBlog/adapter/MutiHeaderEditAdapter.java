/*
 * Shows a grid of avatar cells built from a list of strings, where each string is a photo URL, an
 * empty value drawn as the default head, or the literal "add" drawn as the add-avatar button.
 * getView creates or recycles a cell with its HeaderEditViewHolder, and bindHolder fills it. For a
 * URL, bindHolder adds a size suffix to form a cache key. It then shows the cached bitmap, or
 * shows the default head and requests the image. notifyDataSetChanged adds the "add" marker to the
 * list itself, so getCount and the bound cells both see it.
 */
package com.tencent.WBlog.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tencent.WBlog.R;

import java.util.List;

public class MutiHeaderEditAdapter extends AbstractAsynImageAdapter {
    protected LayoutInflater inflater;
    private List<String> items;
    private int mode;
    private boolean showAddIcon;

    /**
     * Both superclass arguments are null and no field is assigned here, so inflater and items must
     * be set before getView or getCount runs.
     */
    protected MutiHeaderEditAdapter() {
        super(null, null);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeaderEditViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.header_edit_item, null);
            holder = new HeaderEditViewHolder(this);
            holder.itemView = convertView;
            holder.headImage = (ImageView) convertView.findViewById(R.id.img_edit_head);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.main_head_select);
            convertView.setTag(holder);
            // A fixed 128 by 128 pixel size, applied only when the cell is created; recycled cells
            // keep it.
            convertView.setLayoutParams(new AbsListView.LayoutParams(128, 128));
        } else {
            holder = (HeaderEditViewHolder) convertView.getTag();
        }
        bindHolder(holder, position);
        return convertView;
    }

    /**
     * Example: in mode 1, position 0 gives "/180" and position 3 gives "/320"; in any other mode
     * every position gives "/180". Because the suffix is part of the cache key, the same URL at
     * two sizes is cached under two keys.
     */
    private String getImageSuffix(int position) {
        if (mode != 1 || position == 0) {
            return "/180";
        }
        return "/320";
    }

    /**
     * Must stay paired with getImageSuffix: index 0 goes with "/180" and index 2 with "/320", so
     * the cache looked up and the size requested match the key.
     */
    private int getImageSizeIndex(int position) {
        if (mode != 1 || position == 0) {
            return 0;
        }
        return 2;
    }

    /**
     * The selection mark depends only on position, so only cell 0 shows it, even when its entry is
     * null; the entry is then checked as the "add" marker, an empty string, or a URL, in that
     * order.
     */
    private void bindHolder(HeaderEditViewHolder holder, int position) {
        // INVISIBLE, so the icon still takes its space on every row.
        if (position == 0) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.INVISIBLE);
        }
        // A null entry skips all image binding and holder.update(), leaving whatever the recycled
        // cell showed.
        if (getItemAt(position) != null) {
            Drawable defaultIcon;
            if (getItemAt(position).equals("add")) {
                // Clears the URL key a recycled cell may still carry, since the placeholder has no
                // key.
                holder.headImage.setTag(null);
                if (this.showAddIcon) {
                    defaultIcon = appInterface.getResources().getDrawable(R.drawable.wb_add_avatar_140);
                    holder.headImage.setImageDrawable(defaultIcon);
                } else {
                    holder.headImage.setImageDrawable(null);
                }
            } else {
                String photoURL = getItemAt(position);
                if (TextUtils.isEmpty(photoURL)) {
                    Drawable defaultIconOfHead = appInterface.getResources().getDrawable(R.drawable.wb_head_default);
                    holder.headImage.setImageDrawable(defaultIconOfHead);
                } else {
                    String key = photoURL + getImageSuffix(position);
                    holder.headImage.setTag(key);
                    if (imageLoader.cacheForType(getImageSizeIndex(position)).containsKey(key)) {
                        holder.headImage.setImageBitmap(imageLoader.cacheForType(getImageSizeIndex(position)).get(key));
                    } else if (loadCounts.containsKey(key)) {
                        // Until the bitmap arrives the cell shows the skinned default head; the
                        // request uses the same key and the size index that matches its suffix.
                        manager.setSkinImage(holder.headImage, R.drawable.wb_head_default);
                        requestImageWithSize(key, getImageSizeIndex(position), true, 10.0f, false);
                    } else {
                        manager.setSkinImage(holder.headImage, R.drawable.wb_head_default);
                        requestImageWithSize(key, getImageSizeIndex(position), true, 10.0f, false);
                    }
                }
            }
            holder.update();
        }
    }

    @Override
    public void release() {
        // The superclass is released first, then the entries are emptied, so getCount returns 0
        // right afterwards.
        super.release();
        this.items.clear();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public String getItemAt(int position) {
        if (this.items != null) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // The placeholder is appended before observers are notified. At most one "add" is added,
        // and none once six entries exist.
        // Keep an "add" placeholder at the end while there are fewer than six entries
        if (this.items.size() < 6 && !this.items.contains("add")) {
            this.items.add("add");
        }
        super.notifyDataSetChanged();
    }
}
