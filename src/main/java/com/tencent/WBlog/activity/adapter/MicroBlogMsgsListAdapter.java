/*
 * Feeds a message list from a session proxy and adds one extra footer row at the end, drawn by a
 * single pagination view. Each message row is a gap, a message by the logged-in user (ME), or any
 * other message. ME and OTHER rows share a layout and a cached view holder that fillView fills,
 * and gap rows use a loading layout. The constructor registers an avatar callback that refreshes
 * the list, and onDestroy must be called to unregister it and recycle the footer. update(state)
 * stores the footer state and invalidates the list, and the footer can only be clicked while that
 * state is 0.
 */
package com.tencent.WBlog.activity.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.callback.IAvatarServiceCallback;
import com.tencent.WBlog.service.proxy.WBlogSessionMsgsProxy;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.WBlogAvatarUtilities;
import com.tencent.WBlog.utils.WBlogMsgUtilities;

public class MicroBlogMsgsListAdapter extends BaseAdapter {
  /**
   * Each value doubles as an Android view-type id. TypeCount is only a count sentinel and never a
   * row's type.
   */
  public static enum MsgType {
    OTHER(0),
    ME(1),
    GAP(2),
    TypeCount(3);

    private final int value;

    private MsgType(int value) {
      this.value = value;
    }

    public int value() {
      return this.value;
    }

    public static int count() {
      return TypeCount.value();
    }
  }

  static final int TYPE_ITEM = 0;
  /**
   * -1 matches AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list never recycles the footer view into
   * other rows.
   */
  static final int TYPE_FOOTER = -1;
  private static final String TAG = "MicroBlogMsgsListAdapter";
  protected LayoutInflater mInflater;
  protected WBlogAvatarManager mWBlogAvatarManager;
  protected Context mContext;
  protected boolean checkGaps = false;
  protected int mGapPosition = 0;
  private PaginationListItem pageItem;
  /**
   * Passed to pageItem on every footer bind. A value of 0 also makes the footer row enabled.
   */
  private int paginationItemState = 0;
  private WBlogSessionMsgsProxy mMsgsProxy;

  public MicroBlogMsgsListAdapter(Context context, WBlogSessionMsgsProxy proxy) {
    mContext = context;
    mMsgsProxy = proxy;
    // Requires the application context to be a WBlogApp, otherwise this cast throws.
    mWBlogAvatarManager = ((WBlogApp)mContext.getApplicationContext()).getWBlogAvatarManager();
    mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
    mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated once here and returned for every footer request.
    pageItem = (PaginationListItem) mInflater.inflate(R.layout.pagination_list_item, null);
  }

  /**
   * Any finished avatar download refreshes the whole list, so rows bound earlier ask for their
   * avatars again.
   */
  protected IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub() {
    public void onAvatarDownloaded(long uin) {
      // refresh
      MicroBlogMsgsListAdapter.this.notifyDataSetChanged();
    }
  };

  private MicroBlogMsgsListAdapter.ItemViewHolder createViewHolder(View view) {
    ItemViewHolder holder = new ItemViewHolder();
    holder.id = ((TextView)view.findViewById(R.id.Id));
    holder.time = ((TextView)view.findViewById(R.id.Time));
    holder.picicon = ((ImageView)view.findViewById(R.id.Picicon));
    holder.location = ((ImageView)view.findViewById(R.id.Location));
    holder.content = ((TextView)view.findViewById(R.id.Content));
    holder.type = ((TextView)view.findViewById(R.id.Type));
    holder.avatar = ((ImageView)view.findViewById(R.id.HeadImage));
    holder.content_oringinal = ((TextView)view.findViewById(R.id.OringalContent));
    holder.verity = ((ImageView)view.findViewById(R.id.Verityicon));
    return holder;
  }

  /**
   * Subclasses override this to swap layouts. TypeCount has no case, so it yields null.
   */
  protected View createConvertView(MicroBlogMsgsListAdapter.MsgType type) {
    LayoutInflater inflater = LayoutInflater.from(mContext);
    View rtn = null;
    switch (type) {
    case OTHER:
    case ME:
      rtn = inflater.inflate(R.layout.wblogitem_new, null);
      break;
    case GAP:
      rtn = inflater.inflate(R.layout.gaploading, null);
      break;
    }
    return rtn;
  }

