/*
 * Renders one message in a list of at-mentions and comments. initView inflates the layout once and
 * caches the child views, so it must run before any other method. bindItemView fills those views
 * from a MsgItem, sets anonymousMode and chooses click handlers. onApplySkin then restyles them
 * from that state and from the visibility of the VIP tips text. onClick routes taps to the map,
 * the comment dialog or the new-post screen. unbind and onReset tear down or reload per-item state
 * when the view is recycled.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.InputMenuDialog;
import com.tencent.WBlog.activity.dialog.ConfirmDialog;
import com.tencent.WBlog.component.CircleImageView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.feed.PostMsgHelper;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.MsgItem.FeedType;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.MapUtils;
import com.tencent.WBlog.utils.UserIconUtils;

public class MsgItemViewAtComment extends MsgItemView implements View.OnClickListener
{
  /**
   * Image slot index passed to bindAvatar for the author avatar; dispatchImage matches this value
   * to route the loaded bitmap to headImage instead of the base class.
   */
  protected final static int TYPE_HEAD_IMAGE = 1;
  
  protected ImageView headImage;
  
  protected TextView nameText;
  
  protected ImageView vipImage;
  
  protected TextView nameBackupText;
  
  protected ImageView svipBackupImage;
  
  protected TextView timeText;
  
  protected CellTextView contentText;
  
  protected View extraView;
  
  protected TextView extraText;
  
  protected View lbsArea;
  
  protected TextView lbsText;
  
  protected TextView fromMsgText;
  
  protected TextView vipTipsText;
  
  protected TextView recomHotInfoText;
  
  protected View mainLayout;
  
  protected View msgBody;
  
  /**
   * Set on every bind (true only when recommendType is 6) and read later by onApplySkin, so a skin
   * pass reflects whichever item was bound last.
   */
  protected boolean anonymousMode = false;
  
  private View divider;
  
  private View anonyDivider;
  
  /**
   * Dismissed and cleared in unbind so no dialog outlives the item it was shown for.
   */
  private ConfirmDialog optionDialog;
  
  protected TextView forwardText;
  
  protected View commentImage;
  
  protected View commentImageBackup;
  
  protected ImageView svipImage;
  
  protected View avatarView;
  
  protected View rootView;
  
  public MsgItemViewAtComment(Context context)
  {
    super(context);
  }
  
  public MsgItemViewAtComment(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public MsgItemViewAtComment(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  @Override
  protected void initView(Context context)
  {
    // Attaches the inflated layout to this view; the lookups below search that tree, so they must
    // follow the inflate.
    rootView=LayoutInflater.from(context).inflate(R.layout.msgitem_normal_atcomment,this,true);
    
    headImage = (ImageView)findViewById(R.id.img_head);
    // avatarView and headImage point at the same view; bindAvatar receives both.
    avatarView = headImage;
    nameText = (TextView)findViewById(R.id.txt_name);
    vipImage = (ImageView)findViewById(R.id.img_vip);
    nameBackupText = (TextView) findViewById(R.id.txt_name_backup);
    // Uses contentWidth as it stands at init time; onContentWidthChanged updates this limit later.
    nameBackupText.setMaxWidth(contentWidth);
    svipBackupImage = (ImageView) findViewById(R.id.img_svip_backup);
    
    timeText = (TextView)findViewById(R.id.txt_time);
    divider = findViewById(R.id.msgitem_divider);
    
    contentText = (CellTextView)findViewById(R.id.txt_content);
    contentContainer = (ViewGroup)rootView.findViewById(R.id.media_rich_card_area);
    
    lbsArea = findViewById(R.id.lbs_area);
    // The view itself handles these clicks, and onClick tells them apart by view id.
    lbsArea.setOnClickListener(this);
    lbsText = (TextView)findViewById(R.id.lbs_text);
    
    mainLayout = findViewById(R.id.rl_main);
    msgBody = findViewById(R.id.msg_body);
    anonyDivider = findViewById(R.id.msg_anony_divider);
    
    fromMsgText = (TextView) findViewById(R.id.txt_from_msg);
    
    svipImage = (ImageView) findViewById(R.id.img_svip);
    commentImage = findViewById(R.id.img_cmt);
    commentImageBackup = findViewById(R.id.img_cmt_backup);
    vipTipsText = (TextView) findViewById(R.id.txt_vip_tips);
    recomHotInfoText = (TextView) findViewById(R.id.txt_recom_hotinfo);
    
    forwardText = (TextView)this.findViewById(R.id.forward_text);
    forwardText.setOnClickListener(this);
  }
  
  /**
   * When true, bindItemView and onItemBound skip the counters line and fromMsgText stays hidden.
   */
  private boolean hideFrom = false;

  public void setHideFrom(boolean hide)
  {
    hideFrom = hide;
  }

  /**
   * Returns the bound item's content text, or an empty string when no item is bound, so callers
   * never receive null.
   */
  public String getType()
  {
    return currentItem!=null?currentItem.content:"";
  }

  public void onAttached()
  {
    // Hides the divider on attach; the next bindItemView sets it again from its showDivider
    // argument.
    divider.setVisibility(View.GONE);
  }
  
  @Override
  protected void onContentWidthChanged(int width)
  {
    // Acts only when the width really changes, so repeated calls with the same value touch no
    // views.
    if(contentWidth != width)
    {
      contentWidth = width;
      if(nameText != null)
        nameText.setMaxWidth(contentWidth);
      if(nameBackupText != null)
        nameBackupText.setMaxWidth(contentWidth);
    }
  }
  
  // ------------------------------------------------------------------
  // data launch
  // ------------------------------------------------------------------
  @Override
  protected void bindItemView(final MsgItem data, boolean showDivider)
  {
    // ano detail
    if (data.recommendType == 6)
    {
      // Items with recommendType 6 are forced into anonymous mode; every other type is shown as
      // not anonymous, which overwrites any isAnonymous value the item arrived with.
      anonymousMode = true;
      data.isAnonymous = 3; // fake data,not display backgroud
    }
    else
    {
      anonymousMode = false;
      data.isAnonymous = 0;
    }    
    
    // Reduces the shared contentWidth by the avatar size before the name row is bound.
    contentWidth -=AVATAR_SIZE;
    // Requests the avatar with slot TYPE_HEAD_IMAGE; the bitmap comes back later through
    // dispatchImage.
    bindAvatar(data, avatarView, headImage, null, TYPE_HEAD_IMAGE);
    bindNameRowFull(data, nameText, vipImage, timeText, null, null, svipImage);
    
    if(showDivider)
    {
      divider.setVisibility(View.VISIBLE);
    }
    else
    {
      divider.setVisibility(View.GONE);
    }
    
    // vip tips result
    if (data.recommendUserTips != null && !data.recommendUserTips.equalsIgnoreCase("")){
    	// A tips string that is null or empty (case ignored) hides the VIP tips view; onApplySkin
    	// later uses this visibility to pick the name row.
    	vipTipsText.setText(data.recommendUserTips);   
    	vipTipsText.setVisibility(View.VISIBLE);
    }else{
    	vipTipsText.setVisibility(View.GONE);
    }
    
    // recom hot info
    if(data.recommendHotInfoTips!=null&&!"".equalsIgnoreCase(data.recommendHotInfoTips.trim()))
    {
    	// Unlike the VIP tips check, this one trims first, so a tips string made only of spaces
    	// also hides the view.
    	recomHotInfoText.setText(data.recommendHotInfoTips);
    	recomHotInfoText.setVisibility(View.VISIBLE);
    }
    else
    {
    	recomHotInfoText.setVisibility(View.GONE);;
    }

    // isAnonymous was just set to 0 or 3 above, so this branch is taken exactly when recommendType
    // is not 6.
    if (mainLayout != null
        && (data.isAnonymous == 0 || data.isAnonymous == 2)
        )
    {
      // One listener instance is shared by the row and the avatar, and it captures this item's
      // data.
      AtCommentHeadClickListener clickListener = new AtCommentHeadClickListener(
          this, data);
      mainLayout.setOnClickListener(clickListener);
      headImage.setOnClickListener(clickListener);
      
    }
    else if (mainLayout != null)
    {
      // In anonymous mode the row stops reacting to taps; headImage keeps its listener but
      // onApplySkin hides it.
      mainLayout.setOnClickListener(null);
      nameText.setOnClickListener(null);
    }
    
    // Tapping the body goes to onClick, whose msg_body case does nothing, so body taps are handled
    // here without opening anything.
    if (msgBody != null)
    {
      msgBody.setOnClickListener(this);
    }
    
    // Content, media, location and counters are bound only for recommendType 0 or 6; any other
    // recommended item shows just the header and tip lines.
    if(data.recommendType == 0 || data.recommendType == 6)
    {
      // The content text gets its focused state in anonymous mode only.
      contentText.setFocused(anonymousMode);
      bindTextCells(data.status,contentText, data.textCellList,data.msgId);
      
      bindMediaArea(data, contentContainer);
      
      bindLocation(data.type,data.gps,lbsArea,lbsText);
      
      if (hideFrom)
      {
        fromMsgText.setVisibility(View.GONE);
      }
      else
      {
        fromMsgText.setVisibility(View.VISIBLE);
        // Passes only fromMsgText; the three null TextViews mean no other counter fields are
        // filled.
        bindCounters(data, fromMsgText, (TextView) null, (TextView) null, (TextView) null);
      }
    }
    else
    {
      // Hides the content views for recommended items so values left from a recycled item do not
      // show.
      contentText.setVisibility(View.GONE);
      lbsArea.setVisibility(View.GONE);
      lbsText.setVisibility(View.GONE);
      fromMsgText.setVisibility(View.GONE);
    }
  }
  
  @Override
  protected void onItemBound(final MsgItem data)
  {
    // Counters are refreshed here only for recommendType 0; anonymous-detail items (type 6) were
    // counted in bindItemView but get their from line hidden here.
    if(data.recommendType == 0){
    	
    	if (!hideFrom)
      {
        bindCounters(data, fromMsgText, (TextView) null, (TextView) null, (TextView) null);
      }
    }else{
    	fromMsgText.setVisibility(View.GONE);
    }
  }
  
  @Override
  protected int resolveViewType(MsgItem data)
  {
    // 4096 is the default when no branch below picks another value.
    int need = 4096;
    // The media checks apply only in display mode 0 to items of type ORIGINAL or NULL_ERPLY; other
    // items fall through to the rootMsgItem and displayMode checks.
    if(displayMode == 0 &&
        (data.type == FeedType.ORIGINAL.value() ||
         data.type == FeedType.NULL_ERPLY.value()))
    {
      // These share tags take precedence over any media the item holds.
      if(data.shareTagNo==1 || data.shareTagNo==4 || data.shareTagNo==6){
        need = 258;
      }else if (data.shareTagNo!=8 &&
          (!(isEmptyList(data.picInfos)
          && isEmptyList(data.videos)
          && isEmptyList(data.audios))))
        {
          // Counts pictures, treating a null list as zero.
          int imcount=data.picInfos==null?0:data.picInfos.size();
          // Example: two pictures return 259; one picture and one audio also return 259; one
          // picture alone returns 257; shareTagNo 8 with pictures keeps 4096.
          if (imcount>1)
          {
            need = 259;
          }
          else
          {
            boolean bHaveV=!isEmptyList(data.videos);
            boolean bHaveA=!isEmptyList(data.audios);
            // Video plus audio counts as multiple media, as does a picture plus video or audio.
            if(bHaveV && bHaveA)
            {
              need = 259;
            }
            else if ((imcount>0 && bHaveA)||(imcount>0 && bHaveV))
            {
              need = 259;
            }
            else
              need = 257;
          }
        }
    }
    else if (data.rootMsgItem != null)
    {
      // A forwarded item whose root has shareTagNo 5 keeps the default 4096; any other root gives
      // 17.
      if(data.rootMsgItem.shareTagNo != 5)
        need = 17;
    }
    else if (displayMode != 0)
    {
      // Reached only when there is no root item; display mode 0 with no root and another feed type
      // keeps 4096.
      need = 8192;
    }
    
    return need;
  }
  
  @Override
  protected boolean dispatchImage(int imgIndex, String tag, Bitmap bitmap)
  {
    boolean ok = true;
    switch(imgIndex)
    {
      case TYPE_HEAD_IMAGE:
      {
        if(headImage != null)
        {
          // The VIP badge is shown before the bitmap check, so it appears even when the bitmap is
          // ignored.
          if(currentItem != null && currentItem.isAuthorVip && headImage instanceof CircleImageView)
          {
            final CircleImageView civ = (CircleImageView)headImage;
            civ.showVip();
          }
          // A recycled view can receive a bitmap requested for an earlier item. Only a bitmap
          // whose tag matches the current face URL is shown; a null bitmap for that URL shows
          // the default avatar, and anything else is ignored.
          if(bitmap != null && currentItem != null && tag.equals(currentItem.faceUrl))
            headImage.setImageBitmap(bitmap);
          else if(currentItem != null && tag.equals(currentItem.faceUrl))
            headImage.setImageDrawable(getDefaultAvatar());
        }
      }
      break;
      
      default:
      {
        // Every image slot other than the avatar is handled by the base class, and its result is
        // returned.
        ok = super.dispatchImage(imgIndex, tag, bitmap);
      }
      break;
    }
    
    return ok;
  }
  
  @Override
  public void onReset()
  {
    super.onReset();
    
    // Items with isAnonymous 1 or 3 keep no avatar, so nothing is reloaded for them.
    if(currentItem.isAnonymous != 1 && currentItem.isAnonymous !=3 )
    {
      // anonymous view has no avater view
      bindAvatar(currentItem, avatarView, headImage, null, TYPE_HEAD_IMAGE);
    }
    
    if(currentMediaView != null)
    {
      // Asks the current media view to reload its images after a reset.
      currentMediaView.loadImage(true);
    }
  }
  
  @Override
    public void onClick(View v)
    {
      switch(v.getId())
      {
        case R.id.lbs_area:
          // The location area opens the map through checkSkinChanged, despite that method's name.
          checkSkinChanged();
          break;
        case R.id.msg_body:
          break;
          
        case R.id.forward_text:
          // Anonymous items comment through the in-place input dialog; the rest open the full
          // new-post screen with the original message attached.
          if (currentItem.isAnonymous > 0)
          {
            openCommentDialog();
          }
          else
          {
            // Builds a COMMENT attachment from the current item, then labels it with the comment
            // menu string.
            PostMsgAttachItemV2 item = PostMsgHelper.buildPostAttach(
                ParameterEnums.PostType.COMMENT.value(), currentItem);
            item.mTitle = getResources().getString(
                R.string.detail_contextmeun_comment);
            // Adds the first picture, the @nick and the quoted text before the post screen opens.
            fillAttachment(item);
            
            IntentUtils.openNewPost(getContext(), item);
            
          }
          break;
  
        default:
          // contentContainer gets this listener only in onApplySkin, when the media view is a
          // SubMsgItemViewNormal and a root item exists; a tap then opens the root message's
          // detail.
          if (v == contentContainer && currentItem.rootMsgItem != null)
          {
            MessageOpener.openMessageDetail(getContext(),
                currentItem.rootMsgItem);
          }
          break;
      }
    }
  
  @Override
  public void unbind()
  {
    super.unbind();
    // Dialogs are dismissed and cleared so a recycled view does not keep showing or holding a
    // dialog from its previous item.
    if (optionDialog != null)
    {
      optionDialog.dismiss();
      optionDialog = null;
    }
    if (commentDialog != null)
    {
      commentDialog.dismiss();
      commentDialog = null;
    }
    
  }
  
  public void clearContentMeasureCache() 
  {
    if(contentText != null){
      // Clears the content text's cached measurements so the next layout measures it again.
      contentText.clearMeasureCache(-1L);
    }
    
  }
 
  /**
   * 打开地图
   * 
   */
  private void checkSkinChanged()
  {
    // Coordinates stay 0 when the chosen gps object is null, and the map is still opened with
    // those zeros.
    long lat = 0;
    long lon = 0;
    if (currentItem != null)
    {
      // Original posts use their own gps; every other type uses the root message's gps.
      if (currentItem.type == FeedType.ORIGINAL.value())
      {
        if(currentItem.gps != null)
        {
          lat = currentItem.gps.Latitude;
          lon = currentItem.gps.Longitude;
        }
      }
      else
      {
        if(currentItem.rootGps != null)
        {
          lat = currentItem.rootGps.Latitude;
          lon = currentItem.rootGps.Longitude;
        }
      }
      
      // Nothing opens when no item is bound.
      MapUtils.openSosoMapWithItem(getContext(), lat, lon, currentItem);
    }
    
  }
  
  /**
   * Holds the comment input dialog so that a second open, or unbind, can dismiss it first.
   */
  private InputMenuDialog commentDialog;
  
  /**
   * 打开评论
   * 
   */
  private void openCommentDialog()
  {
    PostMsgAttachItemV2 item = PostMsgHelper.buildPostAttach(
        ParameterEnums.PostType.COMMENT.value(), currentItem);
    // Sets postType explicitly as a byte after buildPostAttach.
    item.postType = (byte)ParameterEnums.PostType.COMMENT.value();
    // Anonymous items are addressed with a fixed anonymous name string, not the author's nickname.
    if (currentItem.isAnonymous > 0)
    {
      String name = getResources().getString(R.string.anony_user_name_comment);
      item.atNickMsg = "@" + name;
    }
    // Dismisses any earlier dialog so only one is showing at a time.
    if (commentDialog != null)
    {
      commentDialog.dismiss();
      commentDialog = null;
    }

    commentDialog = new InputMenuDialog(getContext(),
        R.style.MyDialogBgHalf);
    commentDialog.show();
    // The menu type and attachment are set after show().
    commentDialog.setMenuType(4, item);
    
  }

  /**
   * @param postAtt
   *          转发@or评论原消息
   * 
   */
  private void fillAttachment(PostMsgAttachItemV2 postAtt)
  {
    
    if (currentItem != null)
    {
      // Only the first picture is attached; the root message's first picture is used only when the
      // item itself has none.
      if (currentItem.picInfos != null && currentItem.picInfos.size() > 0)
      {
        String url = currentItem.picInfos.get(0).picUrl;// 放入url
        postAtt.picNetPaths.add(url);
      }
      else if (currentItem.rootMsgItem != null
          && currentItem.rootMsgItem.picInfos != null
          && currentItem.rootMsgItem.picInfos.size() > 0)
      {
        String url = currentItem.rootMsgItem.picInfos.get(0).picUrl;// 放入url
        postAtt.picNetPaths.add(url);
        
      }
    }
    
    if (currentItem != null)
    {
      // Prefers the root message's nickname and falls back to the item's own; when both are empty,
      // atNickMsg keeps whatever buildPostAttach set.
      if (currentItem.rootMsgItem != null
          && !TextUtils.isEmpty(currentItem.rootMsgItem.nickName))
      {
        postAtt.atNickMsg = "@" + currentItem.rootMsgItem.nickName;
      }
      else if (!TextUtils.isEmpty(currentItem.nickName))
      {
        postAtt.atNickMsg = "@" + currentItem.nickName;
      }
      
      // The quoted text follows the same rule: root content first, then the item's content,
      // otherwise left unchanged.
      if (currentItem.rootMsgItem != null
          && !TextUtils.isEmpty(currentItem.rootMsgItem.content))
      {
        postAtt.subContents = currentItem.rootMsgItem.content;
      }
      else if (!TextUtils.isEmpty(currentItem.content))
      {
        postAtt.subContents = currentItem.content;
      }
      
    }
    
  }
  
  @Override
  protected void onApplySkin()
  {
    // Restyling runs only when a skin id is set and it is not "night" (case ignored); otherwise
    // this method changes nothing.
    if(currentSkinId != null && !currentSkinId.equalsIgnoreCase("night"))
    {
      if(nameText != null)
      {
        nameText.setTextColor(getResources().getColor(R.color.listitem_name_normal));
      }
      if(timeText != null)
      {
        timeText.setTextColor(getResources().getColor(R.color.listitem_time_normal));
      }
      if(fromMsgText != null)
      {
       
          fromMsgText.setTextColor(getResources().getColor(
              R.color.listitem_time_normal));
        
      }
      // Content colours are set without invalidating, then invalidate() is called once after all
      // of them.
      if(contentText != null && contentText.getVisibility() == View.VISIBLE)
      {
        if (anonymousMode)
        {
          contentText.setTextColorNoInvalidate(getResources().getColor(
              R.color.msgdetail_txt_area_anonyous_txt_cnt_selected));
          contentText.setLinkColorNoInvalidate(getResources().getColor(
              R.color.listitem_link_selector));
          contentText.setPressedTextColor(getResources().getColor(
              R.color.bg_color_detail_operate_bar));
          contentText.setPressedBgColor(getResources().getColor(
              R.color.msgdetail_txt_area_anonyous_txt_cnt_selected));
          
          contentText.invalidate();
          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentText
              .getLayoutParams();
          // Anonymous content gets a 20dp bottom margin; the normal branch below uses 7dp.
          layoutParams.bottomMargin = DisplayUtils.dipToPx(getContext(), 20.0F);
          contentText.setLayoutParams(layoutParams);
        }
        else
        {
          int color = getResources().getColor(R.color.link_active);
          contentText.setPressedTextColor(color);
          
          int bgcolor = getResources()
              .getColor(R.color.link_active_background);
          contentText.setPressedBgColor(bgcolor);
          
          ColorStateList csl=getResources().getColorStateList(
              R.color.listitem_text_selector);
          contentText.setTextColorListNoInvalidate(csl);

          ColorStateList act_link_csl=getResources().getColorStateList(
              R.color.listitem_link_selector);
          contentText.setLinkColorListNoInvalidate(act_link_csl);
          
          contentText.invalidate();
          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentText
              .getLayoutParams();
          layoutParams.bottomMargin = DisplayUtils.dipToPx(getContext(), 7.0F);
          contentText.setLayoutParams(layoutParams);
        }
      }
      if (lbsText != null)
      {
        // Reads currentItem with no null check, so an item must be bound before the skin is
        // applied.
        if (currentItem.isAnonymous > 0){
          ColorStateList color = getResources()
              .getColorStateList(R.color.listitem_text_bottom_anony_selector);
          lbsText.setTextColor(color);
        }
        else{
          ColorStateList color = getResources()
              .getColorStateList(R.color.listitem_text_bottom_selector);
          lbsText.setTextColor(color);
        }
        
      }
      
      // Depends on anonymousMode from the last bindItemView, so bind must run first or the item is
      // styled with the previous item's mode.
      if (anonymousMode){
        if (mainLayout != null)
        {
          mainLayout.setBackgroundResource(R.drawable.bg_listitem_anoy_nor);
        }
        if (msgBody != null)
        {
          msgBody.setBackgroundResource(R.drawable.bg_listitem_anoy_nor);
        }
        // The root-message card is clickable and gets a background only when the media view is a
        // SubMsgItemViewNormal and a root item exists; otherwise both are cleared so a recycled
        // view does not keep them.
        if (currentMediaView != null
            && currentMediaView instanceof SubMsgItemViewNormal
            && currentItem.rootMsgItem != null)
        {
          contentContainer.setOnClickListener(this);
          // In anonymous mode, a root with isAnonymous 3 uses the anonymous sub-feed background;
          // the normal branch uses the anonymous feed background for the same case.
          if (currentItem.rootMsgItem.isAnonymous == 3)
          {
            contentContainer
                .setBackgroundResource(R.drawable.wb_bg_anoy_sub_feed_selector);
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
        
        if (forwardText != null)
        {
          
          // The anonymous header hides the avatar and reuses nameText for a fixed label.
          headImage.setVisibility(View.GONE);
          
          nameText.setTextColor(getResources().getColor(
              R.color.msgdetail_txt_area_anonyous_txt_nor));
          
          // The label prefix depends on type (7, then 1 or 4, then every other type), and
          // sourceType is appended to it.
          if (currentItem.type == 7)
          { // 评论
            nameText
                .setText("匿名评论    来自" + currentItem.sourceType);
          }
          else if (currentItem.type == 1
              || currentItem.type == 4)
          {
            nameText
                .setText("匿名发布    来自" + currentItem.sourceType);
          }
          else
          {
            nameText
                .setText("匿名转发    来自" + currentItem.sourceType);
          }
          
          // The text size comes from an integer resource and is applied in setTextSize's default
          // unit.
          nameText.setTextSize(getResources().getInteger(R.integer.tl_msg_user_anony_name_textsize));
          nameText.setVisibility(View.VISIBLE);
          
          commentImage.setVisibility(View.GONE);
          
          // The from line is hidden here, so the colour set on it below takes effect only after it
          // is shown again.
          fromMsgText.setVisibility(View.GONE);
          svipImage.setVisibility(View.GONE);
          nameBackupText.setVisibility(View.GONE);
          svipBackupImage.setVisibility(View.GONE);
          commentImageBackup.setVisibility(View.GONE);
          
          timeText.setTextColor(getResources().getColor(
              R.color.msgdetail_txt_area_anonyous_txt_nor));
          
          fromMsgText.setTextColor(getResources().getColor(
              R.color.listitem_time_pressed));
          
          if (anonyDivider != null)
          {
            // Fixed ARGB colour for the divider in anonymous mode; the normal branch sets a
            // different fixed colour.
            anonyDivider.setBackgroundColor(0xff76787b);
          }
          
          forwardText.setBackgroundResource(R.drawable.wb_bg_anoy_feed_selector);
          forwardText.setTextColor(getResources().getColor(
              R.color.listitem_text_anony_pressed));
          
        }
      }
      else
      { // 非匿名
        // The row background is reset here too, so a recycled view does not keep the anonymous
        // background.
        if (mainLayout != null)
          mainLayout.setBackgroundResource(R.drawable.wb_bg_feed_selector);
        if (msgBody != null)
          msgBody.setBackgroundColor(getContext().getResources().getColor(
              R.color.msgitem_comment_bg_nor));
        if (currentMediaView != null
            && currentMediaView instanceof SubMsgItemViewNormal
            && currentItem.rootMsgItem != null)
        {
          contentContainer.setOnClickListener(this);
          if (currentItem.rootMsgItem.isAnonymous == 3)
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
        
        // The name row is chosen from vipTipsText visibility, which bindItemView set from
        // recommendUserTips.
        if (forwardText != null)
        {
          
          fromMsgText.setVisibility(View.VISIBLE);
          headImage.setVisibility(View.VISIBLE);
          // VIP authors have the icon set on both the main and the backup badge, whichever row
          // ends up showing.
          if (currentItem != null && currentItem.authorVipType > 0)
          {
            UserIconUtils.setVipIcon(svipImage,
                currentItem.authorVipType);
            UserIconUtils.setVipIcon(svipBackupImage,
                currentItem.authorVipType);
            int vipTipsLen = vipTipsText.getVisibility();
            if (vipTipsLen != View.VISIBLE)
            {
              // Without VIP tips, the main name row is made INVISIBLE, which keeps its space, and
              // the backup row is shown with the same name text copied across.
              nameText.setVisibility(View.INVISIBLE);
              commentImage.setVisibility(View.GONE);
              svipImage.setVisibility(View.INVISIBLE);
              nameBackupText.setText(nameText.getText());
              nameBackupText.setVisibility(View.VISIBLE);
              svipBackupImage.setVisibility(View.VISIBLE);
              commentImageBackup.setVisibility(View.VISIBLE);
            }
            else
            {
              // With VIP tips visible, the main row is shown and every backup view is hidden.
              nameText.setVisibility(View.VISIBLE);
              commentImage.setVisibility(View.VISIBLE);
              svipImage.setVisibility(View.VISIBLE);
              nameBackupText.setVisibility(View.GONE);
              svipBackupImage.setVisibility(View.GONE);
              commentImageBackup.setVisibility(View.GONE);
            }
            
          }
          else
          {
            int vipTipsLen = vipTipsText.getVisibility();
            if (vipTipsLen != View.VISIBLE)
            {
              nameText.setVisibility(View.INVISIBLE);
              commentImage.setVisibility(View.GONE);
              svipImage.setVisibility(View.INVISIBLE);
              nameBackupText.setText(nameText.getText());
              nameBackupText.setVisibility(View.VISIBLE);
              // Authors that are not VIP show no badge in either row; only the name and the
              // comment icon switch rows.
              svipBackupImage.setVisibility(View.GONE);
              commentImageBackup.setVisibility(View.VISIBLE);
            }
            else
            {
              nameText.setVisibility(View.VISIBLE);
              commentImage.setVisibility(View.VISIBLE);
              svipImage.setVisibility(View.GONE);
              nameBackupText.setVisibility(View.GONE);
              svipBackupImage.setVisibility(View.GONE);
              commentImageBackup.setVisibility(View.GONE);
            }
            
          }
          
          if (anonyDivider != null)
          {
            // Fixed ARGB colour for the divider in normal mode.
            anonyDivider.setBackgroundColor(0xffe5e5e5);
          }
          // The forward button gets the same selector background as the row in normal mode.
          forwardText.setBackgroundResource(R.drawable.wb_bg_feed_selector);
          forwardText.setTextColor(getResources().getColor(
              R.color.listitem_time_normal));
          
        }
        
      }
    }
  }
}
