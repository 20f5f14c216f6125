/*
 * Reuses the message list adapter for a message shown together with its rebroadcasts, inflating a
 * rebroadcast layout for ME and OTHER rows. After the base fill it hides the quoted original and
 * sets the picture and location markers from different fields. Empty content is replaced by fixed
 * text and shown disabled. Row 0 is styled as the head, showing a sub-timeline with the time and
 * source plus a divider, while later rows show the normal time field and a rebroadcast background.
 */
package com.tencent.WBlog.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.proxy.WBlogSessionMsgsProxy;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.WBlogJniUtilities;
import com.tencent.WBlog.utils.DebugLog;

public class MicroBlogRebroadcastConvergeAdapter extends MicroBlogMsgsListAdapter {
  private Context mContext;

  public MicroBlogRebroadcastConvergeAdapter(Context context, WBlogSessionMsgsProxy proxy) {
    super(context, proxy);
    mContext = context;
  }

  /**
   * Does nothing, since the rows come from the proxy.
   */
  public void clear() {
  }

  /**
   * The source comes from cFrom when dwPubFrom is 0, and from dwPubFrom otherwise. A non-zero
   * time_new adds the formatted time in front, separated by one space.
   */
  private String getTimeLine(WeiboMsg msg) {
    String timeLine = null;
    if (0L == msg.dwPubFrom) {
      timeLine = WBlogJniUtilities.getFrom(mContext, msg.cFrom);
    } else {
      timeLine = WBlogJniUtilities.getDwFrom(mContext, msg.dwPubFrom);
    }

    if (0L != msg.time_new) {
      String time = Utilities.getNormalTime(msg.time_new);
      return time + " " + timeLine;
    } else {
      return timeLine;
    }
  }

  protected View createConvertView(MicroBlogMsgsListAdapter.MsgType type) {

    LayoutInflater inflater = LayoutInflater.from(mContext);
    View rtn = null;
    switch (type) {
    case OTHER:
    case ME:
      rtn = inflater.inflate(R.layout.wblogitem_new_rebroadcast, null);
      break;
    case GAP:
      rtn = inflater.inflate(R.layout.gaploading, null);
      break;
    }
    return rtn;
  }

  @Override
  protected void fillView(WeiboMsg msg, ItemViewHolder holder) {
    super.fillView(msg, holder);

    holder.content_oringinal.setVisibility(View.GONE);
    if (msg.picUrl_new == null) {
      holder.picicon.setVisibility(View.GONE);
    } else {
      holder.picicon.setVisibility(View.VISIBLE);
    }
    if (msg.mBHasLocationInfo) {
      holder.location.setVisibility(View.VISIBLE);
    } else {
      holder.location.setVisibility(View.GONE);
    }

    holder.content.setVisibility(View.VISIBLE);

    if (TextUtils.isEmpty(msg.content_new)) {
      if (msg.msgType == 7) {
        holder.content.setText("\u70b9\u8bc4");
      } else {
        holder.content.setText("\u8f6c\u64ad");
      }
      holder.content.setEnabled(false);
    } else {
      holder.content.setEnabled(true);
    }
  }

  /**
   * Both branches go through the base getView, and the footer is returned untouched. Because rows
   * are recycled, each branch for message rows sets every visibility it changes, so a row that was
   * once position 0 is restored when reused lower down.
   */
  public View getView(int position, View convertView, ViewGroup parent) {
    View ret = null;
    if (position == getCount() - 1) {
      ret = super.getView(position, convertView, parent);
    } else {
      ret = super.getView(position, convertView, parent);

      View indicator = ret.findViewById(R.id.item_divider);
      TextView subTimeline = (TextView)ret.findViewById(R.id.tv_sub_timeline);
      TextView commentTime = (TextView)ret.findViewById(R.id.Time);
      if (position == 0) {
        ret.setBackgroundResource(R.drawable.listitem_selector);
        commentTime.setText("");
        commentTime.setVisibility(View.INVISIBLE);
        subTimeline.setText(getTimeLine((WeiboMsg)getItem(position)));
        subTimeline.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.VISIBLE);
      } else {
        ret.setBackgroundResource(R.drawable.listitem_rebroadcast_selector);
        commentTime.setVisibility(View.VISIBLE);
        subTimeline.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
      }
      View v = ret.findViewById(R.id.Picicon);
      DebugLog.logDebug("linmg", "visibility:" + v.getVisibility());
    }
    return ret;
  }
}
