/*
 * Renders a message's root message (rootMsgItem) as a padded box nested in the row, reusing
 * MsgItemViewNormal's layout and binding steps and acting as a MediaArea of type 17. bindData
 * rewrites the anonymous flags of both messages around the call to bindItem on the root, then
 * records whether the root is active. bindItemView and onApplySkin read these flags to hide the
 * header, put the author into the text and choose backgrounds. Image loading and replies are
 * forwarded to currentMediaView.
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
import com.tencent.WBlog.component.textwidget.EmoCell;
import com.tencent.WBlog.feed.TextCellHelper;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.utils.UserIconUtils;
import com.tencent.WBlog.utils.ViewUtils;

public class SubMsgItemViewNormal extends MsgItemViewNormal implements MediaArea {

    private String           tag = "SubMsgItemViewNormal";
    private View             subFeedRootView;

    /**
     * Set in bindData when the root message's recommendType is 6. It marks the text cells
     * anonymous and selects the anonymous backgrounds.
     */
    private boolean          isRecommendAnon = false;
    /**
     * False when the root message's status is 1, 2 or 3; the box then gets a fixed background
     * instead of a pressable selector.
     */
    private boolean          isActive        = true;

    public SubMsgItemViewNormal(Context context) {
        super(context);
    }

    public SubMsgItemViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubMsgItemViewNormal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getType() {
        return 17;
    }

    @Override
    protected void initView(Context context) {
        // Inflated into this view with 6 dp padding on every side. Copying the parent's drawable
        // state lets the selector backgrounds set in onApplySkin follow presses on the row.
        subFeedRootView = LayoutInflater.from(context).inflate(R.layout.msgitem_normal_root, this, true);
        final int SUBFEED_PADDING = ViewUtils.dipToPixels(6.0F);
        subFeedRootView.setPadding(SUBFEED_PADDING, SUBFEED_PADDING, SUBFEED_PADDING, SUBFEED_PADDING);
        subFeedRootView.setDuplicateParentStateEnabled(true);
        nameText = (TextView) findViewById(R.id.txt_name);
        vipImage = (ImageView) findViewById(R.id.img_vip);
        timeText = (TextView) findViewById(R.id.txt_time);

        contentText = (CellTextView) findViewById(R.id.txt_content);
        contentContainer = (ViewGroup) findViewById(R.id.media_rich_card_area);

        lbsArea = findViewById(R.id.root_lbs_area);
        lbsArea.setOnClickListener(this);
        lbsText = (TextView) findViewById(R.id.lbs_text);
        svipImage = (ImageView) findViewById(R.id.img_flag);
    }

    @Override
    public void bindData(int position, MsgItem msgItem) {
        // Binds only when the position argument equals 17, the value getType returns; any other
        // call leaves the view as it was.
        if (position == 17 && msgItem != null) {
            // For a recommended anonymous root, the root's flag becomes 3 and this message's flag
            // is remapped, 3 to 1 and 0 to 2, while bindItem runs below.
            if (msgItem.rootMsgItem.recommendType == 6) {
                isRecommendAnon = true;
                msgItem.rootMsgItem.isAnonymous = 3;
                if (msgItem.isAnonymous == 3) {
                    msgItem.isAnonymous = 1;
                } else if (msgItem.isAnonymous == 0) {
                    msgItem.isAnonymous = 2;
                }
            } else {
                isRecommendAnon = false;
            }
            // The root message is bound, not msgItem, with the flags set above in force.
            // Afterwards msgItem.isAnonymous is reset from its own recommendType: 3 when that is
            // 6, else 0. So a message with flag 3 and recommendType 5 ends at 0.
            bindItem(msgItem.rootMsgItem, false);
            // 这里要还原一下根据类型的匿名模式
            if (msgItem.recommendType == 6) {
                anonymous = true;
                msgItem.isAnonymous = 3;
            } else {
                anonymous = false;
                msgItem.isAnonymous = 0;
            }

            if (null != msgItem.rootMsgItem
                    && (msgItem.rootMsgItem.status == 1
                    || msgItem.rootMsgItem.status == 2
                    || msgItem.rootMsgItem.status == 3)) {
                isActive = false;
            } else {
                isActive = true;
            }
        }
    }

    @Override
    protected void bindItemView(MsgItem item, boolean modeHw) {
        // Both branches hide the name, VIP badge, time and flag views. The recommended anonymous
        // case marks the text cells anonymous; the other puts the nickname, VIP icon and author id
        // into the text through TextCellHelper.insertAnonymousCell.
        if (isRecommendAnon) {
            nameText.setVisibility(View.GONE);
            vipImage.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            svipImage.setVisibility(View.GONE);
            TextCellHelper.markAnonymous(item.textCellList);
        } else {
            nameText.setVisibility(View.GONE);
            vipImage.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            svipImage.setVisibility(View.GONE);
            int vipIconId = 0;
            if (item != null) {
                vipIconId = UserIconUtils.getVipIconResource(item.authorVipType);
            }
            TextCellHelper.insertAnonymousCell(item.textCellList, item.nickName, vipIconId, item.author);
        }
        contentText.setFocused(isRecommendAnon);
        // When the author is the empty string and the text starts with an EmoCell, that first cell
        // is removed, changing the shared list in place.
        if (item != null && "".equals(item.author) && item.textCellList != null
                && item.textCellList.size() > 0 && item.textCellList.get(0) instanceof EmoCell) {
            item.textCellList.remove(0);
        }
        bindTextCells(item.status, contentText, item.textCellList, item.msgId);
        bindLocation(item.type, item.gps, lbsArea, lbsText);
        bindMediaArea(item, contentContainer);
    }

    @Override
    protected void onApplySkin() {
        super.onApplySkin();
        // Under the night skin, or with no skin id, neither background nor text color changes
        // here.
        if (null != currentSkinId && !currentSkinId.equalsIgnoreCase("night")) {
            // Recommended anonymous mode uses the sub-feed anonymous drawables when anonymous and
            // the plain anonymous drawables otherwise. Each choice takes the fixed variant when
            // inactive and the selector when active.
            if (isRecommendAnon) {
                if (anonymous) {
                    if (null != contentText) {
                        contentText.setTextColor(getResources().getColor(R.color.title_color));
                    }
                    if (!isActive) {
                        subFeedRootView.setBackgroundResource(R.drawable.bg_listitem_anoy_sub_nor);
                    } else {
                        subFeedRootView.setBackgroundResource(R.drawable.wb_bg_anoy_sub_feed_selector);
                    }
                } else {
                    if (null != contentText) {
                        contentText.setTextColor(getResources().getColor(R.color.title_color));
                    }
                    if (!isActive) {
                        subFeedRootView.setBackgroundResource(R.drawable.bg_listitem_anoy_nor);
                    } else {
                        subFeedRootView.setBackgroundResource(R.drawable.wb_bg_anoy_feed_selector);
                    }
                }
                // 普通
            } else {
                // In normal mode an anonymous message only gets the title text color and keeps its
                // background; the rest get the original feed background.
                if (anonymous) {
                    if (null != contentText) {
                        contentText.setTextColor(getResources().getColor(R.color.title_color));
                    }
                } else {
                    if (!isActive) {
                        subFeedRootView.setBackgroundResource(R.drawable.wb_bg_detail_originalfeed_nor);
                    } else {
                        subFeedRootView.setBackgroundResource(R.drawable.wb_bg_originalfeed_selector);
                    }
                }
            }
        }
    }

    @Override
    protected void onItemBound(MsgItem msgItem) {
        // Images load right after binding only when ViewMeasuredResults.enabled is set; otherwise
        // a later loadImage call must start them.
        if (ViewMeasuredResults.enabled) {
            loadImage(false);
        }
    }

    @Override
    public void loadImage(boolean force) {
        // Delegates to whichever media area is current and does nothing while none is.
        if (this.currentMediaView != null) {
            this.currentMediaView.loadImage(force);
        }

    }

    @Override
    public void onAttached() {

    }

    @Override
	public void setImageLoader(MsgImageProvider imageLoader) {
		
	}

    @Override
    protected boolean dispatchImage(int reqId, String reqUrl, Bitmap bmp) {

        // A reply with any id other than 1 goes to the current media area when that area is a
        // MultiImgMediaArea or a SinglePictureMediaArea, returning true. Any other reply or media
        // area returns false.
        if (currentMediaView != null && reqId != 1
                && currentMediaView instanceof MultiImgMediaArea) {
            currentMediaView.onImageLoaded(reqId, reqUrl, bmp);
            return true;
        }
        if (currentMediaView != null && reqId != 1
                && currentMediaView instanceof SinglePictureMediaArea) {
            currentMediaView.onImageLoaded(reqId, reqUrl, bmp);
            return true;
        }
        return false;
    }

    @Override
    public void onImageLoaded(int n, String requester, Bitmap bitmap) {
        // Unlike dispatchImage, every reply is forwarded, whatever its id or media area type.
        if (currentMediaView != null) {
            currentMediaView.onImageLoaded(n, requester, bitmap);
        }

    }

    @Override
    public String getLogTag() {
        return tag;
    }
}
