/*
 * Base adapter that turns messages supplied by subclasses through getCount and getItem into list
 * rows. Each row uses one of three view types: another user's message, the signed-in user's own
 * message, or a gap placeholder. The constructor subscribes to the message manager, the avatar
 * manager and a "ChangNameDisplay" broadcast, and each of these only redraws the list. onDestroy
 * must be called to undo all three registrations. getView picks the type, reuses or inflates the
 * row, caches its child views in an ItemViewHolder tag and fills them from the message.
 */
package com.tencent.WBlog.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.App.WBlogMyMsgManager;
import com.tencent.WBlog.R;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.Utility.WBlogAvatarUtilities;
import com.tencent.WBlog.Utility.WBlogMsgUtilities;
import com.tencent.WBlog.Utility.WBlogPreferenceUtilities;
import com.tencent.WBlog.model.WeiboMsg;

/**
 * Subclasses must return a WeiboMsg from getItem, because getItemId, getItemViewType and getView
 * cast it without checking.
 */
public abstract class WBlogBaseListAdapter extends BaseAdapter {
	private static final String TAG = "WBlogBaseListAdapter";
	/**
	 * The values double as the adapter's view type ids, so they must run contiguously from 0.
	 * TypeCount is not a row type; it only carries the count, 3, returned by getViewTypeCount.
	 */
	public static enum MsgType {
		OTHER(0),
		ME(1),
		GAP(2),
		TypeCount(3);
		private final int value;
		MsgType(int value) { this.value = value; }
		public int value() { return value; }
		public static int count() { return TypeCount.value(); }
	}
	
	protected Context mContext;
	final WBlogApp mWBlogApp;
	protected WBlogMyMsgManager mWBlogMyMsgManager;
	protected WBlogAvatarManager mAvatarManager;
	protected boolean checkGaps = false;
	protected int mGapPosition = 0;
	
    protected WBlogMyMsgManager.ICallback mMyMsgCallback = new WBlogMyMsgManager.ICallback.Stub() {
    	@Override
    	public void onDataChanged() {
    		WBlogBaseListAdapter.this.notifyDataSetChanged();
    	}
    };
    /**
     * Any avatar download refreshes every row, not only the rows showing that uin.
     */
    protected IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub() {
    	@Override
        public void onAvatarDownloaded(long uin) {
    		WBlogBaseListAdapter.this.notifyDataSetChanged();
    	}
    };
    
    public WBlogBaseListAdapter(Context context, WBlogMyMsgManager wblogMyMsgManager, WBlogAvatarManager avatarManager) {
        super();
        mContext = context;
        mWBlogApp = (WBlogApp)mContext.getApplicationContext();
        mWBlogMyMsgManager = wblogMyMsgManager;
    	// Both managers must be non-null, since registration happens right away and lasts until
    	// onDestroy.
    	mWBlogMyMsgManager.getCallbacks().register(mMyMsgCallback);
        mAvatarManager = avatarManager;
        mAvatarManager.getCallbacks().register(mAvatarCallback);
        // Must be balanced by unregisterReceiver on the same context in onDestroy.
        mContext.registerReceiver(mReceiver, new IntentFilter("ChangNameDisplay"){});//注册广播
        isShowNickName = WBlogPreferenceUtilities.NameDisplaySetting.getNameDisplayChecked(mContext);
    }

    /**
     * Undoes the constructor's three registrations. A second call makes unregisterReceiver throw
     * IllegalArgumentException.
     */
    public void onDestroy() {
        mWBlogMyMsgManager.getCallbacks().unregister(mMyMsgCallback);
        mAvatarManager.getCallbacks().unregister(mAvatarCallback);
        mContext.unregisterReceiver(mReceiver);
    }
    
    @Override
    public long getItemId(int position) {
        WeiboMsg msg = (WeiboMsg)getItem(position);
        return msg.getId();
    }
    
	@Override
	public int getViewTypeCount() {
		return MsgType.count();
	}

	/**
	 * A gap takes priority over ownership, so a gap whose uin_new equals getUin() is still GAP. A
	 * non-gap message with a matching uin gives ME, and anything else gives OTHER.
	 */
	protected MsgType getItemViewType(WeiboMsg msg) {
		MsgType viewType = MsgType.OTHER;
		if (msg.isGap()) viewType = MsgType.GAP;
		else if (msg.uin_new == mWBlogApp.getUin()) viewType = MsgType.ME;
		return viewType;
	}
	
	@Override
	public int getItemViewType(int position) {
		WeiboMsg msg = (WeiboMsg)getItem(position);
		MsgType viewType = getItemViewType(msg);
		return viewType.value();
	}

