/*
 * Binds message items into list rows that show the author's avatar, nickname, VIP badge, relative
 * time and text cells, an optional thumbnail of the first picture with a GIF or multi-picture
 * marker, a forward count, and a location block with a distance icon. The base adapter's getView
 * routes message rows to getItemView. getItemView inflates or reuses a row, keeps its child views
 * in an ArroundMsgViewHolder stored as the row's tag, and runs bindItem. bindItem fills the text
 * fields and reads avatars and thumbnails from the image loader's caches, type 0 for heads and
 * type 1 for pictures, queuing a load when an image is not cached. It then delegates to
 * bindPicArea, bindLocation and setClickListeners.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.drawable.BitmapDrawableWrapper;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;

public class ArroundTheWorldMsgListAdapter extends AsynBaseListAdapter<MsgItem> {
    protected boolean enabled;
    private boolean autoLoad;
    
    /**
     * imageLoader is pointed at the application's remote resource manager; every cache lookup and
     * load request in bindItem and bindPicArea goes through it.
     */
    public ArroundTheWorldMsgListAdapter(Context context, View view) {
        super(context, view);
        enabled = false;
        autoLoad = true;
        imageLoader = MicroblogAppInterface.getInstance().getRemoteResourceManager();
    }

    @Override
    protected View getItemView(View view, int position) {
        View returnView = view;
        ArroundMsgViewHolder holder = null;
        
        // A null view means there is no recycled row, so a new one is inflated and its holder
        // attached as the tag; a recycled row already carries its holder, so the findViewById
        // lookups run once per row rather than once per bind.
        if(returnView == null) {
            returnView = inflater.inflate(getLayoutId(), null);
            holder = createViewHolder(returnView);
            returnView.setTag(holder);
            
        } else {
            holder = (ArroundMsgViewHolder)returnView.getTag();
        }
        
        // Every call rebinds all fields, since a recycled row still shows the previous item's
        // values.
        bindItem(holder, getItem(position));
        return returnView;
    }
    
    @Override
    public void release() {
        super.release();
    }
    
    /**
     * Overridable; any layout returned here must contain every id looked up in createViewHolder.
     */
    protected int getLayoutId() {
        return R.layout.templet_item_10_locationtop_rpic3text;
    }
    
    private ArroundMsgViewHolder createViewHolder(View view) {
        ArroundMsgViewHolder returnHolder = new ArroundMsgViewHolder(this);
        returnHolder.itemView = view;
        
        returnHolder.lbsButton = (ImageView)view.findViewById(R.id.templet_lbs_btn);
        returnHolder.headImage = (ImageView)view.findViewById(R.id.templet_head);
        returnHolder.nickText = (TextView)view.findViewById(R.id.templet_nick);
        returnHolder.vipIcon = (ImageView)view.findViewById(R.id.templet_vip);
        returnHolder.timeText = (TextView)view.findViewById(R.id.templet_msgtime);
        
        returnHolder.lbsArea = view.findViewById(R.id.templet_lbsarea);
        returnHolder.lbsArrow = (ImageView)view.findViewById(R.id.templet_lbs_arrow);
        returnHolder.vehicleIcon = (ImageView)view.findViewById(R.id.templet_vehicle_icon);
        returnHolder.merchantNameText = (TextView)view.findViewById(R.id.templet_MchtName);
        returnHolder.addressText = (TextView)view.findViewById(R.id.templet_address);
        returnHolder.distanceText = (TextView)view.findViewById(R.id.templet_distance);
        
        returnHolder.contentText = (CellTextView)view.findViewById(R.id.templet_text);
        
        returnHolder.picArea = view.findViewById(R.id.templet_pic_area);
        returnHolder.picImage = (ImageView)view.findViewById(R.id.templet_pic);
        returnHolder.gifIcon = (ImageView)view.findViewById(R.id.templet_gif_icon);
        returnHolder.multiPicIcon = (ImageView)view.findViewById(R.id.templet_multi_icon);
        
        returnHolder.forwardCountText = (TextView)view.findViewById(R.id.templet_forwardnum);
        
        return returnHolder;
    }
    
    protected void bindItem(ArroundMsgViewHolder holder, MsgItem item) {
        // The URL is stored as the avatar's tag before the cache check. When isNotCommonUrl
        // returns false the default head is shown and nothing is requested. A cache hit uses the
        // bitmap at once. On a miss the default head is shown and loadImage is asked for type 0
        // with redraw on and radio 10.
        if (!TextUtils.isEmpty(item.faceUrl)) {
            holder.headImage.setTag(item.faceUrl);
            if (!WBlogUtils.isNotCommonUrl(item.faceUrl)) {
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.headImage, R.drawable.wb_head_default);
            } else if (imageLoader.cacheForType(0).containsKey(item.faceUrl)) {
                holder.headImage.setImageBitmap(imageLoader.cacheForType(0).get(item.faceUrl));
            } else {
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.headImage, R.drawable.wb_head_default);
                loadImage(item.faceUrl, 0, true, 10f);
            }
        } else {
            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.headImage, R.drawable.wb_head_default);
        }
        
        holder.nickText.setText(item.nickName);
        holder.contentText.setCellClickEnabled(false);
        holder.contentText.setCells(item.textCellList);
        
        holder.timeText.setText(TimeUtils.formatTimeAgo(MicroblogAppInterface.getInstance(), item.time));
        
        if (item.isAuthorVip) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        
        bindPicArea(holder, item);
        
        // A zero or negative count hides the label; a positive count is shown as its decimal text,
        // e.g. 12 becomes "12".
        if (item.forwards <= 0) {
            holder.forwardCountText.setVisibility(View.GONE);
        } else {
            holder.forwardCountText.setVisibility(View.VISIBLE);
            holder.forwardCountText.setText(item.forwards + "");
        }
        
        bindLocation(holder, item);
        
        if (item.forwards > 0) {
            holder.forwardCountText.setVisibility(View.VISIBLE);
        }

        // A new listener carrying this item is attached on every bind, so a recycled row reports
        // the item it now shows; prepareView runs last, after every child is bound.
        setClickListeners(holder, item);
        prepareView(holder.itemView);
    }
    
    /**
     * Forwards to requestImageWithOptions with the third and fifth arguments fixed to false and
     * both trailing ints to 0. Only the URL, cache type, redraw flag and radio vary: avatars pass
     * 0 and 10, thumbnails 1 and 0.
     */
    protected void loadImage(String url, int picType, boolean autoRedraw, float radio) {
        requestImageWithOptions(url, picType, false, radio, false, autoRedraw, 0, 0);
    }
    
    private void bindPicArea(ArroundMsgViewHolder holder, MsgItem item) {
        // Only the first entry of picInfos is shown. Its URL with "/120" appended, e.g. picUrl p
        // becomes p + "/120", is both the view tag and the type-1 cache key.
        if ((item.picInfos != null) && (item.picInfos.size() >= 1)) {
            holder.picArea.setVisibility(View.VISIBLE);
            holder.picImage.setVisibility(View.VISIBLE);
            
            // While a picture is shown, the text is clipped to a 90 by 50 dp rectangle converted
            // to pixels. Every branch that hides the picture passes null to drop the clip, so a
            // recycled row does not keep it.
            holder.contentText.setClipRect(new Rect(0, 0, (int)ViewUtils.dipToPx(90), (int)ViewUtils.dipToPx(50)), true);
            
            String cntUrl = item.picInfos.get(0).picUrl + "/120";
            holder.picImage.setTag(cntUrl);
            // A key that is cached with a null bitmap counts as no picture: the whole area is
            // hidden, the clip is removed and no new load is requested.
            if (imageLoader.cacheForType(1).containsKey(cntUrl)) {
                Bitmap bmp = imageLoader.cacheForType(1).get(cntUrl);
                if (bmp != null) {
                    holder.picImage.setImageDrawable(new BitmapDrawableWrapper(bmp));
                    
                    // More than one picture shows the multi-picture marker and background. A
                    // single picture shows the GIF marker when subCntType is 1 or the picture's
                    // isGif is 1, and clears the background.
                    if (item.picInfos.size() > 1) {
                        holder.gifIcon.setVisibility(View.GONE);
                        holder.multiPicIcon.setVisibility(View.VISIBLE);
                        holder.picArea.setBackgroundDrawable(appInterface.getApplicationContext().getResources().getDrawable(R.drawable.discovery_icon_duotu_bg));
                    } else {
                        if ((item.subCntType == 1) || item.picInfos.get(0).isGif == 1) {
                            holder.gifIcon.setVisibility(View.VISIBLE);
                            holder.multiPicIcon.setVisibility(View.GONE);
                        } else {
                            holder.gifIcon.setVisibility(View.GONE);
                            holder.multiPicIcon.setVisibility(View.GONE);
                        }
                        holder.picArea.setBackgroundDrawable(null);
                    }
                    
                } else {
                    holder.picArea.setVisibility(View.GONE);;
                    holder.picImage.setVisibility(View.GONE);
                    holder.gifIcon.setVisibility(View.GONE);
                    holder.multiPicIcon.setVisibility(View.GONE);
                    holder.contentText.setClipRect(null, false);
                }
                
            } else {
                // On a cache miss the area stays visible with the placeholder, both markers hidden
                // and no background, and a type-1 load is queued; the markers are only chosen on a
                // later bind that finds the bitmap cached.
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picImage, R.drawable.wb_feed_pic_default);
                
                holder.gifIcon.setVisibility(View.GONE);
                holder.multiPicIcon.setVisibility(View.GONE);
                holder.picArea.setBackgroundDrawable(null);
                
                loadImage(cntUrl, 1, true, 0f);
            }
            
        } else {
            holder.picImage.setVisibility(View.GONE);
            holder.gifIcon.setVisibility(View.GONE);
            holder.multiPicIcon.setVisibility(View.GONE);
            holder.picArea.setVisibility(View.GONE);
            holder.contentText.setClipRect(null, false);
        }
        
        // Layout is requested on every path because the picture area's visibility and the text
        // clip may have changed.
        holder.itemView.requestLayout();
    }
    
    private void bindLocation(ArroundMsgViewHolder holder, MsgItem item) {
        // The block appears only when gps is present and both coordinates are nonzero, so a zero
        // latitude or longitude hides it.
        if ((item.gps != null) && (item.gps.Latitude != 0) && (item.gps.Longitude != 0)) {
            holder.lbsArea.setVisibility(View.VISIBLE);
            
            // distance is a string parsed with Double.valueOf twice, once for the label and once
            // for the icon level. An empty distance hides the arrow, label and vehicle icon but
            // still shows the merchant and address text.
            if (!TextUtils.isEmpty(item.distance)) {
                holder.lbsArrow.setVisibility(View.VISIBLE);
                holder.distanceText.setVisibility(View.VISIBLE);
                holder.distanceText.setText(WBlogUtils.formatDistance(Double.valueOf(item.distance)));
                setDistanceLevel(holder, Double.valueOf(item.distance));
            } else {
                holder.lbsArrow.setVisibility(View.GONE);
                holder.distanceText.setVisibility(View.GONE);
                holder.vehicleIcon.setVisibility(View.GONE);
            }
            
            String mchtName = item.gps.MchtName;
            String addressName = item.gps.Address;
            
            // When only one of merchant and address is present, only that text is shown and the
            // other is cleared.
            if (TextUtils.isEmpty(mchtName) || TextUtils.isEmpty(addressName)) {
                // When both strings are empty this branch runs, showing the empty merchant name
                // and clearing the address.
                if (TextUtils.isEmpty(addressName)) {
                    holder.merchantNameText.setText(mchtName);
                    holder.addressText.setText("");
                } else {
                    holder.merchantNameText.setText("");
                    holder.addressText.setText(addressName);
                }
            } else {
                holder.merchantNameText.setText(mchtName);
                // Every occurrence of the merchant name is removed from the address, e.g. merchant
                // "Cafe" and address "Main St Cafe" give "Main St ".
                holder.addressText.setText(addressName.replace(mchtName, ""));
            }
        } else {
            holder.lbsArea.setVisibility(View.GONE);
        }
    }
    
    // picks the vehicle icon level by distance range
    private void setDistanceLevel(ArroundMsgViewHolder holder, double distance) {
        holder.vehicleIcon.setVisibility(View.VISIBLE);
        // The input is multiplied by 1000 and then tested against eight ranges in order, e.g. 3.5
        // becomes 3500, falls in (2000, 10000] and gets level 2; 0 gives level 1 and anything
        // above 10,000,000 gives level 8. A negative value matches no range, so the icon is made
        // visible but keeps the level it had.
        distance *= 1000;
        if (distance >= 0 && distance <= 2000) {
            holder.vehicleIcon.setImageLevel(1);
        }
        if (distance > 2000 && distance <= 10000) {
            holder.vehicleIcon.setImageLevel(2);
        }
        if (distance > 10000 && distance <= 20000) {
            holder.vehicleIcon.setImageLevel(3);
        }
        if (distance > 20000 && distance <= 200000) {
            holder.vehicleIcon.setImageLevel(4);
        }
        if (distance > 200000 && distance <= 1500000) {
            holder.vehicleIcon.setImageLevel(5);
        }
        if (distance > 1500000 && distance <= 6000000) {
            holder.vehicleIcon.setImageLevel(6);
        }
        if (distance > 6000000 && distance <= 10000000) {
            holder.vehicleIcon.setImageLevel(7);
        }
        if (distance > 10000000) {
            holder.vehicleIcon.setImageLevel(8);
        }
    }
    
    protected void setClickListeners(ArroundMsgViewHolder holder, MsgItem item) {
        // Nothing is attached when holder or item is null, which leaves listeners from an earlier
        // bind in place.
        if ((holder != null) && (item != null)) {
            ArroundMsgClickListener listener = new ArroundMsgClickListener(this, item);
            
            holder.picImage.setOnClickListener(listener);
            holder.lbsButton.setOnClickListener(listener);
            holder.lbsArea.setOnClickListener(listener);
            holder.headImage.setOnClickListener(listener);
            holder.nickText.setOnClickListener(listener);
        }
    }
    
    protected int[] getPaddingRect(View view) {
        // computeLocationInParent fills outLocation. Entries 0 and 1 are then shifted by the left
        // and top padding, and entries 2 and 3 are overwritten with the width and height inside
        // the padding, e.g. a 100-pixel-wide view with 5 pixels of padding on each side gives
        // width 90.
        int[] outLocation = new int[4];
        ViewUtils.computeLocationInParent(view, null, outLocation);
        outLocation[0] += view.getPaddingLeft();
        outLocation[1] += view.getPaddingTop();
        outLocation[2] = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight());
        outLocation[3] = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom());
        
        return outLocation;
    }
    
    /**
     * Reads items directly rather than getItem, so the footer position is never involved; returns
     * null when there are no items.
     */
    public MsgItem getFirstItem() {
        MsgItem item = null;
        int sz = getItemCount();
        if ((items != null) && (sz > 0)) {
            item = items.get(0);
        }

        return item;
    }
    
    /**
     * Uses getItemCount, which excludes the footer row that getCount adds, so index sz - 1 is the
     * last message; returns null on an empty list.
     */
    public MsgItem getLastItem() {
        MsgItem item = null;
        int sz = getItemCount();
        if ((items != null) && (sz > 0)) {
            item = items.get(sz - 1);
        }
        
        return item;
    }
}
