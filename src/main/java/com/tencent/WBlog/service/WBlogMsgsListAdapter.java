/*
 * Turns the messages held by a WBlogSessionMsgsProxy into list rows of three kinds: gap
 * placeholders, messages whose uin_new equals the logged-in uin, and all others. getView picks the
 * kind for each position and inflates a layout through createConvertView only when no recycled
 * view is passed in. It then fills message rows through fillView, using an ItemViewHolder cached
 * as the row's tag. The constructor registers an avatar-download callback and a "ChangNameDisplay"
 * broadcast receiver, both of which can call notifyDataSetChanged, and onDestroy must be called to
 * unregister them. Subclasses override createConvertView and fillView to change the row layout and
 * content.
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
import com.tencent.WBlog.R;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.Utility.WBlogAvatarUtilities;
import com.tencent.WBlog.Utility.WBlogMsgUtilities;
import com.tencent.WBlog.Utility.WBlogPreferenceUtilities;
import com.tencent.WBlog.model.WeiboMsg;

public class WBlogMsgsListAdapter extends BaseAdapter{
	private static final String TAG = "WBlogMsgsListAdapter";
	
	/**
	 * Each constant's value doubles as the adapter's view-type id, and TypeCount's value 3 is what
	 * getViewTypeCount reports. A new kind therefore has to sit before TypeCount with TypeCount's
	 * value raised, so that ids stay in 0..count-1 as BaseAdapter expects.
	 */
	public enum MsgType {
		OTHER(0),
		ME(1),
		GAP(2),
		TypeCount(3);
		
		private final int value;
		private MsgType(int value){
			this.value = value;
		}
		
		public int value(){
			return this.value;
		}
		
		public static int count()
		{
			return MsgType.TypeCount.value();
		}
	}
	
	/**
	 * Child views of one message row, looked up once in createViewHolder and stored as the row's
	 * tag so recycled rows skip findViewById.
	 */
	class ItemViewHolder{
		TextView  id;
		TextView  time;
		ImageView picicon;
		ImageView location;
		TextView content;
		TextView type;
		ImageView avatar;
		TextView  content_oringinal;
	}
	
	protected boolean checkGaps = false;
	protected int mGapPosition = 0;
	protected WBlogAvatarManager  mWBlogAvatarManager;
	/**
	 * The downloaded uin is ignored: the whole list is redrawn, and getAvatar in fillView picks up
	 * any image that has now arrived.
	 */
	protected IAvatarServiceCallback mAvatarCallback = new IAvatarServiceCallback.Stub(){
		public void onAvatarDownloaded(long uin) {
			WBlogMsgsListAdapter.this.notifyDataSetChanged();
		}
    };
	protected Context mContext = null;
	private WBlogSessionMsgsProxy mMsgsProxy = null;
	/**
	 * Starts from the stored preference and is then kept in step by mReceiver; fillView passes it
	 * to rebuildContent.
	 */
	private boolean isShowNickName;

	public WBlogMsgsListAdapter(Context context, WBlogSessionMsgsProxy msgsProxy){ 
		mContext = context;
		mMsgsProxy = msgsProxy;
		WBlogApp wblogApp = (WBlogApp)mContext.getApplicationContext();
		mWBlogAvatarManager = wblogApp.getWBlogAvatarManager();
		// These two registrations are undone only in onDestroy, so an adapter dropped without that
		// call stays registered with the app-wide avatar manager and the context.
		mWBlogAvatarManager.getCallbacks().register(mAvatarCallback);
		// Matches the action that WBlogPreference.sendNameDisplayBroadcast sends when the name
		// display row is toggled.
		mContext.registerReceiver(mReceiver, new IntentFilter("ChangNameDisplay"){});
		isShowNickName = WBlogPreferenceUtilities.NameDisplaySetting.getNameDisplayChecked(mContext);
	}
	
	private final BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            
            if ("ChangNameDisplay".equals(action))
            {                
                String command  = intent.getStringExtra("command");
                // "nickName" turns nicknames on and "name" turns them off, case-insensitively; any
                // other command leaves the state and the list unchanged.
                if(command.equalsIgnoreCase("nickName"))
        		{
                	isShowNickName = true;
        			notifyDataSetChanged();
        		}
        		else if(command.equalsIgnoreCase("name"))
        		{
        			isShowNickName = false;
        			notifyDataSetChanged();
        		}
            }
        }
    };
	
	public void onDestroy(){
		mWBlogAvatarManager.getCallbacks().unregister(mAvatarCallback);
		mContext.unregisterReceiver(mReceiver);
	}
	
	public int getCount() {
		return mMsgsProxy.getCount();
	}

	public Object getItem(int position) {
		return mMsgsProxy.getItem(position);
	}

	public long getItemId(int position) {
		WeiboMsg msg = (WeiboMsg)getItem(position);
		return msg.getId();
	}
	
	public int getViewTypeCount()
	{
		return MsgType.count();
	}
	
	/**
	 * The gap test comes first, so a gap entry is GAP even when its uin_new matches. For example,
	 * a non-gap message whose uin_new equals wblogApp.getUin() yields ME (1), and any other yields
	 * OTHER (0).
	 */
	protected MsgType getItemViewType(WeiboMsg msg)
	{
		MsgType viewType = MsgType.OTHER;
		WBlogApp wblogApp = (WBlogApp)mContext.getApplicationContext();
		if(msg.isGap())
			viewType = MsgType.GAP;	
		else if(msg.uin_new == wblogApp.getUin())
			viewType = MsgType.ME;
		
		return viewType;
	}
	
	public int getItemViewType(int position)
	{
		WeiboMsg msg = (WeiboMsg)getItem(position);
		MsgType viewType = getItemViewType(msg);
		return viewType.value();
	}
	
	/**
	 * OTHER and ME inflate the same layout and differ only in their view-type pool. TypeCount and
	 * any unknown value return null.
	 */
	protected View createConvertView(MsgType viewType)
	{
		LayoutInflater factory = LayoutInflater.from(mContext);
		View convertView = null;
		switch(viewType){
		case OTHER:
		case ME:
			convertView = factory
					.inflate(R.layout.wblogitem_new, null);
			break;
		case GAP:
			convertView = factory
					.inflate(R.layout.gaploading, null);
			break;
		case TypeCount:
		default: 
			break;
		}
		return convertView;
	}
	
	private ItemViewHolder createViewHolder(View convertView){
		ItemViewHolder holder = new ItemViewHolder();
		holder.id= (TextView)convertView.findViewById(R.id.Id);
		holder.time = (TextView)convertView.findViewById(R.id.Time);
		holder.picicon = (ImageView)convertView.findViewById(R.id.Picicon);
		holder.location = (ImageView)convertView.findViewById(R.id.Location);
		holder.content = (TextView)convertView.findViewById(R.id.Content);
		holder.type = (TextView)convertView.findViewById(R.id.Type);
		holder.avatar = (ImageView)convertView.findViewById(R.id.HeadImage);
		holder.content_oringinal = (TextView)convertView.findViewById(R.id.OringalContent);
		return holder;
	}
	
	protected void fillView(WeiboMsg msg, ItemViewHolder holder)
	{ 
		// Rows are recycled, so each field below is set on both branches to overwrite what a
		// previous message left behind.
		holder.id.setText(msg.nick_new);
		holder.id.getPaint().setFakeBoldText(true);
		holder.time.setText(Utilities.getTimeDesc(mContext, msg.time_new));
		// message types 4 and 5 are shown with the "talk" label
		if(msg.msgType==4 || msg.msgType==5){
			holder.type.setText(mContext.getString(R.string.title_talk));
		}else{
			holder.type.setText("");
		}
		if(msg.hasLocationInfo()){
			holder.location.setVisibility(View.VISIBLE);
		}else{
			holder.location.setVisibility(View.GONE);
		}
		if(msg.containpic){
			holder.picicon.setVisibility(View.VISIBLE);
		}else{
			holder.picicon.setVisibility(View.GONE);
		}
		WBlogAvatarUtilities.getAvatar(msg.uin_new, holder.avatar,mWBlogAvatarManager);
		// Null or empty content hides the text view rather than leaving a blank line.
		if(msg.content_new != null && !msg.content_new.equals(""))
		{
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(
					WBlogMsgUtilities.rebuildContent(
							msg.content_new,
							mContext.getResources().getColor(R.color.timeline_blue)
							,isShowNickName));
		}
		else
		{
			holder.content.setVisibility(View.GONE);
		}
		// The quoted original appears only when msgid_old is not -1 and nick_old is non-empty. Its
		// text is built as "@" + name_old + ": " + content_old, using name_old even though
		// nick_old is the field tested.
		if( -1 != msg.msgid_old
				&& msg.nick_old != null
				&& !msg.nick_old.equals("")){
			holder.content_oringinal.setVisibility(View.VISIBLE);
			holder.content_oringinal.setText(
					WBlogMsgUtilities.  rebuildContent(
							"@"+msg.name_old+": " + msg.content_old,
							mContext.getResources().getColor(R.color.timeline_blue)
							,isShowNickName));
		}else{
			holder.content_oringinal.setVisibility(View.GONE);
		}
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiboMsg msg = (WeiboMsg)getItem(position);
		MsgType viewType = getItemViewType(msg);
		
		switch(viewType){
		case OTHER:
		case ME:
			{
				ItemViewHolder holder = null;
				// A passed-in view comes from the same view-type pool, so for OTHER and ME it is a
				// message row whose tag was set to an ItemViewHolder below.
				if (convertView != null) {
		            holder = (ItemViewHolder)convertView.getTag();
		        } else {
		        	convertView = createConvertView(viewType);
		        	holder = createViewHolder(convertView);
		            convertView.setTag(holder);
		        }
				fillView(msg, holder);
			}
			break;
		case GAP:
			{
				// Gap rows carry no per-message data, so a recycled one is returned unchanged.
				if(convertView == null)
				{
					convertView = createConvertView(viewType);
				}
			}
			break;
		case TypeCount:
		default: 
			break;
		}
		
		return convertView; 
	}
}
