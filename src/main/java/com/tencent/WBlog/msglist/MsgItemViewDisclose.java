/*
 * A list-item view for disclosure messages. initView inflates the disclose layout, caches its
 * child views and registers this view as the image loader of the referenced area. bindItemView
 * fills the avatar, name row, text, hotspot, location and media through superclass helpers, then
 * shows or hides the source and forward row according to fromHidden. Callers drive the star
 * rating, referenced area and time bar through setStarCount, bindReferenced and bindTimebar.
 * onPreBind loads referenced-area heads unless displayMode is 1. dispatchImage splits image
 * results between the avatar, the referenced area and the superclass. resolveViewType maps the
 * message and displayMode to an integer view type.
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
import com.tencent.WBlog.component.DiscloseStartView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.ExplosionNewsMsg;

import java.util.List;

/**
 * 爆料相关的消息
 *
 */
public class MsgItemViewDisclose extends MsgItemView {
    /**
     * Tag for avatar requests made by bindAvatar and matched in dispatchImage.
     */
    protected static final int HEAD_IMAGE_TYPE = 1;
    public static final int FORWARD_TYPE = 2;
    
    protected ImageView headImage;
    
    protected View headLayout;
    
// top-left
    protected ImageView memberIcon;
    
    protected ImageView moodIcon;
    
// top of middle
    protected TextView nameText;
    protected ImageView vipIcon;
    protected TextView timeText;
    protected TextView feedTypeText;
    
// middle
    protected CellTextView contentText;
    
// bottom of top
    protected TextView fromText;

    protected View lbsArea;
    protected TextView lbsText;
    
    protected View hotSpotArea;
    protected TextView hotSpotName;
    
    protected ViewGroup mainLayout;
    
    protected View forwardLayout;
    protected TextView forwardText;
    protected ImageView forwardImage;
    
    protected View timebarLayout;
    protected View cutlineLayout;
    protected TextView timebarText;
    
    /**
     * Star-rating view; setStarCount shows it only for a positive count.
     */
    public DiscloseStartView startView;
    
    /**
     * Receives image results whose type shifted right by 12 equals 2 (see dispatchImage).
     */
    protected ReferencedArea referencedArea;

    protected ImageView flagIcon;
    
    /**
     * When true, bindItemView hides the source text and forward layout, and neither bindItemView
     * nor onItemBound binds the counters.
     */
    private boolean fromHidden = false;
    
    private boolean showFlag = true;

    /**
     * Width last applied to nameText; it starts at 0, so a first call with a width of 0 changes
     * nothing.
     */
    private int maxContentWidth;
    
    public MsgItemViewDisclose(Context context) {
        super(context);
    }