  /**
   * Every visibility is set in both branches, because recycled views would otherwise keep the
   * state of the message they showed before. Built spans are cached on the message itself, so only
   * the first bind of a message rebuilds them. msgType 4 or 5 gets the talk label, 7 gets the
   * comment label, and any other type gets empty text.
   */
  protected void fillView(WeiboMsg msg, MicroBlogMsgsListAdapter.ItemViewHolder holder) {
    holder.id.setText(msg.nick_new);
    holder.id.getPaint().setFakeBoldText(true);

    holder.time.setText(Utilities.getTimeDesc(mContext, msg.time_new));

    if (msg.msgType == 4 || msg.msgType == 5) {
      holder.type.setText(mContext.getString(R.string.title_talk));
    } else if (msg.msgType == 7) {
      holder.type.setText(mContext.getString(R.string.title_comment));
    } else {
      holder.type.setText("");
    }

    if (msg.hasLocationInfo()) {
      holder.location.setVisibility(View.VISIBLE);
    } else {
      holder.location.setVisibility(View.GONE);
    }
    if (msg.containpic) {
      holder.picicon.setVisibility(View.VISIBLE);
    } else {
      holder.picicon.setVisibility(View.GONE);
    }
    if (msg.mIsVeritified_new) {
      holder.verity.setVisibility(View.VISIBLE);
    } else {
      holder.verity.setVisibility(View.INVISIBLE);
    }

    WBlogAvatarUtilities.getAvatar(msg.uin_new, holder.avatar, mWBlogAvatarManager);

    if (msg.content_new != null && !msg.content_new.equals("")) {
      holder.content.setVisibility(View.VISIBLE);
      if (msg.htmlContent == null) {
        msg.htmlContent = WBlogMsgUtilities.rebuildContent(msg.content_new);
      }
      holder.content.setText(msg.htmlContent);
    } else {
      holder.content.setVisibility(View.GONE);
    }

    // Original content is shown only when msgid_old is not -1 and nick_old is non-empty. In every
    // other case it is hidden.
    if (-1L != msg.msgid_old) {
      if (msg.nick_old != null && !msg.nick_old.equals("")) {
        holder.content_oringinal.setVisibility(View.VISIBLE);

        if (msg.htmlContentOringinal == null) {
          if (msg.mIsVeritified_old) {
            // For a verified author the text is built as "@name", then a one-character placeholder
            // that an ImageSpan replaces with the verify icon (1 is ALIGN_BASELINE, 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE), then ": content".
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(WBlogMsgUtilities.rebuildContent("@" + msg.name_old));
            SpannableString cvSpanText = new SpannableString("1");
            cvSpanText.setSpan(new ImageSpan(WBlogMsgUtilities.getVerifyIcon(), 1), 0, 1, 33);
            ssb.append(cvSpanText);
            ssb.append(WBlogMsgUtilities.rebuildContent(": " + msg.content_old));
            msg.htmlContentOringinal = ssb.subSequence(0, ssb.length());
          } else {
            msg.htmlContentOringinal = WBlogMsgUtilities.rebuildContent("@" + msg.name_old + ": "
                + msg.content_old);
          }
        }

        holder.content_oringinal.setText(msg.htmlContentOringinal);
      } else {
        holder.content_oringinal.setVisibility(View.GONE);
      }
    } else {
      holder.content_oringinal.setVisibility(View.GONE);
    }
  }

  public int getCount() {
    // The extra row is the footer. For example, 20 messages give 21 rows, with the footer at
    // position 20.
    return mMsgsProxy.getCount() + 1;
  }

  public Object getItem(int position) {
    // The footer has no item, so it returns null.
    return (position == getCount() - 1) ? null : mMsgsProxy.getItem(position);
  }

  public long getItemId(int position) {
    // The footer's id is 0, and message rows use the message's own id.
    return (position == getCount() - 1) ? 0 : ((WeiboMsg)getItem(position)).getId();
  }

  public int getItemViewType(int position) {
    // The footer returns -1. Message rows return their MsgType value, 0 to 2.
    return (position == getCount() - 1) ? TYPE_FOOTER : getItemViewType((WeiboMsg)getItem(position))
        .value();
  }

  protected MicroBlogMsgsListAdapter.MsgType getItemViewType(WeiboMsg aMsg) {
    MsgType type = MsgType.OTHER;
    // Gap is checked first, so a gap row is still GAP even if its uin_new matches the logged-in
    // uin.
    WBlogApp app = (WBlogApp)mContext.getApplicationContext();
    if (aMsg.isGap()) {
      type = MsgType.GAP;
    } else if (aMsg.uin_new == app.getUin()) {
      type = MsgType.ME;
    }
    return type;
  }

  public int getState() {
    return paginationItemState;
  }

  /**
   * For ME and OTHER rows the holder is taken from a reused convertView's tag, which relies on the
   * list only passing back views of the same type. A gap row is inflated only when there is no
   * convertView, and otherwise the given view is returned unchanged.
   */
  public View getView(int position, View convertView, ViewGroup parent) {
    View ret = null;
    if (getItemViewType(position) == TYPE_FOOTER) {
      pageItem.setState(paginationItemState);
      ret = pageItem;
    } else {
      WeiboMsg msg = (WeiboMsg)getItem(position);
      MsgType type = getItemViewType(msg);

      if ((type == MsgType.OTHER) || (type == MsgType.ME)) {
        ItemViewHolder holder;
        if (convertView != null) {
          holder = (ItemViewHolder)convertView.getTag();
          ret = convertView;
        } else {
          ret = createConvertView(type);
          holder = createViewHolder(ret);
          ret.setTag(holder);
        }
        fillView(msg, holder);
      } else if (type == MsgType.GAP && convertView == null) {
        ret = createConvertView(type);
      } else {
        ret = convertView;
      }
    }
    return ret;
  }

  public int getViewTypeCount() {
    // TypeCount is 3, so this returns 4, which covers the row types 0 to 2.
    return MsgType.count() + 1;
  }

  public boolean isEnabled(int position) {
    // Message rows are always enabled. The footer is enabled only while paginationItemState is 0.
    return (position != getCount() - 1) || (paginationItemState == 0);
  }

  /**
   * Undoes the constructor's callback registration and releases the footer view.
   */
  public void onDestroy() {
    mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
    pageItem.recycle();
  }

  /**
   * Uses notifyDataSetInvalidated rather than notifyDataSetChanged, so the list treats its current
   * data as no longer valid.
   */
  public void update(int state) {
    paginationItemState = state;
    notifyDataSetInvalidated();
  }

  /**
   * Filled once in createViewHolder and stored as the row view's tag, so rebinding a recycled row
   * skips the findViewById lookups.
   */
  class ItemViewHolder {
    TextView id;
    TextView time;
    ImageView picicon;
    ImageView location;
    TextView content;
    TextView type;
    ImageView verity;
    ImageView avatar;
    TextView content_oringinal;

    ItemViewHolder() {
    }
  }
}
