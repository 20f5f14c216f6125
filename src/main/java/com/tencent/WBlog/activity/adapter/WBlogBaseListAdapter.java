/*
 * Base list adapter that shows messages from a message manager, followed by one pagination footer
 * row. Subclasses supply getItem and getItemCount, so positions 0 to getItemCount()-1 are messages
 * and the last position is the footer. Each message row is classed as gap, own or other message; a
 * row view is inflated only when nothing can be recycled, and it is filled through an
 * ItemViewHolder kept in the view tag. Callbacks registered with the message and avatar managers
 * in the constructor refresh the list on any change, and stay registered until onDestroy is
 * called.
 */
package com.tencent.WBlog.activity.adapter;

import android.content.Context;
import android.text.Spannable;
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
import com.tencent.WBlog.manager.WBlogMyMsgManager;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.callback.IAvatarServiceCallback;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.WBlogAvatarUtilities;
import com.tencent.WBlog.utils.WBlogMsgUtilities;

public abstract class WBlogBaseListAdapter extends BaseAdapter{
	protected Context mContext;
	final WBlogApp mWBlogApp;
	protected WBlogMyMsgManager mWBlogMyMsgManager;
	protected WBlogAvatarManager mAvatarManager;
	protected LayoutInflater mInflater;
	
    protected boolean checkGaps = false;
    protected int mGapPosition = 0;
	
    protected WBlogMyMsgManager.ICallback mMyMsgCallback = new WBlogMyMsgManager.ICallback.Stub() {
		@Override
		public void onDataChanged() {
			WBlogBaseListAdapter.this.notifyDataSetChanged();
		}
    };
    
    protected IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub() {
		@Override
		public void onAvatarDownloaded(long uin) {
			WBlogBaseListAdapter.this.notifyDataSetChanged();
		}
    };
    
	public WBlogBaseListAdapter(Context context, WBlogMyMsgManager wBlogMyMsgManager,
			WBlogAvatarManager avatarManager) {
		mContext = context;
		mWBlogApp = (WBlogApp)mContext.getApplicationContext();
		
		mWBlogMyMsgManager = wBlogMyMsgManager;
		// Registering here means the list redraws whenever the manager reports new data or a
		// downloaded avatar; onDestroy must later remove both callbacks.
		mWBlogMyMsgManager.getCallbacks().register(mMyMsgCallback);
		
		mAvatarManager = avatarManager;
		mAvatarManager.getCallbacks().register(mAvatarCallback);
		
		mInflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		// The footer is inflated once, and getView returns this same instance every time the
		// footer row is drawn.
		pageItem = (PaginationListItem)mInflater.inflate(R.layout.pagination_list_item, null);
	}
	
	/**
	 * Looks up the row's child views once, so recycled rows skip findViewById when they are
	 * rebound.
	 */
	private ItemViewHolder createViewHolder(View view) {
		ItemViewHolder viewHolder = new ItemViewHolder();
        viewHolder.id = (TextView) view.findViewById(R.id.Id);
        viewHolder.time = (TextView) view.findViewById(R.id.Time);
        viewHolder.picicon = (ImageView) view.findViewById(R.id.Picicon);
        viewHolder.location = (ImageView) view.findViewById(R.id.Location);
        viewHolder.content = (TextView) view.findViewById(R.id.Content);
        viewHolder.type = (TextView) view.findViewById(R.id.Type);
        viewHolder.avatar = (ImageView) view.findViewById(R.id.HeadImage);
        viewHolder.content_oringinal = (TextView) view
                .findViewById(R.id.OringalContent);
        viewHolder.verity  = (ImageView) view.findViewById(R.id.Verityicon);
        
        return viewHolder;
	}
	
    /* View type */
	static final int TYPE_FOOTER = -1;
	/**
	 * Message view types start at 0 (OTHER 0, ME 1, GAP 2), while TYPE_FOOTER above is -1, the
	 * value ListView treats as ITEM_VIEW_TYPE_IGNORE, so the footer view is never put into the
	 * recycler or handed back as a message row.
	 */
	static final int TYPE_ITEM = 0;
    
