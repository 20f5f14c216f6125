package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogApp;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MultipleImageGroupView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.msglist.TextBuilder;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.MapUtils;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter that binds MsgItem rows into recycled views. Each row has the item's own part and, for
 * forwarded items, a "root" part. Recycled holders keep whatever the last row left, so bindItem
 * sets the visibility of nearly every view on every pass. Visibility 0 is View.VISIBLE and 8 is
 * View.GONE throughout.
 */
public class MessageListAdapter extends AsynBaseListAdapter implements AdapterCallback
{
    protected boolean selected = false;
    protected HeaderBinder headerBinder;
    protected TextBuilder listener;
    /**
     * Registered in the constructor and unregistered in release(). If either registration is added
     * or removed, the other side must change with it.
     */
    private InitCallback feedCallback = new AdapterFeedCallback(this);
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the adapter must
     * be built on a thread that has one, normally the main thread.
     */
    Handler handler = new Handler();
    protected PreferenceStore displayManager;
    protected MessageManager feedManager;
    private MsgListConfig listInfo;
    private MsgCallback msgCallback = new AdapterMsgCallback(this);
    private boolean enabled;
    protected boolean extraEnabled = true;

    public MessageListAdapter(Context paramContext, View paramView)
    {
        super(paramContext, paramView);
        this.enabled = true;

        this.imageLoader = MicroblogApp.getInstance().getRemoteResourceManager();
        this.feedManager = MicroblogApp.getInstance().getMessageManager();
        // Both callbacks registered here are undone in release(). An adapter dropped without
        // release() stays registered with the feed manager and the notifier.
        this.feedManager.getMsgCallbacks().register(this.msgCallback);
        this.appInterface.getWeiboApiManager().getDispatcher().register(this.feedCallback);
        this.displayManager = MicroblogApp.getInstance().getPreferenceStore();
        // The header binder is set after the managers are fetched, so it sees a fully initialised
        // adapter.
        setHeaderBinder(new MessageHeaderBinder(this, paramContext));
    }

    public boolean canLoadImage()
    {
        // Display type 1 loads no images, as loadImage refuses them.
        return getDisplayType() != 1;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean paramBoolean) {
        this.enabled = paramBoolean;
    }

    private void applyStyle(int drawable) {
        this.manager.setSkinBackground(this.rootView, drawable);
    }

    /**
     * Standard convertView recycling. A new view gets its holder stored as the tag, and a reused
     * view must already carry a MessageViewHolder tag from this method.
     */
    @Override
    protected View getItemView(View paramView, int paramInt)
    {
        MessageViewHolder localMessageViewHolder;
        if (paramView == null)
        {
            paramView = this.inflater.inflate(getLayoutId(), null);
            localMessageViewHolder = createViewHolder(paramView);
            paramView.setTag(localMessageViewHolder);
        }
        else
        {
            localMessageViewHolder = (MessageViewHolder)paramView.getTag();
        }

        MsgItem localMsgItem = (MsgItem)getItem(paramInt);
        // Binding runs for both new and recycled views, so bindItem must overwrite every state a
        // previous item could have left.
        bindItem(localMessageViewHolder, localMsgItem);
        return paramView;
    }

    @Override
    public void release()
    {
        // The superclass is torn down first, then this adapter's two callbacks are unregistered.
        super.release();
        this.feedManager.getMsgCallbacks().unregister(this.msgCallback);
        this.appInterface.getWeiboApiManager().getDispatcher().unregister(this.feedCallback);
    }

    private void setHeaderBinder(HeaderBinder paramHeaderBinder)
    {
        this.headerBinder = paramHeaderBinder;
    }

    /**
     * An override must name a layout that holds every id looked up in createViewHolder.
     * findViewById returns null for a missing id, and bindItem dereferences these views without
     * checks.
     */
    protected int getLayoutId()
    {
        return R.layout.message_item;
    }

    /**
     * The result is the "from" label, a space, then either the wall title (for wall items) or the
     * raw source. Callers only use it when source is non-empty.
     */
    protected String getFromText(MsgItem paramMsgItem)
    {
        if (paramMsgItem.isWallMsg()) {
            return getContext().getText(R.string.msg_from) + " " + getContext().getText(R.string.title_walllist).toString();
        }
        return getContext().getText(R.string.msg_from) + " " + paramMsgItem.sourceType;
    }

    /**
     * Returns 0 (VISIBLE). An override returning 8 hides both location areas wherever a location
     * would otherwise be shown.
     */
    protected int getLbsVisibility()
    {
        return 0;
    }

    /**
     * Mood 0 and any value outside 1..5 hide the icon. Values 1..5 each pick one drawable.
     */
    private void setMoodIcon(ImageView paramImageView, byte paramByte)
    {
        if (paramByte == 0)
        {
            paramImageView.setVisibility(8);
            return;
        }

        paramImageView.setVisibility(0);
        switch (paramByte)
        {
        case 2:
            paramImageView.setImageResource(R.drawable.wb_icon_write_mood_lucky_nor);
            break;
        case 1:
            paramImageView.setImageResource(R.drawable.wb_icon_write_mood_ecstasy_nor);
            break;
        case 3:
            paramImageView.setImageResource(R.drawable.wb_icon_write_mood_nosense_nor);
            break;
        case 4:
            paramImageView.setImageResource(R.drawable.wb_icon_write_mood_sad_nor);
            break;
        case 5:
            paramImageView.setImageResource(R.drawable.wb_icon_write_mood_roar_nor);
            break;
        default:
            paramImageView.setVisibility(8);
        }
    }

    /**
     * A null list and an empty list count the same.
     */
    private boolean isEmptyList(List paramList)
    {
        return (paramList == null) || (paramList.size() == 0);
    }

    /**
     * Binds one item into a holder. Later steps deliberately override earlier ones: the
     * deleted-status block, the shareTagNo 5 block and the shareTagNo 3 block run after the general
     * layout, so they win. Moving them earlier would let the general steps undo them.
     */
    protected void bindItem(MessageViewHolder paramMessageViewHolder, MsgItem paramMsgItem)
    {
        // Spans in the list are not clickable; taps go to the row and to the explicit listeners
        // set below.
        paramMessageViewHolder.contentText.setCellClickEnabled(false);
        paramMessageViewHolder.rootContentText.setCellClickEnabled(false);

        paramMessageViewHolder.contentText.setTextSize(this.displayManager.getTextSize());
        paramMessageViewHolder.rootThroughContentText.setTextSize(this.displayManager.getTextSize());
        paramMessageViewHolder.rootContentText.setTextSize(this.displayManager.getTextSize());

        // Display type 1 shows no avatars at all. The loadImage overloads also refuse every
        // request in that mode.
        if (1 != getDisplayType())
        {
            // Avatars and mood are hidden in the MSG_MY_PUBLISH list. A null listInfo counts as
            // not that list.
            if (isNotMyPublish())
            {
                paramMessageViewHolder.headImg.setVisibility(0);
                if (!TextUtils.isEmpty(paramMsgItem.faceUrl))
                {
                    // The URL goes into the tag before any image is set, so the view always
                    // carries the URL it was last bound to.
                    paramMessageViewHolder.headImg.setTag(paramMsgItem.faceUrl);

                    // An invalid URL gets the default head and no request. A cache miss shows the
                    // default head while the request runs.
                    if (!WBlogUtils.isNotCommonUrl(paramMsgItem.faceUrl)){
                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.headImg, R.drawable.wb_head_default);
                    }
                    else if (this.imageLoader.cacheForType(0).containsKey(paramMsgItem.faceUrl)){
                        paramMessageViewHolder.headImg.setImageBitmap(this.imageLoader.cacheForType(0).get(paramMsgItem.faceUrl));
                    }
                    else{
                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.headImg, R.drawable.wb_head_default);
                        loadImage(paramMsgItem.faceUrl, 0, true, 10.0F);
                    }
                }
                else
                {
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.headImg, R.drawable.wb_head_default);
                }

