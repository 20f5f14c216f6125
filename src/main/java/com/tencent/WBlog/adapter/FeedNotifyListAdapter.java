/*
 * Builds the rows of a notification feed list on top of FeedListAdapter: getItemView inflates or
 * reuses a row, caches its subviews in a NotifyViewHolder, and bindHolder fills them from a
 * PrivateMsgPageItem. Avatars, attached pictures and voice clips follow one pattern. If the image
 * loader's cache or on-disk file already has the item, it is used. Otherwise a placeholder is
 * shown and a load is requested, with no more requests once loadCounts records three or more
 * attempts for that URL. The density read in the constructor scales the voice clip bar, and
 * playingPosition decides which row runs its playback animation.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.Audio;

/**
 * 通知feeds列表adapter
 * 
 */
public class FeedNotifyListAdapter extends FeedListAdapter{

    /**
     * Reads the display density once, so bindHolder can turn clip lengths into pixel widths
     * without querying resources for every row.
     */
    public FeedNotifyListAdapter(Context context, View footView) {
        super(context, footView);
        density = context.getResources().getDisplayMetrics().density;
    }
    

    /**
     * Standard view-holder recycling: a row is inflated only when the list has no view to reuse,
     * and its holder is kept in the view's tag so later calls skip the findViewById lookups.
     */
    @Override
    protected View getItemView(View view, int position) {
        NotifyViewHolder holder = null;
        if(view == null){
            view = inflater.inflate(R.layout.feed_list_notify_item, null);
            holder = createHolder(view);
            view.setTag(holder);
        }else{
            holder = (NotifyViewHolder) view.getTag();
        }
        // Binding runs on both paths because a reused view still shows the previous row's data.
        bindHolder(holder, getItemAt(position), position);
        return view;
    }
    
    
    /**
     * Maps layout ids to holder fields once per inflated row. The time_txt view becomes titleText,
     * and the ppt views become the bottom row (the clip bar) and the footer row, which is shown
     * after repeated clip load attempts.
     */
    private NotifyViewHolder createHolder(View view){
        NotifyViewHolder holder = new NotifyViewHolder(this);
        holder.itemView = view;
        holder.titleText = (TextView) view.findViewById(R.id.time_txt);
        holder.titleRow = view.findViewById(R.id.layout_content);
        holder.picture = (ImageView) view.findViewById(R.id.content_head);
        holder.pictureRow = view.findViewById(R.id.content_layout);
        holder.subtitleText = (TextView) view.findViewById(R.id.content_txt);
        holder.subtitleImage = (ImageView) view.findViewById(R.id.content_image);
        holder.bottomRow = view.findViewById(R.id.contentlayout_ppt);
        holder.bottomImage = (ImageView) view.findViewById(R.id.content_ppt_image);
        holder.bottomText = (TextView) view.findViewById(R.id.content_ppt_time);
        holder.footerRow = view.findViewById(R.id.layout_pptgetfail);
        holder.footerImage = (ImageView) view.findViewById(R.id.ppt_getfail_image);
        holder.footerText = (TextView) view.findViewById(R.id.ptt_getfail_txt);
        return holder;
    }
    
