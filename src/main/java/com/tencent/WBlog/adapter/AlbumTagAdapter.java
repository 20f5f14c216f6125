/*
 * Adapter for a list of image tags. Each row shows the tag name, marked selected when its position
 * equals selectedPosition, and shows the tag_new image only for tags of type 0. A row view is
 * inflated once and reused through an AlbumTagHolder stored as the view's tag.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.weibo.cannon.ImgTagInfo;

import java.util.ArrayList;

public class AlbumTagAdapter extends BaseAdapter {
    private ArrayList<ImgTagInfo> tags;
    private LayoutInflater inflater;
    /**
     * The value -1 means no row is selected. setSelectedPosition does not notify the list, so the
     * caller has to refresh it for the change to appear.
     */
    private int selectedPosition = -1;

    @Override
    public Object getItem(int position) {
        return getTagInfo(position);
    }
    
    public AlbumTagAdapter(Context context, ArrayList<ImgTagInfo> tags) {
        this.tags = tags;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null tags list throws here, so the list passed to the constructor must not be null.
        return tags.size();
    }

    public ImgTagInfo getTagInfo(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        AlbumTagHolder holder = null;
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.simplestring_list_item, null);
            holder = new AlbumTagHolder(this);
            holder.tagName = (TextView) view.findViewById(R.id.tag_name);
            holder.cover = (ImageView) view.findViewById(R.id.tag_new);
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled view is assumed to hold the AlbumTagHolder that was set when it was
            // inflated.
            holder = (AlbumTagHolder) view.getTag();
        }
        bindView(holder, position);
        return view;
    }
    
    private void bindView(AlbumTagHolder holder, int position) {
        ImgTagInfo tagInfo = getTagInfo(position);
        holder.tagName.setText(tagInfo.tagName);
        if(selectedPosition == position) {
            holder.tagName.setSelected(true);
        } else {
            holder.tagName.setSelected(false);
        }
        if(tagInfo.tagType == 0) {
            holder.cover.setVisibility(View.VISIBLE);
        } else {
            holder.cover.setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        
    }

}
