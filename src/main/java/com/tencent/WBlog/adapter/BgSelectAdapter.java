/*
 * Shows cover images as adapter rows, marking the one whose URL matches selectedUrl and filling
 * each cell with a color while its image loads. getView inflates a cell only when no view is
 * offered for reuse and caches its two image views in an IconViewHolder tag. It then hands the
 * cover at that position to the static bindHolder. bindHolder sets the selection mark and the
 * placeholder color from colors, then requests the remote image into the left icon.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.OperatingCover;

import java.util.List;

public class BgSelectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<OperatingCover> covers;
    private String selectedUrl;
    /**
     * Static, so every construction replaces the palette shared by all instances and by
     * bindHolder.
     */
    private static int colors[] = null;

    public BgSelectAdapter(List<OperatingCover> list, Context context, String s) {
        covers = list;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        selectedUrl = s;
        colors = (new int[] { context.getResources().getColor(R.color.userinfo_headerview_ablum_first),
                context.getResources().getColor(R.color.userinfo_headerview_ablum_second),
                context.getResources().getColor(R.color.userinfo_headerview_ablum_third),
                context.getResources().getColor(R.color.userinfo_headerview_ablum_forth) });
    }

    private static int pickColor(int i) {
        // Cycles through the palette by position: with four colors, position 5 maps to index 1,
        // the second color.
        int j = i % colors.length;
        return colors[j];
    }

    public void setCovers(List<OperatingCover> list) {
        covers = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return covers != null ? covers.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
    	Object result = null;
        if(covers != null) {
        	DebugLog.logDebug("Dana", "[getItem] pos:"+pos);
        	result = covers.get(pos);
        } else {
        	DebugLog.logDebug("Dana", "[getItem] null pos:"+pos+" mList:"+covers);
        }
        return result;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup group) {
        IconViewHolder iconViewHolder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.bg_select_imgview_item, null);
            ImageView imageView = (ImageView)convertView.findViewById(R.id.img);
            ImageView imgSelect = (ImageView)convertView.findViewById(R.id.img_select);
            
            iconViewHolder = new IconViewHolder();
            iconViewHolder.leftIcon = imageView;
            iconViewHolder.rightIcon = imgSelect;
            convertView.setTag(iconViewHolder);
        } else {
            iconViewHolder = (IconViewHolder)convertView.getTag();
        }
        // Reads covers directly, unlike getItem, which returns null when covers is null.
        bindHolder(pos, covers.get(pos), iconViewHolder, selectedUrl);
        return convertView;
    }

    public static final void bindHolder(int position, OperatingCover cover, IconViewHolder holder,
            String selectedUrl) {
        if ((cover != null) && (holder != null)) {
            ImageView headerView = holder.leftIcon;
            String requestUrl = cover.imgUrl + "/0";
            // An empty or null selectedUrl never marks a cover; otherwise the mark shows when the
            // requested URL contains it.
            if ((!TextUtils.isEmpty(selectedUrl)) && (requestUrl.contains(selectedUrl))) {
                holder.rightIcon.setVisibility(View.VISIBLE);
            } else {
                holder.rightIcon.setVisibility(View.GONE);
            }
            DebugLog.logDebug("BgSelectAdapter", (new StringBuilder("[setHodler] imgUrl:")).append(requestUrl).toString());
            headerView.setBackgroundColor(pickColor(position));
            // Clearing the bitmap drops any image left on a recycled view, so the placeholder
            // color shows until the new load fills it.
            headerView.setImageBitmap(null);
            MicroblogAppInterface.getInstance().getRemoteResourceManager().loadImageInto(requestUrl, 8, headerView);
        }
    }

}
