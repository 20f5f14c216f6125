/*
 * Binds message-list items into recycled Android row views. It loads avatars, album pictures and
 * map thumbnails through an image loader taken from the application singleton. getItemView creates
 * or reuses a MessageViewHolder and passes it to bindItem, which runs a fixed sequence of
 * visibility decisions; later steps in that sequence override earlier ones. The read-mode
 * preference, read through getDisplayType on each call, selects the layout branches and gates
 * every loadImage overload. Two callbacks registered in the constructor are removed only by
 * release(). The remaining methods maintain the shared items list, and items flagged isFake are
 * treated as hidden.
 */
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
 * sets the visibility of nearly every view on every pass.
 */
public class MessageListAdapter extends AsynBaseListAdapter implements AdapterCallback
{
    protected boolean selected = false;
    /**
     * Set once in the constructor to a MessageHeaderBinder built from this adapter and the
     * context. setHeaderBinder is private, so subclasses can read this field but cannot install a
     * different binder through it.
     */
    protected HeaderBinder headerBinder;
    /**
     * Held for callers through getListener and setListener. The binding code in this class does
     * not read it.
     */
    protected TextBuilder listener;
    /**
     * Registered in the constructor and unregistered in release(). If either registration is added
     * or removed, the other side must change with it.
     */
    private InitCallback feedCallback = new AdapterFeedCallback(this);
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the adapter.
     */
    Handler handler = new Handler();
    /**
     * Preference store that supplies the text size and the read mode. Both are read again on every
     * bind, so a changed preference shows up the next time a row is bound.
     */
    protected PreferenceStore displayManager;
    /**
     * Message manager whose callback list receives msgCallback in the constructor and gives it up
     * in release().
     */
    protected MessageManager feedManager;
    /**
     * When this is null, isNotMyPublish returns true and isMyPublish returns false. Rows are then
     * bound as for a list other than the user's own publications.
     */
    private MsgListConfig listInfo;
    private MsgCallback msgCallback = new AdapterMsgCallback(this);
    /**
     * Starts true in the constructor and changes only through setEnabled. It is exposed through
     * isEnabled.
     */
    private boolean enabled;
    /**
     * Returned by shouldShowExtra. When it is false, bindItem hides every "through" view for every
     * row, own and root alike.
     */
    protected boolean extraEnabled = true;

    /**
     * The view argument and the context go to the superclass. Every image lookup in bindItem goes
     * through imageLoader, so it must be set before any row is bound.
     */
    public MessageListAdapter(Context context, View view)
    {
        super(context, view);
        this.enabled = true;

        // The same remote resource manager serves every cache type used below: 0 for heads and
        // account images, 1 for the like picture, 2 for album pictures and 7 for map thumbnails.
        this.imageLoader = MicroblogApp.getInstance().getRemoteResourceManager();
        this.feedManager = MicroblogApp.getInstance().getMessageManager();
        // Both callbacks registered here are undone in release(). An adapter dropped without
        // release() stays registered with the feed manager and the notifier.
        this.feedManager.getMsgCallbacks().register(this.msgCallback);
        this.appInterface.getWeiboApiManager().getDispatcher().register(this.feedCallback);
        this.displayManager = MicroblogApp.getInstance().getPreferenceStore();
        // The header binder is created last, after the managers it may rely on through this
        // adapter have been assigned.
        setHeaderBinder(new MessageHeaderBinder(this, context));
    }

    /**
     * Agrees with the first check in every loadImage overload. Display type 2 can still return
     * true here, even though those overloads refuse non-head types in that mode.
     */
    public boolean canLoadImage()
    {
        // Display type 1 loads no images, as loadImage refuses them.
        return getDisplayType() != 1;
    }

    /**
     * Returns the adapter's own flag. It starts true and changes only through setEnabled.
     */
    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Hands the drawable to the skin manager held in manager, which applies it as the background
     * of rootView.
     */
    private void applyStyle(int drawable) {
        this.manager.setSkinBackground(this.rootView, drawable);
    }

    /**
     * Applies the standard recycling pattern. A null convertView is inflated and gets a new holder
     * stored as its tag, while a reused view returns its holder from the tag. Either way bindItem
     * rebinds the holder from scratch for the item at this position.
     */
    @Override
    protected View getItemView(View paramView, int position)
    {
        MessageViewHolder messageViewHolder;
        if (paramView == null)
        {
            // Inflated without a parent. The view and its holder are built once here and then
            // reused for many positions.
            paramView = this.inflater.inflate(getLayoutId(), null);
            messageViewHolder = createViewHolder(paramView);
            paramView.setTag(messageViewHolder);
        }
        else
        {
            // The cast expects every recycled view to have come from the inflate branch above. A
            // view tagged with anything else would throw ClassCastException.
            messageViewHolder = (MessageViewHolder)paramView.getTag();
        }

        MsgItem msgItem = (MsgItem)getItem(position);
        // Binding always runs, even for a freshly built holder, so both new and recycled views go
        // through the same sequence of steps.
        bindItem(messageViewHolder, msgItem);
        return paramView;
    }

    /**
     * Call this when the list is torn down. The superclass releases its own state first, then both
     * callbacks registered in the constructor are removed from the feed manager and the
     * dispatcher.
     */
    @Override
    public void release()
    {
        super.release();
        this.feedManager.getMsgCallbacks().unregister(this.msgCallback);
        this.appInterface.getWeiboApiManager().getDispatcher().unregister(this.feedCallback);
    }

    private void setHeaderBinder(HeaderBinder headerBinder)
    {
        this.headerBinder = headerBinder;
    }

    /**
     * Subclasses may return another layout. createViewHolder looks up fixed ids, so a replacement
     * layout has to provide views with those ids and compatible types, or bindItem will reach null
     * views.
     */
    protected int getLayoutId()
    {
        return R.layout.message_item;
    }

    /**
     * Builds the "from" label as the msg_from string, a space, and either the wall-list title or
     * sourceType. For example, a non-wall item whose sourceType is "web" yields msg_from followed
     * by " web".
     */
    protected String getFromText(MsgItem msgItem)
    {
        if (msgItem.isWallMsg()) {
            // Wall messages ignore sourceType and always show the wall-list title.
            return getContext().getText(R.string.msg_from) + " " + getContext().getText(R.string.title_walllist).toString();
        }
        return getContext().getText(R.string.msg_from) + " " + msgItem.sourceType;
    }

    /**
     * Returns VISIBLE. An override returning GONE hides both location areas wherever a location
     * would otherwise be shown.
     */
    protected int getLbsVisibility()
    {
        return View.VISIBLE;
    }