    public enum MsgType {
    	OTHER(TYPE_ITEM),
    	ME(TYPE_ITEM + 1), 
    	GAP(TYPE_ITEM + 2), 
    	/**
    	 * TypeCount (3) only gives the number of message types and is never returned as a row
    	 * type.
    	 */
    	TypeCount(TYPE_ITEM + 3);
    	
    	private final int value;

		private MsgType(int value) {
			this.value = value;
		}

		public static int count() {
			return TypeCount.value();
		}

		public int value() {
			return value;
		}
    }
    
    class ItemViewHolder {
        ImageView avatar;
        TextView id;
        TextView time;
        TextView type;
        ImageView location;
        ImageView picicon;
        TextView content;
        TextView content_oringinal;
        ImageView verity;
    }

    private PaginationListItem pageItem;

    /**
     * 0 leaves the footer clickable; any other value disables it in isEnabled and is passed to the
     * footer view in getView.
     */
    private int paginationItemState = 0;
	public abstract int getItemCount();
	
	@Override
	public int getCount() {
		// For example, 20 messages give 21 rows, and position 20 is the footer.
		return getItemCount() + 1;// One extra for pagination item
	}

	@Override
	public long getItemId(int pos) {
		long id = 0; // id not matters
		// The footer row gets id 0; a message row uses the message id, or Long.MIN_VALUE when
		// getItem returns null.
		if (pos != getCount() - 1) {// not footer
			WeiboMsg item = (WeiboMsg)getItem(pos);
			id = (item != null) ? item.getId() : Long.MIN_VALUE;
		}
		return id;
	}
	
	@Override
	public int getViewTypeCount() {
		// MsgType.count() is 3, so the list is told there are 4 view types.
		return MsgType.count() + 1; // One extra for pagination item
	}
	
	@Override
	public int getItemViewType (int position) {
		int type = TYPE_ITEM;
        // The footer is checked first because getItem is not asked for the last position.
        if (position == getCount() - 1) {
            type = TYPE_FOOTER;
        } else {
        	WeiboMsg msg = (WeiboMsg)getItem(position);
            type = getItemViewType(msg).value();
        } 
        return type;
    }
	
	protected MsgType getItemViewType (WeiboMsg msg) {
        MsgType type = MsgType.OTHER;
        // The gap test comes first, so a gap row is GAP even if its uin equals the logged-in
        // user's.
        if(msg.isGap()) {
        	type = MsgType.GAP;
        } else if (msg.uin_new == mWBlogApp.getUin()) {
        	type = MsgType.ME;
        }
        return type;
	}
	
	@Override
    public boolean isEnabled(int position) {
		boolean enabled = true;
		if (position == getCount() - 1) {
			if(paginationItemState != 0) {
				enabled = false;
			}
		}
		return enabled;
	}
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;
        if (getItemViewType(position) == TYPE_FOOTER) {
        	/* Refresh before reuse */
			pageItem.setState(paginationItemState);
			return pageItem;
        }

        WeiboMsg msg = (WeiboMsg) getItem(position);
        MsgType type = getItemViewType(msg);
        if(type == MsgType.OTHER || type == MsgType.ME) {
			ItemViewHolder viewHolder;
			
        	if (view != null) {
        		// The list only passes a convertView from a row of the same view type, so the tag
        		// is the ItemViewHolder set below.
        		viewHolder = (ItemViewHolder) view.getTag();
            } else {
            	view = createConvertView(type);
            	viewHolder = createViewHolder(view);
            	view.setTag(viewHolder);
            }
        	
    		fillView(msg, viewHolder);
        } else if (type == MsgType.GAP && view == null) {
        	// A gap view is only created when there is nothing to recycle
        	view =  createConvertView(type);
        } else {
        	/* Just do nothing, leave the recycled view unchanged */
        }
		
