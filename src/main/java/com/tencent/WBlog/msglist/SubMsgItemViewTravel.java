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
 * Travel item bound to a message's subItem. Its image hooks are empty.
 */
public class SubMsgItemViewTravel extends MsgItemViewTravel implements ViewItem {

	/**
	 * Taken from the runtime class, so getName reports a subclass's own simple name.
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
	protected void initViews(Context context) {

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
	public void setImageRequester(ImageRequester requester) {
	}
	
	@Override
	public void onDetach() {
	}

	@Override
	public void updateItem(int position, MsgItem item) {
		
		// Binds the nested subItem, not the item passed in; position is ignored.
		super.setItem(item.subItem, false);
	
	}
	@Override
	protected void bindData(MsgItem item, boolean uiThread) {

		super.bindHeadImage(item, headLayout, headImage, moodImage, 1);
		
		super.bindUserInfoWithIcons(item, nameView, vipIcon, timeView, null, memberIcon, flagIcon);
		this.bindContentText(item.text, contentView, item.textExtras, item.msgId);
		
		// Resources are released only once ViewMeasuredResults.measured is set.
		if (ViewMeasuredResults.measured) {
			this.refreshImages();
		}
	}
	
	@Override
	protected void bindForward(MsgItem item) {
		
		if (ViewMeasuredResults.measured) {
			this.refreshImages();
		}
	}
	@Override
    public void refreshImages(){
    	releaseResources();
	}
    
	@Override
	public void onImageLoaded(int tag, String url, Bitmap bitmap) {

	}

	@Override
	public boolean isSupportAsyncLoading() {
		return false;
	}
	
	@Override
	protected void releaseResources() {
		// resourceHolder may be null. It is released before the parent's own cleanup.
		if(resourceHolder !=null){
			resourceHolder.release();
		}
		super.releaseResources();
	}

	@Override
	public String getName() {
		return className;
	}
	
}