    /**
     * Maps mood codes 1 to 5 to five mood drawables; for example, code 3 selects the nosense icon.
     * A code of 0, or any code outside 1 to 5, hides the icon, so a recycled view never keeps a
     * stale mood.
     */
    private void setMoodIcon(ImageView imageView, byte mood)
    {
        if (mood == 0)
        {
            imageView.setVisibility(View.GONE);
            return;
        }

        imageView.setVisibility(View.VISIBLE);
        // The cases are not in numeric order, but each one sets a single drawable, so their order
        // has no effect.
        switch (mood)
        {
        case 2:
            imageView.setImageResource(R.drawable.wb_icon_write_mood_lucky_nor);
            break;
        case 1:
            imageView.setImageResource(R.drawable.wb_icon_write_mood_ecstasy_nor);
            break;
        case 3:
            imageView.setImageResource(R.drawable.wb_icon_write_mood_nosense_nor);
            break;
        case 4:
            imageView.setImageResource(R.drawable.wb_icon_write_mood_sad_nor);
            break;
        case 5:
            imageView.setImageResource(R.drawable.wb_icon_write_mood_roar_nor);
            break;
        default:
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * A null list and an empty list count the same, so callers need no separate null check before
     * reading picInfos, videos and similar fields.
     */
    private boolean isEmptyList(List list)
    {
        return (list == null) || (list.size() == 0);
    }

    /**
     * Binds one item into a holder. Later steps deliberately override earlier ones: the
     * deleted-status block, the shareTagNo 5 block and the shareTagNo 3 block run after the general
     * layout, so they win. Moving them earlier would let the general steps undo them.
     */
    protected void bindItem(MessageViewHolder messageViewHolder, MsgItem msgItem)
    {
        // Cell clicks are turned off on both content texts for every row before any text is set.
        messageViewHolder.contentText.setCellClickEnabled(false);
        messageViewHolder.rootContentText.setCellClickEnabled(false);

        // All three cell texts take the current preference size on each bind, so a size change
        // reaches recycled rows as well.
        messageViewHolder.contentText.setTextSize(this.displayManager.getTextSize());
        messageViewHolder.rootThroughContentText.setTextSize(this.displayManager.getTextSize());
        messageViewHolder.rootContentText.setTextSize(this.displayManager.getTextSize());

        // Only display type 1 hides both head images. Any other type shows them, loads them and
        // attaches their click listeners.
        if (1 != getDisplayType())
        {
            // Outside the user's own publication list the own avatar and mood icon are shown.
            // Inside it the own avatar is hidden.
            if (isNotMyPublish())
            {
                messageViewHolder.headImg.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(msgItem.faceUrl))
                {
                    // On a recycled view the tag is replaced with this row's URL before any image
                    // is chosen.
                    messageViewHolder.headImg.setTag(msgItem.faceUrl);

                    // URLs that isNotCommonUrl rejects never reach the cache or the loader and
                    // only get the default head. Accepted URLs are looked up in the type-0 cache,
                    // and on a miss they are requested with the default head shown as a
                    // placeholder.
                    if (!WBlogUtils.isNotCommonUrl(msgItem.faceUrl)){
                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.headImg, R.drawable.wb_head_default);
                    }
                    else if (this.imageLoader.cacheForType(0).containsKey(msgItem.faceUrl)){
                        messageViewHolder.headImg.setImageBitmap(this.imageLoader.cacheForType(0).get(msgItem.faceUrl));
                    }
                    else{
                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.headImg, R.drawable.wb_head_default);
                        // Avatar requests use cache type 0 with canRecycle true and a rounding
                        // value of 10. They skip the loadCounts retry check that album pictures go
                        // through.
                        loadImage(msgItem.faceUrl, 0, true, 10.0F);
                    }
                }
                else
                {
                    // An empty face URL falls back to the skin's default head, so a recycled view
                    // never shows the previous row's avatar.
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.headImg, R.drawable.wb_head_default);
                }

                setMoodIcon(messageViewHolder.moodImg, msgItem.moodFlag);
            }
            else
            {
                messageViewHolder.headImg.setVisibility(View.GONE);
            }

            // The listener is attached even when the head image is hidden, and it is rebuilt for
            // each bind so that it carries the current item.
            messageViewHolder.headImg.setOnClickListener(new HeadClickListener(this, getContext(), msgItem));

