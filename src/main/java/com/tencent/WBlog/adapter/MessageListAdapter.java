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
import com.tencent.WBlog.manager.DisplayManager;
import com.tencent.WBlog.manager.FeedManager;
import com.tencent.WBlog.manager.callback.FeedCallback;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.ImageUtils2;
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
public class MessageListAdapter extends AsynBaseListAdapter
{
    protected boolean selected = false;
    protected HeaderBinder headerBinder;
    protected ItemListener listener;
    /**
     * Registered in the constructor and unregistered in destroy(). If either registration is added
     * or removed, the other side must change with it.
     */
    private FeedCallback feedCallback = new AdapterFeedCallback(this);
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the adapter must
     * be built on a thread that has one, normally the main thread.
     */
    Handler handler = new Handler();
    protected DisplayManager displayManager;
    protected FeedManager feedManager;
    private MsgListInfo listInfo;
    private MsgCallback msgCallback = new AdapterMsgCallback(this);
    private boolean enabled;

    public MessageListAdapter(Context paramContext, View paramView)
    {
        super(paramContext, paramView);
        this.enabled = true;

        this.imageCacheManager = MicroblogApp.getInstance().getImageManager();
        this.feedManager = MicroblogApp.getInstance().getFeedManager();
        // Both callbacks registered here are undone in destroy(). An adapter dropped without
        // destroy() stays registered with the feed manager and the notifier.
        this.feedManager.getCallbacks().register(this.msgCallback);
        this.app.getFeedNotifier().getCallbacks().register(this.feedCallback);
        this.displayManager = MicroblogApp.getInstance().getDisplayManager();
        // The header binder is set after the managers are fetched, so it sees a fully initialised
        // adapter.
        setHeaderBinder(new MessageHeaderBinder(this, paramContext));
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean paramBoolean) {
        this.enabled = paramBoolean;
    }

    private void applyStyle(int drawable) {
        ImageUtils2.applyStyle(getContext(), drawable);
    }