    public MsgItemViewDisclose(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MsgItemViewDisclose(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.msgitem_disclose, this, true);
        
        this.setPadding(0, (int)ViewUtils.dipToPx(0.0F), 0, (int)ViewUtils.dipToPx(7.0F));
        
        this.setId(R.id.message_item);
// top
        headLayout = findViewById(R.id.head_layout);
        
        headImage = (ImageView) findViewById(R.id.img_head);
        
        moodIcon = (ImageView) findViewById(R.id.img_mood);
        
        nameText = (TextView) findViewById(R.id.txt_name);
        vipIcon = (ImageView) findViewById(R.id.img_vip);
        memberIcon = (ImageView) findViewById(R.id.img_member);
        timeText = (TextView) findViewById(R.id.txt_time);
        feedTypeText = (TextView) findViewById(R.id.feed_type);
        
        
// middle        
        contentText = (CellTextView) findViewById(R.id.txt_content);

        mainLayout = (ViewGroup) findViewById(R.id.rl_main);
        
        hotSpotArea = findViewById(R.id.hot_spot_area);
        hotSpotName = (TextView) findViewById(R.id.hot_spot_name);
        
        contentContainer = (ViewGroup) findViewById(R.id.media_rich_card_area);
        
        lbsArea = findViewById(R.id.lbs_area);
        lbsText = (TextView) findViewById(R.id.lbs_text);
        
// bottom
        // forward layout
        forwardLayout = findViewById(R.id.forward_layout);
        fromText = (TextView) findViewById(R.id.txt_from_msg);
        forwardText = (TextView) findViewById(R.id.txt_forward_msg);
        forwardImage = (ImageView) findViewById(R.id.img_forward);
        
        cutlineLayout = findViewById(R.id.cuteline_layout);
        
        timebarLayout = findViewById(R.id.timebar_layout);
        timebarText = (TextView) findViewById(R.id.txt_timebar);
        
        startView = (DiscloseStartView) findViewById(R.id.disclose_start);
        
        referencedArea = (ReferencedArea) findViewById(R.id.referenced_area);
        // With this view as its loader, the referenced area's image results come back through
        // dispatchImage.
        referencedArea.setImageLoader(this);
        
        flagIcon = (ImageView) findViewById(R.id.img_flag);        
    }
    
    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }
    
    /**
     * Takes effect at the next bindItemView or onItemBound; the current visibility is not changed
     * here.
     */
    public void setFromHidden(boolean fromHidden) {
        this.fromHidden = fromHidden;
    }
    
    /**
     * A repeated width returns early, which skips a redundant setMaxWidth on the name.
     */
    @Override
    protected void onContentWidthChanged(int contentWidth) {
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
        // Unlike the name row in the channel variant, this one also gets a member icon, and the
        // avatar gets a head layout and a mood icon.
        bindAvatar(msgItem, headLayout, headImage, moodIcon, HEAD_IMAGE_TYPE);
        bindNameRowFull(msgItem, nameText, vipIcon, timeText, feedTypeText, memberIcon, flagIcon);
        
        bindTextCells(msgItem.status, contentText, msgItem.textCellList, msgItem.msgId);
        bindHotspot(msgItem.type, msgItem.shareTagNo, null, hotSpotArea, hotSpotName);
        bindLocation(msgItem.type, msgItem.gps, lbsArea, lbsText);
        
        bindMediaArea(msgItem, contentContainer);
               
        // Both branches set visibility explicitly, so a state left by an earlier bind of this view
        // never carries over.
        if (fromHidden) {
            fromText.setVisibility(View.GONE);
            forwardLayout.setVisibility(View.GONE);
        } else {
            fromText.setVisibility(View.VISIBLE);
            forwardLayout.setVisibility(View.VISIBLE);
            bindCounters(msgItem, fromText, (TextView) null, (TextView) null, (TextView) null);
        }
    }
    
    @Override
    protected void onPreBind() {
        // displayMode 1 never shows the referenced area (see bindReferenced), so its heads are not
        // loaded; loading happens before the superclass pre-bind runs.
        if (displayMode != 1) {
            referencedArea.loadHeads();
        }
        super.onPreBind();
    }
    
    protected void setStarCount(int starCount) {
        // The view is hidden first, so a count of zero or below leaves it hidden, while 3 shows it
        // with star level 3.
        startView.setVisibility(View.GONE);
        if (starCount > 0) {
            startView.setVisibility(View.VISIBLE);
            startView.setStarLevel(starCount);
        }
    }
    
    protected void bindReferenced(ExplosionNewsMsg msg) {
        // displayMode 1 always hides the referenced area; otherwise it shows only when the message
        // has at least one media account.
        if (displayMode == 1) {
            referencedArea.setVisibility(View.GONE);
        } else if (msg != null && msg.mediaAccounts != null && msg.mediaAccounts.size() > 0) {
            referencedArea.setMsg(msg);
            referencedArea.setVisibility(View.VISIBLE);
        } else {
            referencedArea.setVisibility(View.GONE);
        }
    }
    
    protected void bindTimebar(String timeBarText) {
        // Cutline shown and time bar hidden by default; only non-null text of length one or more
        // swaps them and sets the text.
        cutlineLayout.setVisibility(View.VISIBLE);
        timebarLayout.setVisibility(View.GONE);
        if (timeBarText != null && timeBarText.length() > 0) {
            timebarLayout.setVisibility(View.VISIBLE);
            cutlineLayout.setVisibility(View.GONE);
            timebarText.setText(timeBarText);
        }
    }
    
    @Override
    protected void onItemBound(MsgItem msgItem) {
        if (!fromHidden) {
            bindCounters(msgItem, fromText, (TextView) null, (TextView) null, (TextView) null);
        }
    }
    
    @Override
    protected int resolveViewType(MsgItem msgItem) {
        int viewType = 4096;
        if (displayMode == 0 &&
                (msgItem.type == MsgItem.FeedType.ORIGINAL.value() ||
                        msgItem.type == MsgItem.FeedType.NULL_ERPLY.value())) {
            // Share tags 1, 4 and 6 are tested before 8, so they get 258 whatever media the item
            // has.
            if (msgItem.shareTagNo == 1 ||
                    msgItem.shareTagNo == 4 ||
                    msgItem.shareTagNo == 6) {
                viewType = 258;
            } else if (msgItem.shareTagNo == 8) {
                viewType = 261;
            } else if (isEmptyList((List) msgItem.picInfos) && isEmptyList(msgItem.videos) &&
                    isEmptyList(msgItem.audios)) {
                viewType = 4096;
            } else if ((msgItem.picInfos != null && msgItem.picInfos.size() > 1) || 
                    (!isEmptyList(msgItem.videos) && !isEmptyList(msgItem.audios))) {                
                viewType = 259;
            } else {
                viewType = 259;
            }
        } else if (msgItem.rootMsgItem != null) {
            // Items with a root message get 17, or 18 when the root's shareTagNo is 5; this is
            // tested before the displayMode check below, so it applies for any displayMode.
            viewType = 17;
            if (msgItem.rootMsgItem.shareTagNo == 5) {
                viewType = 18;
            }
        } else if (displayMode != 0) {
            // A non-zero displayMode without a root message gets 8192; a displayMode 0 item that is
            // neither original nor NULL_ERPLY and has no root keeps 4096.
            viewType = 8192;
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
            // For a non-negative type this matches 8192 through 12287, since 8192 >> 12 = 2 and
            // 12287 >> 12 = 2; those results go to the referenced area and count as handled.
            if (type >> 12 == 2) {
                referencedArea.onImageLoaded(type, url, bitmap);
                responsed = true;
            } else {
                // Other types are left to the superclass, and its answer is returned.
                responsed = super.dispatchImage(type, url, bitmap);
            }
            break;
        }
        return responsed;
    }
    
    @Override
    protected void applySkin(SkinManager skinManager) {
        // Only the cutline background is reapplied; the null check lets this run when
        // cutlineLayout has not been assigned.
        if (cutlineLayout != null) {
            cutlineLayout.setBackgroundResource(R.drawable.wb_list_cutline);
        }
    }
}
