/*
 * Shows users held as Bundles read by the keys strAcc, strNick, dwUin and dwFlag1, plus one footer
 * row at the end drawn by a single pagination view. addBundle and clearList do not notify the
 * view, so callers must refresh it themselves. The constructor registers an avatar callback that
 * refreshes the list, and unRegisterCallBack must be called to remove it and recycle the footer.
 * update(state) stores the footer state and invalidates the list.
 */
package com.tencent.WBlog.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.service.callback.IAvatarServiceCallback;
import com.tencent.WBlog.utils.WBlogAvatarUtilities;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {

  static final int TYPE_ITEM = 0;
  /**
   * There are two view types, message rows (0) and the footer (1), which matches getViewTypeCount.
   */
  static final int TYPE_FOOTER = 1;

  protected Context mContext;
  protected LayoutInflater mInflater;
  protected List<Bundle> mInfoList = new ArrayList<Bundle>();
  protected WBlogAvatarManager mWBlogAvatarManager;
  private PaginationListItem pageItem;
  private int paginationItemState = 0;
  protected IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub() {
    public void onAvatarDownloaded(long uin) {
      UserListAdapter.this.notifyDataSetChanged();
    }
  };

  public UserListAdapter(Context context, WBlogAvatarManager avataManager) {
    mContext = context;
    mInflater = LayoutInflater.from(mContext);
    mWBlogAvatarManager = avataManager;
    mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
    pageItem = (PaginationListItem) mInflater.inflate(R.layout.pagination_list_item, null);
  }

  /**
   * Only appends to the list. The caller must call notifyDataSetChanged to show the change.
   */
  public void addBundle(Bundle bu) {
    mInfoList.add(bu);
  }

  public void clearList() {
    mInfoList.clear();
  }

  public int getCount() {
    // One more than the user count, for the footer. For example, 5 users give 6 rows, with the
    // footer at position 5.
    return mInfoList.size() + 1;
  }

  public Object getItem(int position) {
    // The footer position has no user, so it returns null.
    return position == getCount() - 1 ? null : mInfoList.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public int getItemViewType(int position) {
    return position == getCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
  }

  public int getState() {
    return paginationItemState;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    View ret = null;
    // The single pageItem is returned for the footer every time, after its state is updated.
    if (getItemViewType(position) == TYPE_FOOTER) {
      pageItem.setState(paginationItemState);
      ret = pageItem;
    } else {
      ViewHolder holder;
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.wblogidollistitem, null);
        holder = new ViewHolder();
        holder.txNick = (TextView) convertView.findViewById(R.id.txNick);
        holder.txName = (TextView) convertView.findViewById(R.id.txName);
        holder.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
        holder.ivVerity = (ImageView) convertView.findViewById(R.id.Verityicon);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      Bundle bu = mInfoList.get(position);
      // A missing account shows empty text, otherwise it is shown with "@" in front. A missing
      // nick also shows empty text.
      if (bu.getString("strAcc") == null)
        holder.txName.setText("");
      else
        holder.txName.setText("@" + bu.getString("strAcc"));

      if (bu.getString("strNick") == null)
        holder.txNick.setText("");
      else
        holder.txNick.setText(bu.getString("strNick"));

      holder.txNick.getPaint().setFakeBoldText(true);

      // Bundle.getLong returns 0 for a missing key, so users with no dwUin also get the default
      // avatar.
      if (bu.getLong("dwUin") == 0)
        holder.ivHead.setImageBitmap(WBlogAvatarUtilities.getDefaultAvatarBitmap());
      else {
        WBlogAvatarUtilities.getAvatar(bu.getLong("dwUin"), holder.ivHead, mWBlogAvatarManager);
      }

      // findViewById returns null when the layout has no Verityicon view, so this check skips the
      // badge then. The badge is shown when bit 0 of dwFlag1 is set, e.g. a flag of 3 shows it and
      // 2 hides it.
      if (holder.ivVerity != null) {
        if (0L != (bu.getLong("dwFlag1") & 1L)) {
          holder.ivVerity.setVisibility(View.VISIBLE);
        } else {
          holder.ivVerity.setVisibility(View.GONE);
        }
      }
      ret = convertView;
    }
    return ret;
  }

  public int getViewTypeCount() {
    return 2;
  }

  public boolean isEnabled(int position) {
    // User rows are always enabled. The footer is enabled only while paginationItemState is 0.
    return position != getCount() - 1 || paginationItemState == 0;
  }

  /**
   * Scans the list in order. Bundles with no dwUin count as uin 0.
   */
  public boolean isUserExist(long uin) {
    boolean isExist = false;
    for (Bundle b : mInfoList) {
      if (b.getLong("dwUin") == uin) {
        isExist = true;
        break;
      }
    }
    return isExist;
  }

  /**
   * Undoes the constructor's registration and releases the footer view.
   */
  public void unRegisterCallBack() {
    mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
    pageItem.recycle();
  }

  public void update(int state) {
    paginationItemState = state;
    notifyDataSetInvalidated();
  }

  static class ViewHolder {
    TextView txNick;
    TextView txName;
    ImageView ivVerity;
    ImageView ivHead;
  }
}
