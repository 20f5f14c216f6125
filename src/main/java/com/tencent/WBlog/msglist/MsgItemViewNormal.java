/*
 * Renders one feed message as a list row and handles the taps on it. initView inflates the layout
 * once, caches the child views and attaches click listeners. bindItemView then maps a MsgItem onto
 * visibility, text and listeners, and sets the anonymous flag. onApplySkin recolours those views,
 * reading the anonymous flag and the vipTipsText visibility that binding leaves behind, so binding
 * has to come before skinning for the row to be consistent. Bitmaps requested during binding come
 * back through dispatchImage, keyed by the TYPE_ constants. togglePraise, updateCounts and
 * updateLikeState change currentItem in place and refresh the counter row.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.FavoriteActivity;
import com.tencent.WBlog.activity.dialog.ConfirmDialog;
import com.tencent.WBlog.component.CircleImageView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.feed.PostMsgHelper;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.MsgItem.FeedType;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums.PostType;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.MapUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.UserIconUtils;
import com.tencent.wbengine.MissionRequests;

/**
 * A message row that is also its own click listener: onClick handles taps on the location views
 * and on the media container, where the container tap opens the forwarded root message.
 */
public class MsgItemViewNormal extends MsgItemView implements View.OnClickListener
{
    /**
     * Request tags passed to bindAvatar and loadImage and matched again in dispatchImage, so a
     * finished bitmap reaches the avatar or the recommendation badge; any other tag falls through
     * to the superclass.
     */
    protected static final int TYPE_HEAD_IMAGE = 1;
    protected static final int TYPE_RECOM_IMAGE = 2;

    protected View headView;
    protected ImageView headImage;
    protected ImageView forwardImage;
    protected TextView nameText;
    protected TextView timeText;
    protected TextView hintText;
    private Button delFavorButton;
    protected CellTextView contentText; //内容
    protected View lbsArea;
    protected TextView lbsText;
    protected ImageView lbsIcon;
    protected TextView nameBackupText;
    protected TextView forwardText;
    protected TextView commentText;
    protected TextView praiseText;
    protected ImageView commentImage;
    protected ImageView svipImage;
    protected ImageView svipBackupImage;
    private View divider;
    protected View mainLayout;
    protected View forwardLayout;
    protected View anonyDivider;
    protected View headerDivider;
    protected ImageView vipImage;
    protected TextView recomHotInfoText;
    protected TextView vipTipsText;
    private TextView praiseAniText;
    protected ImageView praiseImage;
    /**
     * Cancelled and cleared in unbind, so a confirm dialog is not left open after the row is
     * unbound.
     */
    private ConfirmDialog pendingTask;
    /**
     * When true, bindItemView and onItemBound leave the source text and the action bar out of the
     * row.
     */
    private boolean fromHidden = false;
    /**
     * Rewritten on every bindItemView (true only for recommendType 6), then read by onApplySkin,
     * togglePraise and updateLikeState to choose anonymous colours and the anonymous praise icon.
     */
    protected boolean anonymous = false;
    protected View placeholderView;
    protected TextView fromMsgText;

    protected View rootView;
    protected View bodyLayout;

    public MsgItemViewNormal(Context context)
    {
        super(context);
    }