	/**
	 * OTHER and ME inflate the same wblogitem_new layout, so both can share an ItemViewHolder. GAP
	 * inflates gaploading, which has none of those child views.
	 */
	protected View createConvertView(MsgType viewType) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View convertView = null;
        switch (viewType) {//匹配item
	        case OTHER:
	            convertView = inflater.inflate(R.layout.wblogitem_new, null);
	            break;
	        case ME:
	            convertView = inflater.inflate(R.layout.wblogitem_new, null);
	            break;
	        case GAP:
	            convertView = inflater.inflate(R.layout.gaploading, null);
	            break;
        }
        return convertView;
	}
	
	class ItemViewHolder{
        TextView id;
        TextView time;
        ImageView picicon;
        ImageView location;
        TextView content;
        TextView type;
        TextView content_oringinal;
        ImageView avatar;
    };
    
    /**
     * Only valid on rows inflated from wblogitem_new.
     */
    private ItemViewHolder createViewHolder(View convertView) {
        ItemViewHolder holder = new ItemViewHolder();
        holder.id = (TextView)convertView.findViewById(R.id.Id);
        holder.time = (TextView)convertView.findViewById(R.id.Time);
        holder.picicon = (ImageView)convertView.findViewById(R.id.Picicon);
        holder.location = (ImageView)convertView.findViewById(R.id.Location);
        holder.content = (TextView)convertView.findViewById(R.id.Content);
        holder.type = (TextView)convertView.findViewById(R.id.Type);
        holder.avatar = (ImageView)convertView.findViewById(R.id.HeadImage);
        holder.content_oringinal = (TextView)convertView.findViewById(R.id.OringalContent);
        return holder;
    }
    
    /**
     * Every view's visibility and text is set in both branches, because the row may be recycled
     * from a message with different flags.
     */
    protected void fillView(WeiboMsg msg, ItemViewHolder holder) {
        holder.id.setText(msg.nick_new);
        holder.id.getPaint().setFakeBoldText(true);
        holder.time.setText(Utilities.getTimeDesc(mContext, msg.time_new));
        // msgType 4 or 5 gets the talk label. Any other value clears the label so no text is left
        // over from a recycled row.
        if(msg.msgType == 4 || msg.msgType == 5)
        {
        	holder.type.setText(mContext.getString(R.string.title_talk));
        }else
        {
        	holder.type.setText("");
        }
        if (msg.containpic) {
        	holder.picicon.setVisibility(View.VISIBLE);
		} else {
			holder.picicon.setVisibility(View.GONE);
		}
        
        if (msg.hasLocationInfo()) {
			holder.location.setVisibility(View.VISIBLE);
		} else {
			holder.location.setVisibility(View.GONE);
		}
        // The avatar is resolved through the avatar manager, and mAvatarCallback redraws the list
        // when that manager reports a download.
        WBlogAvatarUtilities.getAvatar(msg.uin_new, holder.avatar, mAvatarManager);
        if (msg.content_new != null
                && !msg.content_new.equals("")) {
        	holder.content.setVisibility(View.VISIBLE);
        	holder.content.setText(WBlogMsgUtilities.rebuildContent(msg.content_new, mContext.getResources().getColor(R.color.timeline_blue ), isShowNickName));
        } else {
        	holder.content.setVisibility(View.GONE);
        }
        // The quote is shown only when msgid_old is not -1 and nick_old is non-empty, but the text
        // uses name_old. For example, name_old "abc" with content_old "hi" builds "@abc: hi"
        // before rebuildContent colours it.
        if (-1 != msg.msgid_old
                && msg.nick_old != null
                && !msg.nick_old.equals("")) {
        holder.content_oringinal.setVisibility(View.VISIBLE);
        holder.content_oringinal.setText(WBlogMsgUtilities.rebuildContent("@"+ msg.name_old + ": "
                + msg.content_old, mContext.getResources().getColor(R.color.timeline_blue ),isShowNickName));
        } else {
            holder.content_oringinal.setVisibility(View.GONE);
        }
    }
    
	/**
	 * Reusing convertView relies on ListView only passing back a view of the same type as
	 * getItemViewType, so the holder cast matches.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiboMsg msg = (WeiboMsg)getItem(position);
		MsgType viewType = getItemViewType(msg);
        switch (viewType) {
        case OTHER:
        case ME: {
            ItemViewHolder holder;
            if (convertView != null) {
                holder = (ItemViewHolder) convertView.getTag();
            } else {
                convertView = createConvertView(viewType);
                holder = createViewHolder(convertView);
                convertView.setTag(holder);
    		}
            fillView(msg, holder);
        } break;
        case GAP: {
        	// A recycled gap row is returned unchanged because it carries no per-message content.
        	if (convertView != null) {
                break;
            } else {
                convertView = createConvertView(viewType);
            }
        } break;
        }
        return convertView;
	}

	/**
	 * On "ChangNameDisplay", a "command" extra of "nickName" or "name" (case ignored) sets
	 * isShowNickName and redraws. Other commands are ignored.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver(){
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("ChangNameDisplay".equals(action)){
                String command = intent.getStringExtra("command");
                if(command.equalsIgnoreCase("nickName")){//昵称
                    isShowNickName = true;
                    WBlogBaseListAdapter.this.notifyDataSetChanged();
                }else if(command.equalsIgnoreCase("name")){//真实姓名
                    isShowNickName = false;
                    WBlogBaseListAdapter.this.notifyDataSetChanged();
                }
            }
        }
    };

	/**
	 * Read by fillView on each bind through rebuildContent. Its first value comes from the stored
	 * preference, and later changes arrive only via mReceiver.
	 */
	private boolean isShowNickName;
}