                setMoodIcon(paramMessageViewHolder.moodImg, paramMsgItem.moodFlag);
            }
            else
            {
                paramMessageViewHolder.headImg.setVisibility(8);
            }

            // The listener is attached even when the avatar is hidden.
            paramMessageViewHolder.headImg.setOnClickListener(new HeadClickListener(this, getContext(), paramMsgItem));

            // The root avatar is made visible for every item. Whether it is seen depends on
            // rootMsgLayout, which is set further down.
            paramMessageViewHolder.rootHeadImg.setVisibility(0);

            if (!TextUtils.isEmpty(paramMsgItem.rootFaceUrl)){
                paramMessageViewHolder.rootHeadImg.setTag(paramMsgItem.rootFaceUrl);

                if (!WBlogUtils.isNotCommonUrl(paramMsgItem.rootFaceUrl)){
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.rootHeadImg, R.drawable.wb_head_default);
                }
                else if (this.imageLoader.cacheForType(0).containsKey(paramMsgItem.rootFaceUrl))
                    paramMessageViewHolder.rootHeadImg.setImageBitmap(this.imageLoader.cacheForType(0).get(paramMsgItem.rootFaceUrl));
                else{
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.rootHeadImg, R.drawable.wb_head_default);
                    loadImage(paramMsgItem.rootFaceUrl, 0, true, 10.0F);
                }
            }else{
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.rootHeadImg, R.drawable.wb_head_default);
            }

            setMoodIcon(paramMessageViewHolder.rootMoodImg, paramMsgItem.rootMsgItem != null ? paramMsgItem.rootMsgItem.moodFlag : 0);
            paramMessageViewHolder.rootHeadImg.setOnClickListener(new RootHeadClickListener(this, getContext(), paramMsgItem));
            paramMessageViewHolder.rootNameText.setOnClickListener(new RootHeadClickListener(this, getContext(), paramMsgItem));
        }
        else
        {
            paramMessageViewHolder.headImg.setVisibility(8);
            paramMessageViewHolder.rootHeadImg.setVisibility(8);
        }

        paramMessageViewHolder.nameText.setText(paramMsgItem.nickName);
        // With no content cells, status decides the text. Status 1 or 3 shows the deleted text, 2
        // shows the under-review text, and any other status hides the content view.
        if ((paramMsgItem.textCellList == null) || (paramMsgItem.textCellList.size() == 0)) {
            paramMessageViewHolder.contentText.setVisibility(0);
            if ((paramMsgItem.status == 1) || (paramMsgItem.status == 3)){
                paramMessageViewHolder.contentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
                paramMessageViewHolder.contentText.setText(getContext().getString(R.string.msg_deleted_yet));
            }
            else if (paramMsgItem.status == 2){
                paramMessageViewHolder.contentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
                paramMessageViewHolder.contentText.setText(getContext().getString(R.string.msg_review_now));
            }
            else{
                paramMessageViewHolder.contentText.setVisibility(8);
            }
        }
        else
        {
            paramMessageViewHolder.contentText.setVisibility(0);
            paramMessageViewHolder.contentText.setTextSize(this.displayManager.getTextSize());
            paramMessageViewHolder.contentText.setCells(paramMsgItem.textCellList);
        }

        paramMessageViewHolder.timeText.setText(TimeUtils.formatTimeAgo(getContext(), paramMsgItem.time, false));
        if (paramMsgItem.isAuthorVip) {
            paramMessageViewHolder.vipImg.setVisibility(0);
        }
        else {
            paramMessageViewHolder.vipImg.setVisibility(8);
        }
        paramMessageViewHolder.rootNameText.setText(paramMsgItem.rootNickName);
        if (paramMsgItem.rootAuthorVipType != 0) {
            paramMessageViewHolder.rootVipImg.setVisibility(0);
        }
        else {
            paramMessageViewHolder.rootVipImg.setVisibility(8);
        }
        // The media area is shown if any of videoUrls, rootVideo, picInfos or rootPicInfos is present.
        // The check at the next step uses videos instead of the two video URLs.
        if ((isEmptyList(paramMsgItem.videoUrls)) && (TextUtils.isEmpty(paramMsgItem.rootVideo)) && (isEmptyList(paramMsgItem.picInfos)) && (isEmptyList(paramMsgItem.rootPicInfos)))
        {
            paramMessageViewHolder.mediaArea.setVisibility(8);
        }
        else{
            paramMessageViewHolder.mediaArea.setVisibility(0);
        }

        // No pictures or video list on either side, so every picture, album and album-account view
        // is hidden and none of the passes below runs.
        if ((isEmptyList(paramMsgItem.picInfos)) && (isEmptyList(paramMsgItem.rootPicInfos)) && (isEmptyList(paramMsgItem.videos)))
        {
            paramMessageViewHolder.picGroup.setVisibility(8);
            paramMessageViewHolder.rootPicGroup.setVisibility(8);
            paramMessageViewHolder.picIcon.setVisibility(8);
            paramMessageViewHolder.albumPin.setVisibility(8);
            paramMessageViewHolder.rootAlbumPin.setVisibility(8);
            paramMessageViewHolder.microAlbumPic.setVisibility(8);
            paramMessageViewHolder.rootMicroAlbumPic.setVisibility(8);
            paramMessageViewHolder.albumAccountImg.setVisibility(8);
            paramMessageViewHolder.rootAlbumAccountImg.setVisibility(8);
        }
        else
        {
            // Set visible here, then hidden again in display type 0 by both passes below. It stays
            // visible only in the other display types.
            paramMessageViewHolder.picIcon.setVisibility(0);
            Object localObject;
            // First pass, display type 0 and ORIGINAL feeds only. shareTagNo 1, 4 or 6 shows the
            // album views; any other shareTagNo shows the picture group. Non-original feeds are
            // handled in the second pass at the next getDisplayType check.
            if (getDisplayType() == 0)
            {
                paramMessageViewHolder.picIcon.setVisibility(8);
                if (paramMsgItem.type == MsgItem.FeedType.ORIGINAL.value())
                {
                    if ((paramMsgItem.shareTagNo == 1) || (paramMsgItem.shareTagNo == 4) || (paramMsgItem.shareTagNo == 6))
                    {
                        paramMessageViewHolder.picGroup.setVisibility(8);
                        paramMessageViewHolder.rootAlbumPin.setVisibility(8);
                        paramMessageViewHolder.rootMicroAlbumPic.setVisibility(8);
                        paramMessageViewHolder.rootAlbumAccountImg.setVisibility(8);
                        paramMessageViewHolder.albumPin.setVisibility(0);
                        paramMessageViewHolder.microAlbumPic.setVisibility(0);
                        paramMessageViewHolder.albumAccountImg.setVisibility(0);
                        paramMessageViewHolder.microAlbumPic.setOnClickListener(new MicroAlbumClickListener(this, getContext(), paramMsgItem));
                        // The tag is set before the cache lookup, matching the avatar handling
                        // above.
                        paramMessageViewHolder.microAlbumPic.setTag(paramMsgItem.orgPic);
                        if (this.imageLoader.cacheForType(2).containsKey(paramMsgItem.orgPic))
                        {
                            paramMessageViewHolder.microAlbumPic.setImageBitmap(this.imageLoader.cacheForType(2).get(paramMsgItem.orgPic));
                        }
                        else
                        {
                            // Retry cap. Fewer than 3 recorded failures for the URL means a
                            // placeholder and a new request; 3 or more means the failure drawable
                            // and no request. For example, a count of 2 still loads, and a count
                            // of 3 stops for good until the count is removed.
                            if ((!this.loadCounts.containsKey(paramMsgItem.orgPic)) || (this.loadCounts.get(paramMsgItem.orgPic).intValue() < 3))
                            {
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.microAlbumPic, R.drawable.wb_feed_pic_default);
                                loadImage(paramMsgItem.orgPic, 2, true, getContext().getResources().getDimensionPixelSize(R.dimen.share_microablum_pic_width), getContext().getResources().getDimensionPixelSize(R.dimen.share_microablum_pic_heigth));
                            }
                            else
                            {
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.microAlbumPic, R.drawable.wb_feed_pic_default_read_failure);
                            }
                        }
                        // The account URL is rewritten through appendSmallSize before tagging. The
                        // rewritten URL is the key used for the cache lookup and for the failure
                        // count.
                        localObject = paramMsgItem.shareAccFaceUrl;
                        if ((localObject != null) && (((String)localObject).length() > 0))
                        {
                            if (WBlogUtils.isNotCommonUrl((String)localObject))
                            {
                                localObject = DisplayUtils.appendSmallSize((String)localObject);
                                paramMessageViewHolder.albumAccountImg.setTag(localObject);
                                if (this.imageLoader.cacheForType(0).containsKey(localObject))
                                {
                                    paramMessageViewHolder.albumAccountImg.setImageBitmap(this.imageLoader.cacheForType(0).get(localObject));
                                }
                                else if ((!this.loadCounts.containsKey(localObject)) || (this.loadCounts.get(localObject).intValue() < 3))
                                {
                                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.albumAccountImg, R.drawable.wb_head_default);
                                    // The two-argument overload passes no size hints.
                                    loadImage((String)localObject, 0);
                                }
                                else
                                {
                                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.albumAccountImg, R.drawable.wb_head_default);
                                }
                            }
                            else
                            {
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.albumAccountImg, R.drawable.wb_head_default);
                            }
                        }else{
                            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.albumAccountImg, R.drawable.wb_head_default);
                        }
                    }else{
                        // The video list is handed over only when videoUrls is non-empty; otherwise
                        // the group gets null for it.
                        if ((!isEmptyList(paramMsgItem.picInfos)) || (!isEmptyList(paramMsgItem.videoUrls)))
                        {
                            paramMessageViewHolder.picGroup.setVisibility(0);
                            paramMessageViewHolder.picGroup.setListener(new MicroAlbumClickListener(this, getContext(), paramMsgItem));
                            paramMessageViewHolder.picGroup.setData(paramMsgItem.picInfos, paramMsgItem.msgId, (!isEmptyList(paramMsgItem.videoUrls)) ? paramMsgItem.videos : null, isEmptyList(paramMsgItem.videoUrls) ? null : paramMsgItem.videoUrls.get(0), this);
                        }
                        else
                        {
                            paramMessageViewHolder.picGroup.setVisibility(8);
                        }
                        paramMessageViewHolder.albumPin.setVisibility(8);
                        paramMessageViewHolder.rootAlbumPin.setVisibility(8);
                        paramMessageViewHolder.microAlbumPic.setVisibility(8);
                        paramMessageViewHolder.rootMicroAlbumPic.setVisibility(8);
                        paramMessageViewHolder.albumAccountImg.setVisibility(8);
                        paramMessageViewHolder.rootAlbumAccountImg.setVisibility(8);
                        paramMessageViewHolder.rootPicGroup.setVisibility(8);
                    }
                }else{
                    paramMessageViewHolder.picGroup.setVisibility(8);
                }
            }
            else{
                paramMessageViewHolder.picGroup.setVisibility(8);
            }

            // Second pass, display type 0 and non-ORIGINAL feeds only. It mirrors the first pass
            // for the root side and also hides videoIcon, which the step at the videoUrls check
            // then decides again.
            if (getDisplayType() == 0)
            {
                paramMessageViewHolder.picIcon.setVisibility(8);
                paramMessageViewHolder.videoIcon.setVisibility(8);
                if (paramMsgItem.type != MsgItem.FeedType.ORIGINAL.value())
                {
                    if ((paramMsgItem.shareTagNo != 1) && (paramMsgItem.shareTagNo != 4) && (paramMsgItem.shareTagNo != 6))
                    {
                        paramMessageViewHolder.picGroup.setVisibility(8);
                        paramMessageViewHolder.albumPin.setVisibility(8);
                        paramMessageViewHolder.rootAlbumPin.setVisibility(8);
                        paramMessageViewHolder.microAlbumPic.setVisibility(8);
                        paramMessageViewHolder.rootMicroAlbumPic.setVisibility(8);
                        paramMessageViewHolder.albumAccountImg.setVisibility(8);
                        paramMessageViewHolder.rootAlbumAccountImg.setVisibility(8);

                        // This gates on rootVideo, but passes the item's own videos to the
                        // root group.
                        if ((!isEmptyList(paramMsgItem.rootPicInfos)) || (!TextUtils.isEmpty(paramMsgItem.rootVideo)))
                        {
                            paramMessageViewHolder.rootPicGroup.setVisibility(0);
                            paramMessageViewHolder.rootPicGroup.setListener(new MicroAlbumClickListener(this, getContext(), paramMsgItem));
                            paramMessageViewHolder.rootPicGroup.setData(paramMsgItem.rootPicInfos, paramMsgItem.rootId, (!TextUtils.isEmpty(paramMsgItem.rootVideo)) ? paramMsgItem.videos : null, paramMsgItem.rootVideo, this);
                        }
                        else
                        {
                            paramMessageViewHolder.rootPicGroup.setVisibility(8);
                        }
                    }
                    else
                    {
                        paramMessageViewHolder.rootPicGroup.setVisibility(8);
                        paramMessageViewHolder.albumPin.setVisibility(8);
                        paramMessageViewHolder.microAlbumPic.setVisibility(8);
                        paramMessageViewHolder.rootAlbumPin.setVisibility(0);
                        paramMessageViewHolder.rootMicroAlbumPic.setVisibility(0);
                        paramMessageViewHolder.albumAccountImg.setVisibility(8);
                        paramMessageViewHolder.rootAlbumAccountImg.setVisibility(0);
                        paramMessageViewHolder.rootMicroAlbumPic.setOnClickListener(new MicroAlbumClickListener(this, getContext(), paramMsgItem));
                        paramMessageViewHolder.rootMicroAlbumPic.setTag(paramMsgItem.orgRootPic);
                        if (this.imageLoader.cacheForType(2).containsKey(paramMsgItem.orgRootPic))
                        {
                            paramMessageViewHolder.rootMicroAlbumPic.setImageBitmap(this.imageLoader.cacheForType(2).get(paramMsgItem.orgRootPic));
                        }
                        else
                        {
                            if ((!this.loadCounts.containsKey(paramMsgItem.orgRootPic)) || (this.loadCounts.get(paramMsgItem.orgRootPic).intValue() < 3))
                            {
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.rootMicroAlbumPic, R.drawable.wb_feed_pic_default);
                                loadImage(paramMsgItem.orgRootPic, 2, true, getContext().getResources().getDimensionPixelSize(R.dimen.share_microablum_pic_width), getContext().getResources().getDimensionPixelSize(R.dimen.share_microablum_pic_heigth));
                            }
                            else
                            {
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.rootMicroAlbumPic, R.drawable.wb_feed_pic_default_read_failure);
                            }
                        }
                        // The root album-account image is filled from shareAccFaceUrl, the same
                        // field the original branch uses.
                        localObject = paramMsgItem.shareAccFaceUrl;
                        if ((localObject != null) && (((String)localObject).length() > 0))
                        {
                            if (WBlogUtils.isNotCommonUrl((String)localObject))
                            {
                                localObject = DisplayUtils.appendSmallSize((String)localObject);
                                paramMessageViewHolder.rootAlbumAccountImg.setTag(localObject);
                                if (this.imageLoader.cacheForType(0).containsKey(localObject))
                                {
                                    paramMessageViewHolder.rootAlbumAccountImg.setImageBitmap(this.imageLoader.cacheForType(0).get(localObject));
                                }
                                else if ((!this.loadCounts.containsKey(localObject)) || (this.loadCounts.get(localObject).intValue() < 3))
                                {
                                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.rootAlbumAccountImg, R.drawable.wb_head_default);
                                    loadImage((String)localObject, 0);
                                }
                                else
                                {
                                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.rootAlbumAccountImg, R.drawable.wb_head_default);
                                }
                            }
                            else
                            {
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.rootAlbumAccountImg, R.drawable.wb_head_default);
                            }
                        }else{
                            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.rootAlbumAccountImg, R.drawable.wb_head_default);
                        }
                    }
                }else{
                    paramMessageViewHolder.rootPicGroup.setVisibility(8);
                }
            }else{
                // Outside display type 0, album and root picture views are always hidden. Pictures
                // then show only through picIcon.
                paramMessageViewHolder.rootPicGroup.setVisibility(8);
                paramMessageViewHolder.albumPin.setVisibility(8);
                paramMessageViewHolder.rootAlbumPin.setVisibility(8);
                paramMessageViewHolder.microAlbumPic.setVisibility(8);
                paramMessageViewHolder.rootMicroAlbumPic.setVisibility(8);
                paramMessageViewHolder.albumAccountImg.setVisibility(8);
                paramMessageViewHolder.rootAlbumAccountImg.setVisibility(8);
            }
        }

        // The video icon appears only outside display type 0, when either side has a video URL.
        if ((!isEmptyList(paramMsgItem.videoUrls)) || (!TextUtils.isEmpty(paramMsgItem.rootVideo)))
        {
            if (getDisplayType() != 0){
                paramMessageViewHolder.videoIcon.setVisibility(0);
            }else{
                paramMessageViewHolder.videoIcon.setVisibility(8);
            }
        }else{
            paramMessageViewHolder.videoIcon.setVisibility(8);
        }


        // Rebroadcast items never show the feed-type label, even with text present.
        if (TextUtils.isEmpty(paramMsgItem.feedType)){
            paramMessageViewHolder.feedTypeText.setVisibility(8);
        }
        else if (paramMsgItem.type == MsgItem.FeedType.REBROADCAST.value()){
            paramMessageViewHolder.feedTypeText.setVisibility(8);
        }
        else{
            paramMessageViewHolder.feedTypeText.setVisibility(0);
            paramMessageViewHolder.feedTypeText.setText(paramMsgItem.feedType);
        }

        // fromText stays hidden when source is empty. The shareTagNo 3 step later sets its text but
        // not its visibility.
        if (TextUtils.isEmpty(paramMsgItem.sourceType)){
            paramMessageViewHolder.fromText.setVisibility(8);
        }
        else{
            paramMessageViewHolder.fromText.setVisibility(0);
            paramMessageViewHolder.fromText.setText(getFromText(paramMsgItem));
        }

        // These three labels are hidden for every item by this adapter.
        paramMessageViewHolder.fromLabel.setVisibility(8);
        paramMessageViewHolder.fromThrough.setVisibility(8);
        paramMessageViewHolder.microThroughText.setVisibility(8);

        // Counts of zero or less hide both forward views. The shareTagNo 3 step may hide them again.
        if (paramMsgItem.retweetCount <= 0){
            paramMessageViewHolder.forwardCountText.setVisibility(8);
            paramMessageViewHolder.forwardImg.setVisibility(8);
        }
        else{
            paramMessageViewHolder.forwardCountText.setVisibility(0);
            paramMessageViewHolder.forwardImg.setVisibility(0);
            paramMessageViewHolder.forwardCountText.setText(paramMsgItem.retweetCount + "");
        }

        // ORIGINAL and NULL_ERPLY items have no root block. Only the item's own location is
        // considered.
        if ((paramMsgItem.type == MsgItem.FeedType.ORIGINAL.value()) || (paramMsgItem.type == MsgItem.FeedType.NULL_ERPLY.value()))
        {
            paramMessageViewHolder.rootMsgLayout.setVisibility(8);
            // This runs before the location branch, but the margin rule reads the same location
            // fields, so the two agree.
            updateTopMargin(paramMessageViewHolder, false, paramMsgItem);

            // Both coordinates must be non-zero. An item at latitude 0 or longitude 0 is treated
            // as having no location.
            if ((paramMsgItem.gps != null) && (paramMsgItem.gps.Longitude != 0L) && (paramMsgItem.gps.Latitude != 0L))
            {
                paramMessageViewHolder.lbsArea.setVisibility(getLbsVisibility());
                paramMessageViewHolder.rootLbsArea.setVisibility(8);

                if (!TextUtils.isEmpty(paramMsgItem.gps.MchtName)){
                    paramMessageViewHolder.lbsText.setText(paramMsgItem.gps.MchtName);
                }
                else if (!TextUtils.isEmpty(paramMsgItem.gps.Address)){
                    paramMessageViewHolder.lbsText.setText(paramMsgItem.gps.Address);
                }
                else{
                    // The area is hidden when a location has neither name nor address.
                    paramMessageViewHolder.lbsArea.setVisibility(8);
                }

                paramMessageViewHolder.lbsArea.setOnClickListener(new LbsClickListener(this, getContext(), paramMsgItem));
            }
            else
            {
                paramMessageViewHolder.lbsArea.setVisibility(8);
                paramMessageViewHolder.rootLbsArea.setVisibility(8);
            }
            // shareTagNo 5 overwrites lbsText with the through label after the location branch, even
            // when lbsArea is hidden. For shareTagNo 5, shouldShowExtra then hides the area anyway.
            if (paramMsgItem.shareTagNo == 5){
                if (!TextUtils.isEmpty(paramMsgItem.travellingName)){
                    paramMessageViewHolder.lbsText.setText(getContext().getString(R.string.mirco_throung) + " " + paramMsgItem.travellingName);
                }
                else if (!TextUtils.isEmpty(paramMsgItem.travellingAddress)){
                    paramMessageViewHolder.lbsText.setText(getContext().getString(R.string.mirco_throung) + " " + paramMsgItem.travellingAddress);
                }
                else{
                    paramMessageViewHolder.lbsText.setText(R.string.mirco_throung);
                }
            }
        }
        else
        {
            paramMessageViewHolder.rootContentText.setTextColor(getContext().getResources().getColor(R.color.listitem_text_selector));
            paramMessageViewHolder.rootContentText.setVisibility(0);
            paramMessageViewHolder.rootContentText.setTextSize(this.displayManager.getTextSize());

            // Root text outcomes when there are no root cells and orgRootPic is empty. rootStatus 2
            // shows under-review. rootStatus 1 or 3 shows deleted. Any other rootStatus shows the
            // root block with its text hidden if rootVideo is set, and deleted otherwise. Cells
            // or an image always take the first inner branch.
            if (((paramMsgItem.rootTextCellList != null) && (paramMsgItem.rootTextCellList.size() != 0)) || (!TextUtils.isEmpty(paramMsgItem.orgRootPic)) || (paramMsgItem.rootStatus != 2))
            {
                if (((paramMsgItem.rootTextCellList != null) && (paramMsgItem.rootTextCellList.size() != 0)) || (!TextUtils.isEmpty(paramMsgItem.orgRootPic))
                        || ((paramMsgItem.rootStatus != 1) && (paramMsgItem.rootStatus != 3) && (!TextUtils.isEmpty(paramMsgItem.rootVideo))))
                {
                    if ((paramMsgItem.rootTextCellList != null) && (paramMsgItem.rootTextCellList.size() != 0)){
                        paramMessageViewHolder.rootContentText.setCells(paramMsgItem.rootTextCellList);
                    }
                    else{
                        // Root block shown only for an image or video, so the empty text view is
                        // hidden.
                        paramMessageViewHolder.rootContentText.setVisibility(8);
                    }
                    paramMessageViewHolder.rootMsgLayout.setVisibility(0);
                    updateTopMargin(paramMessageViewHolder, true, paramMsgItem);
                }
                else
                {
                    paramMessageViewHolder.rootContentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
                    paramMessageViewHolder.rootContentText.setText(getContext().getString(R.string.msg_deleted_yet));
                    paramMessageViewHolder.rootMsgLayout.setVisibility(0);
                    updateTopMargin(paramMessageViewHolder, true, paramMsgItem);
                }
            }
            else
            {
                paramMessageViewHolder.rootContentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
                paramMessageViewHolder.rootContentText.setText(getContext().getString(R.string.msg_review_now));
                paramMessageViewHolder.rootMsgLayout.setVisibility(0);
                updateTopMargin(paramMessageViewHolder, true, paramMsgItem);
            }
            if ((paramMsgItem.rootGps == null) || (paramMsgItem.rootGps.Longitude == 0L) || (paramMsgItem.rootGps.Latitude == 0L))
            {
                paramMessageViewHolder.lbsArea.setVisibility(8);
                paramMessageViewHolder.rootLbsArea.setVisibility(8);
            }
            else
            {
                paramMessageViewHolder.lbsArea.setVisibility(8);
                paramMessageViewHolder.rootLbsArea.setVisibility(getLbsVisibility());
                if (!TextUtils.isEmpty(paramMsgItem.rootGps.MchtName)){
                    paramMessageViewHolder.rootLbsText.setText(paramMsgItem.rootGps.MchtName);
                }
                else if (!TextUtils.isEmpty(paramMsgItem.rootGps.Address)){
                    paramMessageViewHolder.rootLbsText.setText(paramMsgItem.rootGps.Address);
                }
                else{
                    paramMessageViewHolder.rootLbsArea.setVisibility(8);
                }
                paramMessageViewHolder.rootLbsArea.setOnClickListener(new LbsClickListener(this, getContext(), paramMsgItem));
            }
        }

        // Deleted status (1 or 3) wins over everything above. The content is forced visible with
        // the deleted text, and the root block is hidden even if it had cells.
        if ((paramMsgItem.status == 1) || (paramMsgItem.status == 3)){
            paramMessageViewHolder.contentText.setVisibility(0);
            paramMessageViewHolder.contentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
            paramMessageViewHolder.rootMsgLayout.setVisibility(8);
            paramMessageViewHolder.contentText.setTextRes(R.string.msg_deleted_yet);
        }else{
            // The colour is reset because a recycled holder may still carry the grey deleted
            // colour.
            paramMessageViewHolder.contentText.setTextColor(getContext().getResources().getColor(R.color.listitem_text_selector));
        }

        // True unless extraEnabled is cleared. An override returning false hides all "through"
        // views for every item.
        if (shouldShowExtra())
        {
            // shareTagNo 5 hides location and picture views regardless of what the earlier steps
            // chose.
            if (paramMsgItem.shareTagNo == 5){
                paramMessageViewHolder.lbsArea.setVisibility(8);
                paramMessageViewHolder.rootLbsArea.setVisibility(8);
                paramMessageViewHolder.picGroup.setVisibility(8);
                paramMessageViewHolder.rootPicGroup.setVisibility(8);
                paramMessageViewHolder.picIcon.setVisibility(8);
                if (paramMsgItem.type == MsgItem.FeedType.ORIGINAL.value()){
                    paramMessageViewHolder.throughVehicleLayout.setVisibility(0);
                    paramMessageViewHolder.throughVehicle.setVisibility(0);
                    paramMessageViewHolder.throughContentText.setVisibility(0);
                    paramMessageViewHolder.throughMapArea.setVisibility(0);
                    paramMessageViewHolder.throughMap.setVisibility(0);
                    paramMessageViewHolder.throughAddress.setVisibility(0);
                    paramMessageViewHolder.contentText.setVisibility(8);
                    paramMessageViewHolder.throughContentText.setCells(paramMsgItem.textCellList);
                    paramMessageViewHolder.throughContentText.setTextSize(this.displayManager.getTextSize());

                    paramMessageViewHolder.rootThroughVehicleLayout.setVisibility(8);
                    paramMessageViewHolder.rootThroughVehicle.setVisibility(8);
                    paramMessageViewHolder.rootThroughContentText.setVisibility(8);
                    paramMessageViewHolder.rootThroughMapArea.setVisibility(8);
                    paramMessageViewHolder.rootThroughMap.setVisibility(8);
                    paramMessageViewHolder.rootThroughAddress.setVisibility(8);
                    // Both branches set the left margins explicitly, because a recycled view may
                    // carry the other list's margins.
                    if (isMyPublish()){
                        WBlogUtils.setThroughLineIcon(paramMessageViewHolder.throughVehicle, paramMsgItem.travellingDistance);
                        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)paramMessageViewHolder.throughVehicle.getLayoutParams();
                        localLayoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.message_item_left_margin);
                        paramMessageViewHolder.throughVehicle.setLayoutParams(localLayoutParams);
                        localLayoutParams = (RelativeLayout.LayoutParams)paramMessageViewHolder.lbsIcon.getLayoutParams();
                        localLayoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.message_item_left_margin);
                        paramMessageViewHolder.lbsIcon.setLayoutParams(localLayoutParams);
                    }else{
                        WBlogUtils.setThroughLineIcon(paramMessageViewHolder.throughVehicle, paramMsgItem.travellingDistance);
                        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)paramMessageViewHolder.throughVehicle.getLayoutParams();
                        localLayoutParams.leftMargin = 0;
                        paramMessageViewHolder.throughVehicle.setLayoutParams(localLayoutParams);
                        localLayoutParams = (RelativeLayout.LayoutParams)paramMessageViewHolder.lbsIcon.getLayoutParams();
                        localLayoutParams.leftMargin = 0;
                        paramMessageViewHolder.lbsIcon.setLayoutParams(localLayoutParams);
                    }
                    if (!TextUtils.isEmpty(paramMsgItem.travellingName)){
                        // bringToFront keeps the address above the map inside their shared parent.
                        paramMessageViewHolder.throughAddress.bringToFront();
                        paramMessageViewHolder.throughAddress.setText(paramMsgItem.travellingName);
                    }
                    else if (!TextUtils.isEmpty(paramMsgItem.travellingAddress)) {
                        paramMessageViewHolder.throughAddress.bringToFront();
                        paramMessageViewHolder.throughAddress.setText(paramMsgItem.travellingAddress);
                    }else{
                        paramMessageViewHolder.throughAddress.setVisibility(8);
                    }

                    // Map height is the dimension plus 10 pixels; for example, 150 px becomes 160.
                    // Width is passed as -1. The resulting URL is both the tag and the cache key.
                    String str = MapUtils.mapUrlForCountry(paramMsgItem.travellingLatitude, paramMsgItem.travellingLongitude, -1, getContext().getResources().getDimensionPixelSize(R.dimen.timeline_thougth_map_height) + 10, paramMsgItem.travellingCountryCode);
                    paramMessageViewHolder.throughMap.setTag(str);
                    if (this.imageLoader.cacheForType(7).containsKey(str))
                        paramMessageViewHolder.throughMap.setImageBitmap(this.imageLoader.cacheForType(7).get(str));
                    else{
                        // The request is issued before the placeholder is set. A cache miss shows
                        // wb_mapdefault until the image arrives.
                        loadImage(str, 7);
                        paramMessageViewHolder.throughMap.setImageResource(R.drawable.wb_mapdefault);
                    }
                    paramMessageViewHolder.throughMap.setOnClickListener(new ThroughMapClickListener(this, getContext(), paramMsgItem));

                }else{
                    paramMessageViewHolder.rootContentText.setVisibility(8);
                    paramMessageViewHolder.throughVehicleLayout.setVisibility(8);
                    paramMessageViewHolder.throughVehicle.setVisibility(8);
                    paramMessageViewHolder.throughContentText.setVisibility(8);
                    paramMessageViewHolder.throughMapArea.setVisibility(8);
                    paramMessageViewHolder.throughMap.setVisibility(8);
                    paramMessageViewHolder.throughAddress.setVisibility(8);
                    paramMessageViewHolder.rootThroughVehicleLayout.setVisibility(0);
                    paramMessageViewHolder.rootThroughVehicle.setVisibility(0);
                    paramMessageViewHolder.rootThroughContentText.setVisibility(0);
                    paramMessageViewHolder.rootThroughMapArea.setVisibility(0);
                    paramMessageViewHolder.rootThroughMap.setVisibility(0);
                    paramMessageViewHolder.rootThroughAddress.setVisibility(0);
                    // The root through block reads the item's own travellingName, travellingAddress and
                    // coordinates, not root fields. Only its cells and vehicle come from the root
                    // side.
                    paramMessageViewHolder.rootThroughContentText.setCells(paramMsgItem.rootTextCellList);
                    WBlogUtils.setThroughLineIcon(paramMessageViewHolder.rootThroughVehicle, paramMsgItem.rootTravellingDistance);
                    if (!TextUtils.isEmpty(paramMsgItem.travellingName)){
                        paramMessageViewHolder.rootThroughAddress.bringToFront();
                        paramMessageViewHolder.rootThroughAddress.setText(paramMsgItem.travellingName);
                    }else if (!TextUtils.isEmpty(paramMsgItem.travellingAddress)){
                        paramMessageViewHolder.rootThroughAddress.bringToFront();
                        paramMessageViewHolder.rootThroughAddress.setText(paramMsgItem.travellingAddress);
                    }else{
                        paramMessageViewHolder.rootThroughAddress.setVisibility(8);
                    }
                    String str = MapUtils.mapUrlForCountry(paramMsgItem.travellingLatitude, paramMsgItem.travellingLongitude, -1, getContext().getResources().getDimensionPixelSize(R.dimen.timeline_thougth_map_height) + 10, paramMsgItem.travellingCountryCode);
                    paramMessageViewHolder.rootThroughMap.setTag(str);
                    if (this.imageLoader.cacheForType(7).containsKey(str))
                        paramMessageViewHolder.rootThroughMap.setImageBitmap(this.imageLoader.cacheForType(7).get(str));
                    else{
                        loadImage(str, 7);
                        paramMessageViewHolder.rootThroughMap.setImageResource(R.drawable.wb_mapdefault);
                    }
                    paramMessageViewHolder.rootThroughMap.setOnClickListener(new ThroughMapClickListener(this, getContext(), paramMsgItem));
                }
            }else{
                paramMessageViewHolder.throughVehicleLayout.setVisibility(8);
                paramMessageViewHolder.throughVehicle.setVisibility(8);
                paramMessageViewHolder.throughContentText.setVisibility(8);
                paramMessageViewHolder.throughMapArea.setVisibility(8);
                paramMessageViewHolder.throughMap.setVisibility(8);
                paramMessageViewHolder.throughAddress.setVisibility(8);
                paramMessageViewHolder.rootThroughVehicleLayout.setVisibility(8);
                paramMessageViewHolder.rootThroughVehicle.setVisibility(8);
                paramMessageViewHolder.rootThroughContentText.setVisibility(8);
                paramMessageViewHolder.rootThroughMapArea.setVisibility(8);
                paramMessageViewHolder.rootThroughMap.setVisibility(8);
                paramMessageViewHolder.rootThroughAddress.setVisibility(8);

            }
        }else{
            paramMessageViewHolder.throughVehicleLayout.setVisibility(8);
            paramMessageViewHolder.throughVehicle.setVisibility(8);
            paramMessageViewHolder.throughContentText.setVisibility(8);
            paramMessageViewHolder.throughMapArea.setVisibility(8);
            paramMessageViewHolder.throughMap.setVisibility(8);
            paramMessageViewHolder.throughAddress.setVisibility(8);
            paramMessageViewHolder.rootThroughVehicleLayout.setVisibility(8);
            paramMessageViewHolder.rootThroughVehicle.setVisibility(8);
            paramMessageViewHolder.rootThroughContentText.setVisibility(8);
            paramMessageViewHolder.rootThroughMapArea.setVisibility(8);
            paramMessageViewHolder.rootThroughMap.setVisibility(8);
            paramMessageViewHolder.rootThroughAddress.setVisibility(8);
        }

        // shareTagNo 3 swaps the root block for likePic. Its time moves into fromText, and timeText
        // and the forward views are hidden.
        if (paramMsgItem.shareTagNo == 3)
        {
            paramMessageViewHolder.rootMsgLayout.setVisibility(8);
            paramMessageViewHolder.likePic.setVisibility(0);
            paramMessageViewHolder.likePic.setOnClickListener(new LikePicClickListener(this, getContext(), paramMsgItem, paramMessageViewHolder));
            // Clears the root picture group's tag for these rows.
            paramMessageViewHolder.rootPicGroup.setTag(null);
            paramMessageViewHolder.likePic.setTag(paramMsgItem.orgPic);
            if (this.imageLoader.cacheForType(1).containsKey(paramMsgItem.orgPic))
            {
                paramMessageViewHolder.likePic.setImageBitmap(this.imageLoader.cacheForType(1).get(paramMsgItem.orgPic));
            }
            else
            {
                // Same 3-failure cap as the album pictures.
                if ((!this.loadCounts.containsKey(paramMsgItem.orgPic)) || (this.loadCounts.get(paramMsgItem.orgPic).intValue() < 3))
                {
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.likePic, R.drawable.wb_feed_pic_default);
                    loadImage(paramMsgItem.orgPic, 1);
                }
                else
                {
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(paramMessageViewHolder.likePic, R.drawable.wb_feed_pic_default_read_failure);
                }
            }
            paramMessageViewHolder.fromText.setText(TimeUtils.formatTimeAgo(getContext(), paramMsgItem.time, false));
            paramMessageViewHolder.timeText.setVisibility(8);
            paramMessageViewHolder.forwardCountText.setVisibility(8);
            paramMessageViewHolder.forwardImg.setVisibility(8);
        }
        else
        {
            paramMessageViewHolder.likePic.setVisibility(8);
            paramMessageViewHolder.timeText.setVisibility(0);
            // The else branch restores what shareTagNo 3 hid on a recycled view. Forward views return
            // only for a positive count, matching the earlier check.
            if (paramMsgItem.retweetCount > 0)
            {
                paramMessageViewHolder.forwardCountText.setVisibility(0);
                paramMessageViewHolder.forwardImg.setVisibility(0);
            }
        }

        // Runs last so the holder sees the final state of every view.
        paramMessageViewHolder.update();
    }

    public boolean shouldShowExtra()
    {
        return this.extraEnabled;
    }

    /**
     * Returns {x, y, width, height} of the content box. For a 100 x 50 view with padding left 4,
     * top 2, right 6 and bottom 8, the size is 90 x 40, and x and y move by 4 and 2.
     */
    protected int[] getPaddingRect(View paramView)
    {
        int[] arrayOfInt = new int[4];
        ViewUtils.computeLocationInParent(paramView, null, arrayOfInt);

        arrayOfInt[0] += paramView.getPaddingLeft();
        arrayOfInt[1] += paramView.getPaddingTop();
        arrayOfInt[2] = (paramView.getWidth() - paramView.getPaddingLeft() - paramView.getPaddingRight());
        arrayOfInt[3] = (paramView.getHeight() - paramView.getPaddingTop() - paramView.getPaddingBottom());
        return arrayOfInt;
    }

    // Display type 1 loads no images; display type 2 loads only type 0 images.
    protected void loadImage(String paramString, int paramInt)
    {
        if ((getDisplayType() == 1) || ((getDisplayType() == 2) && (paramInt != 0))) {
            return;
        }
        requestImageWithSize(paramString, paramInt, false, 0.0F, false);
    }

    /**
     * Same display-type gate. The float is passed through as the fourth requestImageWithOptions argument,
     * with no width or height.
     */
    protected void loadImage(String paramString, int paramInt, boolean paramBoolean, float paramFloat)
    {
        if ((getDisplayType() == 1) || ((getDisplayType() == 2) && (paramInt != 0))) {
            return;
        }
        requestImageWithOptions(paramString, paramInt, false, paramFloat, false, paramBoolean, 0, 0);
    }

    /**
     * Same display-type gate. The two ints are passed as width and height, with no float.
     */
    protected void loadImage(String paramString, int paramInt1, boolean paramBoolean, int paramInt2, int paramInt3)
    {
        if ((getDisplayType() == 1) || ((getDisplayType() == 2) && (paramInt1 != 0))) {
            return;
        }
        requestImageWithOptions(paramString, paramInt1, false, 0.0F, false, paramBoolean, paramInt2, paramInt3);
    }

    /**
     * Called once per inflated view. The holder then lives in the view's tag for all later binds.
     */
    private MessageViewHolder createViewHolder(View paramView)
    {
        MessageViewHolder localMessageViewHolder = new MessageViewHolder(this);
        localMessageViewHolder.itemView = paramView;
        localMessageViewHolder.headImg = ((ImageView)paramView.findViewById(R.id.img_head));
        localMessageViewHolder.nameText = ((TextView)paramView.findViewById(R.id.txt_name));
        localMessageViewHolder.vipImg = ((ImageView)paramView.findViewById(R.id.img_vip));
        localMessageViewHolder.timeText = ((TextView)paramView.findViewById(R.id.txt_time));
        localMessageViewHolder.lbsArea = paramView.findViewById(R.id.lbs_area);
        localMessageViewHolder.lbsArrow = ((ImageView)paramView.findViewById(R.id.lbs_arrow));
        localMessageViewHolder.lbsIcon = ((ImageView)paramView.findViewById(R.id.img_lbs_icon));
        localMessageViewHolder.lbsText = ((TextView)paramView.findViewById(R.id.lbs_text));
        localMessageViewHolder.picIcon = ((ImageView)paramView.findViewById(R.id.img_pic_icon));
        localMessageViewHolder.contentText = ((CellTextView)paramView.findViewById(R.id.txt_content));
        localMessageViewHolder.picGroup = ((MultipleImageGroupView)paramView.findViewById(R.id.img_pic));
        localMessageViewHolder.feedTypeText = ((TextView)paramView.findViewById(R.id.feed_type));
        localMessageViewHolder.rootMsgLayout = paramView.findViewById(R.id.ll_root_msg);
        localMessageViewHolder.rootHeaderArea = paramView.findViewById(R.id.root_header_area);
        localMessageViewHolder.rootHeadImg = ((ImageView)paramView.findViewById(R.id.root_img_header));
        localMessageViewHolder.rootNameText = ((TextView)paramView.findViewById(R.id.root_txt_name));
        localMessageViewHolder.rootVipImg = ((ImageView)paramView.findViewById(R.id.root_img_vip));
        localMessageViewHolder.rootContentText = ((CellTextView)paramView.findViewById(R.id.txt_root_msg));
        localMessageViewHolder.rootPicGroup = ((MultipleImageGroupView)paramView.findViewById(R.id.img_root_pic));
        localMessageViewHolder.rootLbsArea = paramView.findViewById(R.id.root_lbs_area);
        localMessageViewHolder.rootLbsArrow = ((ImageView)paramView.findViewById(R.id.root_lbs_arrow));
        localMessageViewHolder.rootLbsIcon = ((ImageView)paramView.findViewById(R.id.root_img_lbs_icon));
        localMessageViewHolder.rootLbsText = ((TextView)paramView.findViewById(R.id.root_lbs_text));
        localMessageViewHolder.forwardCountText = ((TextView)paramView.findViewById(R.id.txt_forward_msg));
        localMessageViewHolder.fromText = ((TextView)paramView.findViewById(R.id.txt_from_msg));
        localMessageViewHolder.forwardImg = ((ImageView)paramView.findViewById(R.id.img_forward));
        localMessageViewHolder.videoIcon = ((ImageView)paramView.findViewById(R.id.img_exist_video_icon));
        localMessageViewHolder.albumPin = ((ImageView)paramView.findViewById(R.id.img_ablum_pin));
        localMessageViewHolder.rootAlbumPin = ((ImageView)paramView.findViewById(R.id.img_root_ablum_pin));
        localMessageViewHolder.microAlbumPic = ((ImageView)paramView.findViewById(R.id.img_microablum_pic));
        localMessageViewHolder.rootMicroAlbumPic = ((ImageView)paramView.findViewById(R.id.img_root_microablum_pic));
        localMessageViewHolder.albumAccountImg = ((ImageView)paramView.findViewById(R.id.img_ablum_account));
        localMessageViewHolder.rootAlbumAccountImg = ((ImageView)paramView.findViewById(R.id.img_root_ablum_account));
        localMessageViewHolder.msgTail = paramView.findViewById(R.id.msg_tail);
        localMessageViewHolder.dividingLine = ((ImageView)paramView.findViewById(R.id.dividing_line));
        localMessageViewHolder.fromLabel = ((TextView)paramView.findViewById(R.id.fromtxt));
        localMessageViewHolder.fromThrough = ((TextView)paramView.findViewById(R.id.from_through));
        localMessageViewHolder.microThroughText = ((TextView)paramView.findViewById(R.id.micro_through_txt));
        localMessageViewHolder.throughVehicleLayout = paramView.findViewById(R.id.though_vehicle_layout);
        localMessageViewHolder.throughVehicle = ((ImageView)paramView.findViewById(R.id.though_vehicle));
        localMessageViewHolder.throughContentText = ((CellTextView)paramView.findViewById(R.id.though_txt_content));
        localMessageViewHolder.throughMap = ((ImageView)paramView.findViewById(R.id.through_map));
        localMessageViewHolder.throughAddress = ((TextView)paramView.findViewById(R.id.through_address));
        localMessageViewHolder.throughMapArea = paramView.findViewById(R.id.through_map_area);
        localMessageViewHolder.rootThroughVehicleLayout = paramView.findViewById(R.id.root_though_vehicle_layout);
        localMessageViewHolder.rootThroughVehicle = ((ImageView)paramView.findViewById(R.id.root_though_vehicle));
        localMessageViewHolder.rootThroughContentText = ((CellTextView)paramView.findViewById(R.id.root_though_txt_content));
        localMessageViewHolder.rootThroughMap = ((ImageView)paramView.findViewById(R.id.root_through_map));
        localMessageViewHolder.rootThroughAddress = ((TextView)paramView.findViewById(R.id.root_through_address));
        localMessageViewHolder.rootThroughMapArea = paramView.findViewById(R.id.root_through_map_area);
        localMessageViewHolder.mediaArea = paramView.findViewById(R.id.media_area);
        localMessageViewHolder.likePic = ((ImageView)paramView.findViewById(R.id.like_pic));
        localMessageViewHolder.moodImg = ((ImageView)paramView.findViewById(R.id.img_mood));
        localMessageViewHolder.rootMoodImg = ((ImageView)paramView.findViewById(R.id.root_img_mood));
        // lbsLayout and rootLbsLayout use the same ids as lbsArea and rootLbsArea, so each pair
        // refers to the same view.
        localMessageViewHolder.lbsLayout = paramView.findViewById(R.id.lbs_area);
        localMessageViewHolder.rootLbsLayout = paramView.findViewById(R.id.root_lbs_area);
        return localMessageViewHolder;
    }

    /**
     * Tail top margin. A shown root block gets 4 dp. Otherwise, a location with both coordinates
     * non-zero and a name or address gets 6 dp. Everything else gets 0.
     */
    protected void updateTopMargin(MessageViewHolder paramMessageViewHolder, boolean paramBoolean, MsgItem paramMsgItem)
    {
        if (paramBoolean)
        {
            setTopMargin((int)ViewUtils.dipToPx(4.0F), paramMessageViewHolder);
            return;
        }

        if ((paramMsgItem.gps != null) && (paramMsgItem.gps.Longitude != 0L) && (paramMsgItem.gps.Latitude != 0L) && ((!TextUtils.isEmpty(paramMsgItem.gps.MchtName)) || (!TextUtils.isEmpty(paramMsgItem.gps.Address))))
        {
            setTopMargin((int)ViewUtils.dipToPx(6.0F), paramMessageViewHolder);
            return;
        }

        setTopMargin(0, paramMessageViewHolder);
    }

    /**
     * Any exception, for example msgTail not under a RelativeLayout or missing, is swallowed. The
     * margin is then left as it was.
     */
    protected void setTopMargin(int paramInt, MessageViewHolder paramMessageViewHolder)
    {
        try{
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)paramMessageViewHolder.msgTail.getLayoutParams();
            localLayoutParams.topMargin = paramInt;
            paramMessageViewHolder.msgTail.setLayoutParams(localLayoutParams);
        }
        catch (Exception localException){
        }
    }

    /**
     * Clears failure counts for paramInt2 items starting at index paramInt1, so those URLs may be
     * requested again. It stops at the first null item. Only head, thumb and image URLs are
     * cleared; album and account URLs keep their counts.
     */
    public void removeCached(int paramInt1, int paramInt2)
    {
        for (int i = 0; i < paramInt2; ++i){
            int j = paramInt1 + i;
            if ((MsgItem)getItem(j) == null)
                break;
            this.loadCounts.remove(((MsgItem)getItem(j)).faceUrl);
            this.loadCounts.remove(((MsgItem)getItem(j)).orgRootPic);
            this.loadCounts.remove(((MsgItem)getItem(j)).orgPic);
        }
    }

    /**
     * Read from the read-mode preference on every call, so the mode can change between binds.
     */
    protected int getDisplayType() {
        return this.displayManager.getReadMode();
    }

    public TextBuilder getListener()
    {
        return this.listener;
    }

    public void setListener(TextBuilder paramItemListener)
    {
        this.listener = paramItemListener;
    }

    protected String getLogTag() {
        return "MessageListAdapter";
    }

    /**
     * A null listInfo counts as "not my publish", so avatars show by default.
     */
    private boolean isNotMyPublish() {
        return (this.listInfo == null) || (this.listInfo.msgListType != ParameterEnums.MsgListType.MSG_MY_PUBLISH);
    }

    /**
     * The exact inverse of isNotMyPublish, including the null case.
     */
    private boolean isMyPublish()
    {
        return (this.listInfo != null) && (this.listInfo.msgListType == ParameterEnums.MsgListType.MSG_MY_PUBLISH);
    }

    /**
     * Skips placeholders. Returns null when items is null, empty, or holds only placeholders.
     */
    public MsgItem getFirstNormalItem()
    {
        if (this.items != null)
        {
            Iterator localIterator = this.items.iterator();
            while (localIterator.hasNext())
            {
                MsgItem localMsgItem = (MsgItem)localIterator.next();
                if (!localMsgItem.isFake)
                    return localMsgItem;
            }
        }
        return null;
    }

    /**
     * Scans from the end. Same null cases as getFirstNormalItem.
     */
    public MsgItem getLastNormalItem()
    {
        if ((this.items != null) && (this.items.size() > 0))
            for (int i = -1 + this.items.size(); i >= 0; --i)
            {
                MsgItem localMsgItem = (MsgItem)this.items.get(i);
                if (!localMsgItem.isFake)
                    return localMsgItem;
            }
        return null;
    }

    /**
     * Removes only the first item with this id. It notifies only when something was removed.
     */
    public void removeItemById(long paramLong)
    {
        MsgItem localMsgItem = findItemById(paramLong);
        if (localMsgItem != null)
        {
            this.items.remove(localMsgItem);
            notifyDataSetChanged();
        }
    }

    /**
     * items must be non-null here, unlike the other accessors.
     */
    private MsgItem findItemById(long paramLong)
    {
        Iterator localIterator = this.items.iterator();
        while (localIterator.hasNext())
        {
            MsgItem localMsgItem = (MsgItem)localIterator.next();
            if (localMsgItem.msgId == paramLong)
                return localMsgItem;
        }
        return null;
    }


    /**
     * Placeholders are dropped before the new items go to the front. Null or empty input changes
     * nothing, placeholders included.
     */
    @Override
    public void prependItems(List paramList)
    {
        if ((this.items != null) && (paramList != null) && (paramList.size() != 0))
        {
            removeHiddenItems();
            this.items.addAll(0, paramList);
            notifyDataSetChanged();
        }
    }

    /**
     * Matches are collected first and removed afterwards, because removing through the list while
     * iterating it would throw ConcurrentModificationException. This method does not notify, so
     * callers must.
     */
    public void removeHiddenItems()
    {
        List localList = new ArrayList();
        if (this.items != null)
        {
            Iterator localIterator = this.items.iterator();
            while (localIterator.hasNext())
            {
                MsgItem localMsgItem = (MsgItem)localIterator.next();
                if (localMsgItem.isFake)
                    localList.add(localMsgItem);
            }
            this.items.removeAll(localList);
        }
    }

    /**
     * Notifies only when there was a list to clear.
     */
    public void clearItems()
    {
        if (this.items != null)
        {
            this.items.clear();
            notifyDataSetChanged();
        }
    }
}