    public MsgItemViewNormal(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MsgItemViewNormal(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context)
    {
        // With attachToRoot true the inflated views become children of this view, and inflate
        // returns this view itself, so rootView is this row.
        rootView = LayoutInflater.from(context).inflate(R.layout.msgitem_normal, this, true);

        headImage = (ImageView) findViewById(R.id.img_head);
        // headView and headImage are the same view, and bindAvatar receives both.
        headView = headImage;

        nameText = (TextView) findViewById(R.id.txt_name);

        vipImage = (ImageView) findViewById(R.id.img_vip);

        nameBackupText = (TextView) findViewById(R.id.txt_name_backup);
        svipBackupImage = (ImageView) findViewById(R.id.img_svip_backup);

        timeText = (TextView) findViewById(R.id.txt_time);
        divider = findViewById(R.id.msgitem_divider);

        contentText = (CellTextView) findViewById(R.id.txt_content);

        // This is the container that bindMediaArea fills and onApplySkin gives a background and
        // click listener when it holds a sub-message.
        contentContainer = (ViewGroup) findViewById(R.id.media_rich_card_area);

        lbsArea = findViewById(R.id.lbs_area);
        // The area, the text and the icon all route to onClick. A tap on the area itself opens the
        // map only while lbsText is visible, and otherwise opens the message detail.
        lbsArea.setOnClickListener(this);
        lbsText = (TextView) findViewById(R.id.lbs_text);
        lbsIcon = (ImageView) lbsArea.findViewById(R.id.img_lbs_icon);

        lbsText.setOnClickListener(this);
        lbsIcon.setOnClickListener(this);

        mainLayout = findViewById(R.id.rl_main);

        bodyLayout = findViewById(R.id.msg_body);

        anonyDivider = findViewById(R.id.msg_anony_divider);

        headerDivider = findViewById(R.id.msg_header_divider);

        forwardLayout = findViewById(R.id.forward_layout);

        fromMsgText = (TextView) findViewById(R.id.txt_from_msg);
        svipImage = (ImageView) findViewById(R.id.img_svip);

        forwardImage = (ImageView) findViewById(R.id.tl_txt_forward_img);
        forwardText = (TextView) findViewById(R.id.tl_txt_forward);
        // Forward, comment and praise each get one listener on the text and a separate one on the
        // icon, and each listener is built with this row.
        forwardText.setOnClickListener(new NormalItemBossOneClickListener(this));
        forwardImage.setOnClickListener(new NormalItemBossOneAltClickListener(this));

        commentImage = (ImageView) findViewById(R.id.tl_txt_comment_img);
        commentText = (TextView) findViewById(R.id.tl_txt_comment);
        commentText.setOnClickListener(new NormalItemBossTwoClickListener(this));
        commentImage.setOnClickListener(new NormalItemBossTwoAltClickListener(this));

        praiseImage = (ImageView) findViewById(R.id.tl_txt_praise_img);
        praiseText = (TextView) findViewById(R.id.tl_txt_praise);
        praiseText.setOnClickListener(new NormalItemBossThreeClickListener(this));
        praiseImage.setOnClickListener(new NormalItemBossThreeAltClickListener(this));

        vipTipsText = (TextView) findViewById(R.id.txt_vip_tips);

        recomHotInfoText = (TextView) findViewById(R.id.txt_recom_hotinfo);

        praiseAniText = (TextView) findViewById(R.id.tl_txt_praise_ani_text);

        delFavorButton = (Button) findViewById(R.id.del_favor_msg);
    }

    /**
     * The flag is only stored here and takes effect at the next bindItemView or onItemBound.
     */
    public void setFromHidden(boolean hidden)
    {
        fromHidden = hidden;
    }

    /**
     * Returns the bound item's content text, or an empty string when no item is bound; no skin
     * state is read.
     */
    public String checkSkinChanged()
    {
        if (currentItem != null)
        {
            return currentItem.content;
        }
        else
        {
            return "";
        }
    }

    public void hideDivider()
    {
        divider.setVisibility(View.GONE);
    }

    /**
     * The width is applied only when it changes, so repeated calls with the same width do nothing.
     * The cap keeps both name views, main and backup, from growing wider than the content column.
     */
    @Override
    protected void onContentWidthChanged(int newWidth)
    {
        if (contentWidth != newWidth)
        {
            contentWidth = newWidth;

            if (nameText != null)
            {
                nameText.setMaxWidth(contentWidth);
            }

            if (nameBackupText != null)
            {
                nameBackupText.setMaxWidth(contentWidth);
            }
        }
    }

    /**
     * Binds in a fixed order: the anonymous flag first, because the click wiring, the content
     * focus and the favourites styling below all read it.
     */
    @Override
    protected void bindItemView(MsgItem item, boolean hasDivider)
    {
        // 处理匿名消息的标志
        if (item.recommendType == 6)
        {
            // isAnonymous is overwritten to 3 or 0 here, which discards any value the item
            // carried. onReset and onApplySkin later test this rewritten value (1 or 3, or > 0).
            anonymous = true;
            item.isAnonymous = 3;
        }
        else
        {
            anonymous = false;
            item.isAnonymous = 0;
        }

        // Uses TYPE_HEAD_IMAGE so that a bitmap loaded later lands in dispatchImage's avatar case.
        bindAvatar(item, headView, headImage, null, TYPE_HEAD_IMAGE);

        // The badge is requested before the hot-info text is decided below; both act on the same
        // TextView.
        loadRecommendFlag(recomHotInfoText, item, TYPE_RECOM_IMAGE);

        bindNameRowFull(item, nameText, vipImage, timeText, null, null, svipImage);

        // 处理分隔符
        if (hasDivider)
        {
            // The divider is set on both branches because views are reused, and a GONE from a
            // previous item would otherwise stick.
            divider.setVisibility(VISIBLE);
        }
        else
        {
            divider.setVisibility(GONE);
        }

        getResources().getInteger(R.integer.tl_vip_tips_limit_nickname_length);
        
        // 处理推荐tips信息
        if (item.recommendUserTips != null
                && !item.recommendUserTips.equalsIgnoreCase(""))
        {
            // The visibility chosen here later decides in onApplySkin whether the name appears in
            // nameText or in nameBackupText.
            vipTipsText.setText(item.recommendUserTips);
            vipTipsText.setVisibility(View.VISIBLE);            
        }
        else
        {
            vipTipsText.setVisibility(View.GONE);
        }
        
        // 处理左上角推荐信息
        if (item.recommendHotInfoTips != null
                && !"".equalsIgnoreCase(item.recommendHotInfoTips.trim()))
        {
            // Trimming means whitespace-only tips are hidden too, while the vip tips above only
            // treat the exact empty string as absent.
            recomHotInfoText.setText(item.recommendHotInfoTips);
            recomHotInfoText.setVisibility(VISIBLE);
        }
        else
        {
            recomHotInfoText.setVisibility(GONE);
        }

        // 点击上半部区域，打开msg详情。上半部包括：头像、姓名、vip标记、内容及图片或小卡片引用

        if (null != mainLayout && (item.isAnonymous == 0  || item.isAnonymous == 2) ) {// 普通消息才可以点击进入
            // After the assignment above, isAnonymous is either 0 or 3, so this branch runs for
            // every non-anonymous item. Name, backup name and avatar share one listener built with
            // the item.
            NormalItemHeadClickListener listener= new NormalItemHeadClickListener(this, item);
            nameText.setOnClickListener(listener);
            nameBackupText.setOnClickListener(listener);
            headImage.setOnClickListener(listener);       	
        } else if (null != mainLayout) {
        	// Anonymous items attach one listener, built without the item, to the whole main
        	// layout and to the name.
        	NormalItemDetailClickListener listener = new NormalItemDetailClickListener(this);
            mainLayout.setOnClickListener(listener);
            nameText.setOnClickListener(listener);
        }

        // Any recommendType other than 0 (normal) or 6 (anonymous) counts as unknown. For example,
        // 3 hides the content, the location row, the source text and the action bar.
        boolean unknownType = item.recommendType != 0 
                && item.recommendType != 6;

        if (unknownType) // 未知类型
        {
            contentText.setVisibility(GONE);

            lbsIcon.setVisibility(GONE);
            lbsText.setVisibility(GONE);
            fromMsgText.setVisibility(GONE);

            forwardLayout.setVisibility(GONE);
        }
        else
        // 普通类型
        {
            // The content view is given the anonymous flag before its cells are bound.
            contentText.setFocused(anonymous);
            // Text cells take the item's status and msgId, and the media area is then built into
            // contentContainer.
            bindTextCells(item.status, contentText, item.textCellList, item.msgId);
            bindMediaArea(item, contentContainer);

            bindLocation(item.type, item.gps, lbsArea, lbsText);

            // Hidden-source mode suppresses both the source text and the action bar; otherwise the
            // counters are filled in from the item.
            if (fromHidden) {
                fromMsgText.setVisibility(GONE);
                forwardLayout.setVisibility(GONE);
            }
            else {
                fromMsgText.setVisibility(VISIBLE);
                forwardLayout.setVisibility(VISIBLE);

                bindCounters(item, fromMsgText, forwardText, commentText, praiseText);                
            }
        }

        // This runs last, so in the favourites case its visibility for forwardLayout overrides the
        // choices made above.
        // Only a non-zero status inside FavoriteActivity swaps the action bar for the
        // delete-favourite button.
        if (item.status != 0
                && getContext() instanceof FavoriteActivity)
        {
            // Anonymous favourites use the pressed time colour and the anonymous background,
            // matching the anonymous styling that onApplySkin applies.
            if (anonymous)
            {
                int colorId = getResources().getColor(R.color.listitem_time_pressed);
                delFavorButton.setTextColor(colorId);
                delFavorButton.setBackgroundResource(R.drawable.bg_listitem_anoy_nor);
            }
            else
            {
                int colorId = getResources().getColor(R.color.listitem_time_normal);
                delFavorButton.setTextColor(colorId);
                delFavorButton.setBackgroundResource(R.drawable.wb_bg_feed_selector);
            }

            delFavorButton.setVisibility(View.VISIBLE);
            forwardLayout.setVisibility(GONE);
            // The listener is built per bind with the current item.
            delFavorButton.setOnClickListener(new MsgItemClickListener(this, item));
        }
        else
        {
            delFavorButton.setVisibility(View.GONE);
            // Recomputes the same visibility as the branches above, so a row reused after a
            // favourite bind gets its action bar back. For example, known type and fromHidden
            // false gives VISIBLE.
            forwardLayout.setVisibility(unknownType || fromHidden ? GONE : VISIBLE);
        }
    }

    @Override
    protected void onApplySkin()
    {
        // With no skin id, or the "night" skin in any letter case, every colour below is left as
        // it is, so all of the following applies only to other skins.
        if (currentSkinId == null || currentSkinId.equalsIgnoreCase("night"))
        {
            return;
        }

        // 设置用户姓名文字颜色
        if (nameText != null)
        {
            nameText.setTextColor(getResources().getColor(R.color.listitem_name_normal));
        }

        // 设置时间文字颜色
        if (timeText != null)
        {
            timeText.setTextColor(getResources().getColor(R.color.listitem_time_normal));
        }
        if (fromMsgText != null)
        {
            fromMsgText.setTextColor(getResources().getColor(R.color.listitem_time_normal));
        }

        // 设置内容颜色
        if (contentText != null && contentText.getVisibility() == View.VISIBLE)
        {
            if (!anonymous)
            {
                // Statuses 1, 2 and 3 all get the flat not-reviewed colour. Other statuses get
                // pressed colours and state lists. The NoInvalidate setters batch the changes so
                // that the single invalidate afterwards redraws once.
                if (currentItem.status == 1 || currentItem.status == 2 || currentItem.status == 3)
                {
                    int color = getResources().getColor(R.color.listitem_text_color_not_review);
                    contentText.setTextColorNoInvalidate(color);
                }
                else
                {
                    int color = getResources().getColor(R.color.link_active);
                    contentText.setPressedTextColor(color);
                    color = getResources().getColor(R.color.link_active_background);
                    contentText.setPressedBgColor(color);
                    ColorStateList stateList = getResources().getColorStateList(
                            R.color.listitem_text_selector);
                    contentText.setTextColorListNoInvalidate(stateList);

                    stateList = getResources().getColorStateList(R.color.listitem_link_selector);
                    contentText.setLinkColorListNoInvalidate(stateList);
                }
                contentText.invalidate();
            }
            else
            {
                // The same status rule applies to anonymous rows, but with fixed anonymous colours
                // instead of state lists.
                if (currentItem.status == 1 || currentItem.status == 2 || currentItem.status == 3)
                {
                    int color = getResources().getColor(R.color.listitem_text_color_not_review);
                    contentText.setTextColorNoInvalidate(color);
                }
                else
                {
                    int color = getResources().getColor(
                            R.color.msgdetail_txt_area_anonyous_txt_cnt_selected);
                    contentText.setTextColorNoInvalidate(color);
                    // 字的对应颜色
                    color = getResources().getColor(R.color.listitem_link_selector);
                    contentText.setLinkColorNoInvalidate(color);
                    color = getResources().getColor(R.color.bg_color_detail_operate_bar);
                    contentText.setPressedTextColor(color);
                    color = getResources().getColor(
                            R.color.msgdetail_txt_area_anonyous_txt_cnt_selected);
                    contentText.setPressedBgColor(color);
                }
                contentText.invalidate();
            }
        }

        // 设置lbs文字颜色
        if (lbsText != null)
        {
            // After bindItemView this is 3 for anonymous items and 0 otherwise, so the anonymous
            // selector follows the anonymous flag.
            if (currentItem.isAnonymous > 0)
            {
                lbsText.setTextColor(getResources().getColorStateList(
                        R.color.listitem_text_bottom_anony_selector));
            }
            else
            {
                ColorStateList listStateList = getResources().getColorStateList(
                        R.color.listitem_text_bottom_selector);
                lbsText.setTextColor(listStateList);
            }
        }

        // An empty author string switches forward and comment to plain normal icons instead of
        // selectors. The same test later gives the layouts a flat comment background.
        if("".equals(currentItem.author))
        {
            if(forwardImage!=null){
                forwardImage.setImageResource(R.drawable.tl_menu_icon_fwd_nor);
            }
            if(commentImage!=null){
                commentImage.setImageResource(R.drawable.tl_menu_icon_cmt_nor);
            }
        }
        else
        {
            if(forwardImage!=null){
                forwardImage.setImageResource(R.drawable.timeline_menu_forward_selector);
            }
            if(commentImage!=null){
                commentImage.setImageResource(R.drawable.timeline_menu_comment_selector);
            }
        }

        if (anonymous)
        {
            // 设置匿名消息背景
            if (null != mainLayout)
            {
                mainLayout.setBackgroundResource(R.drawable.bg_listitem_anoy_nor);
            }

            if (bodyLayout != null)
            {
                bodyLayout.setBackgroundResource(R.drawable.bg_listitem_anoy_nor);
            }

            // When the media area holds a sub-message and a root exists, the container becomes
            // clickable through onClick's default case, which opens the root message.
            if (currentMediaView != null && currentMediaView instanceof SubMsgItemViewNormal
                    && currentItem.rootMsgItem != null)
            {
                contentContainer.setOnClickListener(this);

                // 是否匿名转发的消息
                boolean isAnonymousRoot = currentItem.rootMsgItem.isAnonymous == 3;
                // A root with isAnonymous 3 gets the anonymous sub-feed background, and the
                // location row and anonymous divider are hidden for it.
                if (isAnonymousRoot)
                {
                    contentContainer
                    .setBackgroundResource(R.drawable.wb_bg_anoy_sub_feed_selector);
                }
                else
                {
                    contentContainer
                    .setBackgroundResource(R.drawable.wb_bg_originalfeed_selector);
                }

                if (isAnonymousRoot)
                {
                    if (lbsArea != null)
                    {
                        lbsArea.setVisibility(View.GONE);
                    }

                    if (anonyDivider != null)
                    {
                        anonyDivider.setVisibility(View.GONE);
                    }
                }
                else
                {
                    if (lbsArea != null)
                    {
                        lbsArea.setVisibility(View.VISIBLE);
                    }

                    if (anonyDivider != null)
                    {
                        anonyDivider.setVisibility(View.VISIBLE);
                    }
                }
            }
            else
            {
                // Clearing both background and listener keeps a reused row from inheriting a
                // previous item's sub-message styling.
                contentContainer.setBackgroundDrawable(null);
                contentContainer.setOnClickListener(null);

                if (lbsArea != null)
                {
                    lbsArea.setVisibility(View.VISIBLE);
                }

                if (anonyDivider != null)
                {
                    anonyDivider.setVisibility(View.VISIBLE);
                }
            }

            // The block is guarded by forwardLayout but restyles the whole header and counter row
            // for anonymous display: avatar hidden, name replaced by a label.
            if (null != forwardLayout)
            {
                headImage.setVisibility(View.GONE);
                nameText.setTextColor(getResources().getColor(
                        R.color.msgdetail_txt_area_anonyous_txt_nor));

                String source;
                // The source comes from anonySourceName when it is non-empty, otherwise from
                // sourceType. For example, an empty anonySourceName with sourceType "X" gives a
                // label ending in "X".
                if(null==currentItem.anonySourceName || currentItem.anonySourceName.isEmpty()){
                    source= currentItem.sourceType; 
                }else{
                    source=currentItem.anonySourceName; 
                }

                // Types 1 and 4 get the anonymous-post label; every other type gets the
                // anonymous-forward label.
                if(currentItem.type == 1 || currentItem.type == 4){
                    nameText.setText("匿名发表    来自"+source);
                }else{
                    nameText.setText("匿名转发    来自"+source);
                }
                // The label gets its own text size; the non-anonymous branch restores the normal
                // size, so reuse across both kinds stays correct.
                nameText.setTextSize(getResources().getInteger(R.integer.tl_msg_user_anony_name_textsize));
                nameText.setVisibility(VISIBLE);

                fromMsgText.setVisibility(View.GONE);
                svipImage.setVisibility(View.GONE);
                nameBackupText.setVisibility(GONE);
                svipBackupImage.setVisibility(GONE);
                timeText.setTextColor(getResources().getColor(R.color.msgdetail_txt_area_anonyous_txt_nor));

                fromMsgText.setTextColor(getResources().getColor(R.color.listitem_time_pressed));
                forwardText.setTextColor(getResources().getColor(R.color.listitem_time_pressed));
                commentText.setTextColor(getResources().getColor(R.color.listitem_time_pressed));
                praiseText.setTextColor(getResources().getColor(R.color.listitem_time_pressed));

                if (anonyDivider != null)
                {
                    anonyDivider.setBackgroundColor(0xff76787b);
                }

                forwardLayout.setBackgroundColor(getResources().getColor(R.color.msgdetail_btn_bar_anony));

                // A liked message shows the same pressed icon in either mode; only the unliked
                // icon has an anonymous variant.
                if (currentItem != null && currentItem.isLikeMsg)
                {
                    praiseImage.setImageResource(R.drawable.tl_menu_icon_prz_press);
                }
                else
                {
                    praiseImage.setImageResource(R.drawable.tl_menu_icon_ano_prz_nor);
                }
            }

            if (null != recomHotInfoText)
            {
                recomHotInfoText.setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.bg_listitem_anoy_nor));
            }

            if (null != headerDivider)
            {
                headerDivider.setBackgroundColor(0xff404040);
            }
        }
        else
        {
            if (mainLayout != null)
            {
                // An empty author gives a flat comment background colour; otherwise the feed
                // selector is used. bodyLayout below follows the same rule.
                if ("".equals(currentItem.author))
                {
                    mainLayout
                    .setBackgroundColor(getContext().getResources().getColor(R.color.msgitem_comment_bg_nor));
                }
                else
                {// 正常时间流消息
                    mainLayout
                    .setBackgroundResource(R.drawable.wb_bg_feed_selector);
                }
            }

            if (bodyLayout != null)
            {
                if ("".equals(currentItem.author))
                {
                    bodyLayout
                    .setBackgroundColor(getContext().getResources().getColor(R.color.msgitem_comment_bg_nor));
                }
                else
                {// 正常时间流消息
                    bodyLayout
                    .setBackgroundResource(R.drawable.wb_bg_feed_selector);
                }
            }

            // This restores the normal size after a possible anonymous bind of this reused row set
            // the anonymous label size.
            nameText.setTextSize(getResources().getInteger(R.integer.tl_msg_user_name_textsize));

            // Same sub-message rule as the anonymous branch, but with the non-sub anonymous
            // selector for anonymous roots and no change to the location row here.
            if (currentMediaView != null && currentMediaView instanceof SubMsgItemViewNormal
                    && currentItem.rootMsgItem != null)
            {
                contentContainer.setOnClickListener(this);

                // 是否匿名转发的消息
                boolean isAnonymousRoot = currentItem.rootMsgItem.isAnonymous == 3;
                if (isAnonymousRoot)
                {
                    contentContainer
                    .setBackgroundResource(R.drawable.wb_bg_anoy_feed_selector);
                }
                else
                {
                    contentContainer
                    .setBackgroundResource(R.drawable.wb_bg_originalfeed_selector);
                }
            }
            else
            {
                contentContainer.setBackgroundDrawable(null);
                contentContainer.setOnClickListener(null);
            }

            if (null != lbsArea)
            {
                lbsArea.setVisibility(View.VISIBLE);
            }

            if (anonyDivider != null)
            {
                anonyDivider.setVisibility(View.VISIBLE);
            }

            if (null != forwardLayout)
            {
                fromMsgText.setVisibility(View.VISIBLE);
                // The avatar is re-shown here because the anonymous branch hides it on this same
                // reused view.
                headImage.setVisibility(View.VISIBLE);

                //如果是v用户
                if(null!=currentItem && currentItem.authorVipType>0){
                    UserIconUtils.setVipIcon(svipImage, currentItem.authorVipType);
                    UserIconUtils.setVipIcon(svipBackupImage, currentItem.authorVipType);                    
                    if (vipTipsText.getVisibility() != View.VISIBLE) {
                        nameText.setVisibility(View.INVISIBLE);
                        svipImage.setVisibility(View.INVISIBLE);
                        nameBackupText.setText(nameText.getText());
                        nameBackupText.setVisibility(View.VISIBLE);
                        svipBackupImage.setVisibility(View.VISIBLE);
                    } else {
                        nameText.setVisibility(View.VISIBLE);
                        svipImage.setVisibility(View.VISIBLE);
                        nameBackupText.setVisibility(GONE);
                        svipBackupImage.setVisibility(GONE);
                    }
        
                }else{
                    // Non-VIP rows use the same main-or-backup swap, but the VIP icons stay GONE
                    // in both layouts.
                    if (vipTipsText.getVisibility() != View.VISIBLE) {
                        nameText.setVisibility(View.INVISIBLE);
                        svipImage.setVisibility(View.INVISIBLE);
                        nameBackupText.setText(nameText.getText());
                        nameBackupText.setVisibility(View.VISIBLE);
                        svipBackupImage.setVisibility(View.GONE);   
                    } else {
                        nameText.setVisibility(View.VISIBLE);
                        svipImage.setVisibility(View.GONE);
                        nameBackupText.setVisibility(GONE);
                        svipBackupImage.setVisibility(GONE);
                    }
                }

                forwardText.setTextColor(getResources().getColor(R.color.listitem_time_normal));
                commentText.setTextColor(getResources().getColor(R.color.listitem_time_normal));
                praiseText.setTextColor(getResources().getColor(R.color.listitem_time_normal));

                if (anonyDivider != null)
                {
                    anonyDivider.setBackgroundColor(0xffe5e5e5);
                }

                forwardLayout.setBackgroundColor(getResources()
                        .getColor(R.color.main_bg_color));

                // Unliked uses the normal icon, where the anonymous branch uses the anonymous
                // variant.
                if (currentItem != null && currentItem.isLikeMsg)
                {
                    praiseImage.setImageResource(R.drawable.tl_menu_icon_prz_press);
                }
                else
                {
                    praiseImage.setImageResource(R.drawable.tl_menu_icon_prz_nor);
                }
            }

            if (null != recomHotInfoText)
            {
                recomHotInfoText.setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.bg_listitem_nor));
            }

            if (null != headerDivider)
            {
                headerDivider.setBackgroundColor(0xffe5e5e5);
            }
        }
    }

    @Override
    protected void onItemBound(MsgItem msgItem)
    {
        // Only recommendType 0 refreshes counters, and only when the source is not hidden. Any
        // other type, including anonymous 6, hides the source text and action bar.
        if (msgItem.recommendType == 0) {
            if (!fromHidden) {
                bindCounters(msgItem, fromMsgText, forwardText, commentText, praiseText);
            }
        }
        else {
            fromMsgText.setVisibility(GONE);
            forwardLayout.setVisibility(GONE);
        }
    }

    @Override
    protected int resolveViewType(MsgItem item)
    {
        // 4096 is the fallback when no rule below matches. Example: displayMode 0, an ORIGINAL
        // item, shareTagNo 0, one picture and nothing else gives 257. Three pictures give 259.
        // shareTagNo 8 keeps 4096.
        int currentViewType = 4096;
        if (displayMode == 0 
                && (item.type == FeedType.ORIGINAL.value() || item.type == FeedType.NULL_ERPLY.value()))
        {
            // Share tags 1, 4 and 6 select 258 even when the item also has pictures, because this
            // test runs first.
            if (item.shareTagNo == 1 || item.shareTagNo == 4 || item.shareTagNo == 6) {// 小卡片文章
                currentViewType = 258;
            }
            else if (item.shareTagNo == 8) {
                // nothing to do
            }
            else if (!isEmptyList(item.picInfos) 
                    || !isEmptyList(item.videos) 
                    || !isEmptyList(item.audios))// 有图有视频
            {
                int picNum = item.picInfos == null ? 0 : item.picInfos.size();
                // More than one picture selects 259 regardless of video or audio.
                if (picNum > 1) // 图组模式
                {
                    currentViewType = 259;
                }
                else
                {
                    boolean hasVideo = !isEmptyList(item.videos);                    
                    boolean hasAudio = !isEmptyList(item.audios);
                    if (hasVideo && hasAudio)
                    {
                        currentViewType = 259;
                    }
                    else // 单张图
                    {
                        // A picture combined with either audio or video selects 259. A single
                        // picture, or one video alone, or one audio alone, falls to 257.
                        boolean pictureVideo = false;

                        if (picNum > 0 && hasAudio)
                        {
                            pictureVideo = true;
                        }
                        if (picNum > 0 && hasVideo)
                        {
                            pictureVideo = true;
                        }

                        if (pictureVideo)
                        {
                            currentViewType = 259;
                        }
                        else
                        {
                            currentViewType = 257;
                        }
                    }
                }
            }
        }
        else if (item.rootMsgItem != null)
        {
            // A forward whose root has shareTagNo 5 keeps 4096. Any other root gives 17, and this
            // also wins over the displayMode check below, because of the else-if order.
            if (item.rootMsgItem.shareTagNo != 5)
            {
                currentViewType = 17;
            }
        }
        else if (displayMode != 0)
        {
            // A non-zero displayMode without a root message selects 8192.
            currentViewType = 8192;
        }
        return currentViewType;
    }

    @Override
    protected boolean dispatchImage(int type, String url, Bitmap bitmap)
    {
        switch (type)
        {
        case TYPE_HEAD_IMAGE:
        {
            if (headImage != null)
            {
                // On a VIP author's circle avatar, onVipRelease is called before the new image is
                // set.
                if (currentItem != null && currentItem.isAuthorVip
                        && headImage instanceof CircleImageView)
                {
                    ((CircleImageView) headImage).onVipRelease();
                }

                // The bitmap is applied only if its URL matches the bound item's faceUrl, so a
                // late result for a previously bound item falls back to the default avatar instead
                // of showing the wrong face.
                if (bitmap != null && url.equals(currentItem.faceUrl))
                {
                    headImage.setImageBitmap(bitmap);
                }
                else
                {
                    Drawable defaultAvatar = getDefaultAvatar();
                    headImage.setImageDrawable(defaultAvatar);
                }
            }
            return true;
        }
        case TYPE_RECOM_IMAGE:
        {
            if (recomHotInfoText != null)
            {
                Object tag = recomHotInfoText.getTag();
                // The tag is the "/60" URL that loadRecommendFlag stored, so a result for a
                // different badge is dropped. On a match the image is re-read from the cache
                // rather than taken from the bitmap parameter, and recycled bitmaps are skipped.
                if (tag == null || url == null || !tag.toString().contains(url))
                {
                    // nothing to do, throw away the bitmap
                }
                else
                {
                    Bitmap img = getImageIfExist(0, url);
                    if (img != null && !img.isRecycled())
                    {
                        Drawable resId = new BitmapDrawable(getResources(), img);
                        // setCompoundDrawables draws using the drawable's existing bounds, so they
                        // are set to its intrinsic size first.
                        resId.setBounds(0, 0, resId.getMinimumWidth(), resId.getMinimumHeight());
                        recomHotInfoText.setCompoundDrawables(resId, null, null, null);
                    }
                }
            }
            
            return true;
        }
        default:
            // Both own tags return true; other tags go to the superclass.
            return super.dispatchImage(type, url, bitmap);
        }
    }

    @Override
    public void onReset()
    {
        // After the base reset, images are requested again: the avatar (skipped for isAnonymous 1
        // or 3, whose avatar is hidden), the recommendation badge and the media view's images.
        super.onReset();

        if (currentItem.isAnonymous == 1 || currentItem.isAnonymous == 3)
        {
        }
        else
        {
            bindAvatar(currentItem, headView, headImage, null, TYPE_HEAD_IMAGE);
        }

        loadRecommendFlag(recomHotInfoText, currentItem, TYPE_RECOM_IMAGE);

        if (currentMediaView != null)
        {
            currentMediaView.loadImage(true);
        }
    }

    /**
     * Builds a REBROADCAST attachment from the bound item, writes the type again as a byte, and
     * opens the new-post screen with it.
     */
    private void getType() {
        PostMsgAttachItemV2 attachItem = PostMsgHelper.buildPostAttach(
                PostType.REBROADCAST.value(), currentItem);
        attachItem.postType = (byte) PostType.REBROADCAST.value();
        IntentUtils.openNewPost(getContext(), attachItem);
    }

    /**
     * Same flow as getType, but with the COMMENT post type.
     */
    private void onAttached() {
        PostMsgAttachItemV2 attachItem = PostMsgHelper.buildPostAttach(
                PostType.COMMENT.value(), currentItem);
        attachItem.postType = (byte) PostType.COMMENT.value();
        IntentUtils.openNewPost(getContext(), attachItem);
    }

    private void togglePraise() {
        // Status 2 only plays the animation; the like state, count and icon stay unchanged.
        if (currentItem != null && currentItem.status == 2) {// 拒绝消息禁止点赞
            playPraiseAnimation();
        } else {
            // 暂存原来的图片，恢复时使用
            int curImgId = R.drawable.tl_menu_icon_prz_nor;
            if (anonymous) {
                curImgId = R.drawable.tl_menu_icon_ano_prz_nor;
            }

            if (currentItem != null) {
                if (currentItem.isLikeMsg) {// 取消点赞menu

                    // Unliking needs a network: the flag and count change locally, the request
                    // goes out with flag 1, the icon reverts, and the account's liked set drops
                    // the id. Example: likeCount 1 becomes 0, and the text shows the plain like
                    // label instead of "0".
                    if (NetworkUtils.isNetworkAvailable()) {
                        currentItem.isLikeMsg = false;
                        currentItem.likeCount--;
                        MissionRequests.getInstance().likeMessage(currentItem,
                                (byte) 1);

                        praiseImage.setImageResource(curImgId);
                        if (currentItem.likeCount > 0) {
                            praiseText.setText(StringUtils
                                    .formatWanCount(currentItem.likeCount));
                        } else {
                            Resources res = this.getResources();
                            String strLike = res
                                    .getString(R.string.microblog_userinfo_like);
                            praiseText.setText(strLike);
                        }

                        MicroblogAppInterface application = (MicroblogAppInterface) (getContext()
                                .getApplicationContext());
                        application.getAccountManager2()
                                .removeLikedMsg(currentItem.msgId);
                    } else {
                        Toast.makeText(getContext(),
                                R.string.street_view_loading_neterror_txt,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Liking mirrors unliking with request flag 0 and the pressed icon. The
                    // animation after this branch runs even when the network was unavailable and
                    // only the toast was shown.
                    if (NetworkUtils.isNetworkAvailable()) {// 点赞menu
                        currentItem.isLikeMsg = true;
                        currentItem.likeCount++;
                        MissionRequests.getInstance().likeMessage(currentItem,
                                (byte) 0);

                        praiseImage
                                .setImageResource(R.drawable.tl_menu_icon_prz_press);
                        praiseText.setText(StringUtils
                                .formatWanCount(currentItem.likeCount));

                        MicroblogAppInterface application = (MicroblogAppInterface) (getContext()
                                .getApplicationContext());
                        application.getAccountManager2()
                                .addLikedMsg(currentItem.msgId);
                    } else {
                        Toast.makeText(getContext(),
                                R.string.street_view_loading_neterror_txt,
                                Toast.LENGTH_LONG).show();
                    }

                    playPraiseAnimation();
                }
            }
        }
    }

    public void playPraiseAnimation()
    {
        // The listener is built with this row. hidePraiseAnimation and unbind stop the animation
        // and, in the first case, hide the text again.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.priaise_anim);
        animation.setAnimationListener(new PraiseAnimationListener(this));
        praiseAniText.setVisibility(View.VISIBLE);
        praiseAniText.startAnimation(animation);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        // The three location ids fall through to the same call.
        case R.id.root_lbs_area:

        case R.id.img_lbs_icon:

        case R.id.lbs_text:
            openLocation();
            break;

        case R.id.lbs_area:
            if (lbsText.getVisibility() == View.VISIBLE)
            {
                openLocation();
            }
            else
            {
                MessageOpener.openMessageDetail(getContext(), currentItem);
            }
            break;

        default:

            // Any other view only acts if it is the media container or the main layout and a root
            // message exists; the root's detail opens, not the item's own.
            if ((view == contentContainer || view == mainLayout)
                    && currentItem.rootMsgItem != null)
            {
            	MessageOpener.openMessageDetail(getContext(), currentItem.rootMsgItem);
            }
            break;
        }
    }

    @Override
    public void unbind()
    {
        // The base unbind runs first. Then the running praise animation is stopped and any pending
        // dialog is cancelled, so neither outlives the bound item.
        super.unbind();

        if (praiseAniText != null)
        {
            praiseAniText.clearAnimation();
        }

        if (pendingTask != null)
        {
            pendingTask.cancel();
            pendingTask = null;
        }
    }

    public void clearContentSelection()
    {
        if (contentText != null)
        {
            // Clears the content view's cached measurement, passing -1L.
            contentText.clearMeasureCache(-1L);
        }
    }

    private void openLocation()
    {
        // Coordinates start at 0, so a message with no GPS data still opens the map, at 0,0.
        long latitude = 0;
        long longitude = 0;
        if (currentItem == null)
            return;

        // Original messages use their own gps. Every other type uses rootGps, so a forward shows
        // where the forwarded message was posted.
        if (currentItem.type == MsgItem.FeedType.ORIGINAL.value())
        {
            if (currentItem.gps != null)
            {
                latitude = currentItem.gps.Latitude;
                longitude = currentItem.gps.Longitude;
            }
        }
        else
        {
            if (currentItem.rootGps != null)
            {
                latitude = currentItem.rootGps.Latitude;
                longitude = currentItem.rootGps.Longitude;
            }
        }

        MapUtils.openSosoMapWithItem(getContext(), latitude, longitude, currentItem);
    }

    public void loadRecommendFlag(TextView textView, MsgItem item, int currentType)
    {
        // Null or empty flag URLs only clear the drawable.
        if ((null != item) && (null != item.recommendFlagUrl) && (!item.recommendFlagUrl.equals("")))
        {
            // 设置60高度
            String httpURL = item.recommendFlagUrl + "/60";
            // The tag is set before the cache lookup so that an asynchronous load can be matched
            // in dispatchImage's TYPE_RECOM_IMAGE case.
            textView.setTag(httpURL);

            Bitmap img = getImageIfExist(0, httpURL);
            if (img != null && !img.isRecycled())
            {
                Drawable resId = new BitmapDrawable(getResources(), img);
                resId.setBounds(0, 0, resId.getMinimumWidth(), resId.getMinimumHeight());
                textView.setCompoundDrawables(resId, null, null, null);
            }
            else
            {
                // The old drawable is cleared while the new one loads, so a reused row does not
                // show the previous item's badge; the load is tagged with currentType so it
                // returns through dispatchImage.
                textView.setCompoundDrawables(null, null, null, null);
                loadImage(0, httpURL, currentType, 0.0f);
            }
        }
        else
        {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    public boolean updateCounts(long msgId, int forwardNum, int commentNum, int praiseNum)
    {
        // Returns false when nothing is bound, the msgId differs, or no count qualifies. Only the
        // first qualifying count is applied: forward if above 0, else comment if above 0, else
        // praise if 0 or more. For example, (id, 0, 5, 3) stores comment 5 and ignores praise 3,
        // while (id, 0, 0, -1) returns false.
        boolean ret = false;
        if (null != currentItem)
        {
            if (currentItem.msgId == msgId)
            {
                ret = true;
                if (forwardNum > 0)
                {
                    currentItem.retweetCount = forwardNum;
                    bindCounters(currentItem, fromMsgText, forwardText, commentText, praiseText);
                } else if (commentNum > 0)
                {
                    currentItem.commendCount = commentNum;
                    bindCounters(currentItem, fromMsgText, forwardText, commentText, praiseText);
                } else if (praiseNum >= 0)
                {
                    currentItem.likeCount = praiseNum;
                    bindCounters(currentItem, fromMsgText, forwardText, commentText, praiseText);
                } else
                {
                    ret = false;
                }
            }
        }
        return ret;
    }

    public boolean updateLikeState(long msgId, boolean isLike)
    {
        // Returns true when the bound item has this msgId. Only the flag and icon change;
        // likeCount and the text are left as they are.
        boolean ret = false;
        if (null != currentItem)
        {
            if (currentItem.msgId == msgId)
            {
                ret = true;
                currentItem.isLikeMsg = isLike;

                // Same icon choice as togglePraise: pressed when liked, otherwise the normal or
                // anonymous variant depending on the anonymous flag.
                int curImgId = R.drawable.tl_menu_icon_prz_nor;
                if (anonymous)
                {
                    curImgId = R.drawable.tl_menu_icon_ano_prz_nor;
                }
                if (isLike)
                {
                    praiseImage.setImageResource(R.drawable.tl_menu_icon_prz_press);
                } else
                {
                    praiseImage.setImageResource(curImgId);
                }
            }
        }
        return ret;
    }

    public void hidePraiseAnimation()
    {

        // Unlike unbind, this also hides the animated text so it stops taking space.
        if (praiseAniText != null)
        {
            praiseAniText.clearAnimation();
            praiseAniText.setVisibility(View.GONE);
        }

    }
}
