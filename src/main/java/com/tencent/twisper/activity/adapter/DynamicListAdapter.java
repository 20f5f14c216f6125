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

public class DynamicListAdapter extends BaseAdapter {

  private Context context = null;
  private ArrayList items = new ArrayList();
  ImageFetcher imageLoader = null;
  long ownerId = 0;
  private AccountSession app;
  private ArrayList unreadList = new ArrayList();

  public DynamicListAdapter(Context context, ImageFetcher imageLoader, long ownerId) {
    this.context = context.getApplicationContext();
    this.app = (AccountSession) ((CommonApplication) context.getApplicationContext()).getDelegate();
    this.imageLoader = imageLoader;
    this.ownerId = ownerId;
  }

  public void setItems(ArrayList items) {
    this.items = items;

    for (WhisperChatInfoBean item : (ArrayList<WhisperChatInfoBean>) this.items) {
      if (item.targetId == 0 && item.time == 0) {
        this.items.remove(item);
        break;
      }
    }
  }

  public void setUnreadList(ArrayList unreadList) {
    if (CollectionUtils.isNotEmpty(unreadList)) {
      this.unreadList = unreadList;
    }
  }

  public int getChatType(int position) {
    if (CollectionUtils.isNotEmpty(items)) {
      WhisperChatInfoBean chatInfo = (WhisperChatInfoBean) items.get(position);
      if (chatInfo != null) {
        int chatKey = WhisperChatInfoBean.getTypeKey(chatInfo.targetId, chatInfo.msgType);
        return chatKey;
      }
    }
    return 0;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    DynamicViewHolder holder;

    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.tw_list_item_dynamic, null);
      holder = new DynamicViewHolder();
      holder.avatar = (ImageView) convertView.findViewById(R.id.img_whisper);
      holder.unreadView = (TextView) convertView.findViewById(R.id.txt_unread);
      holder.lastMsgView = (TextView) convertView.findViewById(R.id.txt_lastmsg);
      holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
      convertView.setTag(holder);
    } else {
      holder = (DynamicViewHolder) convertView.getTag();
    }

    WhisperChatInfoBean chatInfo = (WhisperChatInfoBean) items.get(position);
    if (chatInfo.profile != null && CollectionUtils.isNotEmpty(chatInfo.profile.avatarUrls)) {
      imageLoader.loadImage((String) chatInfo.profile.avatarUrls.get(0) + "/120", holder.avatar, false);
    }

    setLastMsgText(chatInfo.msgType, chatInfo.content, holder.lastMsgView);

    holder.timeView.setText(TimeUtils.formatTimeAgo(context, chatInfo.time, false));

    int unreadCount = 0;
    if (ownerId == chatInfo.senderId) {
      unreadCount = getUnreadCount(chatInfo.targetId, chatInfo.msgType);
    } else {
      unreadCount = getUnreadCount(chatInfo.targetId, chatInfo.msgType);
    }
    if (unreadCount > 0) {
      if (unreadCount > 99) {
        holder.unreadView.setText("99+");
      } else {
        holder.unreadView.setText(String.valueOf(unreadCount));
      }
      holder.unreadView.setVisibility(View.VISIBLE);
    } else {
      holder.unreadView.setVisibility(View.GONE);
    }

    return convertView;
  }

  private void setLastMsgText(byte chatType, String content, TextView tView) {
    switch (chatType) {
      case 19:
        tView.setText(context.getResources().getString(R.string.tw_someone_comment));
        break;
      case 20:
        tView.setText(context.getResources().getString(R.string.tw_someone_like));
        break;

      case 21:
        if (!TextUtils.isEmpty(content)) {
          tView.setText(content);
        }
        break;

      default:
        break;
    }
  }

  private int getUnreadCount(long targetUin, byte chatType) {
    int chatKey = WhisperChatInfoBean.getTypeKey(targetUin, chatType);

    for (ChatUnread item : (ArrayList<ChatUnread>) unreadList) {
      if (item.getTypeKey() == chatKey) {
        return item.count;
      }
    }

    return 0;
  }
}