    /**
     * Does nothing when either the item or the holder is null. Each optional view is shown or
     * hidden explicitly on every call, because holders are recycled across positions.
     */
    private void bindHolder(NotifyViewHolder holder, PrivateMsgPageItem model, int curPosition){
        
        if(model != null && holder != null){
            /*
             * 设置排版
             */
            holder.subtitleText.setTextSize(PreferenceStore.defaultTextSize);
            // The title line is the text TimeUtils.formatTimeAgoDetailed builds from
            // model.audioDuration.
            holder.titleText.setText(TimeUtils.formatTimeAgoDetailed(
                    context, model.audioDuration, false));
            // The avatar URL is faceUrl with "/100" appended. It is built before the empty check
            // but used only when faceUrl is non-empty.
            String url = model.accountInfo.faceUrl + "/100";
            
            if (TextUtils.isEmpty(model.accountInfo.faceUrl)) {
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picture, R.drawable.wb_head_default);
            } else {
                holder.picture.setTag(url);
                // Type 0 is the avatar cache; a hit is drawn at once with no request.
                if (imageLoader.cacheForType(0).containsKey(
                        url)) {
                    holder.picture.setImageBitmap(imageLoader.cacheForType(0).get(
                            url));
                } else {
                    
                    // Once three or more loads of this URL have been counted, no more requests are
                    // made and the default head stays. With a count of 2, the else branch still
                    // shows the default head and issues another request.
                    if (loadCounts.containsKey(url)
                            && loadCounts.get(url) >= 3) {
                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picture, R.drawable.wb_head_default);
                    }else{

                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.picture, R.drawable.wb_head_default);
                        requestImageWithSize(url, 0, false,
                                0.0F, false);
                    }
                }
                holder.picture.setVisibility(View.VISIBLE);
                // The click handler receives the item and the same avatar URL that was tagged on
                // the view.
                holder.picture.setOnClickListener(new ForwardClickListener(
                        this,
                        model, url));
            }
            
            // Hidden first, then shown again below only when the item has display text or a
            // picture.
            holder.subtitleText.setVisibility(View.GONE);
            holder.pictureRow.setVisibility(View.GONE);
            String content = "";
            boolean hasText = !TextUtils.isEmpty(model.displayText);
            if (hasText) {
                holder.pictureRow.setVisibility(View.VISIBLE);
                holder.subtitleText.setVisibility(View.VISIBLE);
                
                // The branch is chosen by displayText, but the text placed in subtitleText is
                // model.thumbUrl.
                content = model.thumbUrl;
                holder.subtitleText.setText(content);
                
                
            } 
            holder.subtitleImage.setVisibility(View.GONE);
            // senderName is the key looked up in image cache type 1 for the attached picture; a
            // non-empty value makes pictureRow visible even when there is no text.
            if(!TextUtils.isEmpty(model.senderName)){
                String pictureUrl = model.senderName;
                holder.subtitleImage.setTag(pictureUrl);
                holder.pictureRow.setVisibility(View.VISIBLE);
                
                // The picture gets a click listener only when its bitmap is already cached.
                if(imageLoader.cacheForType(1).containsKey(pictureUrl)){
                    holder.subtitleImage.setImageBitmap(imageLoader.cacheForType(1).get(pictureUrl));
                    if (!TextUtils.isEmpty(model.senderName)) {
                        holder.subtitleImage.setOnClickListener(new ItemClickListener(
                                this,
                                model));
                    } 
                }else{
                    // Clearing the listener and clickability undoes a listener left behind by an
                    // earlier row whose picture was cached.
                    holder.subtitleImage.setOnClickListener(null);
                    holder.subtitleImage.setClickable(false);
                    if(loadCounts.containsKey(pictureUrl) && loadCounts.get(pictureUrl) >= 3){
                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.subtitleImage,
                                R.drawable.wb_feed_pic_default);
                    }else{
                        
                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.subtitleImage,
                                R.drawable.wb_feed_pic_default);
                        // Same three-attempt cut-off as the avatar, using cache type 1 and the
                        // feed picture placeholder.
                        requestImageWithSize(pictureUrl, 1, false, 0, false);
                    }
                }
               
                holder.subtitleImage.setVisibility(View.VISIBLE);
            }else{
                
                holder.subtitleImage.setVisibility(View.GONE);
            }
            
            holder.bottomRow.setVisibility(View.GONE);
            // Only the first Audio is used. When it is non-null it takes the place of the
            // text/picture row, which is hidden again even if it was made visible above.
            if(model.audios != null && model.audios.size() > 0){
                Audio audio = model.audios.get(0);
                if (audio != null) {

                    holder.pictureRow.setVisibility(View.GONE);
                    holder.bottomRow.setVisibility(View.VISIBLE);
                    LayoutParams params = holder.bottomImage.getLayoutParams();

                    // The bar width comes from WBlogUtils.computeOffsetPx, applied to the clip
                    // length and the constructor's density.
                    params.width = WBlogUtils.computeOffsetPx(audio.audioTime, density);

                    holder.bottomImage.setVisibility(View.VISIBLE);
                    holder.footerRow.setVisibility(View.GONE);

                    // The length is cut to whole seconds by the int cast, e.g. an audioTime of
                    // 12.7 shows as 12''.
                    holder.bottomText.setText((int) audio.audioTime + "''");
                    // The clip must be on disk before it can be played. Until then the row shows a
                    // loading animation or, after three counted attempts, the footer row in place
                    // of the bar.
                    if (!imageLoader.isFileExists(audio.url)) {

                        if (loadCounts.containsKey(audio.url)
                                && loadCounts.get(audio.url) >= 3) {

                            clearItemAnimation(holder.bottomImage);
                            holder.bottomImage.setVisibility(View.GONE);
                            holder.footerRow.setVisibility(View.VISIBLE);
                            holder.bottomImage.setOnClickListener(null);
                        } else {

                            // Requests the clip through the image loader with type 5. The item
                            // animation starts only when none is attached, so rebinding the same
                            // row does not restart it.
                            imageLoader.loadImage(audio.url,
                                    5);
                            if (holder.bottomImage.getAnimation() == null) {
                                playItemAnimation(holder.bottomImage);
                            }
                            holder.bottomImage.setOnClickListener(null);
                        }
                    } else {
                        holder.footerRow.setVisibility(View.GONE);

                        // Only the row at playingPosition starts the playptt frame animation;
                        // other rows show the same resource without running it. The drawable is
                        // set to null before the resource is applied.
                        if (playingPosition == curPosition) {
                            holder.bottomImage.setImageDrawable(null);
                            holder.bottomImage.setImageResource(R.anim.playptt);
                            startDrawableAnimation(holder.bottomImage);
                        } else { // 非正播放
                            holder.bottomImage.setImageDrawable(null);
                            holder.bottomImage.setImageResource(R.anim.playptt);
                        }
                        // The loading animation is cleared once the file exists. Only then does
                        // the bar get a PlayClickListener carrying the URL, the view and the
                        // position.
                        clearItemAnimation(holder.bottomImage);
                        holder.bottomImage
                                .setOnClickListener(new PlayClickListener(this, audio.url,
                                        holder.bottomImage, curPosition));
                    }
                }
            }else{
                holder.bottomRow.setVisibility(View.GONE);
            }
            // Called last, after every visibility and content change for the row.
            holder.update();
        }
    }
    
    /**
     * Set once in the constructor and read only by the clip-width calculation.
     */
    private float density;
}