    /**
     * Standard convertView recycling. A new view gets its holder stored as the tag, and a reused
     * view must already carry a MessageViewHolder tag from this method.
     */
    @Override
    protected View createItemView(View paramView, int paramInt)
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
    public void destroy()
    {
        // The superclass is torn down first, then this adapter's two callbacks are unregistered.
        super.destroy();
        this.feedManager.getCallbacks().unregister(this.msgCallback);
        this.app.getFeedNotifier().getCallbacks().unregister(this.feedCallback);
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
        if (paramMsgItem.isFromWall()) {
            return getContext().getText(R.string.msg_from) + " " + getContext().getText(R.string.title_walllist).toString();
        }
        return getContext().getText(R.string.msg_from) + " " + paramMsgItem.source;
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
     * deleted-status block, the msgType 5 block and the msgType 3 block run after the general
     * layout, so they win. Moving them earlier would let the general steps undo them.
     */
    protected void bindItem(MessageViewHolder paramMessageViewHolder, MsgItem paramMsgItem)
    {
        // Spans in the list are not clickable; taps go to the row and to the explicit listeners
        // set below.
        paramMessageViewHolder.contentText.setSpanClickable(false);
        paramMessageViewHolder.rootContentText.setSpanClickable(false);

        paramMessageViewHolder.contentText.setFontSize(DisplayManager.fontSize);
        paramMessageViewHolder.rootThroughContentText.setFontSize(DisplayManager.fontSize);
        paramMessageViewHolder.rootContentText.setFontSize(DisplayManager.fontSize);

        // Display type 1 shows no avatars at all. The loadImage overloads also refuse every
        // request in that mode.
        if (1 != getDisplayType())
        {
            // Avatars and mood are hidden in the MSG_MY_PUBLISH list. A null listInfo counts as
            // not that list.
            if (isNotMyPublish())
            {
                paramMessageViewHolder.headImg.setVisibility(0);
                if (!TextUtils.isEmpty(paramMsgItem.headUrl))
                {
                    // The URL goes into the tag before any image is set, so the view always
                    // carries the URL it was last bound to.
                    paramMessageViewHolder.headImg.setTag(paramMsgItem.headUrl);

                    // An invalid URL gets the default head and no request. A cache miss shows the
                    // default head while the request runs.
                    if (!WBlogUtils.isNotCommonUrl(paramMsgItem.headUrl)){
                        MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.headImg, R.drawable.wb_head_default);
                    }
                    else if (this.imageCacheManager.getCache(0).containsKey(paramMsgItem.headUrl)){
                        paramMessageViewHolder.headImg.setImageBitmap((Bitmap)this.imageCacheManager.getCache(0).get(paramMsgItem.headUrl));
                    }
                    else{
                        MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.headImg, R.drawable.wb_head_default);
                        loadImage(paramMsgItem.headUrl, 0, true, 10.0F);
                    }
                }
                else
                {
                    MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.headImg, R.drawable.wb_head_default);
                }

                setMoodIcon(paramMessageViewHolder.moodImg, paramMsgItem.mood);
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

            if (!TextUtils.isEmpty(paramMsgItem.rootHeadUrl)){
                paramMessageViewHolder.rootHeadImg.setTag(paramMsgItem.rootHeadUrl);

                if (!WBlogUtils.isNotCommonUrl(paramMsgItem.rootHeadUrl)){
                    MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.rootHeadImg, R.drawable.wb_head_default);
                }
                else if (this.imageCacheManager.getCache(0).containsKey(paramMsgItem.rootHeadUrl))
                    paramMessageViewHolder.rootHeadImg.setImageBitmap((Bitmap)this.imageCacheManager.getCache(0).get(paramMsgItem.rootHeadUrl));
                else{
                    MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.rootHeadImg, R.drawable.wb_head_default);
                    loadImage(paramMsgItem.rootHeadUrl, 0, true, 10.0F);
                }
            }else{
                MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.rootHeadImg, R.drawable.wb_head_default);
            }

            setMoodIcon(paramMessageViewHolder.rootMoodImg, paramMsgItem.rootMood);
            paramMessageViewHolder.rootHeadImg.setOnClickListener(new RootHeadClickListener(this, getContext(), paramMsgItem));
            paramMessageViewHolder.rootNameText.setOnClickListener(new RootNameClickListener(this, getContext(), paramMsgItem));
        }
        else
        {
            paramMessageViewHolder.headImg.setVisibility(8);
            paramMessageViewHolder.rootHeadImg.setVisibility(8);
        }

        paramMessageViewHolder.nameText.setText(paramMsgItem.nickName);
        // With no content cells, status decides the text. Status 1 or 3 shows the deleted text, 2
        // shows the under-review text, and any other status hides the content view.
        if ((paramMsgItem.contentCells == null) || (paramMsgItem.contentCells.size() == 0)) {
            paramMessageViewHolder.contentText.setVisibility(0);
            if ((paramMsgItem.status == 1) || (paramMsgItem.status == 3)){
                paramMessageViewHolder.contentText.setCellTextColor(ResourceHelper.getColor(R.color.listitem_time_normal));
                paramMessageViewHolder.contentText.setCellText(getContext().getString(R.string.msg_deleted_yet));
            }
            else if (paramMsgItem.status == 2){
                paramMessageViewHolder.contentText.setCellTextColor(ResourceHelper.getColor(R.color.listitem_time_normal));
                paramMessageViewHolder.contentText.setCellText(getContext().getString(R.string.msg_review_now));
            }
            else{
                paramMessageViewHolder.contentText.setVisibility(8);
            }
        }
        else
        {
            paramMessageViewHolder.contentText.setVisibility(0);
            paramMessageViewHolder.contentText.setFontSize(DisplayManager.fontSize);
            paramMessageViewHolder.contentText.setCells(paramMsgItem.contentCells);
        }

        paramMessageViewHolder.timeText.setText(TimeUtils.formatTimeAgo(getContext(), paramMsgItem.timestamp, false));
        if (paramMsgItem.isVip) {
            paramMessageViewHolder.vipImg.setVisibility(0);
        }
        else {
            paramMessageViewHolder.vipImg.setVisibility(8);
        }
        paramMessageViewHolder.rootNameText.setText(paramMsgItem.rootNickName);
        if (paramMsgItem.rootIsVip) {
            paramMessageViewHolder.rootVipImg.setVisibility(0);
        }
        else {
            paramMessageViewHolder.rootVipImg.setVisibility(8);
        }
        // The media area is shown if any of videoUrl, rootVideoUrl, pics or rootPics is present.
        // The check at the next step uses videoList instead of the two video URLs.
        if ((TextUtils.isEmpty(paramMsgItem.videoUrl)) && (TextUtils.isEmpty(paramMsgItem.rootVideoUrl)) && (isEmptyList(paramMsgItem.pics)) && (isEmptyList(paramMsgItem.rootPics)))
        {
            paramMessageViewHolder.mediaArea.setVisibility(8);
        }
        else{
            paramMessageViewHolder.mediaArea.setVisibility(0);
        }

        // No pictures or video list on either side, so every picture, album and album-account view
        // is hidden and none of the passes below runs.
        if ((isEmptyList(paramMsgItem.pics)) && (isEmptyList(paramMsgItem.rootPics)) && (isEmptyList(paramMsgItem.videoList)))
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
            // First pass, display type 0 and ORIGINAL feeds only. msgType 1, 4 or 6 shows the
            // album views; any other msgType shows the picture group. Non-original feeds are
            // handled in the second pass at the next getDisplayType check.
            if (getDisplayType() == 0)
            {
                paramMessageViewHolder.picIcon.setVisibility(8);
                if (paramMsgItem.feedType == MsgItem.FeedType.ORIGINAL.getValue())
                {
                    if ((paramMsgItem.msgType == 1) || (paramMsgItem.msgType == 4) || (paramMsgItem.msgType == 6))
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
                        paramMessageViewHolder.microAlbumPic.setTag(paramMsgItem.albumPicUrl);
                        if (this.imageCacheManager.getCache(2).containsKey(paramMsgItem.albumPicUrl))
                        {
                            paramMessageViewHolder.microAlbumPic.setImageBitmap((Bitmap)this.imageCacheManager.getCache(2).get(paramMsgItem.albumPicUrl));
                        }
                        else
                        {
                            // Retry cap. Fewer than 3 recorded failures for the URL means a
                            // placeholder and a new request; 3 or more means the failure drawable
                            // and no request. For example, a count of 2 still loads, and a count
                            // of 3 stops for good until the count is removed.
                            if ((!this.loadFailCounts.containsKey(paramMsgItem.albumPicUrl)) || (((Integer)this.loadFailCounts.get(paramMsgItem.albumPicUrl)).intValue() < 3))
                            {
                                MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.microAlbumPic, R.drawable.wb_feed_pic_default);
                                loadImage(paramMsgItem.albumPicUrl, 2, true, getContext().getResources().getDimensionPixelSize(R.dimen.share_microablum_pic_width), getContext().getResources().getDimensionPixelSize(R.dimen.share_microablum_pic_heigth));
                            }
                            else
                            {
                                MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.microAlbumPic, R.drawable.wb_feed_pic_default_read_failure);
                            }
                        }
                        // The account URL is rewritten through getHeadUrl before tagging. The
                        // rewritten URL is the key used for the cache lookup and for the failure
                        // count.
                        localObject = paramMsgItem.albumAccountUrl;
                        if ((localObject != null) && (((String)localObject).length() > 0))
                        {
                            if (WBlogUtils.isNotCommonUrl((String)localObject))
                            {
                                localObject = DisplayUtils.appendSmallSize((String)localObject);
                                paramMessageViewHolder.albumAccountImg.setTag(localObject);
                                if (this.imageCacheManager.getCache(0).containsKey(localObject))
                                {
                                    paramMessageViewHolder.albumAccountImg.setImageBitmap((Bitmap)this.imageCacheManager.getCache(0).get(localObject));
                                }
                                else if ((!this.loadFailCounts.containsKey(localObject)) || (((Integer)this.loadFailCounts.get(localObject)).intValue() < 3))
                                {
                                    MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.albumAccountImg, R.drawable.wb_head_default);
                                    // The two-argument overload passes no size hints.
                                    loadImage((String)localObject, 0);
                                }
                                else
                                {
                                    MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.albumAccountImg, R.drawable.wb_head_default);
                                }
                            }
                            else
                            {
                                MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.albumAccountImg, R.drawable.wb_head_default);
                            }
                        }else{
                            MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.albumAccountImg, R.drawable.wb_head_default);
                        }
                    }else{
                        // The video list is handed over only when videoUrl is non-empty; otherwise
                        // the group gets null for it.
                        if ((!isEmptyList(paramMsgItem.pics)) || (!TextUtils.isEmpty(paramMsgItem.videoUrl)))
                        {
                            paramMessageViewHolder.picGroup.setVisibility(0);
                            paramMessageViewHolder.picGroup.setListener(new PicClickListener(this, getContext(), paramMsgItem));
                            paramMessageViewHolder.picGroup.setData(paramMsgItem.pics, paramMsgItem.id, (!TextUtils.isEmpty(paramMsgItem.videoUrl)) ? paramMsgItem.videoList : null, paramMsgItem.videoUrl, this.listView);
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
            // for the root side and also hides videoIcon, which the step at the videoUrl check
            // then decides again.
            if (getDisplayType() == 0)
            {
                paramMessageViewHolder.picIcon.setVisibility(8);
                paramMessageViewHolder.videoIcon.setVisibility(8);
                if (paramMsgItem.feedType != MsgItem.FeedType.ORIGINAL.getValue())
                {
                    if ((paramMsgItem.msgType != 1) && (paramMsgItem.msgType != 4) && (paramMsgItem.msgType != 6))
                    {
                        paramMessageViewHolder.picGroup.setVisibility(8);
                        paramMessageViewHolder.albumPin.setVisibility(8);
                        paramMessageViewHolder.rootAlbumPin.setVisibility(8);
                        paramMessageViewHolder.microAlbumPic.setVisibility(8);
                        paramMessageViewHolder.rootMicroAlbumPic.setVisibility(8);
                        paramMessageViewHolder.albumAccountImg.setVisibility(8);
                        paramMessageViewHolder.rootAlbumAccountImg.setVisibility(8);

                        // This gates on rootVideoUrl, but passes the item's own videoList to the
                        // root group.
                        if ((!isEmptyList(paramMsgItem.rootPics)) || (!TextUtils.isEmpty(paramMsgItem.rootVideoUrl)))
                        {
                            paramMessageViewHolder.rootPicGroup.setVisibility(0);
                            paramMessageViewHolder.rootPicGroup.setListener(new RootPicClickListener(this, getContext(), paramMsgItem));
                            paramMessageViewHolder.rootPicGroup.setData(paramMsgItem.rootPics, paramMsgItem.rootId, (!TextUtils.isEmpty(paramMsgItem.rootVideoUrl)) ? paramMsgItem.videoList : null, paramMsgItem.rootVideoUrl, this.listView);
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
                        paramMessageViewHolder.rootMicroAlbumPic.setOnClickListener(new RootMicroAlbumClickListener(this, getContext(), paramMsgItem));
                        paramMessageViewHolder.rootMicroAlbumPic.setTag(paramMsgItem.rootAlbumPicUrl);
                        if (this.imageCacheManager.getCache(2).containsKey(paramMsgItem.rootAlbumPicUrl))
                        {
                            paramMessageViewHolder.rootMicroAlbumPic.setImageBitmap((Bitmap)this.imageCacheManager.getCache(2).get(paramMsgItem.rootAlbumPicUrl));
                        }
                        else
                        {
                            if ((!this.loadFailCounts.containsKey(paramMsgItem.rootAlbumPicUrl)) || (((Integer)this.loadFailCounts.get(paramMsgItem.rootAlbumPicUrl)).intValue() < 3))
                            {
                                MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.rootMicroAlbumPic, R.drawable.wb_feed_pic_default);
                                loadImage(paramMsgItem.rootAlbumPicUrl, 2, true, getContext().getResources().getDimensionPixelSize(R.dimen.share_microablum_pic_width), getContext().getResources().getDimensionPixelSize(R.dimen.share_microablum_pic_heigth));
                            }
                            else
                            {
                                MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.rootMicroAlbumPic, R.drawable.wb_feed_pic_default_read_failure);
                            }
                        }
                        // The root album-account image is filled from albumAccountUrl, the same
                        // field the original branch uses.
                        localObject = paramMsgItem.albumAccountUrl;
                        if ((localObject != null) && (((String)localObject).length() > 0))
                        {
                            if (WBlogUtils.isNotCommonUrl((String)localObject))
                            {
                                localObject = DisplayUtils.appendSmallSize((String)localObject);
                                paramMessageViewHolder.rootAlbumAccountImg.setTag(localObject);
                                if (this.imageCacheManager.getCache(0).containsKey(localObject))
                                {
                                    paramMessageViewHolder.rootAlbumAccountImg.setImageBitmap((Bitmap)this.imageCacheManager.getCache(0).get(localObject));
                                }
                                else if ((!this.loadFailCounts.containsKey(localObject)) || (((Integer)this.loadFailCounts.get(localObject)).intValue() < 3))
                                {
                                    MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.rootAlbumAccountImg, R.drawable.wb_head_default);
                                    loadImage((String)localObject, 0);
                                }
                                else
                                {
                                    MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.rootAlbumAccountImg, R.drawable.wb_head_default);
                                }
                            }
                            else
                            {
                                MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.rootAlbumAccountImg, R.drawable.wb_head_default);
                            }
                        }else{
                            MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.rootAlbumAccountImg, R.drawable.wb_head_default);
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
        if ((!TextUtils.isEmpty(paramMsgItem.videoUrl)) || (!TextUtils.isEmpty(paramMsgItem.rootVideoUrl)))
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
        if (TextUtils.isEmpty(paramMsgItem.feedTypeText)){
            paramMessageViewHolder.feedTypeText.setVisibility(8);
        }
        else if (paramMsgItem.feedType == MsgItem.FeedType.REBROADCAST.getValue()){
            paramMessageViewHolder.feedTypeText.setVisibility(8);
        }
        else{
            paramMessageViewHolder.feedTypeText.setVisibility(0);
            paramMessageViewHolder.feedTypeText.setText(paramMsgItem.feedTypeText);
        }

        // fromText stays hidden when source is empty. The msgType 3 step later sets its text but
        // not its visibility.
        if (TextUtils.isEmpty(paramMsgItem.source)){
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

        // Counts of zero or less hide both forward views. The msgType 3 step may hide them again.
        if (paramMsgItem.forwardCount <= 0){
            paramMessageViewHolder.forwardCountText.setVisibility(8);
            paramMessageViewHolder.forwardImg.setVisibility(8);
        }
        else{
            paramMessageViewHolder.forwardCountText.setVisibility(0);
            paramMessageViewHolder.forwardImg.setVisibility(0);
            paramMessageViewHolder.forwardCountText.setText(paramMsgItem.forwardCount + "");
        }

        // ORIGINAL and NULL_ERPLY items have no root block. Only the item's own location is
        // considered.
        if ((paramMsgItem.feedType == MsgItem.FeedType.ORIGINAL.getValue()) || (paramMsgItem.feedType == MsgItem.FeedType.NULL_ERPLY.getValue()))
        {
            paramMessageViewHolder.rootMsgLayout.setVisibility(8);
            // This runs before the location branch, but the margin rule reads the same location
            // fields, so the two agree.
            updateTopMargin(paramMessageViewHolder, false, paramMsgItem);

            // Both coordinates must be non-zero. An item at latitude 0 or longitude 0 is treated
            // as having no location.
            if ((paramMsgItem.location != null) && (paramMsgItem.location.longitude != 0L) && (paramMsgItem.location.latitude != 0L))
            {
                paramMessageViewHolder.lbsArea.setVisibility(getLbsVisibility());
                paramMessageViewHolder.rootLbsArea.setVisibility(8);

                if (!TextUtils.isEmpty(paramMsgItem.location.name)){
                    paramMessageViewHolder.lbsText.setText(paramMsgItem.location.name);
                }
                else if (!TextUtils.isEmpty(paramMsgItem.location.address)){
                    paramMessageViewHolder.lbsText.setText(paramMsgItem.location.address);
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
            // msgType 5 overwrites lbsText with the through label after the location branch, even
            // when lbsArea is hidden. For msgType 5, shouldShowExtra then hides the area anyway.
            if (paramMsgItem.msgType == 5){
                if (!TextUtils.isEmpty(paramMsgItem.throughName)){
                    paramMessageViewHolder.lbsText.setText(getContext().getString(R.string.mirco_throung) + " " + paramMsgItem.throughName);
                }
                else if (!TextUtils.isEmpty(paramMsgItem.throughAddress)){
                    paramMessageViewHolder.lbsText.setText(getContext().getString(R.string.mirco_throung) + " " + paramMsgItem.throughAddress);
                }
                else{
                    paramMessageViewHolder.lbsText.setText(R.string.mirco_throung);
                }
            }
        }
        else
        {
            paramMessageViewHolder.rootContentText.setCellTextColor(ResourceHelper.getColor(R.color.listitem_text_selector));
            paramMessageViewHolder.rootContentText.setVisibility(0);
            paramMessageViewHolder.rootContentText.setFontSize(DisplayManager.fontSize);

            // Root text outcomes when there are no root cells and imageUrl is empty. rootStatus 2
            // shows under-review. rootStatus 1 or 3 shows deleted. Any other rootStatus shows the
            // root block with its text hidden if rootVideoUrl is set, and deleted otherwise. Cells
            // or an image always take the first inner branch.
            if (((paramMsgItem.rootContentCells != null) && (paramMsgItem.rootContentCells.size() != 0)) || (!TextUtils.isEmpty(paramMsgItem.imageUrl)) || (paramMsgItem.rootStatus != 2))
            {
                if (((paramMsgItem.rootContentCells != null) && (paramMsgItem.rootContentCells.size() != 0)) || (!TextUtils.isEmpty(paramMsgItem.imageUrl))
                        || ((paramMsgItem.rootStatus != 1) && (paramMsgItem.rootStatus != 3) && (!TextUtils.isEmpty(paramMsgItem.rootVideoUrl))))
                {
                    if ((paramMsgItem.rootContentCells != null) && (paramMsgItem.rootContentCells.size() != 0)){
                        paramMessageViewHolder.rootContentText.setCells(paramMsgItem.rootContentCells);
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
                    paramMessageViewHolder.rootContentText.setCellTextColor(ResourceHelper.getColor(R.color.listitem_time_normal));
                    paramMessageViewHolder.rootContentText.setCellText(getContext().getString(R.string.msg_deleted_yet));
                    paramMessageViewHolder.rootMsgLayout.setVisibility(0);
                    updateTopMargin(paramMessageViewHolder, true, paramMsgItem);
                }
            }
            else
            {
                paramMessageViewHolder.rootContentText.setCellTextColor(ResourceHelper.getColor(R.color.listitem_time_normal));
                paramMessageViewHolder.rootContentText.setCellText(getContext().getString(R.string.msg_review_now));
                paramMessageViewHolder.rootMsgLayout.setVisibility(0);
                updateTopMargin(paramMessageViewHolder, true, paramMsgItem);
            }
            if ((paramMsgItem.rootLocation == null) || (paramMsgItem.rootLocation.longitude == 0L) || (paramMsgItem.rootLocation.latitude == 0L))
            {
                paramMessageViewHolder.lbsArea.setVisibility(8);
                paramMessageViewHolder.rootLbsArea.setVisibility(8);
            }
            else
            {
                paramMessageViewHolder.lbsArea.setVisibility(8);
                paramMessageViewHolder.rootLbsArea.setVisibility(getLbsVisibility());
                if (!TextUtils.isEmpty(paramMsgItem.rootLocation.name)){
                    paramMessageViewHolder.rootLbsText.setText(paramMsgItem.rootLocation.name);
                }
                else if (!TextUtils.isEmpty(paramMsgItem.rootLocation.address)){
                    paramMessageViewHolder.rootLbsText.setText(paramMsgItem.rootLocation.address);
                }
                else{
                    paramMessageViewHolder.rootLbsArea.setVisibility(8);
                }
                paramMessageViewHolder.rootLbsArea.setOnClickListener(new RootLbsClickListener(this, getContext(), paramMsgItem));
            }
        }

        // Deleted status (1 or 3) wins over everything above. The content is forced visible with
        // the deleted text, and the root block is hidden even if it had cells.
        if ((paramMsgItem.status == 1) || (paramMsgItem.status == 3)){
            paramMessageViewHolder.contentText.setVisibility(0);
            paramMessageViewHolder.contentText.setCellTextColor(ResourceHelper.getColor(R.color.listitem_time_normal));
            paramMessageViewHolder.rootMsgLayout.setVisibility(8);
            paramMessageViewHolder.contentText.setCellText(R.string.msg_deleted_yet);
        }else{
            // The colour is reset because a recycled holder may still carry the grey deleted
            // colour.
            paramMessageViewHolder.contentText.setCellTextColor(ResourceHelper.getColor(R.color.listitem_text_selector));
        }

        // Always true here. An override returning false hides all "through" views for every item.
        if (shouldShowExtra())
        {
            // msgType 5 hides location and picture views regardless of what the earlier steps
            // chose.
            if (paramMsgItem.msgType == 5){
                paramMessageViewHolder.lbsArea.setVisibility(8);
                paramMessageViewHolder.rootLbsArea.setVisibility(8);
                paramMessageViewHolder.picGroup.setVisibility(8);
                paramMessageViewHolder.rootPicGroup.setVisibility(8);
                paramMessageViewHolder.picIcon.setVisibility(8);
                if (paramMsgItem.feedType == MsgItem.FeedType.ORIGINAL.getValue()){
                    paramMessageViewHolder.throughVehicleLayout.setVisibility(0);
                    paramMessageViewHolder.throughVehicle.setVisibility(0);
                    paramMessageViewHolder.throughContentText.setVisibility(0);
                    paramMessageViewHolder.throughMapArea.setVisibility(0);
                    paramMessageViewHolder.throughMap.setVisibility(0);
                    paramMessageViewHolder.throughAddress.setVisibility(0);
                    paramMessageViewHolder.contentText.setVisibility(8);
                    paramMessageViewHolder.throughContentText.setCells(paramMsgItem.contentCells);
                    paramMessageViewHolder.throughContentText.setFontSize(DisplayManager.fontSize);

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
                    if (!TextUtils.isEmpty(paramMsgItem.throughName)){
                        // bringToFront keeps the address above the map inside their shared parent.
                        paramMessageViewHolder.throughAddress.bringToFront();
                        paramMessageViewHolder.throughAddress.setText(paramMsgItem.throughName);
                    }
                    else if (!TextUtils.isEmpty(paramMsgItem.throughAddress)) {
                        paramMessageViewHolder.throughAddress.bringToFront();
                        paramMessageViewHolder.throughAddress.setText(paramMsgItem.throughAddress);
                    }else{
                        paramMessageViewHolder.throughAddress.setVisibility(8);
                    }

                    // Map height is the dimension plus 10 pixels; for example, 150 px becomes 160.
                    // Width is passed as -1. The resulting URL is both the tag and the cache key.
                    String str = MapUtils.mapUrlForCountry(paramMsgItem.throughLatitude, paramMsgItem.throughLongitude, -1, getContext().getResources().getDimensionPixelSize(R.dimen.timeline_thougth_map_height) + 10, paramMsgItem.mapZoom);
                    paramMessageViewHolder.throughMap.setTag(str);
                    if (this.imageCacheManager.getCache(7).containsKey(str))
                        paramMessageViewHolder.throughMap.setImageBitmap((Bitmap)this.imageCacheManager.getCache(7).get(str));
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
                    // The root through block reads the item's own throughName, throughAddress and
                    // coordinates, not root fields. Only its cells and vehicle come from the root
                    // side.
                    paramMessageViewHolder.rootThroughContentText.setCells(paramMsgItem.rootContentCells);
                    WBlogUtils.setThroughLineIcon(paramMessageViewHolder.rootThroughVehicle, paramMsgItem.rootTravellingDistance);
                    if (!TextUtils.isEmpty(paramMsgItem.throughName)){
                        paramMessageViewHolder.rootThroughAddress.bringToFront();
                        paramMessageViewHolder.rootThroughAddress.setText(paramMsgItem.throughName);
                    }else if (!TextUtils.isEmpty(paramMsgItem.throughAddress)){
                        paramMessageViewHolder.rootThroughAddress.bringToFront();
                        paramMessageViewHolder.rootThroughAddress.setText(paramMsgItem.throughAddress);
                    }else{
                        paramMessageViewHolder.rootThroughAddress.setVisibility(8);
                    }
                    String str = MapUtils.mapUrlForCountry(paramMsgItem.throughLatitude, paramMsgItem.throughLongitude, -1, getContext().getResources().getDimensionPixelSize(R.dimen.timeline_thougth_map_height) + 10, paramMsgItem.mapZoom);
                    paramMessageViewHolder.rootThroughMap.setTag(str);
                    if (this.imageCacheManager.getCache(7).containsKey(str))
                        paramMessageViewHolder.rootThroughMap.setImageBitmap((Bitmap)this.imageCacheManager.getCache(7).get(str));
                    else{
                        loadImage(str, 7);
                        paramMessageViewHolder.rootThroughMap.setImageResource(R.drawable.wb_mapdefault);
                    }
                    paramMessageViewHolder.rootThroughMap.setOnClickListener(new RootThroughMapClickListener(this, getContext(), paramMsgItem));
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

        // msgType 3 swaps the root block for likePic. Its time moves into fromText, and timeText
        // and the forward views are hidden.
        if (paramMsgItem.msgType == 3)
        {
            paramMessageViewHolder.rootMsgLayout.setVisibility(8);
            paramMessageViewHolder.likePic.setVisibility(0);
            paramMessageViewHolder.likePic.setOnClickListener(new LikePicClickListener(this, getContext(), paramMsgItem, paramMessageViewHolder));
            // Clears the root picture group's tag for these rows.
            paramMessageViewHolder.rootPicGroup.setTag(null);
            paramMessageViewHolder.likePic.setTag(paramMsgItem.imageUrl);
            if (this.imageCacheManager.getCache(1).containsKey(paramMsgItem.imageUrl))
            {
                paramMessageViewHolder.likePic.setImageBitmap((Bitmap)this.imageCacheManager.getCache(1).get(paramMsgItem.imageUrl));
            }
            else
            {
                // Same 3-failure cap as the album pictures.
                if ((!this.loadFailCounts.containsKey(paramMsgItem.imageUrl)) || (((Integer)this.loadFailCounts.get(paramMsgItem.imageUrl)).intValue() < 3))
                {
                    MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.likePic, R.drawable.wb_feed_pic_default);
                    loadImage(paramMsgItem.imageUrl, 1);
                }
                else
                {
                    MicroblogAppInterface.getInstance().getDbManager().setSkinImage(paramMessageViewHolder.likePic, R.drawable.wb_feed_pic_default_read_failure);
                }
            }
            paramMessageViewHolder.fromText.setText(TimeUtils.formatTimeAgo(getContext(), paramMsgItem.timestamp, false));
            paramMessageViewHolder.timeText.setVisibility(8);
            paramMessageViewHolder.forwardCountText.setVisibility(8);
            paramMessageViewHolder.forwardImg.setVisibility(8);
        }
        else
        {
            paramMessageViewHolder.likePic.setVisibility(8);
            paramMessageViewHolder.timeText.setVisibility(0);
            // The else branch restores what msgType 3 hid on a recycled view. Forward views return
            // only for a positive count, matching the earlier check.
            if (paramMsgItem.forwardCount > 0)
            {
                paramMessageViewHolder.forwardCountText.setVisibility(0);
                paramMessageViewHolder.forwardImg.setVisibility(0);
            }
        }

        // Runs last so the holder sees the final state of every view.
        paramMessageViewHolder.afterBind();
    }

    public boolean shouldShowExtra()
    {
        return true;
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
        requestImage(paramString, paramInt, false, 0.0F, false);
    }

    /**
     * Same display-type gate. The float is passed through as the fourth requestImage argument,
     * with no width or height.
     */
    protected void loadImage(String paramString, int paramInt, boolean paramBoolean, float paramFloat)
    {
        if ((getDisplayType() == 1) || ((getDisplayType() == 2) && (paramInt != 0))) {
            return;
        }
        requestImage(paramString, paramInt, false, paramFloat, false, paramBoolean, 0, 0);
    }

    /**
     * Same display-type gate. The two ints are passed as width and height, with no float.
     */
    protected void loadImage(String paramString, int paramInt1, boolean paramBoolean, int paramInt2, int paramInt3)
    {
        if ((getDisplayType() == 1) || ((getDisplayType() == 2) && (paramInt1 != 0))) {
            return;
        }
        requestImage(paramString, paramInt1, false, 0.0F, false, paramBoolean, paramInt2, paramInt3);
    }

    /**
     * Called once per inflated view. The holder then lives in the view's tag for all later binds.
     */
    private MessageViewHolder createViewHolder(View paramView)
    {
        MessageViewHolder localMessageViewHolder = new MessageViewHolder(this);
        localMessageViewHolder.root = paramView;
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

        if ((paramMsgItem.location != null) && (paramMsgItem.location.longitude != 0L) && (paramMsgItem.location.latitude != 0L) && ((!TextUtils.isEmpty(paramMsgItem.location.name)) || (!TextUtils.isEmpty(paramMsgItem.location.address))))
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
            this.loadFailCounts.remove(((MsgItem)getItem(j)).headUrl);
            this.loadFailCounts.remove(((MsgItem)getItem(j)).thumbUrl);
            this.loadFailCounts.remove(((MsgItem)getItem(j)).imageUrl);
        }
    }

    /**
     * Read from DisplayManager on every call, so the mode can change between binds.
     */
    protected int getDisplayType() {
        return this.displayManager.getDisplayType();
    }

    public ItemListener getListener()
    {
        return this.listener;
    }

    public void setListener(ItemListener paramItemListener)
    {
        this.listener = paramItemListener;
    }

    @Override
    protected String getLogTag() {
        return "MessageListAdapter";
    }

    /**
     * A null listInfo counts as "not my publish", so avatars show by default.
     */
    private boolean isNotMyPublish() {
        return (this.listInfo == null) || (this.listInfo.getListType() != ParameterEnums.MsgListType.MSG_MY_PUBLISH);
    }

    /**
     * The exact inverse of isNotMyPublish, including the null case.
     */
    private boolean isMyPublish()
    {
        return (this.listInfo != null) && (this.listInfo.getListType() == ParameterEnums.MsgListType.MSG_MY_PUBLISH);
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
                if (!localMsgItem.isPlaceholder)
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
                if (!localMsgItem.isPlaceholder)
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
            if (localMsgItem.id == paramLong)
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
                if (localMsgItem.isPlaceholder)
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
