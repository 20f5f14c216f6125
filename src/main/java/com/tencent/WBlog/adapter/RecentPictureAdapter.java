/*
 * Lists picture buckets from a caller-supplied map keyed by file path. The entries are copied into
 * two parallel lists, so index i in pictures and paths refers to the same entry. The map is held
 * by reference: after changing it, the caller calls notifyDataSetChanged, which rebuilds both
 * lists before the normal change notification. Row order follows the HashMap's iteration order.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.PictureInfo;
import com.tencent.WBlog.graphic.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecentPictureAdapter extends BaseAdapter {
    private List<PictureInfo> pictures = new ArrayList<PictureInfo>();
    private List<String> paths = new ArrayList<String>();
    private MicroblogAppInterface appInterface;
    private HashMap<String, PictureInfo> pictureMap;
    private LayoutInflater inflater;

    public RecentPictureAdapter(Context context, HashMap<String, PictureInfo> pictureMap) {
        this.pictureMap = pictureMap;
        loadFromMap();
        this.appInterface = MicroblogAppInterface.getInstance();
        this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
    }

    /**
     * Clears and refills both lists together, so their sizes and order always match.
     */
    private void loadFromMap() {
        this.pictures.clear();
        this.paths.clear();
        if (this.pictureMap.size() > 0) {
            Iterator<Map.Entry<String,PictureInfo>> it = this.pictureMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String,PictureInfo> entry = it.next(); 
                String path = entry.getKey();
                PictureInfo record = entry.getValue();
                this.pictures.add(record);
                this.paths.add(path);
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the path string for the row, not its PictureInfo.
        return getPath(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloads from the map before notifying, so views rebound after the notification read the
        // fresh lists.
        loadFromMap();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.pictures == null ? 0 : this.pictures.size();
    }

    public String getPath(int position) {
        return this.paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DeleteMsgPositiveClickListener holder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.recentimage_list_item, null);
            holder = new DeleteMsgPositiveClickListener(this);
            holder.label = ((TextView) view.findViewById(R.id.tv));
            holder.thumbnail = ((ImageView) view.findViewById(R.id.img));
            view.setTag(holder);
        } else {
            holder = (DeleteMsgPositiveClickListener) view.getTag();
        }
        PictureInfo picInfo = this.pictures.get(position);
        // Shows the bucket name followed by its count in parentheses, e.g. "Camera (12)".
        holder.label.setText(picInfo.bucketName + " " + "(" + picInfo.count + ")");
        // Decodes the thumbnail from picInfo.path on every bind; nothing is cached in this
        // adapter.
        holder.thumbnail.setImageBitmap(ImageUtils.decodeBitmapFromPath(picInfo.path, 200, 10000));
        return view;
    }
}
