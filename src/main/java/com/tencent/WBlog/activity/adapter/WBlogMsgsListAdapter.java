/*
 * List adapter for messages served by a session message proxy, with no pagination footer, so every
 * position is a message. Rows are classed as gap, own or other message, views are inflated only
 * when nothing can be recycled, and message rows are bound through an ItemViewHolder kept in the
 * view tag. The avatar manager is taken from the application, and its download callback,
 * registered in the constructor, redraws the list until onDestroy unregisters it. Subclasses can
 * replace the row layout and binding through createConvertView and fillView.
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
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.callback.IAvatarServiceCallback;
import com.tencent.WBlog.service.proxy.WBlogSessionMsgsProxy;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.WBlogAvatarUtilities;
import com.tencent.WBlog.utils.WBlogMsgUtilities;
import com.tencent.WBlog.utils.WBlogPreferenceUtilities;

public class WBlogMsgsListAdapter extends BaseAdapter {
	private static final String TAG = "WBlogMsgsListAdapter";

	protected Context mContext;
	protected WBlogAvatarManager mWBlogAvatarManager;
	private WBlogSessionMsgsProxy mMsgsProxy;
	
    protected boolean checkGaps = false;
    protected int mGapPosition = 0;
	
    /**
     * Any downloaded avatar, for whatever uin, triggers a full redraw so the rows that show it
     * reload their image.
     */
    protected IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub() {
		@Override
		public void onAvatarDownloaded(long uin) {
			WBlogMsgsListAdapter.this.notifyDataSetChanged();
		}
    };
    
    private boolean isShowNickName;    
    public WBlogMsgsListAdapter(Context context, WBlogSessionMsgsProxy msgsProxy) {
		mContext = context;
		
		mMsgsProxy = msgsProxy;
		
		// The avatar manager comes from the application object rather than from the caller, as in
		// the constructor above.
		mWBlogAvatarManager = ((WBlogApp)mContext.getApplicationContext()).getWBlogAvatarManager();
		mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
		
		// The preference is read once here, so a later change to it is not seen by this adapter
		// instance.
		isShowNickName = WBlogPreferenceUtilities.NameDisplaySetting.getNameDisplayChecked(mContext);
	}
	
	/**
	 * Looks up the row's child views once, so recycled rows reuse them from the tag instead of
	 * searching the view tree again.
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
	
	/**
	 * Values 0 to 2 are the row types returned to the list; TypeCount (3) is only the count
	 * reported by getViewTypeCount.
	 */
	public enum MsgType {
    	OTHER(0),
    	ME(1), 
    	GAP(2), 
    	TypeCount(3);
    	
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

	public void clear() {
		// Only the proxy is cleared; the list redraws when it is next told of a change or asks for
		// the count again.
		mMsgsProxy.clearMsgs();
	}
	
	@Override
	public int getCount() {
		// The count comes straight from the proxy, with no extra footer row.
		return mMsgsProxy.getCount();
	}

	@Override
	public Object getItem(int pos) {
		return mMsgsProxy.getItem(pos);
	}

	@Override
	public long getItemId(int pos) {
		WeiboMsg item = (WeiboMsg)getItem(pos);
		return item.getId();
	}
	
	@Override
	public int getViewTypeCount() {
		return MsgType.count();
	}
	
	@Override
	public int getItemViewType (int position) {
        WeiboMsg msg = (WeiboMsg)getItem(position);
        return getItemViewType(msg).value();
    }
	
	protected MsgType getItemViewType (WeiboMsg msg) {
		MsgType type = MsgType.OTHER;
        // The application is fetched on every call to compare the message's uin with the logged-in
        // user's.
        WBlogApp wBlogApp = (WBlogApp)mContext.getApplicationContext();
        // A gap is checked first, so it wins over an own-message match.
        if(msg.isGap()) {
        	type = MsgType.GAP;
        } else if (msg.uin_new == wBlogApp.getUin()) {
        	type = MsgType.ME;
        }
        return type;
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;
        WeiboMsg msg = (WeiboMsg) getItem(position);
        MsgType type = getItemViewType(msg);
        if(type == MsgType.OTHER || type == MsgType.ME) {
			ItemViewHolder viewHolder;
			
        	if (view != null) {
        		// convertView only comes from a row of the same view type, so for message rows its
        		// tag is the holder set below.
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
	
	/**
	 * Subclasses override this to use another row layout; getView then binds that layout through
	 * the same ItemViewHolder lookups.
	 */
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
			
		default:
			break;
		}
        
        return view;
	}
	
	protected void fillView(WeiboMsg msg, ItemViewHolder viewHolder) {
        viewHolder.id.setText(msg.nick_new);
        viewHolder.id.getPaint().setFakeBoldText(true);
        viewHolder.time.setText(Utilities.getTimeDesc(mContext, msg.time_new));
        // The label is set in every branch, the empty one included, so a recycled row never keeps
        // a stale label.
        if (msg.msgType == 4
				|| msg.msgType == 5) {// 私信
			viewHolder.type.setText(mContext.getString(R.string.title_talk));
		} else if (msg.msgType == 7) {// 评论
			viewHolder.type.setText(mContext.getString(R.string.title_comment));
		} else {
			viewHolder.type.setText("");
		}
        
        if (msg.hasLocationInfo()) {
        	viewHolder.location.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.location.setVisibility(View.GONE);
        }
        
        if(msg.containpic) {
        	viewHolder.picicon.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.picicon.setVisibility(View.GONE);
        }
        
        // INVISIBLE keeps the icon's space, whereas the location and picture icons above use GONE
        // and collapse.
        if(msg.mIsVeritified_new) {
        	viewHolder.verity.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.verity.setVisibility(View.INVISIBLE);
        }

		WBlogAvatarUtilities.getAvatar(msg.uin_new, viewHolder.avatar, 
				mWBlogAvatarManager);

        if (msg.content_new != null && !msg.content_new.equals("")) {
            viewHolder.content.setVisibility(View.VISIBLE);
            // The formatted text is cached on the message, so it is built once and reused each
            // time the row is bound again.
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
            // The original is shown only when msgid_old is not -1 and nick_old is non-empty;
            // otherwise the view is hidden so a recycled row does not show old text.
            viewHolder.content_oringinal.setVisibility(View.VISIBLE);
            if(msg.htmlContentOringinal == null) {
            	if(msg.mIsVeritified_old) {
            		SpannableStringBuilder ssb = new SpannableStringBuilder();
            		ssb.append(WBlogMsgUtilities.rebuildContent(
    						"@" + msg.name_old));
            		// The single character is displayed as the verify icon, giving "@name", icon,
            		// ": content"; the exclusive flags stop the span from spreading onto appended
            		// text.
            		SpannableString ss = new SpannableString("1");
    		        ss.setSpan(new ImageSpan(WBlogMsgUtilities.getVerifyIcon(), 
    		        		ImageSpan.ALIGN_BASELINE), 0, 1, 
    		        		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		        ssb.append(ss);
    		        ssb.append(WBlogMsgUtilities.rebuildContent(
    						": " + msg.content_old));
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
	
	/**
	 * Called when the adapter is discarded, so the avatar manager stops calling back into it.
	 */
	public void onDestroy() {
		mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
	}
}
