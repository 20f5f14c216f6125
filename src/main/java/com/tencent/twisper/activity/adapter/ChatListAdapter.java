/*
 * Supplies chat rows. Each row has a left layout for messages from others and a right layout for
 * the current account's own messages, chosen by comparing the sender with the session account.
 * Type 1 messages show emoji-parsed text; type 2 messages show an image loaded on the
 * application's thread pool, and the pending load is kept in the row's holder so a recycled row
 * can cancel it. Own messages also show a send spinner, an upload percentage or an error icon
 * wired to an ErrorResendListener. decodeFile and decodeBytes fetch cached image bytes into a
 * pooled buffer and decode them with the shared bitmap pool.
 */
package com.tencent.twisper.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.app.CommonApplication;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.EmojiTextParser;
import com.tencent.gallerymanager.gallery.app.GalleryAppContext;
import com.tencent.gallerymanager.gallery.common.BytesBuffer;
import com.tencent.gallerymanager.gallery.common.DecodeUtils;
import com.tencent.gallerymanager.gallery.common.ImageCacheService;
import com.tencent.gallerymanager.gallery.common.ImagePools;
import com.tencent.gallerymanager.gallery.util.JobContext;
import com.tencent.gallerymanager.gallery.util.ThreadPool;
import com.tencent.twisper.activity.AccountSession;
import com.tencent.twisper.activity.view.ChatImageView;
import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount works before setMessages is called.
     */
    List<WhisperChatInfoBean> messages = new ArrayList<WhisperChatInfoBean>();

    Context context;

    ListView listView;

    ThreadPool imageLoader;

    ChatActionListener actionListener;

    AccountSession session;

    public ChatListAdapter(Context context) {
        // The given context must be an Activity whose layout holds list_chat_content, and its
        // application must implement GalleryAppContext and CommonApplication, or these casts
        // throw; only the application context is kept.
        this.context = context.getApplicationContext();
        this.listView = (ListView) ((Activity) context)
                .findViewById(R.id.list_chat_content);
        this.imageLoader = ((GalleryAppContext) context.getApplicationContext())
                .getThreadPool();
        // The session supplies the account id that decides which side a message is drawn on.
        this.session = (AccountSession) ((CommonApplication) this.context)
                .getDelegate();
    }

    public void setMessages(List<WhisperChatInfoBean> messages) {
        // The caller's list is swapped in without notifying, so the caller must call
        // notifyDataSetChanged.
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder = null;
        // Views are looked up once when a row is inflated and kept in the holder stored as its
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.tw_list_item_chat, null);
            holder = new ChatViewHolder(this);
            holder.timeText = (TextView) convertView.findViewById(R.id.txt_chat_time);
            holder.leftLayout = convertView
                    .findViewById(R.id.view_chat_content_layout_left);
            holder.leftText = (TextView) convertView
                    .findViewById(R.id.txt_chat_content_left);
            holder.leftImage = (ChatImageView) convertView
                    .findViewById(R.id.img_chat_content_left);
            holder.rightLayout = convertView
                    .findViewById(R.id.view_chat_content_layout_right);
            holder.errorIcon = (ImageView) convertView
                    .findViewById(R.id.img_chat_error_right);
            holder.imgProgress = convertView
                    .findViewById(R.id.msg_send_img_progress_right);
            holder.imgProgressText = (TextView) convertView
                    .findViewById(R.id.img_progress_text_right);
            holder.rightText = (TextView) convertView
                    .findViewById(R.id.txt_chat_content_right);
            holder.rightImage = (ChatImageView) convertView
                    .findViewById(R.id.img_chat_content_right);
            holder.sendProgress = convertView.findViewById(R.id.msg_send_progress_right);
            holder.rightImgProgress = convertView
                    .findViewById(R.id.msg_send_img_progress_right);
            holder.rightImgProgressText = (TextView) convertView
                    .findViewById(R.id.img_progress_text_right);

            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }

        final WhisperChatInfoBean message = messages.get(position);

        holder.timeText.setText(TimeUtils.formatTimeAgo(context, message.time,
                false));

        // Messages whose senderId differs from the signed-in account id go on the left; own
        // messages go on the right.
        if (message.senderId != session.getAccount().userId) {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            // Type 1 is text; the emoji parser turns the message content into styled text before
            // it is set.
            if (message.getType() == 1) {
                CharSequence txt_content = EmojiTextParser.parse(message.content,
                        context);
                holder.leftText.setText(txt_content);
                holder.leftText.setBackgroundResource(R.drawable.tw_bubble_push_selector);
                holder.leftText.setVisibility(View.VISIBLE);
                holder.leftImage.setVisibility(View.GONE);
            } else if (message.getType() == 2) {
                holder.leftImage.setBackgroundResource(R.drawable.tw_bubble_push_selector);
                holder.leftImage.setVisibility(View.VISIBLE);
                holder.leftText.setVisibility(View.GONE);

                if ((message.imagePath != null)
                        || holder.leftImage.needsReload(message.imagePath)) {
                    // A recycled row can still have a load running for the message it showed
                    // before, so that load is cancelled before the new task is stored in the
                    // holder.
                    if (holder.loadTask != null){
                        holder.loadTask.cancel();
                    }
                    holder.loadTask = imageLoader.submit(
                            new ImageLoadTask(this, message.imagePath),
                            new ImageLoadCallback(this, holder, message.imagePath,
                                    position));
                }
                // The row's parent is handed to the click listener; a row inflated in this call
                // has not been attached yet, so v can be null there.
                View v = (View) convertView.getParent();
                // Only a message with sendError 0 gets a click listener; the others clear it, so a
                // recycled row does not keep one bound to an earlier message.
                if (message.sendError == 0) {
                    holder.leftImage.setOnClickListener(new ImageClickListener(this, holder, v, message));
                }else{
                    holder.leftImage.setOnClickListener(null);
                }
            }
        } else {
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            if (message.getType() == 1) {
                holder.rightText.setText(EmojiTextParser.parse(
                        message.content, context));
                holder.rightText.setBackgroundResource(R.drawable.tw_bubble_receive_selector);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.rightImage.setVisibility(View.GONE);
                // sendState 1 shows the text send spinner and hides the error icon; the image
                // progress views stay hidden for text rows.
                if (message.sendState == 1) {
                    holder.sendProgress.setVisibility(View.VISIBLE);
                    holder.errorIcon.setVisibility(View.GONE);
                } else {
                    holder.sendProgress.setVisibility(View.GONE);
                    holder.rightImgProgress.setVisibility(View.GONE);
                }
                holder.rightImgProgress.setVisibility(View.GONE);
                holder.rightImgProgressText.setVisibility(View.GONE);
            } else if (message.getType() == 2) {
                holder.rightImage.setBackgroundResource(R.drawable.tw_bubble_receive_selector);
                holder.rightImage.setVisibility(View.VISIBLE);
                holder.rightText.setVisibility(View.GONE);
                if ((message.imagePath != null)
                        || holder.leftImage.needsReload(message.imagePath)) {
                    if (holder.loadTask != null){
                        holder.loadTask.cancel();
                    }
                    holder.loadTask = imageLoader.submit(new ImageLoadTask(this,
                            message.imagePath), new ImageLoadCallback(this, holder,
                            message.imagePath, position));
                }
                // While sendState is 1 the upload bar shows with its percentage, e.g. a progress
                // of 42 is shown as "42%".
                if (message.sendState == 1) {
                    holder.rightImgProgress.setVisibility(View.VISIBLE);
                    holder.rightImgProgressText.setVisibility(View.VISIBLE);
                    holder.rightImgProgressText.setText(message.progress + "%");
                    holder.errorIcon.setVisibility(View.GONE);
                } else {
                    holder.rightImgProgress.setVisibility(View.GONE);
                    holder.rightImgProgressText.setVisibility(View.GONE);
                }
                holder.sendProgress.setVisibility(View.GONE);
                View v = (View) convertView.getParent();
                if (message.sendError == 0) {
                    holder.rightImage.setOnClickListener(new RetryImageClickListener(this, holder, v, message));
                }else{
                    holder.rightImage.setOnClickListener(null);
                }
            }

            // The listener carries the row position and is set on every bind, so a recycled row
            // points at the message it now shows.
            holder.errorIcon.setOnClickListener(new ErrorResendListener(this, position));

            // The error icon shows only when sendError is non-zero and sendState is neither 1 nor
            // 2: sendError 1 with sendState 0 shows it and hides the upload views, while sendError
            // 1 with sendState 1 hides it.
            if (message.sendError == 0
                    || message.sendState == 1 || message.sendState == 2) {
                holder.errorIcon.setVisibility(View.GONE);
            } else {
                holder.errorIcon.setVisibility(View.VISIBLE);
                holder.rightImgProgress.setVisibility(View.GONE);
                holder.rightImgProgressText.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public void setActionListener(ChatActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Decodes to ARGB_8888, reusing bitmaps from the shared pool; job is passed through to the
     * decoder.
     */
    Bitmap decodeBytes(JobContext job, int type, byte[] data,
            int offset, int length) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return DecodeUtils.decode(job, data, offset, length, options,
                ImagePools.getBitmapPool());
    }

    Bitmap decodeFile(JobContext job, int type, String filePath) {
        final ImageCacheService fetcher = ((GalleryAppContext) context
                .getApplicationContext()).getImageCacheService();
        BytesBuffer buffer = ImagePools.getBytesBufferPool().get();
        boolean isEmpty = false;
        try {
            // getImageData reports whether the cache held data for this path and type; false marks
            // the buffer empty.
            isEmpty = !fetcher.getImageData(filePath,
                    type, buffer);
            // A job cancelled during the fetch returns null without decoding.
            if (job.isCancelled())
                return null;
            return isEmpty ? null : decodeBytes(job, type,
                    buffer.data, buffer.offset, buffer.length);
        } finally {
            // The finally block returns the buffer to the pool on every path: empty data,
            // cancellation, a decoded bitmap or an exception.
            ImagePools.getBytesBufferPool()
                    .recycle(buffer);
        }
    }

}