		return view;
	}
	
	protected View createConvertView(MsgType type) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = null;         
 
        switch (type) {
		case OTHER:
		case ME:
			view = inflater.inflate(R.layout.wblogitem_new, null);
			break;
			
		case GAP:
			view = inflater.inflate(R.layout.gaploading, null);
			break;
			
		// Only TypeCount reaches this branch, and it yields null.
		default:
			break;
		}
        
        return view;
	}
	
	protected void fillView(WeiboMsg msg, ItemViewHolder viewHolder) {
        viewHolder.id.setText(msg.nick_new);
        viewHolder.id.getPaint().setFakeBoldText(true);
        viewHolder.time.setText(Utilities.getTimeDesc(mContext, msg.time_new));
        // Each branch sets the label, including the empty one, so a recycled row never keeps the
        // label of the message it showed before.
        if (msg.msgType == 4
				|| msg.msgType == 5) {// 私信
			viewHolder.type.setText(mContext.getString(R.string.title_talk));
		} else if (msg.msgType == 7) {// 评论
			viewHolder.type.setText(mContext.getString(R.string.title_comment));
		} else {
			viewHolder.type.setText("");
		}
        
        // INVISIBLE keeps the icon's space in the layout, while the picture and location icons
        // below use GONE and collapse.
        if(msg.mIsVeritified_new) {
        	viewHolder.verity.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.verity.setVisibility(View.INVISIBLE);
        }
        
        if (msg.containpic) {
        	viewHolder.picicon.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.picicon.setVisibility(View.GONE);
        }
        if (msg.hasLocationInfo()) {
        	viewHolder.location.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.location.setVisibility(View.GONE);
        }
        
		WBlogAvatarUtilities.getAvatar(msg.uin_new, viewHolder.avatar, 
				mAvatarManager);

        if (msg.content_new != null && !msg.content_new.equals("")) {
            viewHolder.content.setVisibility(View.VISIBLE);
            // The formatted text is cached on the message, so rebuildContent runs once per message
            // rather than on every bind.
            if(msg.htmlContent == null) {
            	msg.htmlContent = WBlogMsgUtilities.rebuildContent(msg.content_new);
            }
			viewHolder.content.setText(msg.htmlContent);
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }

        // 原微博
        if (-1 != msg.msgid_old && msg.nick_old != null
                && !msg.nick_old.equals("")) {
            // The quoted original is shown only when msgid_old is not -1 and nick_old is
            // non-empty.
            viewHolder.content_oringinal.setVisibility(View.VISIBLE);
            if(msg.htmlContentOringinal == null) {
            	if(msg.mIsVeritified_old) {
            		SpannableStringBuilder ssb = new SpannableStringBuilder();
            		ssb.append(WBlogMsgUtilities.rebuildContent(
    						"@" + msg.name_old));
            		// This one-character string is drawn as the verify icon through the ImageSpan,
            		// so the text reads "@name", the icon, then ": content";
            		// SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is appended
            		// next to it.
            		SpannableString ss = new SpannableString("1");
    		        ss.setSpan(new ImageSpan(WBlogMsgUtilities.getVerifyIcon(), 
    		        		ImageSpan.ALIGN_BASELINE), 0, 1, 
    		        		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		        ssb.append(ss);
    		        ssb.append(WBlogMsgUtilities.rebuildContent(
    						": " + msg.content_old));
            		// The built text is cached with its spans, so the verify icon span is built
            		// once per message.
            		msg.htmlContentOringinal = ssb.subSequence(0, ssb.length());
            	} else {
            		msg.htmlContentOringinal = WBlogMsgUtilities.rebuildContent(
    						"@" + msg.name_old + ": " + msg.content_old);
            	}
            }
            viewHolder.content_oringinal.setText(msg.htmlContentOringinal);
        } else {
            viewHolder.content_oringinal.setVisibility(View.GONE);
        }
	}
	
    public void update(int state) {
    	paginationItemState = state;
    	// An invalidate makes the list redraw its rows, and getView then passes the new state to
    	// the footer.
    	this.notifyDataSetInvalidated();//to notify the footer of change states
    }
	
    public int getState() {
    	return paginationItemState;
    }
    
	/**
	 * Must be called when the adapter is discarded; otherwise both managers keep calling back into
	 * it.
	 */
	public void onDestroy() {
		mWBlogMyMsgManager.getCallbacks().unregister(mMyMsgCallback);
		mAvatarManager.getCallbacks().unregister(mAvatarCallback);
	}
}
