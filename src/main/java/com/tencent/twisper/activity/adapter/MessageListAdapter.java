package com.tencent.twisper.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.app.CommonApplication;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.twisper.activity.AccountSession;
import com.tencent.twisper.imagefetcher.ImageFetcher;
import com.tencent.twisper.logic.bussiness.ChatUnread;
import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {

  private Context context = null;
  private ArrayList messages = new ArrayList(0);
  ImageFetcher imageLoader = null;
  long ownerId = 0;
  AccountSession app;
  private ArrayList unreadList;

  public MessageListAdapter(Context context, ImageFetcher imageLoader, long ownerId) {
    this.context = context;
    this.app = (AccountSession) ((CommonApplication) this.context.getApplicationContext()).getDelegate();
    this.imageLoader = imageLoader;
    this.ownerId = ownerId;
  }

  public void setMessages(ArrayList messages) {
    this.messages = messages;
  }

  @Override
  public int getCount() {
    return messages == null ? 0 : messages.size();
  }

  @Override
  public Object getItem(int position) {
    return messages == null ? null : (WhisperChatInfoBean) messages.get(position);
  }

  public String getChatKey(int position) {
    if (CollectionUtils.isNotEmpty(messages)) {
      WhisperChatInfoBean chatInfo = (WhisperChatInfoBean) messages.get(position);
      if (chatInfo != null) {
        String chatKey =
            WhisperChatInfoBean.buildChatKey(chatInfo.targetId, chatInfo.senderId, chatInfo.receiverId, ownerId);
        return chatKey;
      }
    }
    return "";
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  public void setUnreadList(ArrayList unreadList) {
    if (CollectionUtils.isNotEmpty(unreadList)) {
      this.unreadList = unreadList;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    MessageViewHolder messageHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.tw_list_item_message, null);
      messageHolder = new MessageViewHolder();
      messageHolder.avatar = (ImageView) convertView.findViewById(R.id.img_whisper);
      messageHolder.lastMsgView = (TextView) convertView.findViewById(R.id.txt_lastmsg);
      messageHolder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
      messageHolder.nameView = (TextView) convertView.findViewById(R.id.txt_name_message_list);
      messageHolder.genderView =
          (ImageView) convertView.findViewById(R.id.icon_gender_message_list_item);
      messageHolder.unreadView = (TextView) convertView.findViewById(R.id.txt_unread);
      messageHolder.sendFailedView = convertView.findViewById(R.id.icon_chat_send_failed);
      convertView.setTag(messageHolder);
    } else {
      messageHolder = (MessageViewHolder) convertView.getTag();
    }

    WhisperChatInfoBean chatInfo = (WhisperChatInfoBean) messages.get(position);
    // chats with the built-in system account get a fixed avatar and name
    if (chatInfo.senderId == 7075261895702700341L || chatInfo.receiverId == 7075261895702700341L) {
      messageHolder.avatar.setImageResource(R.drawable.tw_siyumeizi);
      messageHolder.nameView.setText("私语妹妹");
      messageHolder.genderView.setImageResource(R.drawable.tw_ic_female);
    } else {
      if (chatInfo.profile != null && CollectionUtils.isNotEmpty(chatInfo.profile.avatarUrls)) {
        imageLoader.loadImage((String) chatInfo.profile.avatarUrls.get(0) + "/120", messageHolder.avatar, false);
      } else {
        messageHolder.avatar.setImageResource(R.drawable.twhisper_item_default);
      }

      if (!TextUtils.isEmpty(chatInfo.nick)) {
        messageHolder.nameView.setText(chatInfo.nick);
      } else {
        messageHolder.nameView.setText(context.getString(R.string.tw_default_nick));
      }

      if (chatInfo.gender == 1) {
        messageHolder.genderView.setImageResource(R.drawable.tw_ic_male);
      } else {
        messageHolder.genderView.setImageResource(R.drawable.tw_ic_female);
      }
    }

    setLastMsgText(chatInfo, messageHolder.lastMsgView);

    messageHolder.timeView.setText(TimeUtils.formatTimeAgo(context, chatInfo.time, false));

    if (chatInfo.sendError == 0) {
      messageHolder.sendFailedView.setVisibility(View.GONE);
    } else {
      messageHolder.sendFailedView.setVisibility(View.VISIBLE);
    }

    int unreadCount = 0;
    if (ownerId == chatInfo.senderId) {
      unreadCount = getUnreadCount(chatInfo);
    } else {
      unreadCount = getUnreadCount(chatInfo);
    }
    if (unreadCount > 0) {
      if (unreadCount > 99) {
        messageHolder.unreadView.setText("99+");
      } else {
        messageHolder.unreadView.setText(String.valueOf(unreadCount));
      }
      messageHolder.unreadView.setVisibility(View.VISIBLE);
    } else {
      messageHolder.unreadView.setVisibility(View.GONE);
    }

    return convertView;
  }

  private int getUnreadCount(WhisperChatInfoBean chatInfo) {
    if (CollectionUtils.isNotEmpty(unreadList)) {
      String chatKey =
          WhisperChatInfoBean.buildChatKey(chatInfo.targetId, chatInfo.senderId, chatInfo.receiverId, ownerId);

      for (ChatUnread item : (ArrayList<ChatUnread>) unreadList) {
        if (item.getChatKey().equals(chatKey)) {
          return item.count;
        }
      }
    }

    return 0;
  }

  private void setLastMsgText(WhisperChatInfoBean chatInfo, TextView tView) {
    switch (chatInfo.msgType) {
      case 19:
        tView.setText(context.getResources().getString(R.string.tw_someone_comment));
        break;
      case 20:
        tView.setText(context.getResources().getString(R.string.tw_someone_like));
        break;

      case 21:
        if (!TextUtils.isEmpty(chatInfo.content)) {
          tView.setText(chatInfo.content);
        } else {
          if (!TextUtils.isEmpty(chatInfo.imageUrl)) {
            tView.setText("[图片]");
          }
        }
        break;

      default:
        tView.setText(context.getResources().getString(R.string.tw_content_no_show));
    }
  }
}
