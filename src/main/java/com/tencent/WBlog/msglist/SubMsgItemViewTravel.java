/*
 * Shows a message's root item in the travel layout. bindData hands item.rootMsgItem to the
 * parent's bindItem, and bindItemView fills the avatar, the full name row and the text cells from
 * it. Its loadImage fetches nothing: while ViewMeasuredResults.enabled is set, it releases the
 * current media view and the parent's bound state. The MediaArea hooks for image loading and for
 * attach and detach do nothing, and async loading is reported as unsupported.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.ViewMeasuredResults;

/**
 * Travel item bound to a message's root item. Its image hooks are empty.
 */
public class SubMsgItemViewTravel extends MsgItemViewTravel implements MediaArea {

	/**
	 * Taken from the runtime class, so getLogTag reports a subclass's own simple name.
	 */
	private String className = this.getClass().getSimpleName();
	
	public SubMsgItemViewTravel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SubMsgItemViewTravel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SubMsgItemViewTravel(Context context) {
		super(context);
	}

	@Override
	public int getType() {
		return 18;
	}
	
	@Override
	protected void initView(Context context) {

		// Inflates the root-item layout into this view; bindItemView reads every field assigned
		// below, so initView has to run before binding.
		LayoutInflater.from(context).inflate(R.layout.msgitem_travel_root,
				this);

		this.headLayout = findViewById(R.id.head_layout);
		this.headImage = (ImageView) findViewById(R.id.img_head);
		this.moodImage = (ImageView) findViewById(R.id.img_mood);
		this.nameView = (TextView) findViewById(R.id.txt_name);
		this.vipIcon = (ImageView) findViewById(R.id.img_vip);
		this.memberIcon = (ImageView) findViewById(R.id.img_member);
		this.timeView = (TextView) findViewById(R.id.txt_time);
		this.contentView = (CellTextView) findViewById(R.id.txt_content);
		this.fromMsgView = (TextView) findViewById(R.id.txt_from_msg);
		this.forwardMsgView = (TextView) findViewById(R.id.txt_forward_msg);
		this.forwardIcon = (ImageView) findViewById(R.id.img_forward);
		this.vehicleIcon = (ImageView) findViewById(R.id.though_vehicle);
		this.flagIcon = (ImageView) findViewById(R.id.img_flag);
		
	}
	@Override
	public void setImageLoader(MsgImageProvider requester) {
	}
	
	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	@Override
	public void bindData(int position, MsgItem item) {
		
		// Binds the nested root item, not the item passed in; position is ignored.
		super.bindItem(item.rootMsgItem, false);
	
	}
	@Override
	protected void bindItemView(MsgItem item, boolean uiThread) {

		super.bindAvatar(item, headLayout, headImage, moodImage, 1);
		
		super.bindNameRowFull(item, nameView, vipIcon, timeView, null, memberIcon, flagIcon);
		this.bindTextCells(item.status, contentView, item.textCellList, item.msgId);
		
		// Resources are released only once ViewMeasuredResults.enabled is set.
		if (ViewMeasuredResults.enabled) {
			this.loadImage(false);
		}
	}
	
	@Override
	protected void onBindExtra(MsgItem item) {
		
		// Applies the same release as bindItemView, so an extra bind also drops any media view
		// while the flag is set.
		if (ViewMeasuredResults.enabled) {
			this.loadImage(false);
		}
	}
	@Override
    public void loadImage(boolean force){
    	// force is ignored: every call releases, whatever its value.
    	releaseResources();
	}
    
	@Override
	public void onImageLoaded(int tag, String url, Bitmap bitmap) {

	}

	@Override
	public boolean isSupportAsyncLoading() {
		// false tells callers this view loads no images asynchronously, matching the empty
		// onImageLoaded.
		return false;
	}
	
	protected void releaseResources() {
		// currentMediaView may be null. It is released before the parent's own cleanup.
		if(currentMediaView !=null){
			currentMediaView.unbind();
		}
		super.unbind();
	}

	@Override
	public String getLogTag() {
		return className;
	}
	
}
