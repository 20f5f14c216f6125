/*
 * List adapter for walls. Rows of view type 0 show the wall name, visit and message counts and
 * address, plus the distance to the wall when it has no address, both coordinates are nonzero and
 * a GPS position is known. Rows of any other type get the shared footer view with a transparent
 * background and the current footer state. createContentView inflates or reuses a row with its
 * holder, then bindView fills it from getItem. formatCount shortens large counts to units of 万.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.Wall;

import java.text.DecimalFormat;

public class WallListAdapter extends BaseListAdapter<Wall> {
    //位置
    private GpsInf gpsInfo;
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       
         View convertView2 = null; 
         // Type 0 rows are walls; any other type gets the shared footer view.
         if (this.getItemViewType(position) == 0) {
           convertView2 =  createContentView(convertView, position);
         }
         else{
           // The footer gets a transparent background, the current footerState and the wall list
           // text color each time it is shown.
           skinManager.setSkinBackground(footerView, android.R.color.transparent);
           footerView.setState(footerState);
           footerView.setTextColor(R.color.walllist_pagination_item_color);
           convertView2 = footerView;
         }
         return convertView2;
    }
    
    @Override
    protected View createContentView(View convertView, int position){
            WallListViewHolder holder = null;        
            // A null convertView is inflated from wall_item and given a new holder stored as its
            // tag; a recycled view reuses that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.wall_item, null);
                holder = new WallListViewHolder(this);
                holder.root = convertView.findViewById(R.id.wall_item);
                holder.titleText = (TextView) convertView.findViewById(R.id.wall_name);
                
                holder.nameText1 = (TextView) convertView.findViewById(R.id.wall_user);
                holder.picture1 = (ImageView)convertView.findViewById(R.id.img_icon);
                holder.picture2 = (ImageView)convertView.findViewById(R.id.img_msg);
                holder.nameText2 = (TextView) convertView.findViewById(R.id.wall_msg);
            
                holder.picture3 = (ImageView)convertView.findViewById(R.id.img_lbs_icon);
                holder.nameText3 = (TextView) convertView.findViewById(R.id.lbs_text);
                holder.countText = (TextView) convertView.findViewById(R.id.distance_text);
                
                convertView.setTag(holder);
            }
            else {
                holder = (WallListViewHolder) convertView.getTag();
            }
            this.bindView(holder,position);      
            return convertView;
    }

    private void bindView(WallListViewHolder holder, int position) {
        Wall wall = this.getItem(position);        
            
        holder.titleText.setText(wall.wallName);                 
        holder.nameText1.setText(formatCount(wall.visitedCount));
        holder.nameText2.setText(formatCount(wall.msgCount));
        holder.nameText3.setText(wall.address);
        
        //位置
        if (!TextUtils.isEmpty(wall.address)||wall.latitude==0||wall.longitude==0) {
            // Distance is hidden when the wall has an address text or either coordinate is exactly
            // 0.
            holder.countText.setVisibility(View.GONE);
        }
        else if (gpsInfo!=null) {
            holder.countText.setVisibility(View.VISIBLE);
            double distance = WBlogUtils.calculateDistanceKm(
            		wall.latitude, wall.longitude, 
                    gpsInfo.Latitude, gpsInfo.Longitude);
            
            holder.countText.setText(WBlogUtils.formatDistance(distance));  
        }
         
    }
    
    /**
     * Reachable only from subclasses and this package; hands the base a null context.
     */
    protected WallListAdapter() {
        super(null);
    }

    public WallListAdapter(Context context) {
        super(context);
    }

    /**
     * 格式化计数值 <br>
     * 1、区间小于100,000 则不较正。<br>
     * 2、区间小于 10,000,000 则除以 10,000 保留一位小数，加单位 万。<br>
     * 3、大于1000万则按 10,000 单位除保留整数加单位 万<br>
     * @param cnt 计数值
     * @return 格式化后的计数值
     */
    private String formatCount(long cnt) {
        // Below 100000 the number is printed as is: 99999 gives "99999".
        if (cnt < 100000) {
            return String.format("%s", cnt);
        } else if (cnt < 10000000) {
            // From 100000 to 9999999 the count is divided by 10000 and kept to one decimal: 123456
            // gives 12.3万, 100000 gives 10.0万, and 9999999 rounds to 1000.0万.
            return String.format("%s万", new DecimalFormat("###.0").format(cnt/10000.0));
        } else {
            // From 10000000 up, integer division drops the remainder: 15999999 gives 1599万.
            return String.format("%s万", cnt/10000);
        }
    }
}
