/*
 * A list-item view that shows one message in the channel layout. initView inflates the layout and
 * looks up its child views, and bindItemView fills them through the superclass bind helpers:
 * avatar, name row, text cells, location, source counters and media area. onItemBound refreshes
 * only the source counters. resolveViewType turns displayMode, feed type, share tag, media lists
 * and the compact flag into an integer view type. dispatchImage puts avatar results into headImage
 * and passes every other image type to the superclass.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.List;

public class MsgItemViewChannel extends MsgItemView {
    /**
     * Tag passed to bindAvatar and matched in dispatchImage, so avatar bitmaps go to headImage
     * while other tags reach the superclass.
     */
    private static final int HEAD_IMAGE_TYPE = 1;
    
    protected ImageView headImage;
    
// top of middle
    protected TextView nameText;
    protected ImageView vipIcon;
    protected TextView timeText;
    protected TextView feedTypeText;
    
// middle
    protected CellTextView contentText;
    
    protected View picIcon;
    protected View videoIcon;
    
// bottom of top
    protected TextView fromText;
    
    protected TextView forwardText;
    protected ImageView forwardImage;
    
    protected ImageView flagIcon;
    
    protected View lbsArea;
    protected TextView lbsText;
    
    protected ViewGroup bodyLayout;
    
    /**
     * Read only in resolveViewType: when true, an original item with a single picture and no video
     * or audio resolves to 260 instead of 259.
     */
    private boolean compact = false;

    /**
     * Width last applied to nameText; it starts at 0, so a first call with a width of 0 changes
     * nothing.
     */
    private int maxContentWidth;
    
    public MsgItemViewChannel(Context context) {
        super(context);
    }

    public MsgItemViewChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MsgItemViewChannel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.msgitem_channel, this, true);
        
        this.setPadding(0, (int)ViewUtils.dipToPx(5.0F), 0, (int)ViewUtils.dipToPx(7.0F));

// top
        headImage = (ImageView) findViewById(R.id.img_head);
        nameText = (TextView) findViewById(R.id.txt_name);
        vipIcon = (ImageView) findViewById(R.id.img_vip);
        timeText = (TextView) findViewById(R.id.txt_time);
        feedTypeText = (TextView) findViewById(R.id.feed_type);
        
// middle
        picIcon = findViewById(R.id.img_pic_icon);
        videoIcon = findViewById(R.id.img_exist_video_icon);  

        bodyLayout = (ViewGroup) findViewById(R.id.message_body);
        
        contentText = (CellTextView) findViewById(R.id.txt_content);

        // contentContainer belongs to the superclass; bindMediaArea fills it during binding.
        contentContainer = (ViewGroup) findViewById(R.id.media_rich_card_area);
        
        lbsArea = findViewById(R.id.lbs_area);
        lbsText = (TextView) findViewById(R.id.lbs_text);
        
// bottom
        fromText = (TextView) findViewById(R.id.txt_from_msg);

        forwardText = (TextView) findViewById(R.id.txt_forward_msg);
        forwardImage = (ImageView) findViewById(R.id.img_forward);
        
        flagIcon = (ImageView) findViewById(R.id.img_flag);
    }
    
    /**
     * Only later resolveViewType calls see the new value; nothing already bound is redrawn here.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }
    
    @Override
    protected void onContentWidthChanged(int contentWidth) {
        // A repeated width returns early, which skips a redundant setMaxWidth on the name.
        if (maxContentWidth == contentWidth) {
            return;
        }
        
        maxContentWidth = contentWidth;
        
        if (nameText != null) {
            nameText.setMaxWidth(maxContentWidth);
        }
    }
    
    @Override
    protected void bindItemView(MsgItem msgItem, boolean clearImage) {
        // This layout has no head layout or mood icon, so both are passed as null, and the name
        // row gets no member icon.
        bindAvatar(msgItem, null, headImage, null, HEAD_IMAGE_TYPE);
        bindNameRowFull(msgItem, nameText, vipIcon, timeText, feedTypeText, null, flagIcon);
        
        bindTextCells(msgItem.status, contentText, msgItem.textCellList, msgItem.msgId);
        
        bindLocation(msgItem.type, msgItem.gps, lbsArea, lbsText);
        
        // Only the source line is bound; the other three counter slots are null.
        bindCounters(msgItem, fromText, (TextView) null, (TextView) null, (TextView) null);
        
        bindMediaArea(msgItem, contentContainer);        
    }
    
    @Override
    protected void onItemBound(MsgItem msgItem) {
        // Same call as in bindItemView, so only the source counters are refreshed after the item
        // is bound.
        bindCounters(msgItem, fromText, (TextView) null, (TextView) null, (TextView) null);
    }
        
    @Override
    protected int resolveViewType(MsgItem msgItem) {
        // Anything that is not a displayMode 0 original or NULL_ERPLY feed keeps the default view
        // type 4096.
        int viewType = 4096;
        if (displayMode == 0 &&
                (msgItem.type == MsgItem.FeedType.ORIGINAL.value() ||
                        msgItem.type == MsgItem.FeedType.NULL_ERPLY.value())) {
            // The share tag 8 test comes first, so 261 wins even when pictures, videos or audio
            // are present.
            if (msgItem.shareTagNo == 8) {
                viewType = 261;
            } else if (isEmptyList((List) msgItem.picInfos) && isEmptyList(msgItem.videos) &&
                    isEmptyList(msgItem.audios)) {
                viewType = 4096;
            } else if ((msgItem.picInfos != null && msgItem.picInfos.size() > 1) || 
                    !isEmptyList(msgItem.videos) ||
                    !isEmptyList(msgItem.audios) ||
                    !compact) {
                viewType = 259;
            } else {
                viewType = 260;
            }
        }
        return viewType;
    }
    
    @Override
    protected boolean dispatchImage(int type, String url, Bitmap bitmap) {
        boolean responsed = true;
        switch (type) {
        case HEAD_IMAGE_TYPE:
            // A null bitmap for the bound item's face url falls back to the default head drawable;
            // a result whose url no longer matches the bound item's face url is ignored rather than
            // showing an avatar fetched for another item.
            if (bitmap != null && url.equals(currentItem.faceUrl)) {
                headImage.setImageBitmap(bitmap);
            } else if (url.equals(currentItem.faceUrl)) {
                skinEngine.setSkinImage(headImage, R.drawable.wb_head_default);
            }
            break;
            
        default:
            // Any type other than the avatar tag is left to the superclass, and its answer is
            // returned.
            responsed = super.dispatchImage(type, url, bitmap);
            break;
        }
        return responsed;
    }

}
