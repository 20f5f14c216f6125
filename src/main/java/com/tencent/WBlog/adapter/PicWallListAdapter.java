/*
 * Lists picture walls, each row showing a name, a photo count, a strip of pictures and either a
 * distance from the user or an address. createContentView recycles a WallViewHolder and bindWall
 * fills it from getItem. Distance rows read gpsInfo, so setGpsInfo must run before walls of type 2
 * are bound.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.WallPicView;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.Wall;

public class PicWallListAdapter extends BaseHasFooterAdapter<Wall> {
    private Context context;
    private GpsInf gpsInfo;
    private LayoutInflater inflater;

    public PicWallListAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setGpsInfo(GpsInf gps) {
        this.gpsInfo = gps;
    }

    private void bindWall(WallViewHolder holder, int position) {
        Wall wall = getItem(position);
        if (wall != null) {
            holder.titleText.setText(wall.wallName);
            // Example: msgCount 12 shows "12" followed by the R.string.zhang text.
            holder.msgCountText.setText(String.valueOf(wall.msgCount) + this.context.getText(R.string.zhang));
            holder.picView.setUrls(wall.picUrlListOfWall);
            // Visibility depends on the URL list, so an empty or null list hides the strip even
            // though setUrls still ran.
            if (wall.picUrlListOfWall == null || wall.picUrlListOfWall.size() == 0) {
                holder.picView.setVisibility(View.GONE);
            } else {
                holder.picView.setVisibility(View.VISIBLE);
            }
            // Made visible first because a recycled row may have had the line hidden by an empty
            // address.
            holder.distanceText.setVisibility(View.VISIBLE);
            // Type 2 walls show the distance from the user instead of an address
            if (wall.type == 2) {
                // calculateDistanceKm gets the wall's and the user's latitude and longitude, and
                // formatDistance turns the result into the text after R.string.from_me.
                holder.distanceText.setText(this.context.getText(R.string.from_me) + WBlogUtils.formatDistance(WBlogUtils.calculateDistanceKm(wall.latitude, wall.longitude, this.gpsInfo.Latitude, this.gpsInfo.Longitude)));
            } else if (wall.address.length() == 0) {
                holder.distanceText.setVisibility(View.GONE);
            } else {
                holder.distanceText.setText(wall.address);
            }
        }
        // applySkin runs even when there is no item at this position.
        holder.applySkin();
    }

    @Override
    public View createContentView(int position, View newView, ViewGroup parent) {
        WallViewHolder holder = null;
        if (newView == null) {
            newView = this.inflater.inflate(R.layout.pic_wall_list_item, null);
            holder = new WallViewHolder(this);
            holder.itemLayout = newView.findViewById(R.id.item_ll);
            holder.titleText = (TextView) newView.findViewById(R.id.wallname);
            holder.distanceText = (TextView) newView.findViewById(R.id.wallDistance);
            holder.msgCountText = (TextView) newView.findViewById(R.id.msgCount);
            holder.icon = (ImageView) newView.findViewById(R.id.icon);
            holder.arrow = (ImageView) newView.findViewById(R.id.arrow);
            holder.picView = (WallPicView) newView.findViewById(R.id.wallpicview);
            newView.setTag(holder);
        } else {
            holder = (WallViewHolder) newView.getTag();
        }
        bindWall(holder, position);
        return newView;
    }
}