            // The root head is shown whenever the display type is not 1, even for items without a
            // root. For those items the later root-layout step hides the whole root block instead.
            messageViewHolder.rootHeadImg.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(msgItem.rootFaceUrl)){
                messageViewHolder.rootHeadImg.setTag(msgItem.rootFaceUrl);

                if (!WBlogUtils.isNotCommonUrl(msgItem.rootFaceUrl)){
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.rootHeadImg, R.drawable.wb_head_default);
                }
                else if (this.imageLoader.cacheForType(0).containsKey(msgItem.rootFaceUrl))
                    messageViewHolder.rootHeadImg.setImageBitmap(this.imageLoader.cacheForType(0).get(msgItem.rootFaceUrl));
                else{
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.rootHeadImg, R.drawable.wb_head_default);
                    loadImage(msgItem.rootFaceUrl, 0, true, 10.0F);
                }
            }else{
                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.rootHeadImg, R.drawable.wb_head_default);
            }

            // rootMsgItem may be null for items without a root. Passing 0 in that case hides the
            // root mood icon.
            setMoodIcon(messageViewHolder.rootMoodImg, msgItem.rootMsgItem != null ? msgItem.rootMsgItem.moodFlag : 0);
            // The root head and the root name share the same kind of listener, so tapping either
            // one acts on the root author of this item.
            messageViewHolder.rootHeadImg.setOnClickListener(new RootHeadClickListener(this, getContext(), msgItem));
            messageViewHolder.rootNameText.setOnClickListener(new RootHeadClickListener(this, getContext(), msgItem));
        }
        else
        {
            // Display type 1 hides both heads but leaves their mood icons as they are.
            messageViewHolder.headImg.setVisibility(View.GONE);
            messageViewHolder.rootHeadImg.setVisibility(View.GONE);
        }

        messageViewHolder.nameText.setText(msgItem.nickName);
        // With no text cells, the own text shows only a status message. Status 1 or 3 gives the
        // deleted text, status 2 gives the under-review text, and any other status hides
        // contentText.
        if ((msgItem.textCellList == null) || (msgItem.textCellList.size() == 0)) {
            messageViewHolder.contentText.setVisibility(View.VISIBLE);
            if ((msgItem.status == 1) || (msgItem.status == 3)){
                messageViewHolder.contentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
                messageViewHolder.contentText.setText(getContext().getString(R.string.msg_deleted_yet));
            }
            else if (msgItem.status == 2){
                messageViewHolder.contentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
                messageViewHolder.contentText.setText(getContext().getString(R.string.msg_review_now));
            }
            else{
                messageViewHolder.contentText.setVisibility(View.GONE);
            }
        }
        else
        {
            // With cells present, they replace any status text. The status 1 and 3 step near the
            // end can still override this with the deleted text.
            messageViewHolder.contentText.setVisibility(View.VISIBLE);
            messageViewHolder.contentText.setTextSize(this.displayManager.getTextSize());
            messageViewHolder.contentText.setCells(msgItem.textCellList);
        }

        // Relative time is formatted from msgItem.time. The shareTagNo 3 step may hide this view
        // later and move the time into fromText.
        messageViewHolder.timeText.setText(TimeUtils.formatTimeAgo(getContext(), msgItem.time, false));
        if (msgItem.isAuthorVip) {
            messageViewHolder.vipImg.setVisibility(View.VISIBLE);
        }
        else {
            messageViewHolder.vipImg.setVisibility(View.GONE);
        }
        messageViewHolder.rootNameText.setText(msgItem.rootNickName);
        // The root VIP badge depends on a non-zero type code, whereas the own badge uses the
        // boolean isAuthorVip.
        if (msgItem.rootAuthorVipType != 0) {
            messageViewHolder.rootVipImg.setVisibility(View.VISIBLE);
        }
        else {
            messageViewHolder.rootVipImg.setVisibility(View.GONE);
        }
        // The media area is shown if any of videoUrls, rootVideo, picInfos or rootPicInfos is present.
        // The check at the next step uses videos instead of the two video URLs.
        if ((isEmptyList(msgItem.videoUrls)) && (TextUtils.isEmpty(msgItem.rootVideo)) && (isEmptyList(msgItem.picInfos)) && (isEmptyList(msgItem.rootPicInfos)))
        {
            // The media area is hidden only when all four of those sources are empty or null.
            messageViewHolder.mediaArea.setVisibility(View.GONE);
        }
        else{
            messageViewHolder.mediaArea.setVisibility(View.VISIBLE);
        }

        // The outer test is true only when picInfos, rootPicInfos and videos are all empty. In
        // that case every picture and album view is hidden and both passes below are skipped.
        if ((isEmptyList(msgItem.picInfos)) && (isEmptyList(msgItem.rootPicInfos)) && (isEmptyList(msgItem.videos)))
        {
            messageViewHolder.picGroup.setVisibility(View.GONE);
            messageViewHolder.rootPicGroup.setVisibility(View.GONE);
            messageViewHolder.picIcon.setVisibility(View.GONE);
            messageViewHolder.albumPin.setVisibility(View.GONE);
            messageViewHolder.rootAlbumPin.setVisibility(View.GONE);
            messageViewHolder.microAlbumPic.setVisibility(View.GONE);
            messageViewHolder.rootMicroAlbumPic.setVisibility(View.GONE);
            messageViewHolder.albumAccountImg.setVisibility(View.GONE);
            messageViewHolder.rootAlbumAccountImg.setVisibility(View.GONE);
        }
        else
        {
            // picIcon is set visible and then hidden again by both passes whenever the display
            // type is 0. It therefore stays visible only in other display types, unless shareTagNo
            // 5 hides it later.
            messageViewHolder.picIcon.setVisibility(View.VISIBLE);
            Object shareAccFaceUrl;
            // First pass, display type 0 and ORIGINAL feeds only. shareTagNo 1, 4 or 6 shows the
            // album views; any other shareTagNo shows the picture group. Non-original feeds are
            // handled in the second pass at the next getDisplayType check.
            if (getDisplayType() == 0)
            {
                messageViewHolder.picIcon.setVisibility(View.GONE);
                if (msgItem.type == MsgItem.FeedType.ORIGINAL.value())
                {
                    // For example, an original item with shareTagNo 4 gets the own album pin,
                    // album picture and account image, while picGroup and every root album view
                    // are hidden.
                    if ((msgItem.shareTagNo == 1) || (msgItem.shareTagNo == 4) || (msgItem.shareTagNo == 6))
                    {
                        messageViewHolder.picGroup.setVisibility(View.GONE);
                        messageViewHolder.rootAlbumPin.setVisibility(View.GONE);
                        messageViewHolder.rootMicroAlbumPic.setVisibility(View.GONE);
                        messageViewHolder.rootAlbumAccountImg.setVisibility(View.GONE);
                        messageViewHolder.albumPin.setVisibility(View.VISIBLE);
                        messageViewHolder.microAlbumPic.setVisibility(View.VISIBLE);
                        messageViewHolder.albumAccountImg.setVisibility(View.VISIBLE);
                        messageViewHolder.microAlbumPic.setOnClickListener(new MicroAlbumClickListener(this, getContext(), msgItem));
                        messageViewHolder.microAlbumPic.setTag(msgItem.orgPic);
                        // Album pictures use cache type 2. On a hit the bitmap is set directly and
                        // no request or retry count is involved.
                        if (this.imageLoader.cacheForType(2).containsKey(msgItem.orgPic))
                        {
                            messageViewHolder.microAlbumPic.setImageBitmap(this.imageLoader.cacheForType(2).get(msgItem.orgPic));
                        }
                        else
                        {
                            // A URL is requested again only while its loadCounts entry is missing
                            // or below 3. For example, a count of 2 shows the placeholder and
                            // starts a new request, while a count of 3 shows the read-failure
                            // drawable and starts none.
                            if ((!this.loadCounts.containsKey(msgItem.orgPic)) || (this.loadCounts.get(msgItem.orgPic).intValue() < 3))
                            {
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.microAlbumPic, R.drawable.wb_feed_pic_default);
                                // Width and height come from dimension resources in pixels and
                                // pass through the size-taking overload, with canRecycle set to
                                // true.
                                loadImage(msgItem.orgPic, 2, true, getContext().getResources().getDimensionPixelSize(R.dimen.share_microablum_pic_width), getContext().getResources().getDimensionPixelSize(R.dimen.share_microablum_pic_heigth));
                            }
                            else
                            {
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.microAlbumPic, R.drawable.wb_feed_pic_default_read_failure);
                            }
                        }
                        // The account URL is rewritten through appendSmallSize before tagging. The
                        // rewritten URL is the key used for the cache lookup and for the failure
                        // count.
                        shareAccFaceUrl = msgItem.shareAccFaceUrl;
                        // A null or empty account URL, or one that isNotCommonUrl rejects, shows
                        // the default head without any request.
                        if ((shareAccFaceUrl != null) && (((String)shareAccFaceUrl).length() > 0))
                        {
                            if (WBlogUtils.isNotCommonUrl((String)shareAccFaceUrl))
                            {
                                shareAccFaceUrl = DisplayUtils.appendSmallSize((String)shareAccFaceUrl);
                                messageViewHolder.albumAccountImg.setTag(shareAccFaceUrl);
                                if (this.imageLoader.cacheForType(0).containsKey(shareAccFaceUrl))
                                {
                                    messageViewHolder.albumAccountImg.setImageBitmap(this.imageLoader.cacheForType(0).get(shareAccFaceUrl));
                                }
                                else if ((!this.loadCounts.containsKey(shareAccFaceUrl)) || (this.loadCounts.get(shareAccFaceUrl).intValue() < 3))
                                {
                                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.albumAccountImg, R.drawable.wb_head_default);
                                    // This two-argument overload sends no size or rounding. It
                                    // still loads under display type 2 because the type is 0.
                                    loadImage((String)shareAccFaceUrl, 0);
                                }
                                else
                                {
                                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.albumAccountImg, R.drawable.wb_head_default);
                                }
                            }
                            else
                            {
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.albumAccountImg, R.drawable.wb_head_default);
                            }
                        }else{
                            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.albumAccountImg, R.drawable.wb_head_default);
                        }
                    }else{
                        // The video list is handed over only when videoUrls is non-empty; otherwise
                        // the group gets null for it.
                        if ((!isEmptyList(msgItem.picInfos)) || (!isEmptyList(msgItem.videoUrls)))
                        {
                            messageViewHolder.picGroup.setVisibility(View.VISIBLE);
                            messageViewHolder.picGroup.setListener(new MicroAlbumClickListener(this, getContext(), msgItem));
                            messageViewHolder.picGroup.setData(msgItem.picInfos, msgItem.msgId, (!isEmptyList(msgItem.videoUrls)) ? msgItem.videos : null, isEmptyList(msgItem.videoUrls) ? null : msgItem.videoUrls.get(0), this);
                        }
                        else
                        {
                            messageViewHolder.picGroup.setVisibility(View.GONE);
                        }
                        // Every album view is hidden so a row recycled from an album item does not
                        // keep them. rootPicGroup is hidden as well because original items have no
                        // root block.
                        messageViewHolder.albumPin.setVisibility(View.GONE);
                        messageViewHolder.rootAlbumPin.setVisibility(View.GONE);
                        messageViewHolder.microAlbumPic.setVisibility(View.GONE);
                        messageViewHolder.rootMicroAlbumPic.setVisibility(View.GONE);
                        messageViewHolder.albumAccountImg.setVisibility(View.GONE);
                        messageViewHolder.rootAlbumAccountImg.setVisibility(View.GONE);
                        messageViewHolder.rootPicGroup.setVisibility(View.GONE);
                    }
                }else{
                    // Non-original items hide only the own picture group here. Their root side is
                    // decided in the second pass.
                    messageViewHolder.picGroup.setVisibility(View.GONE);
                }
            }
            else{
                // Display types other than 0 never show the own picture group. picIcon, set
                // visible above, remains the only media marker.
                messageViewHolder.picGroup.setVisibility(View.GONE);
            }

            // Second pass, display type 0 and non-ORIGINAL feeds only. It mirrors the first pass
            // for the root side and also hides videoIcon, which the step at the videoUrls check
            // then decides again.
            if (getDisplayType() == 0)
            {
                messageViewHolder.picIcon.setVisibility(View.GONE);
                messageViewHolder.videoIcon.setVisibility(View.GONE);
                if (msgItem.type != MsgItem.FeedType.ORIGINAL.value())
                {
                    // This is the negation of the first pass's album test: shareTagNo values other
                    // than 1, 4 and 6 use the root picture group.
                    if ((msgItem.shareTagNo != 1) && (msgItem.shareTagNo != 4) && (msgItem.shareTagNo != 6))
                    {
                        // Own-side and album views are cleared first, so only rootPicGroup can end
                        // up visible from this branch.
                        messageViewHolder.picGroup.setVisibility(View.GONE);
                        messageViewHolder.albumPin.setVisibility(View.GONE);
                        messageViewHolder.rootAlbumPin.setVisibility(View.GONE);
                        messageViewHolder.microAlbumPic.setVisibility(View.GONE);
                        messageViewHolder.rootMicroAlbumPic.setVisibility(View.GONE);
                        messageViewHolder.albumAccountImg.setVisibility(View.GONE);
                        messageViewHolder.rootAlbumAccountImg.setVisibility(View.GONE);

                        // This gates on rootVideo, but passes the item's own videos to the
                        // root group.
                        if ((!isEmptyList(msgItem.rootPicInfos)) || (!TextUtils.isEmpty(msgItem.rootVideo)))
                        {
                            messageViewHolder.rootPicGroup.setVisibility(View.VISIBLE);
                            messageViewHolder.rootPicGroup.setListener(new MicroAlbumClickListener(this, getContext(), msgItem));
                            // The root group is keyed by rootId rather than msgId and gets
                            // rootVideo as its single video URL.
                            messageViewHolder.rootPicGroup.setData(msgItem.rootPicInfos, msgItem.rootId, (!TextUtils.isEmpty(msgItem.rootVideo)) ? msgItem.videos : null, msgItem.rootVideo, this);
                        }
                        else
                        {
                            // With neither root pictures nor a root video the root group is
                            // hidden, even though mediaArea may still be visible because of the
                            // own side.
                            messageViewHolder.rootPicGroup.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        // Album layout for forwarded items: only the root album pin, root album
                        // picture and root account image are shown, and the own album views and
                        // rootPicGroup are hidden.
                        messageViewHolder.rootPicGroup.setVisibility(View.GONE);
                        messageViewHolder.albumPin.setVisibility(View.GONE);
                        messageViewHolder.microAlbumPic.setVisibility(View.GONE);
                        messageViewHolder.rootAlbumPin.setVisibility(View.VISIBLE);
                        messageViewHolder.rootMicroAlbumPic.setVisibility(View.VISIBLE);
                        messageViewHolder.albumAccountImg.setVisibility(View.GONE);
                        messageViewHolder.rootAlbumAccountImg.setVisibility(View.VISIBLE);
                        messageViewHolder.rootMicroAlbumPic.setOnClickListener(new MicroAlbumClickListener(this, getContext(), msgItem));
                        messageViewHolder.rootMicroAlbumPic.setTag(msgItem.orgRootPic);
                        // The same type-2 cache and retry limit of 3 as the own album picture,
                        // keyed by orgRootPic.
                        if (this.imageLoader.cacheForType(2).containsKey(msgItem.orgRootPic))
                        {
                            messageViewHolder.rootMicroAlbumPic.setImageBitmap(this.imageLoader.cacheForType(2).get(msgItem.orgRootPic));
                        }
                        else
                        {
                            if ((!this.loadCounts.containsKey(msgItem.orgRootPic)) || (this.loadCounts.get(msgItem.orgRootPic).intValue() < 3))
                            {
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.rootMicroAlbumPic, R.drawable.wb_feed_pic_default);
                                loadImage(msgItem.orgRootPic, 2, true, getContext().getResources().getDimensionPixelSize(R.dimen.share_microablum_pic_width), getContext().getResources().getDimensionPixelSize(R.dimen.share_microablum_pic_heigth));
                            }
                            else
                            {
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.rootMicroAlbumPic, R.drawable.wb_feed_pic_default_read_failure);
                            }
                        }
                        // The root album-account image is filled from shareAccFaceUrl, the same
                        // field the original branch uses.
                        shareAccFaceUrl = msgItem.shareAccFaceUrl;
                        if ((shareAccFaceUrl != null) && (((String)shareAccFaceUrl).length() > 0))
                        {
                            if (WBlogUtils.isNotCommonUrl((String)shareAccFaceUrl))
                            {
                                shareAccFaceUrl = DisplayUtils.appendSmallSize((String)shareAccFaceUrl);
                                messageViewHolder.rootAlbumAccountImg.setTag(shareAccFaceUrl);
                                if (this.imageLoader.cacheForType(0).containsKey(shareAccFaceUrl))
                                {
                                    messageViewHolder.rootAlbumAccountImg.setImageBitmap(this.imageLoader.cacheForType(0).get(shareAccFaceUrl));
                                }
                                else if ((!this.loadCounts.containsKey(shareAccFaceUrl)) || (this.loadCounts.get(shareAccFaceUrl).intValue() < 3))
                                {
                                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.rootAlbumAccountImg, R.drawable.wb_head_default);
                                    loadImage((String)shareAccFaceUrl, 0);
                                }
                                else
                                {
                                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.rootAlbumAccountImg, R.drawable.wb_head_default);
                                }
                            }
                            else
                            {
                                MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.rootAlbumAccountImg, R.drawable.wb_head_default);
                            }
                        }else{
                            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.rootAlbumAccountImg, R.drawable.wb_head_default);
                        }
                    }
                }else{
                    // Original items never show the root picture group.
                    messageViewHolder.rootPicGroup.setVisibility(View.GONE);
                }
            }else{
                // Display types other than 0 hide every album view and the root group. Only
                // picIcon stays on from the earlier step.
                messageViewHolder.rootPicGroup.setVisibility(View.GONE);
                messageViewHolder.albumPin.setVisibility(View.GONE);
                messageViewHolder.rootAlbumPin.setVisibility(View.GONE);
                messageViewHolder.microAlbumPic.setVisibility(View.GONE);
                messageViewHolder.rootMicroAlbumPic.setVisibility(View.GONE);
                messageViewHolder.albumAccountImg.setVisibility(View.GONE);
                messageViewHolder.rootAlbumAccountImg.setVisibility(View.GONE);
            }
        }

        // videoIcon appears only in display types other than 0 when an own or root video exists.
        // Display type 0 hides it, because that mode passes videos to the picture groups instead.
        if ((!isEmptyList(msgItem.videoUrls)) || (!TextUtils.isEmpty(msgItem.rootVideo)))
        {
            if (getDisplayType() != 0){
                messageViewHolder.videoIcon.setVisibility(View.VISIBLE);
            }else{
                messageViewHolder.videoIcon.setVisibility(View.GONE);
            }
        }else{
            messageViewHolder.videoIcon.setVisibility(View.GONE);
        }


        // The feed-type label is hidden when it is empty or when the item is a REBROADCAST. Any
        // other type with a non-empty label shows it.
        if (TextUtils.isEmpty(msgItem.feedType)){
            messageViewHolder.feedTypeText.setVisibility(View.GONE);
        }
        else if (msgItem.type == MsgItem.FeedType.REBROADCAST.value()){
            messageViewHolder.feedTypeText.setVisibility(View.GONE);
        }
        else{
            messageViewHolder.feedTypeText.setVisibility(View.VISIBLE);
            messageViewHolder.feedTypeText.setText(msgItem.feedType);
        }

        // fromText stays hidden when source is empty. The shareTagNo 3 step later sets its text but
        // not its visibility.
        if (TextUtils.isEmpty(msgItem.sourceType)){
            messageViewHolder.fromText.setVisibility(View.GONE);
        }
        else{
            messageViewHolder.fromText.setVisibility(View.VISIBLE);
            messageViewHolder.fromText.setText(getFromText(msgItem));
        }

        // These three views are hidden for every item, with no condition in this method.
        messageViewHolder.fromLabel.setVisibility(View.GONE);
        messageViewHolder.fromThrough.setVisibility(View.GONE);
        messageViewHolder.microThroughText.setVisibility(View.GONE);

        // Counts of zero or less hide both forward views. The shareTagNo 3 step may hide them again.
        if (msgItem.retweetCount <= 0){
            messageViewHolder.forwardCountText.setVisibility(View.GONE);
            messageViewHolder.forwardImg.setVisibility(View.GONE);
        }
        else{
            messageViewHolder.forwardCountText.setVisibility(View.VISIBLE);
            messageViewHolder.forwardImg.setVisibility(View.VISIBLE);
            // The count is turned into text by string concatenation, so 12 shows as "12".
            messageViewHolder.forwardCountText.setText(msgItem.retweetCount + "");
        }

        // ORIGINAL and NULL_ERPLY items hide the root block and use only the own location. Every
        // other type shows a root block and uses rootGps.
        if ((msgItem.type == MsgItem.FeedType.ORIGINAL.value()) || (msgItem.type == MsgItem.FeedType.NULL_ERPLY.value()))
        {
            messageViewHolder.rootMsgLayout.setVisibility(View.GONE);
            // Passing false lets updateTopMargin choose between 6dp and 0 from the same location
            // test used just below.
            updateTopMargin(messageViewHolder, false, msgItem);

            // A location counts only when gps exists and both coordinates are non-zero, so a point
            // whose latitude is exactly 0 is treated as having no location.
            if ((msgItem.gps != null) && (msgItem.gps.Longitude != 0L) && (msgItem.gps.Latitude != 0L))
            {
                messageViewHolder.lbsArea.setVisibility(getLbsVisibility());
                messageViewHolder.rootLbsArea.setVisibility(View.GONE);

                // The merchant name is preferred over the address. With neither present the area
                // is hidden, although its click listener is still attached.
                if (!TextUtils.isEmpty(msgItem.gps.MchtName)){
                    messageViewHolder.lbsText.setText(msgItem.gps.MchtName);
                }
                else if (!TextUtils.isEmpty(msgItem.gps.Address)){
                    messageViewHolder.lbsText.setText(msgItem.gps.Address);
                }
                else{
                    messageViewHolder.lbsArea.setVisibility(View.GONE);
                }

                messageViewHolder.lbsArea.setOnClickListener(new LbsClickListener(this, getContext(), msgItem));
            }
            else
            {
                // Without a usable location both location areas are hidden, which also clears a
                // location shown by a recycled row.
                messageViewHolder.lbsArea.setVisibility(View.GONE);
                messageViewHolder.rootLbsArea.setVisibility(View.GONE);
            }
            // shareTagNo 5 overwrites lbsText with the through label after the location branch, even
            // when lbsArea is hidden. For shareTagNo 5, shouldShowExtra then hides the area anyway.
            if (msgItem.shareTagNo == 5){
                if (!TextUtils.isEmpty(msgItem.travellingName)){
                    messageViewHolder.lbsText.setText(getContext().getString(R.string.mirco_throung) + " " + msgItem.travellingName);
                }
                else if (!TextUtils.isEmpty(msgItem.travellingAddress)){
                    messageViewHolder.lbsText.setText(getContext().getString(R.string.mirco_throung) + " " + msgItem.travellingAddress);
                }
                else{
                    messageViewHolder.lbsText.setText(R.string.mirco_throung);
                }
            }
        }
        else
        {
            // The root text's colour, visibility and size are reset first, because the branches
            // below may replace them with status text or hide the view.
            messageViewHolder.rootContentText.setTextColor(getContext().getResources().getColor(R.color.listitem_text_selector));
            messageViewHolder.rootContentText.setVisibility(View.VISIBLE);
            messageViewHolder.rootContentText.setTextSize(this.displayManager.getTextSize());

            // Root text outcomes when there are no root cells and orgRootPic is empty. rootStatus 2
            // shows under-review. rootStatus 1 or 3 shows deleted. Any other rootStatus shows the
            // root block with its text hidden if rootVideo is set, and deleted otherwise. Cells
            // or an image always take the first inner branch.
            if (((msgItem.rootTextCellList != null) && (msgItem.rootTextCellList.size() != 0)) || (!TextUtils.isEmpty(msgItem.orgRootPic)) || (msgItem.rootStatus != 2))
            {
                if (((msgItem.rootTextCellList != null) && (msgItem.rootTextCellList.size() != 0)) || (!TextUtils.isEmpty(msgItem.orgRootPic))
                        || ((msgItem.rootStatus != 1) && (msgItem.rootStatus != 3) && (!TextUtils.isEmpty(msgItem.rootVideo))))
                {
                    if ((msgItem.rootTextCellList != null) && (msgItem.rootTextCellList.size() != 0)){
                        messageViewHolder.rootContentText.setCells(msgItem.rootTextCellList);
                    }
                    else{
                        // Example: rootStatus 0, no cells, empty orgRootPic and a non-empty
                        // rootVideo. The outer test passes because rootStatus is not 2, the inner
                        // test passes through its video clause, the root text is hidden and the
                        // root layout is shown.
                        messageViewHolder.rootContentText.setVisibility(View.GONE);
                    }
                    messageViewHolder.rootMsgLayout.setVisibility(View.VISIBLE);
                    // Each branch that shows the root layout passes true, which gives msgTail a
                    // 4dp top margin.
                    updateTopMargin(messageViewHolder, true, msgItem);
                }
                else
                {
                    messageViewHolder.rootContentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
                    messageViewHolder.rootContentText.setText(getContext().getString(R.string.msg_deleted_yet));
                    messageViewHolder.rootMsgLayout.setVisibility(View.VISIBLE);
                    updateTopMargin(messageViewHolder, true, msgItem);
                }
            }
            else
            {
                messageViewHolder.rootContentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
                messageViewHolder.rootContentText.setText(getContext().getString(R.string.msg_review_now));
                messageViewHolder.rootMsgLayout.setVisibility(View.VISIBLE);
                updateTopMargin(messageViewHolder, true, msgItem);
            }
            // Forwarded items never show the own location area. Only rootLbsArea can appear, and
            // only for a rootGps with non-zero coordinates and a name or address.
            if ((msgItem.rootGps == null) || (msgItem.rootGps.Longitude == 0L) || (msgItem.rootGps.Latitude == 0L))
            {
                messageViewHolder.lbsArea.setVisibility(View.GONE);
                messageViewHolder.rootLbsArea.setVisibility(View.GONE);
            }
            else
            {
                messageViewHolder.lbsArea.setVisibility(View.GONE);
                messageViewHolder.rootLbsArea.setVisibility(getLbsVisibility());
                if (!TextUtils.isEmpty(msgItem.rootGps.MchtName)){
                    messageViewHolder.rootLbsText.setText(msgItem.rootGps.MchtName);
                }
                else if (!TextUtils.isEmpty(msgItem.rootGps.Address)){
                    messageViewHolder.rootLbsText.setText(msgItem.rootGps.Address);
                }
                else{
                    messageViewHolder.rootLbsArea.setVisibility(View.GONE);
                }
                messageViewHolder.rootLbsArea.setOnClickListener(new LbsClickListener(this, getContext(), msgItem));
            }
        }

        // Deleted status is applied again after the root block so that it wins: the own text shows
        // deleted and the root layout is hidden, even for forwarded items. Any other status resets
        // the colour that a deleted row may have left on a recycled view.
        if ((msgItem.status == 1) || (msgItem.status == 3)){
            messageViewHolder.contentText.setVisibility(View.VISIBLE);
            messageViewHolder.contentText.setTextColor(getContext().getResources().getColor(R.color.listitem_time_normal));
            messageViewHolder.rootMsgLayout.setVisibility(View.GONE);
            // The text is set from a resource id, which replaces any cells assigned earlier in
            // this bind.
            messageViewHolder.contentText.setTextRes(R.string.msg_deleted_yet);
        }else{
            messageViewHolder.contentText.setTextColor(getContext().getResources().getColor(R.color.listitem_text_selector));
        }

        // True unless extraEnabled is cleared. An override returning false hides all "through"
        // views for every item.
        if (shouldShowExtra())
        {
            // shareTagNo 5 hides location and picture views regardless of what the earlier steps
            // chose.
            if (msgItem.shareTagNo == 5){
                messageViewHolder.lbsArea.setVisibility(View.GONE);
                messageViewHolder.rootLbsArea.setVisibility(View.GONE);
                messageViewHolder.picGroup.setVisibility(View.GONE);
                messageViewHolder.rootPicGroup.setVisibility(View.GONE);
                messageViewHolder.picIcon.setVisibility(View.GONE);
                // Original items use the own through block and hide the root one, while other
                // types do the reverse. Neither case leaves both blocks visible.
                if (msgItem.type == MsgItem.FeedType.ORIGINAL.value()){
                    messageViewHolder.throughVehicleLayout.setVisibility(View.VISIBLE);
                    messageViewHolder.throughVehicle.setVisibility(View.VISIBLE);
                    messageViewHolder.throughContentText.setVisibility(View.VISIBLE);
                    messageViewHolder.throughMapArea.setVisibility(View.VISIBLE);
                    messageViewHolder.throughMap.setVisibility(View.VISIBLE);
                    messageViewHolder.throughAddress.setVisibility(View.VISIBLE);
                    // contentText is hidden because the same cells are shown in
                    // throughContentText.
                    messageViewHolder.contentText.setVisibility(View.GONE);
                    messageViewHolder.throughContentText.setCells(msgItem.textCellList);
                    messageViewHolder.throughContentText.setTextSize(this.displayManager.getTextSize());

                    messageViewHolder.rootThroughVehicleLayout.setVisibility(View.GONE);
                    messageViewHolder.rootThroughVehicle.setVisibility(View.GONE);
                    messageViewHolder.rootThroughContentText.setVisibility(View.GONE);
                    messageViewHolder.rootThroughMapArea.setVisibility(View.GONE);
                    messageViewHolder.rootThroughMap.setVisibility(View.GONE);
                    messageViewHolder.rootThroughAddress.setVisibility(View.GONE);
                    // In the user's own publication list the vehicle icon and lbsIcon get the item
                    // left margin. Otherwise both margins are set to 0, which also undoes a margin
                    // left on a recycled view.
                    if (isMyPublish()){
                        WBlogUtils.setThroughLineIcon(messageViewHolder.throughVehicle, msgItem.travellingDistance);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)messageViewHolder.throughVehicle.getLayoutParams();
                        layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.message_item_left_margin);
                        messageViewHolder.throughVehicle.setLayoutParams(layoutParams);
                        layoutParams = (RelativeLayout.LayoutParams)messageViewHolder.lbsIcon.getLayoutParams();
                        layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.message_item_left_margin);
                        messageViewHolder.lbsIcon.setLayoutParams(layoutParams);
                    }else{
                        WBlogUtils.setThroughLineIcon(messageViewHolder.throughVehicle, msgItem.travellingDistance);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)messageViewHolder.throughVehicle.getLayoutParams();
                        layoutParams.leftMargin = 0;
                        messageViewHolder.throughVehicle.setLayoutParams(layoutParams);
                        layoutParams = (RelativeLayout.LayoutParams)messageViewHolder.lbsIcon.getLayoutParams();
                        layoutParams.leftMargin = 0;
                        messageViewHolder.lbsIcon.setLayoutParams(layoutParams);
                    }
                    // The travelling name is preferred over the address. With neither present the
                    // address view is hidden, and the map still loads.
                    if (!TextUtils.isEmpty(msgItem.travellingName)){
                        messageViewHolder.throughAddress.bringToFront();
                        messageViewHolder.throughAddress.setText(msgItem.travellingName);
                    }
                    else if (!TextUtils.isEmpty(msgItem.travellingAddress)) {
                        messageViewHolder.throughAddress.bringToFront();
                        messageViewHolder.throughAddress.setText(msgItem.travellingAddress);
                    }else{
                        messageViewHolder.throughAddress.setVisibility(View.GONE);
                    }

                    // The map URL is built from the travelling coordinates and country code, with
                    // -1 as the width argument and a height equal to the map height dimension plus
                    // 10 pixels. The same string serves as the view tag and as the type-7 cache
                    // key.
                    String str = MapUtils.mapUrlForCountry(msgItem.travellingLatitude, msgItem.travellingLongitude, -1, getContext().getResources().getDimensionPixelSize(R.dimen.timeline_thougth_map_height) + 10, msgItem.travellingCountryCode);
                    messageViewHolder.throughMap.setTag(str);
                    if (this.imageLoader.cacheForType(7).containsKey(str))
                        messageViewHolder.throughMap.setImageBitmap(this.imageLoader.cacheForType(7).get(str));
                    else{
                        // On a miss the request is made before the default map is shown, and no
                        // loadCounts check applies. Under display types 1 and 2 the loadImage gate
                        // drops this request.
                        loadImage(str, 7);
                        messageViewHolder.throughMap.setImageResource(R.drawable.wb_mapdefault);
                    }
                    messageViewHolder.throughMap.setOnClickListener(new ThroughMapClickListener(this, getContext(), msgItem));

                }else{
                    // rootContentText is hidden because the root cells are shown in
                    // rootThroughContentText below.
                    messageViewHolder.rootContentText.setVisibility(View.GONE);
                    messageViewHolder.throughVehicleLayout.setVisibility(View.GONE);
                    messageViewHolder.throughVehicle.setVisibility(View.GONE);
                    messageViewHolder.throughContentText.setVisibility(View.GONE);
                    messageViewHolder.throughMapArea.setVisibility(View.GONE);
                    messageViewHolder.throughMap.setVisibility(View.GONE);
                    messageViewHolder.throughAddress.setVisibility(View.GONE);
                    messageViewHolder.rootThroughVehicleLayout.setVisibility(View.VISIBLE);
                    messageViewHolder.rootThroughVehicle.setVisibility(View.VISIBLE);
                    messageViewHolder.rootThroughContentText.setVisibility(View.VISIBLE);
                    messageViewHolder.rootThroughMapArea.setVisibility(View.VISIBLE);
                    messageViewHolder.rootThroughMap.setVisibility(View.VISIBLE);
                    messageViewHolder.rootThroughAddress.setVisibility(View.VISIBLE);
                    // The root through block reads the item's own travellingName, travellingAddress and
                    // coordinates, not root fields. Only its cells and vehicle come from the root
                    // side.
                    messageViewHolder.rootThroughContentText.setCells(msgItem.rootTextCellList);
                    WBlogUtils.setThroughLineIcon(messageViewHolder.rootThroughVehicle, msgItem.rootTravellingDistance);
                    if (!TextUtils.isEmpty(msgItem.travellingName)){
                        messageViewHolder.rootThroughAddress.bringToFront();
                        messageViewHolder.rootThroughAddress.setText(msgItem.travellingName);
                    }else if (!TextUtils.isEmpty(msgItem.travellingAddress)){
                        messageViewHolder.rootThroughAddress.bringToFront();
                        messageViewHolder.rootThroughAddress.setText(msgItem.travellingAddress);
                    }else{
                        messageViewHolder.rootThroughAddress.setVisibility(View.GONE);
                    }
                    String str = MapUtils.mapUrlForCountry(msgItem.travellingLatitude, msgItem.travellingLongitude, -1, getContext().getResources().getDimensionPixelSize(R.dimen.timeline_thougth_map_height) + 10, msgItem.travellingCountryCode);
                    messageViewHolder.rootThroughMap.setTag(str);
                    if (this.imageLoader.cacheForType(7).containsKey(str))
                        messageViewHolder.rootThroughMap.setImageBitmap(this.imageLoader.cacheForType(7).get(str));
                    else{
                        loadImage(str, 7);
                        messageViewHolder.rootThroughMap.setImageResource(R.drawable.wb_mapdefault);
                    }
                    messageViewHolder.rootThroughMap.setOnClickListener(new ThroughMapClickListener(this, getContext(), msgItem));
                }
            }else{
                // Any shareTagNo other than 5 hides both through blocks, so a recycled view from a
                // shareTagNo 5 row does not keep them.
                messageViewHolder.throughVehicleLayout.setVisibility(View.GONE);
                messageViewHolder.throughVehicle.setVisibility(View.GONE);
                messageViewHolder.throughContentText.setVisibility(View.GONE);
                messageViewHolder.throughMapArea.setVisibility(View.GONE);
                messageViewHolder.throughMap.setVisibility(View.GONE);
                messageViewHolder.throughAddress.setVisibility(View.GONE);
                messageViewHolder.rootThroughVehicleLayout.setVisibility(View.GONE);
                messageViewHolder.rootThroughVehicle.setVisibility(View.GONE);
                messageViewHolder.rootThroughContentText.setVisibility(View.GONE);
                messageViewHolder.rootThroughMapArea.setVisibility(View.GONE);
                messageViewHolder.rootThroughMap.setVisibility(View.GONE);
                messageViewHolder.rootThroughAddress.setVisibility(View.GONE);

            }
        }else{
            messageViewHolder.throughVehicleLayout.setVisibility(View.GONE);
            messageViewHolder.throughVehicle.setVisibility(View.GONE);
            messageViewHolder.throughContentText.setVisibility(View.GONE);
            messageViewHolder.throughMapArea.setVisibility(View.GONE);
            messageViewHolder.throughMap.setVisibility(View.GONE);
            messageViewHolder.throughAddress.setVisibility(View.GONE);
            messageViewHolder.rootThroughVehicleLayout.setVisibility(View.GONE);
            messageViewHolder.rootThroughVehicle.setVisibility(View.GONE);
            messageViewHolder.rootThroughContentText.setVisibility(View.GONE);
            messageViewHolder.rootThroughMapArea.setVisibility(View.GONE);
            messageViewHolder.rootThroughMap.setVisibility(View.GONE);
            messageViewHolder.rootThroughAddress.setVisibility(View.GONE);
        }

        // shareTagNo 3 swaps the root block for likePic. Its time moves into fromText, and timeText
        // and the forward views are hidden.
        if (msgItem.shareTagNo == 3)
        {
            // This step runs after the root and through steps, so hiding rootMsgLayout here
            // overrides any earlier choice for this item.
            messageViewHolder.rootMsgLayout.setVisibility(View.GONE);
            messageViewHolder.likePic.setVisibility(View.VISIBLE);
            messageViewHolder.likePic.setOnClickListener(new LikePicClickListener(this, getContext(), msgItem, messageViewHolder));
            // The root picture group's tag is cleared, so whatever URL it was tagged with on an
            // earlier bind is no longer held on the view.
            messageViewHolder.rootPicGroup.setTag(null);
            messageViewHolder.likePic.setTag(msgItem.orgPic);
            // The like picture uses cache type 1, is keyed by orgPic and follows the same retry
            // limit of 3 as the album pictures.
            if (this.imageLoader.cacheForType(1).containsKey(msgItem.orgPic))
            {
                messageViewHolder.likePic.setImageBitmap(this.imageLoader.cacheForType(1).get(msgItem.orgPic));
            }
            else
            {
                if ((!this.loadCounts.containsKey(msgItem.orgPic)) || (this.loadCounts.get(msgItem.orgPic).intValue() < 3))
                {
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.likePic, R.drawable.wb_feed_pic_default);
                    // The two-argument overload sends type 1, so display type 2 drops this request
                    // and the placeholder remains.
                    loadImage(msgItem.orgPic, 1);
                }
                else
                {
                    MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(messageViewHolder.likePic, R.drawable.wb_feed_pic_default_read_failure);
                }
            }
            // fromText takes the relative time without a visibility change. It shows only if the
            // earlier sourceType step made it visible.
            messageViewHolder.fromText.setText(TimeUtils.formatTimeAgo(getContext(), msgItem.time, false));
            messageViewHolder.timeText.setVisibility(View.GONE);
            messageViewHolder.forwardCountText.setVisibility(View.GONE);
            messageViewHolder.forwardImg.setVisibility(View.GONE);
        }
        else
        {
            // likePic and timeText are restored for every other shareTagNo, undoing what a
            // recycled shareTagNo 3 row left behind.
            messageViewHolder.likePic.setVisibility(View.GONE);
            messageViewHolder.timeText.setVisibility(View.VISIBLE);
            // The else branch restores what shareTagNo 3 hid on a recycled view. Forward views return
            // only for a positive count, matching the earlier check.
            if (msgItem.retweetCount > 0)
            {
                messageViewHolder.forwardCountText.setVisibility(View.VISIBLE);
                messageViewHolder.forwardImg.setVisibility(View.VISIBLE);
            }
        }

        // Called last, once every view of the row has its final state for this item.
        messageViewHolder.update();
    }

    public boolean shouldShowExtra()
    {
        return this.extraEnabled;
    }

    /**
     * Returns {left, top, width, height} of the view's content box. The location that
     * computeLocationInParent writes into the first two entries is offset by the padding, and the
     * size is shrunk by it. Example: a 100x50 view placed at (10,20) with padding 5 on each side
     * gives {15, 25, 90, 40}.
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
    protected void loadImage(String url, int type)
    {
        if ((getDisplayType() == 1) || ((getDisplayType() == 2) && (type != 0))) {
            return;
        }
        // Uses requestImageWithSize with no rounding. This is the form used for account images,
        // the like picture and maps.
        requestImageWithSize(url, type, false, 0.0F, false);
    }

    /**
     * Same display-type gate. The float is passed through as the fourth requestImageWithOptions argument,
     * with no width or height.
     */
    protected void loadImage(String url, int type, boolean canRecycle, float round)
    {
        if ((getDisplayType() == 1) || ((getDisplayType() == 2) && (type != 0))) {
            return;
        }
        requestImageWithOptions(url, type, false, round, false, canRecycle, 0, 0);
    }

    /**
     * Same display-type gate. The two ints go through as the width and height arguments of
     * requestImageWithOptions with no rounding. bindItem passes pixel sizes from
     * getDimensionPixelSize.
     */
    protected void loadImage(String url, int type, boolean canRecycle, int widthInDp, int heightInDp)
    {
        if ((getDisplayType() == 1) || ((getDisplayType() == 2) && (type != 0))) {
            return;
        }
        requestImageWithOptions(url, type, false, 0.0F, false, canRecycle, widthInDp, heightInDp);
    }

    /**
     * Runs once per inflated row. Each lookup is cast to the type bindItem uses, so a layout whose
     * view at one of these ids has a different class throws ClassCastException here.
     */
    private MessageViewHolder createViewHolder(View itemView)
    {
        // The holder is built with this adapter, then filled with every view it needs before being
        // stored as the row's tag.
        MessageViewHolder messageViewHolder = new MessageViewHolder(this);
        messageViewHolder.itemView = itemView;
        messageViewHolder.headImg = ((ImageView)itemView.findViewById(R.id.img_head));
        messageViewHolder.nameText = ((TextView)itemView.findViewById(R.id.txt_name));
        messageViewHolder.vipImg = ((ImageView)itemView.findViewById(R.id.img_vip));
        messageViewHolder.timeText = ((TextView)itemView.findViewById(R.id.txt_time));
        messageViewHolder.lbsArea = itemView.findViewById(R.id.lbs_area);
        messageViewHolder.lbsArrow = ((ImageView)itemView.findViewById(R.id.lbs_arrow));
        messageViewHolder.lbsIcon = ((ImageView)itemView.findViewById(R.id.img_lbs_icon));
        messageViewHolder.lbsText = ((TextView)itemView.findViewById(R.id.lbs_text));
        messageViewHolder.picIcon = ((ImageView)itemView.findViewById(R.id.img_pic_icon));
        messageViewHolder.contentText = ((CellTextView)itemView.findViewById(R.id.txt_content));
        messageViewHolder.picGroup = ((MultipleImageGroupView)itemView.findViewById(R.id.img_pic));
        messageViewHolder.feedTypeText = ((TextView)itemView.findViewById(R.id.feed_type));
        messageViewHolder.rootMsgLayout = itemView.findViewById(R.id.ll_root_msg);
        messageViewHolder.rootHeaderArea = itemView.findViewById(R.id.root_header_area);
        messageViewHolder.rootHeadImg = ((ImageView)itemView.findViewById(R.id.root_img_header));
        messageViewHolder.rootNameText = ((TextView)itemView.findViewById(R.id.root_txt_name));
        messageViewHolder.rootVipImg = ((ImageView)itemView.findViewById(R.id.root_img_vip));
        messageViewHolder.rootContentText = ((CellTextView)itemView.findViewById(R.id.txt_root_msg));
        messageViewHolder.rootPicGroup = ((MultipleImageGroupView)itemView.findViewById(R.id.img_root_pic));
        messageViewHolder.rootLbsArea = itemView.findViewById(R.id.root_lbs_area);
        messageViewHolder.rootLbsArrow = ((ImageView)itemView.findViewById(R.id.root_lbs_arrow));
        messageViewHolder.rootLbsIcon = ((ImageView)itemView.findViewById(R.id.root_img_lbs_icon));
        messageViewHolder.rootLbsText = ((TextView)itemView.findViewById(R.id.root_lbs_text));
        messageViewHolder.forwardCountText = ((TextView)itemView.findViewById(R.id.txt_forward_msg));
        messageViewHolder.fromText = ((TextView)itemView.findViewById(R.id.txt_from_msg));
        messageViewHolder.forwardImg = ((ImageView)itemView.findViewById(R.id.img_forward));
        messageViewHolder.videoIcon = ((ImageView)itemView.findViewById(R.id.img_exist_video_icon));
        messageViewHolder.albumPin = ((ImageView)itemView.findViewById(R.id.img_ablum_pin));
        messageViewHolder.rootAlbumPin = ((ImageView)itemView.findViewById(R.id.img_root_ablum_pin));
        messageViewHolder.microAlbumPic = ((ImageView)itemView.findViewById(R.id.img_microablum_pic));
        messageViewHolder.rootMicroAlbumPic = ((ImageView)itemView.findViewById(R.id.img_root_microablum_pic));
        messageViewHolder.albumAccountImg = ((ImageView)itemView.findViewById(R.id.img_ablum_account));
        messageViewHolder.rootAlbumAccountImg = ((ImageView)itemView.findViewById(R.id.img_root_ablum_account));
        messageViewHolder.msgTail = itemView.findViewById(R.id.msg_tail);
        messageViewHolder.dividingLine = ((ImageView)itemView.findViewById(R.id.dividing_line));
        messageViewHolder.fromLabel = ((TextView)itemView.findViewById(R.id.fromtxt));
        messageViewHolder.fromThrough = ((TextView)itemView.findViewById(R.id.from_through));
        messageViewHolder.microThroughText = ((TextView)itemView.findViewById(R.id.micro_through_txt));
        messageViewHolder.throughVehicleLayout = itemView.findViewById(R.id.though_vehicle_layout);
        messageViewHolder.throughVehicle = ((ImageView)itemView.findViewById(R.id.though_vehicle));
        messageViewHolder.throughContentText = ((CellTextView)itemView.findViewById(R.id.though_txt_content));
        messageViewHolder.throughMap = ((ImageView)itemView.findViewById(R.id.through_map));
        messageViewHolder.throughAddress = ((TextView)itemView.findViewById(R.id.through_address));
        messageViewHolder.throughMapArea = itemView.findViewById(R.id.through_map_area);
        messageViewHolder.rootThroughVehicleLayout = itemView.findViewById(R.id.root_though_vehicle_layout);
        messageViewHolder.rootThroughVehicle = ((ImageView)itemView.findViewById(R.id.root_though_vehicle));
        messageViewHolder.rootThroughContentText = ((CellTextView)itemView.findViewById(R.id.root_though_txt_content));
        messageViewHolder.rootThroughMap = ((ImageView)itemView.findViewById(R.id.root_through_map));
        messageViewHolder.rootThroughAddress = ((TextView)itemView.findViewById(R.id.root_through_address));
        messageViewHolder.rootThroughMapArea = itemView.findViewById(R.id.root_through_map_area);
        messageViewHolder.mediaArea = itemView.findViewById(R.id.media_area);
        messageViewHolder.likePic = ((ImageView)itemView.findViewById(R.id.like_pic));
        messageViewHolder.moodImg = ((ImageView)itemView.findViewById(R.id.img_mood));
        messageViewHolder.rootMoodImg = ((ImageView)itemView.findViewById(R.id.root_img_mood));
        // lbsLayout and rootLbsLayout use the same ids as lbsArea and rootLbsArea, so each pair
        // refers to one view.
        messageViewHolder.lbsLayout = itemView.findViewById(R.id.lbs_area);
        messageViewHolder.rootLbsLayout = itemView.findViewById(R.id.root_lbs_area);
        return messageViewHolder;
    }

    /**
     * Sets msgTail's top margin: 4dp when the root block is shown, and 6dp for a rootless item
     * with non-zero coordinates and a merchant name or address. Every other case gets 0; for
     * example, an original item whose gps has coordinates but empty name and address gets 0.
     */
    protected void updateTopMargin(MessageViewHolder messageViewHolder, boolean rootShown, MsgItem msgItem)
    {
        if (rootShown)
        {
            setTopMargin((int)ViewUtils.dipToPx(4.0F), messageViewHolder);
            return;
        }

        if ((msgItem.gps != null) && (msgItem.gps.Longitude != 0L) && (msgItem.gps.Latitude != 0L) && ((!TextUtils.isEmpty(msgItem.gps.MchtName)) || (!TextUtils.isEmpty(msgItem.gps.Address))))
        {
            setTopMargin((int)ViewUtils.dipToPx(6.0F), messageViewHolder);
            return;
        }

        setTopMargin(0, messageViewHolder);
    }

    /**
     * Any exception, such as msgTail's params not being RelativeLayout.LayoutParams, is caught and
     * ignored, and the margin is left as it was.
     */
    protected void setTopMargin(int topMargin, MessageViewHolder messageViewHolder)
    {
        try{
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)messageViewHolder.msgTail.getLayoutParams();
            layoutParams.topMargin = topMargin;
            messageViewHolder.msgTail.setLayoutParams(layoutParams);
        }
        catch (Exception localException){
        }
    }

    /**
     * Clears failure counts for count items starting at index start, so those URLs may be
     * requested again. It stops at the first null item. Only head, thumb and image URLs are
     * cleared; album and account URLs keep their counts.
     */
    public void removeCached(int start, int count)
    {
        // For example, removeCached(10, 5) clears the counts for items 10 through 14, stopping
        // early at the first position whose getItem returns null.
        for (int i = 0; i < count; ++i){
            int j = start + i;
            if ((MsgItem)getItem(j) == null)
                break;
            // Removing a key that is absent, or a null key, is passed straight to
            // loadCounts.remove; no membership check is made first.
            this.loadCounts.remove(((MsgItem)getItem(j)).faceUrl);
            this.loadCounts.remove(((MsgItem)getItem(j)).orgRootPic);
            this.loadCounts.remove(((MsgItem)getItem(j)).orgPic);
        }
    }

    /**
     * Read from the read-mode preference on every call, so the mode can change between binds.
     */
    protected int getDisplayType() {
        // Callers compare the result against 0, 1 and 2. Any other value behaves like 0 in the
        // media checks and is not refused by loadImage.
        return this.displayManager.getReadMode();
    }

    public TextBuilder getListener()
    {
        return this.listener;
    }

    public void setListener(TextBuilder itemListener)
    {
        this.listener = itemListener;
    }

    protected String getLogTag() {
        // Fixed tag string for logging. Subclasses may override it to tell their own output apart.
        return "MessageListAdapter";
    }

    /**
     * True when no list config is set or the config names a list type other than MSG_MY_PUBLISH.
     */
    private boolean isNotMyPublish() {
        return (this.listInfo == null) || (this.listInfo.msgListType != ParameterEnums.MsgListType.MSG_MY_PUBLISH);
    }

    /**
     * The exact opposite of isNotMyPublish; it needs a config whose list type is MSG_MY_PUBLISH.
     */
    private boolean isMyPublish()
    {
        return (this.listInfo != null) && (this.listInfo.msgListType == ParameterEnums.MsgListType.MSG_MY_PUBLISH);
    }

    /**
     * Scans from the front and returns the first item whose isFake is false. It returns null when
     * items is null, empty, or contains only fake items.
     */
    public MsgItem getFirstNormalItem()
    {
        if (this.items != null)
        {
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext())
            {
                MsgItem msgItem = (MsgItem)iterator.next();
                if (!msgItem.isFake)
                    return msgItem;
            }
        }
        return null;
    }

    /**
     * Scans from the back for the last non-fake item. It returns null for a null list, an empty
     * list, or a list of only fake items.
     */
    public MsgItem getLastNormalItem()
    {
        if ((this.items != null) && (this.items.size() > 0))
            for (int i = -1 + this.items.size(); i >= 0; --i)
            {
                MsgItem msgItem = (MsgItem)this.items.get(i);
                if (!msgItem.isFake)
                    return msgItem;
            }
        return null;
    }

    /**
     * Removes only the first item with a matching id. The list is refreshed only when such an item
     * was found.
     */
    public void removeItemById(long msgId)
    {
        MsgItem msgItem = findItemById(msgId);
        if (msgItem != null)
        {
            this.items.remove(msgItem);
            notifyDataSetChanged();
        }
    }

    private MsgItem findItemById(long msgId)
    {
        // Linear scan comparing msgId values, so the first match in list order wins when ids
        // repeat.
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext())
        {
            MsgItem msgItem = (MsgItem)iterator.next();
            if (msgItem.msgId == msgId)
                return msgItem;
        }
        return null;
    }


    /**
     * Fake items are dropped first, then the new list is inserted at the front in its own order.
     * Nothing happens, not even fake-item removal, when items is null or the incoming list is null
     * or empty.
     */
    @Override
    public void prependItems(List list)
    {
        if ((this.items != null) && (list != null) && (list.size() != 0))
        {
            removeHiddenItems();
            this.items.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    /**
     * Fake items are collected first and removed in a single removeAll, which avoids changing the
     * list while iterating it. This method does not refresh the list itself; prependItems
     * refreshes after its own insert.
     */
    public void removeHiddenItems()
    {
        List hiddenItems = new ArrayList();
        if (this.items != null)
        {
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext())
            {
                MsgItem msgItem = (MsgItem)iterator.next();
                if (msgItem.isFake)
                    hiddenItems.add(msgItem);
            }
            this.items.removeAll(hiddenItems);
        }
    }

    /**
     * Empties the shared items list and refreshes the list view. A null items list is left as it
     * is.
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
