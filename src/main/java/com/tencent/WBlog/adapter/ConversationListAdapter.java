/*
 * Binds a list of private-message items to chat rows. An item goes on the right when its imageUrl
 * matches the signed-in id and on the left otherwise, and shows text, a picture, a voice bubble or
 * a tip. The backing list is held by reference and read in reverse, so list index 0 is the last
 * adapter position. Most insert, update and delete methods edit that list and then call
 * notifyDataSetChanged, which rebuilds the time flags before rows rebind. Avatars, pictures and
 * voice files come through the inherited image loader, whose caches and loadCounts choose between
 * a cached bitmap, a placeholder or a new request. Voice playback state lives in four fields:
 * playVoice must run before startPlayAnim, and stopAll rewinds the icon and resets that state.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.CircleImageView;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConversationListAdapter extends AbstractAsynImageAdapter {
    /**
     * Icon of the row whose voice message was last started; stopPlayAnim rewinds its drawable.
     * clearPlayingState leaves it set, so a later stopPlayAnim still reaches it.
     */
    private ImageView playingView;
    protected Context context;
    /**
     * Screen density, used by updateAudioView to turn a voice length into a bubble width in
     * pixels.
     */
    protected float density;
    /**
     * Id of the signed-in account, read once in the constructor and compared case-insensitively
     * with each item's imageUrl to choose the right-hand or left-hand layout.
     */
    protected String selfId;
    /**
     * Shared with the caller, not copied, so every add and remove here changes the caller's list.
     * addItem and successful sends insert at index 0, which is drawn as the bottom row.
     */
    protected List<PrivateMsgPageItem> items;
    protected PrivateMsgItemListener listener;
    protected LayoutInflater inflater;
    protected String userId;
    protected String userNickName;
    /**
     * Set by setMode, which invalidates the list; read back through getMode.
     */
    private int mode = 0;
    /**
     * Numeric codes mapped to string resources; the constructor adds four entries and release
     * empties the map.
     */
    protected HashMap<Integer, Integer> errorResIds = new HashMap<Integer, Integer>();
    /**
     * Path of the voice file being played, or empty after clearPlayingState; isPlaying compares
     * against it.
     */
    private String playingTag = "";
    boolean playing = false;
    /**
     * Adapter position of the playing row, or -1; updateAudioView starts the frame animation only
     * on the row at this position.
     */
    private int playingPosition = -1;
    
    /**
     * One flag per list index, set by refreshTimeFlags; stays null until the list first holds
     * items.
     */
    private boolean[] showTimeFlags = null;

    /**
     * Keeps the caller's list, builds the time flags for it, caches the inflater and signed-in id,
     * fills the error-code map and reads the screen density.
     */
    public ConversationListAdapter(Context context, String userId, String userNickName,
            List<PrivateMsgPageItem> items, PrivateMsgItemListener listener, View listView) {
        super(context, listView);
        this.context = context;
        this.userId = userId;
        this.userNickName = userNickName;
        this.items = items;
        refreshTimeFlags();
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selfId = MicroblogAppInterface.getInstance().getWbid();

        errorResIds.put(14, R.string.private_send_illegal_sensitive_keyword_err);
        errorResIds.put(201, R.string.private_send_access_denied_err);
        errorResIds.put(15, R.string.private_send_publish_too_frequity_err);
        errorResIds.put(13, R.string.private_send_duplication_published_err);
        
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;

        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        refreshTimeFlags();
        super.notifyDataSetChanged();
    }

    // Marks, from the oldest item on, every item more than 60 seconds after the last marked one.
    protected void refreshTimeFlags() {
        if(items == null || items.size() == 0){
            return;
        }
        int count = items.size();
        showTimeFlags = new boolean[count];
        
        int lastTime = -1;
        for(int i = count - 1; i >= 0; i--){
            PrivateMsgPageItem entity = items.get(i);
            if(lastTime == -1 || (entity.audioDuration - lastTime) > 60){
                lastTime = entity.audioDuration;
                showTimeFlags[i] = true;
            }
            
        }
    }

    @Override
    public void release() {
        super.release();
        errorResIds.clear();
    }

    @Override
    public int getCount() {
        int count = items.size();
        return count == 0 ? 0 : count;
    }

    /**
     * Maps adapter position to list index in reverse. Example: with 5 items, position 0 reads
     * index 4 and position 4 reads index 0, the head of the list.
     */
    public PrivateMsgPageItem getItemAt(int position) {
        int count = items.size();
        return items.get(count - position - 1);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        PrivateMsgPageItem item = getItemAt(position);
        return item == null ? 0 : item.msgId;
    }

    /**
     * Shows a cached type-0 bitmap when there is one. Otherwise it shows the default avatar and
     * requests the image, unless loadCounts already records three or more attempts for this URL;
     * then the default stays and no request is made. The URL is set as the view's tag before any
     * of these steps.
     */
    private void loadAvatar(ImageView view, String faceUrl) {
        view.setVisibility(View.VISIBLE);
        view.setTag(faceUrl);
        if (imageLoader.cacheForType(0).containsKey(faceUrl)) {
            view.setImageBitmap(imageLoader.cacheForType(0).get(faceUrl));
        } else if (loadCounts.containsKey(faceUrl) && loadCounts.get(faceUrl) >= 3) {
            view.setImageResource(R.drawable.v5_bg_avatar);
        } else {
            view.setImageResource(R.drawable.v5_bg_avatar);
            requestImageWithSize(faceUrl, 0, false,
                    10.0F, false);
        }
    }
    
    public void setHeadRadius(ImageView view, PrivateMsgPageItem item){
        // Only CircleImageView shows the VIP badge; other views are left as they are.
        if(!(view instanceof CircleImageView)){
            return;
        }
        
        // A VIP level of zero or less clears the badge.
        if(item.vipLevel > 0){
            ((CircleImageView)view).setVipType(item.vipLevel);
        }else{
            ((CircleImageView)view).setVipType(0);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ConversationViewHolder holder = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.conversation_item, null);
            holder = new ConversationViewHolder(this);
            bindViews(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ConversationViewHolder)view.getTag();
        }
        // Text size and colour are set on every bind, so a recycled row picks up the current
        // default text size.
        holder.hisText.setTextSize(PreferenceStore.defaultTextSize);
        holder.myText.setTextSize(PreferenceStore.defaultTextSize);
        holder.hisText.setTextColor(0xff333333);
        holder.myText.setTextColor(0xff005c96);

        PrivateMsgPageItem entity = getItemAt(position);
        String faceUrl = "";
        String nickName = "";
        // With isRead false, the avatar and nickname come from the account in accountInfos whose
        // id matches imageUrl, or from the signed-in account when that match is itself. With
        // isRead true, the signed-in account's face and nickname are used. If no account is found,
        // both stay empty strings.
        if (!entity.isRead) {
            STPrivateMsgAccountInfo account = WBlogUtils.findPrivateAccountById(
                    entity.imageUrl, entity.accountInfos);
            if (account != null) {
                if (account.id.equalsIgnoreCase(appInterface.getAccountManager2()
                        .getAccount().id)) {
                    faceUrl = DisplayUtils
                            .appendSmallSize(appInterface.getAccountManager2().getAccount().faceUrl);
                    nickName = appInterface.getAccountManager2().getAccount().nickName;
                } else {
                    faceUrl = DisplayUtils.appendSmallSize(account.faceUrl);
                    nickName = account.nickName;
                }
            }
        } else {
            faceUrl = DisplayUtils.appendSmallSize(appInterface.getAccountManager2().getAccount().faceUrl);
            nickName = appInterface.getAccountInfo().nickname;
        }

        if (entity != null) {
            // The shield tip is hidden first and shown again only by the MSG_SHIELD branch below.
            holder.shieldTips.setVisibility(View.GONE);
            // Right-hand layout: hideMyViews clears the left-hand views, the tip and the resend
            // button before this item's own views are set.
            if (entity.imageUrl.equalsIgnoreCase(selfId)) {
                hideMyViews(holder);
                loadAvatar(holder.myHead, faceUrl);
                setHeadRadius(holder.myHead, entity);
                holder.myHead.setOnClickListener(new ConversationShareClickListener(
                        this, entity, faceUrl, nickName));
                if (entity.type == PrivateMsgPageItem.PrivateMsgType.TYPE_AUDIO) {
                    bindMyAudio(position, entity, holder);
                } else {
                    clearAnim(holder.myPttLayout);
                    holder.myPttLayout.setVisibility(View.GONE);
                    holder.sendPttIcon.setVisibility(View.GONE);
                    holder.sendPttTime.setVisibility(View.GONE);

                    holder.myMsgRight.setVisibility(View.VISIBLE);
                    holder.myMsgSubRight.setVisibility(View.VISIBLE);
                    // With a non-empty thumbUrl, text is hidden only when thumbUrl is exactly the
                    // audio or picture placeholder string and the item has a picture URL or
                    // timeText. In every other case textCells are shown. The send state then picks
                    // the bubble animation and resend button.
                    if (!TextUtils.isEmpty(entity.thumbUrl)) {
                        if ((!TextUtils.isEmpty(entity.picUrl) || !TextUtils
                                .isEmpty(entity.timeText))
                                && (entity.thumbUrl.trim()
                                        .equals(context.getString(R.string.private_msg_audio)) || entity.thumbUrl
                                        .trim().equals(
                                                context.getString(R.string.private_msg_pic)))) {
                            holder.myText.setVisibility(View.GONE);
                        } else {
                            holder.myText.setVisibility(View.VISIBLE);
                            holder.myText.setCells(entity.textCells);
                            holder.myText.requestLayout();
                        }
                        // MSG_SENDING plays the splash on the bubble and every other state clears
                        // it. Only MSG_SHIELD and MSG_SEND_FAIL make the resend button visible
                        // again after hideMyViews hid it.
                        if (entity.state == PrivateMsgPageItem.MsgState.MSG_SENDING) {
                            startSplash(holder.myMsgRight);
                        } else if (entity.state == PrivateMsgPageItem.MsgState.MSG_OK) {
                            clearAnim(holder.myMsgRight);
                            clearViewAnimation(holder.resendButton);
                        } else if (entity.state == PrivateMsgPageItem.MsgState.MSG_SHIELD) {
                            // Shield shows the failure icon and a tip saying the message failed
                            // because the recipient blocked the sender. Its button opens the
                            // option listener rather than the retry menu.
                            clearAnim(holder.myMsgRight);
                            clearViewAnimation(holder.resendButton);
                            holder.resendButton.setImageResource(R.drawable.wb_icon_failure);
                            holder.resendButton.setVisibility(View.VISIBLE);
                            holder.shieldTips.setText("消息发送失败，你被对方屏蔽了");
                            holder.shieldTips.setVisibility(View.VISIBLE);
                            holder.resendButton
                                    .setOnClickListener(new ConversationOptionClickListener(
                                            this, entity, position));
                        } else if (entity.state == PrivateMsgPageItem.MsgState.MSG_SEND_FAIL) {
                            // Send failure shows the retry icon, and its button opens the menu
                            // listener for this item and position.
                            clearAnim(holder.myMsgRight);
                            clearViewAnimation(holder.resendButton);
                            holder.resendButton
                                    .setImageResource(R.drawable.btn_privatemsg_send_retry_selector);
                            holder.resendButton.setVisibility(View.VISIBLE);
                            holder.resendButton
                                    .setOnClickListener(new ConversationMenuClickListener(
                                            this, entity, position));
                        } else {
                            clearAnim(holder.myMsgRight);
                            clearViewAnimation(holder.resendButton);
                        }
                    } else {
                        clearAnim(holder.myMsgRight);
                        clearViewAnimation(holder.resendButton);
                        holder.myText.setVisibility(View.GONE);
                    }

                    // Pictures: a cached type-1 bitmap is shown directly. After three or more
                    // failed loads the default picture stays; otherwise the default is shown while
                    // a request is made.
                    if (TextUtils.isEmpty(entity.picUrl)) {
                        holder.myImage.setVisibility(View.GONE);
                    } else {
                        holder.myImage.setTag(entity.picUrl);
                        holder.myImage.setVisibility(View.VISIBLE);
                        holder.myImage.setOnClickListener(new ConversationPicClickListener(
                                this, entity));
                        if (imageLoader.cacheForType(1).containsKey(entity.picUrl)) {
                            holder.myImage.setImageBitmap(imageLoader.cacheForType(1).get(entity.picUrl));
                        } else if (loadCounts.containsKey(entity.picUrl)
                                && loadCounts.get(entity.picUrl) >= 3) {
                            holder.myImage.setImageResource(R.drawable.wb_feed_pic_default);
                        } else if (loadCounts.containsKey(entity.picUrl)
                                && loadCounts.get(entity.picUrl) >= 3) {
                            holder.myImage.setImageResource(R.drawable.wb_feed_pic_default);
                        } else {
                            holder.myImage.setImageResource(R.drawable.wb_feed_pic_default);
                            setPlaceholderRes(R.drawable.wb_feed_pic_default);
                            // Paths starting with "/" are local files
                            if (!entity.picUrl.startsWith("/")) {
                                requestImageWithSize(
                                        entity.picUrl,
                                        1, false,
                                        0.0F, false);
                            } else {
                                requestImageWithFlags(
                                        entity.picUrl,
                                        1, false,
                                        0.0F, false, true, 120);
                            }
                        }
                    }
                }
            } else {
                // Left-hand layout: hideHisViews clears the right-hand views and makes the left
                // avatar visible.
                hideHisViews(holder);
                loadAvatar(holder.hisHead, faceUrl);
                setHeadRadius(holder.hisHead, entity);
                holder.hisHead.setOnClickListener(new ConversationForwardClickListener(
                        this, entity, faceUrl, nickName));
                if (entity.type == PrivateMsgPageItem.PrivateMsgType.TYPE_AUDIO) {
                    bindHisAudio(position, entity, holder);
                } else {
                    holder.receivePttIcon.setVisibility(View.GONE);
                    holder.receivePttTime.setVisibility(View.GONE);
                    holder.hisPttLayout.setVisibility(View.GONE);

                    holder.hisMsgLeft.setVisibility(View.VISIBLE);
                    // Same text rule as the right-hand side, but received items get no send-state
                    // animation or resend button.
                    if (!TextUtils.isEmpty(entity.thumbUrl)) {
                        if ((!TextUtils.isEmpty(entity.picUrl) || !TextUtils
                                .isEmpty(entity.timeText))
                                && (entity.thumbUrl.trim()
                                        .equals(context.getString(R.string.private_msg_audio)) || entity.thumbUrl
                                        .trim().equals(
                                                context.getString(R.string.private_msg_pic)))) {
                            holder.hisText.setVisibility(View.GONE);
                        } else {
                            holder.hisText.setVisibility(View.VISIBLE);
                            holder.hisText.setCells(entity.textCells);
                            holder.hisText.requestLayout();
                        }
                    } else {
                        holder.hisText.setVisibility(View.GONE);
                    }

                    // The picture view is made visible, then hidden again when there is no picture
                    // URL; the receive-voice views are hidden a second time here.
                    holder.hisImage.setVisibility(View.VISIBLE);
                    holder.receivePttIcon.setVisibility(View.GONE);
                    holder.receivePttTime.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(entity.picUrl)) {
                        holder.hisImage.setVisibility(View.GONE);
                    } else {
                        holder.hisImage.setTag(entity.picUrl);
                        holder.hisImage.setOnClickListener(new ConversationPicOpenClickListener(
                                this, entity));
                        if (imageLoader.cacheForType(1).containsKey(entity.picUrl)) {
                            holder.hisImage.setImageBitmap(imageLoader.cacheForType(1).get(entity.picUrl));
                        } else if (loadCounts.containsKey(entity.picUrl)
                                && loadCounts.get(entity.picUrl) >= 3) {
                            // On this side the default picture is set through the skin manager
                            // instead of setImageResource.
                            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.hisImage, R.drawable.wb_feed_pic_default);
                        } else {
                            MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.hisImage, R.drawable.wb_feed_pic_default);
                            requestImageWithSize(
                                    entity.picUrl,
                                    1, false,
                                    0.0F, false);
                        }
                        holder.hisImage.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Tip messages only show their text
            if (entity.extraFlag == 2) {
                // Runs after either side has been bound, so it overrides both layouts, including
                // both avatars, and shows thumbUrl as the tip text.
                holder.hisMsgLeft.setVisibility(View.GONE);
                holder.hisImage.setVisibility(View.GONE);
                holder.hisText.setVisibility(View.GONE);
                holder.receivePttTime.setVisibility(View.GONE);
                holder.receivePttIcon.setVisibility(View.GONE);
                holder.hisPttLayout.clearAnimation();
                holder.hisPttLayout.setVisibility(View.GONE);
                holder.myText.setVisibility(View.GONE);
                holder.myMsgRight.setVisibility(View.GONE);
                holder.myImage.setVisibility(View.GONE);
                holder.myMsgSubRight.setVisibility(View.GONE);
                holder.sendPttIcon.setVisibility(View.GONE);
                holder.sendPttTime.setVisibility(View.GONE);
                holder.myPttLayout.clearAnimation();
                holder.myPttLayout.setVisibility(View.GONE);

                holder.hisHead.setVisibility(View.GONE);
                holder.myHead.setVisibility(View.GONE);

                holder.tipsText.setVisibility(View.VISIBLE);
                holder.tipsText.setText(entity.thumbUrl);
            }
            // The time line is shown on each bound row, tips included, formatted from
            // audioDuration.
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(TimeUtils.formatTimeAgoDetailed(context, entity.audioDuration, true));
        }

        return view;
    }

    /**
     * Looks up each child view once, when the row is inflated; getView then reads them from the
     * holder stored as the row's tag.
     */
    protected void bindViews(ConversationViewHolder holder, View view) {
        holder.hisMsgLeft = view.findViewById(R.id.his_msg_left);
        holder.myMsgRight = view.findViewById(R.id.my_msg_right);
        holder.myMsgSubRight = view.findViewById(R.id.my_msg_sub_right);
        holder.hisText = (CellTextView)view.findViewById(R.id.txt_his_left);
        holder.myText = (CellTextView)view.findViewById(R.id.txt_my_right);
        holder.descText = (TextView)view.findViewById(R.id.txt_desc);
        holder.hisImage = (ImageView)view.findViewById(R.id.img_his_left);
        holder.myImage = (ImageView)view.findViewById(R.id.img_my_right);
        holder.resendButton = (ImageView)view.findViewById(R.id.resend_right);
        holder.receivePttIcon = (ImageView)view.findViewById(R.id.receiveptt_left);
        holder.receivePttTime = (TextView)view.findViewById(R.id.receiveptttime_left);
        holder.hisPttLayout = view.findViewById(R.id.hispttlayout_left);
        holder.sendPttIcon = (ImageView)view.findViewById(R.id.sendptt_right);
        holder.sendPttTime = (TextView)view.findViewById(R.id.sendptttime_right);
        holder.myPttLayout = view.findViewById(R.id.mypttlayout_right);
        holder.tipsText = (TextView)view.findViewById(R.id.txt_tips);
        holder.hisHead = (ImageView)view.findViewById(R.id.img_his_head_left);
        holder.myHead = (ImageView)view.findViewById(R.id.img_my_head_right);
        
        holder.hisPttFailView = view.findViewById(R.id.hisptt_get_fail_left);
        holder.myPttFailView = view.findViewById(R.id.myptt_get_fail_right);
        
        holder.shieldTips = (TextView)view.findViewById(R.id.txt_shield_tips);
    }


    /**
     * Hides what a left-hand or tip row may have shown, plus both voice-failure views and the
     * resend button. It does not show the right avatar; loadAvatar does that.
     */
    protected void hideMyViews(ConversationViewHolder holder) {
        holder.hisMsgLeft.setVisibility(View.GONE);
        holder.hisImage.setVisibility(View.GONE);
        holder.hisText.setVisibility(View.GONE);

        holder.hisHead.setVisibility(View.GONE);

        holder.hisPttFailView.setVisibility(View.GONE);
        holder.myPttFailView.setVisibility(View.GONE);
        
        holder.receivePttTime.setVisibility(View.GONE);
        holder.receivePttIcon.setVisibility(View.GONE);
        holder.hisPttLayout.clearAnimation();
        holder.hisPttLayout.setVisibility(View.GONE);

        holder.tipsText.setVisibility(View.GONE);
        holder.resendButton.setVisibility(View.GONE);
    }


    /**
     * Mirror of hideMyViews for a received row; it also hides the resend button, which only
     * right-hand rows use.
     */
    protected void hideHisViews(ConversationViewHolder holder) {
        holder.myText.setVisibility(View.GONE);
        holder.myMsgRight.setVisibility(View.GONE);
        holder.myImage.setVisibility(View.GONE);
        holder.myMsgSubRight.setVisibility(View.GONE);

        holder.myHead.setVisibility(View.GONE);
        holder.sendPttIcon.setVisibility(View.GONE);
        holder.sendPttTime.setVisibility(View.GONE);

        holder.myPttLayout.clearAnimation();
        holder.myPttLayout.setVisibility(View.GONE);

        holder.tipsText.setVisibility(View.GONE);
        holder.hisHead.setVisibility(View.VISIBLE);

        holder.hisPttFailView.setVisibility(View.GONE);
        holder.myPttFailView.setVisibility(View.GONE);
        holder.resendButton.setVisibility(View.GONE);
    }


    /**
     * Shows the left voice bubble, taking index as the length in seconds and timeText as the file
     * path. The label uses two apostrophes as a seconds mark: index 7 gives 7''.
     */
    protected void bindHisAudio(int position, PrivateMsgPageItem entity,
            ConversationViewHolder holder) {
        holder.hisImage.setVisibility(View.GONE);
        holder.hisMsgLeft.setVisibility(View.GONE);
        holder.hisText.setVisibility(View.GONE);
        
        holder.receivePttIcon.setVisibility(View.VISIBLE);
        holder.receivePttTime.setVisibility(View.VISIBLE);
        holder.hisPttLayout.setVisibility(View.VISIBLE);

        updateAudioView(holder.hisPttLayout, holder.hisPttFailView, holder.receivePttIcon,
        		entity.index, entity.timeText, position, R.anim.playptt);
        holder.receivePttTime.setText(entity.index + "''");
    }

    /**
     * Records the new row as playing, then stops the audio IntentUtils is playing. It does not
     * rewind the previous row's icon; stopPlayAnim does that.
     */
    private void setPlaying(ImageView view, String filePath, int position) {
        playing = true;
        playingView = view;
        playingTag = filePath;
        playingPosition = position;
        IntentUtils.stopAudio(context);
    }

    /**
     * Plays a cached voice message: the row becomes the playing one and the file is played from
     * the image cache's disk path, stopping whatever played before.
     */
    void playVoice(ImageView view, String filePath, int position) {
        setPlaying(view, filePath, position);
        Audio audio = new Audio();
        audio.url = imageLoader.getDiskPath(filePath);
        IntentUtils.openAudio(context, audio, 0);
    }

    /**
     * True from playVoice until clearPlayingState runs.
     */
    public boolean isPlayingAudio() {
        return playing;
    }

    /**
     * Right-hand voice bubble. The resend button is shown only for MSG_SEND_FAIL and otherwise
     * stays hidden from hideMyViews. MSG_SHIELD gets no shield tip on this path.
     */
    protected void bindMyAudio(int position, PrivateMsgPageItem entity,
            ConversationViewHolder holder) {
        holder.myMsgRight.setVisibility(View.GONE);
        clearAnim(holder.myMsgRight);
        holder.myText.setVisibility(View.GONE);
        holder.myImage.setVisibility(View.GONE);

        holder.myPttLayout.setVisibility(View.VISIBLE);
        holder.sendPttIcon.setVisibility(View.VISIBLE);
        holder.sendPttTime.setVisibility(View.VISIBLE);
        holder.sendPttTime.setText(entity.index + "''");
        updateAudioView(holder.myPttLayout, holder.myPttFailView, holder.sendPttIcon,
        		entity.index, entity.timeText, position, R.anim.playpttr);

        if (entity.state == PrivateMsgPageItem.MsgState.MSG_SEND_FAIL) {
            holder.resendButton.setVisibility(View.VISIBLE);
            holder.resendButton
                    .setOnClickListener(new ConversationMenuClickListener(
                            this, entity, position));
        }
    }

    /**
     * Sizes the bubble from the length in seconds, then branches on whether the voice file is on
     * disk. If it is missing, three or more failed loads swap the bubble for the failure view;
     * otherwise a download is requested and the bubble pulses with no click handler. If it is
     * present, the icon gets the animation resource, running only on the playing row, and a click
     * plays the file.
     */
    private void updateAudioView(View view, View loadFailedView, ImageView imageView, int seconds,
            String filePath, int position, int anim) {
        // The width is written into the existing layout params and takes effect at the row's next
        // layout.
        view.getLayoutParams().width = WBlogUtils.computeOffsetPx(seconds, density);

        if (!imageLoader.isFileExists(filePath)) {
            // Give up after three failed loads
            if (loadCounts.containsKey(filePath) && loadCounts.get(filePath) >= 3) {
                clearAnim(view);
                view.setVisibility(View.GONE);
                loadFailedView.setVisibility(View.VISIBLE);
                view.setOnClickListener(null);
            } else {
                requestImage(filePath);
                // The splash starts only when none is attached, so a row rebound while waiting
                // keeps its running animation instead of restarting it.
                if (view.getAnimation() == null) {
                    startSplash(view);
                }
                view.setOnClickListener(null);
            }
        } else {
            if (playingPosition == position) {
                // Clearing the drawable first makes setImageResource load the animation again even
                // when the same resource was set before, so the icon gets a fresh drawable.
                imageView.setImageDrawable(null);
                imageView.setImageResource(anim);
                startFrameAnim(imageView);
            } else {
                imageView.setImageDrawable(null);
                imageView.setImageResource(anim);
            }
            clearAnim(view);
            view.setOnClickListener(new VoicePlayClickListener(this, filePath,
                    imageView, position));
        }
    }

    /**
     * The resource given to updateAudioView must inflate to an AnimationDrawable, or this cast
     * throws ClassCastException.
     */
    private void startFrameAnim(ImageView imageView) {
        AnimationDrawable animationDrawable = (AnimationDrawable)imageView
                .getDrawable();
        animationDrawable.start();
    }

    /**
     * Runs the hook, rewinds the playing icon and posts a refresh, then resets the playing fields.
     * Because the refresh is posted, the rows it rebinds already see no playing position.
     */
    public void stopAll() {
        onAnimationsStopped();
        stopPlayAnim();
        clearPlayingState();
    }

    /**
     * Resets to the idle values: empty tag, not playing, position -1.
     */
    final void clearPlayingState() {
        playingTag = "";
        playing = false;
        playingPosition = -1;
    }


    /**
     * Loads a fresh splash animation on each call; clearAnim or clearViewAnimation stops it.
     */
    void startSplash(View view) {
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.item_splash);
        view.startAnimation(animation);
    }

    /**
     * Unlike clearViewAnimation, this also detaches the animation, so getAnimation returns null
     * and updateAudioView may start a new splash.
     */
    void clearAnim(View view) {
        view.clearAnimation();
        view.setAnimation(null);
    }

    /**
     * Matches the exact path recorded by playVoice.
     */
    public boolean isPlaying(String path) {
        return playingTag.equals(path);
    }

    /**
     * Depends on playVoice having set playingView; a null playingView throws. new Handler() binds
     * to the calling thread's looper, so this must run on a thread that has one. The refresh
     * runnable runs after the current message.
     */
    public void startPlayAnim() {
        AnimationDrawable animationDrawable = (AnimationDrawable)playingView
                .getDrawable();
        animationDrawable.start();
        new Handler().post(new ConversationRefreshRunnable(this));
    }

    /**
     * Selects frame 0 before stopping so the icon rests on its first frame, then posts a full list
     * refresh. Does nothing until a voice has been started.
     */
    public void stopPlayAnim() {
        if (playingView != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable)playingView
                    .getDrawable();
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
            new Handler().post(new NotifyDataSetChangedTask(this));
        }
    }

    /**
     * Empty here; stopAll calls it before anything else, so an override runs first.
     */
    public void onAnimationsStopped() {
    }

    public void setMode(int newMode) {
        mode = newMode;
        notifyDataSetInvalidated();
    }

    public int getMode() {
        return mode;
    }

    /**
     * Null-safe count of the backing list, matching getCount when the list exists.
     */
    public int getRealCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Drops every item in MSG_OK state. Matches are collected first and removed afterwards, since
     * removing inside the for-each loop would throw ConcurrentModificationException.
     */
    private void removeSentItems(List<PrivateMsgPageItem> items) {
        List<PrivateMsgPageItem> sentItems = new ArrayList<PrivateMsgPageItem>();
        for (PrivateMsgPageItem item : items) {
            if (item.state == PrivateMsgPageItem.MsgState.MSG_OK) {
                sentItems.add(item);
            }
        }
        items.removeAll(sentItems);
    }

    /**
     * Like removeSentItems but limited to items that are both isRead and MSG_OK. It ignores a null
     * list and does not notify the list view.
     */
    public void removeSentOthers(List<PrivateMsgPageItem> items) {
        List<PrivateMsgPageItem> itemsToDel = new ArrayList<PrivateMsgPageItem>();
        if (items != null) {
            for (PrivateMsgPageItem item : items) {
                if (item.isRead && item.state == PrivateMsgPageItem.MsgState.MSG_OK) {
                    itemsToDel.add(item);
                }
            }
            items.removeAll(itemsToDel);
        }
    }

    /**
     * Returns the new items whose msgId is not already in items. With a null or empty list, the
     * argument itself is cast and returned, so it must be an ArrayList. Example: existing ids 5
     * and 6 with new ids 6 and 7 return only the item with id 7.
     */
    private ArrayList<PrivateMsgPageItem> excludeExisting(
            List<PrivateMsgPageItem> items, List<PrivateMsgPageItem> newItems) {
        ArrayList<PrivateMsgPageItem> result = null;

        if (items == null || items.size() == 0) {
            result = (ArrayList)newItems;
        } else {
            result = new ArrayList<PrivateMsgPageItem>();
            for (PrivateMsgPageItem item : newItems) {
                if (!containsId(items, item)) {

                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Removes from items each entry matched by msgId and returns moreItems whole, so prependItems
     * then adds all of them. Removal passes the new item itself to items.remove, so which entry
     * goes depends on PrivateMsgPageItem's equality.
     */
    private ArrayList<PrivateMsgPageItem> removeMatching(
            List<PrivateMsgPageItem> items, ArrayList<PrivateMsgPageItem> moreItems) {
        if (items != null && items.size() != 0) {
            for (PrivateMsgPageItem item : moreItems) {
                if (containsId(items, item)) {

                    items.remove(item);
                }
            }
        }
        return moreItems;
    }

    /**
     * Linear scan comparing msgId only, stopping at the first match.
     */
    private boolean containsId(List<PrivateMsgPageItem> items, PrivateMsgPageItem item) {
        boolean result = false;
        for (PrivateMsgPageItem i : items) {
            if (i.msgId == item.msgId) {

                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Null or empty input changes nothing and sends no notification. With refresh and opt 0, every
     * MSG_OK item is dropped and all new items go to index 0 without a duplicate check. Any other
     * opt drops only read MSG_OK items and inserts only items with new msgIds. Without refresh,
     * items with new ids are appended to the end of the list, which is the top of the view.
     */
    public void addItems(boolean refresh, ArrayList<PrivateMsgPageItem> moreItems, byte opt) {
        if (moreItems != null && moreItems.size() > 0) {
            if (refresh) {
                if (opt == 0) {
                    removeSentItems(items);
                    items.addAll(0, moreItems);
                } else if (opt == 1) {
                    removeSentOthers(items);
                    items.addAll(0, excludeExisting(items, moreItems));
                } else {
                    removeSentOthers(items);
                    items.addAll(0, excludeExisting(items, moreItems));
                }
            } else {
                items.addAll(excludeExisting(items, moreItems));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Drops read MSG_OK items, removes existing entries that match an incoming msgId, then inserts
     * every incoming item at index 0 and refreshes.
     */
    public void prependItems(ArrayList<PrivateMsgPageItem> prependItems) {
        if (prependItems != null && prependItems.size() > 0) {
            removeSentOthers(items);
            items.addAll(0, removeMatching(items, prependItems));
            notifyDataSetChanged();
        }
    }

    /**
     * Scans from index 0 and returns the first item with isRead false, or null. Unlike
     * getLastOtherItem, it does not guard against a null list.
     */
    public PrivateMsgPageItem getFirstOtherItem() {
        PrivateMsgPageItem item = null;
        for (int i = 0; i < items.size(); i++) {
            PrivateMsgPageItem tmp = items.get(i);
            if (!tmp.isRead) {
                item = tmp;
                break;
            }
        }
        return item;
    }

    /**
     * Scans from the end of the list toward index 0 and returns the first item with isRead false,
     * or null.
     */
    public PrivateMsgPageItem getLastOtherItem() {
        if (items != null && items.size() > 0) {
            for (int i = items.size() - 1; i >= 0; i--) {
                PrivateMsgPageItem item = items.get(i);
                if (!item.isRead) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Index 0 is where addItem and successful sends put items.
     */
    public PrivateMsgPageItem getLatestItem() {
        return items != null && items.size() > 0 ? items.get(0) : null;
    }

    /**
     * Duplicates are detected with isSameMsg rather than msgId and are not inserted, but the list
     * is refreshed either way.
     */
    public void addItem(PrivateMsgPageItem entity) {
        if (entity != null) {
            if (!containsItem(entity)) {
                items.add(0, entity);
            }
            notifyDataSetChanged();
        }
    }

    public void updateItem(boolean isSucc, long sendingId, PrivateMsgPageItem result) {
        updateItemState(isSucc, sendingId, result, false);
    }
    
    /**
     * Finds the pending item by sendingId; if none matches, nothing changes and no notification is
     * sent. On success it moves to index 0 with the result's textCells, plus its audioDuration and
     * msgId when positive. Example: a sending item with msgId 1001 at index 3 and a result with
     * msgId 2050 ends at index 0 with msgId 2050, so a later findById(1001) returns null.
     */
    public void updateItemState(boolean isSucc, long sendingId, PrivateMsgPageItem result, boolean isShield) {
        PrivateMsgPageItem item = findById(sendingId, items);
        if (item != null) {
            if (isSucc) {
                if (isShield) {
                    item.state = PrivateMsgPageItem.MsgState.MSG_SHIELD;
                } else {
                    // Removed before its fields change and added back at index 0, so the confirmed
                    // message lands in the bottom row.
                    items.remove(item);

                    if (result != null) {
                        item.textCells = result.textCells;
                        if (result.audioDuration > 0) {
                            item.audioDuration = result.audioDuration;
                        }
                    }

                    item.state = PrivateMsgPageItem.MsgState.MSG_OK;
                    if (result != null && result.msgId > 0) {
                        item.msgId = result.msgId;
                    }

                    items.add(0, item);
                }
            } else {
                item.state = PrivateMsgPageItem.MsgState.MSG_SEND_FAIL;
            }

            // extra is copied on success, shield and failure alike, but only when the result
            // carries a non-empty one.
            if (result != null && !TextUtils.isEmpty(result.extra)) {
                item.extra = result.extra;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first item whose msgId equals sendingId, or null.
     */
    protected PrivateMsgPageItem findById(long sendingId, List<PrivateMsgPageItem> items) {
        for (PrivateMsgPageItem tmp : items) {
            if (tmp.msgId == sendingId) {
                return tmp;
            }
        }
        return null;
    }

    public PrivateMsgPageItem getItemById(long dialogId) {
        return findById(dialogId, items);
    }

    /**
     * The id of the item shown just before the one with msgId; 0 when there is none.
     */
    public long getPreviousMsgId(long msgId) {
        // Example: ids 30, 20, 10 at indices 0 to 2. msgId 20 gives 10, msgId 10 gives 0 because
        // it is last, and an unknown id also gives 0.
        long previous = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).msgId == msgId) {
                    if (i + 1 < items.size()) {
                        previous = items.get(i + 1).msgId;
                    }
                    break;
                }
            }
        }
        return previous;
    }

    /**
     * Each item's long msgId is boxed to Long for the contains check against deletedIds. Matches
     * are gathered before removal so the list is not changed during iteration. A null or empty
     * list returns without notifying.
     */
    public void removeByIds(ArrayList<Long> deletedIds) {
        if (items == null || items.size() < 1) {
            return;
        }
        ArrayList<PrivateMsgPageItem> deletedItems = new ArrayList<PrivateMsgPageItem>();
        for (PrivateMsgPageItem item : items) {
            if (deletedIds.contains(item.msgId)) {
                deletedItems.add(item);
            }
        }
        items.removeAll(deletedItems);
        notifyDataSetChanged();
    }


    /**
     * Removing inside the for-each loop works only because the loop breaks right after, so at most
     * the first match is removed. The list is refreshed even when no id matched.
     */
    public void removeById(long itemId) {
        if (items == null || items.size() < 1) {
            return;
        }

        for (PrivateMsgPageItem item : items) {
            if (itemId == item.msgId) {
                items.remove(item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes by equality and refreshes even if the item was absent.
     */
    public void removeItem(PrivateMsgPageItem item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Compares with isSameMsg rather than msgId as containsId does, stopping at the first match.
     */
    protected boolean containsItem(PrivateMsgPageItem entity) {
        boolean result = false;
        for (PrivateMsgPageItem i : items) {
            if (i.isSameMsg(entity)) {

                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Stops the view's animation but leaves it attached, unlike clearAnim.
     */
    public void clearViewAnimation(View view) {
        view.clearAnimation();
    }

    /**
     * Same as notifyDataSetChanged, including the time-flag rebuild.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Loads a new rotation animation on each call and starts it on the given view; nothing here
     * stops it.
     */
    public void startLoadingAnim(View view) {
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.loading_anim_rotate);
        view.startAnimation(animation);
    }
}
