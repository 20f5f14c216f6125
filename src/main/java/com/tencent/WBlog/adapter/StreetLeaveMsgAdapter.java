/*
 * Shows message items with an avatar, nickname, VIP badge, rich text and relative time, plus a
 * per-row action bar that slides in and out. It builds on AsynBaseListAdapter, which supplies the
 * items, inflater, image loader, footer view and footer state. At most one open action bar is
 * tracked, through currentHolder, and toggleActions closes it before another can open. A
 * MsgCallback is registered with the message manager on construction and in register(), and
 * removed in unregister(). getView shows the footer at 64dp when footerState is 1 and shrinks it
 * to 1 pixel otherwise.
 */
package com.tencent.WBlog.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.FastSendActivity;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;

import java.util.Iterator;

public class StreetLeaveMsgAdapter extends com.tencent.WBlog.adapter.AsynBaseListAdapter<com.tencent.WBlog.model.MsgItem>{
    /**
     * Package-visible and set only through setListener.
     */
    AllMsgDeleteListener listener;
    /**
     * The holder whose action bar is open, or null when none is tracked.
     */
    private StreetLeaveMsgViewHolder currentHolder;
    /**
     * Registered with the message manager's callbacks in the constructor and in register(), and
     * removed in unregister().
     */
    private MsgCallback skinObserver = new StreetLeaveMsgDeleteCallback(this);
    
    public StreetLeaveMsgAdapter(Context context, View progressHeaderView) {
		super(context, progressHeaderView);
		appInterface.getMessageManager().getMsgCallbacks().register(this.skinObserver);
	}

    protected int getLayoutId() {
        return R.layout.street_leavemsg_item;
    }
    
    @Override
    public void unregister() {
    	super.unregister();
        this.appInterface.getMessageManager().getMsgCallbacks().unregister(this.skinObserver);
    }
    
    @Override
    public void register() {
    	super.register();
        this.appInterface.getMessageManager().getMsgCallbacks().register(this.skinObserver);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        View view = null;
        StreetLeaveMsgViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent. The holder is stored as the tag, so recycled rows skip
            // the view lookups.
            view = this.inflater.inflate(getLayoutId(), null);
            viewHolder = createLeaveMsgHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (StreetLeaveMsgViewHolder) convertView.getTag();
        }
        bindLeaveMsg(viewHolder, getItem(position));
        return view;
    }

    private StreetLeaveMsgViewHolder createLeaveMsgHolder(View item) {
        StreetLeaveMsgViewHolder viewHolder = new StreetLeaveMsgViewHolder(this);
        viewHolder.itemView = item;
        viewHolder.avatar = (ImageView) item.findViewById(R.id.img_head);
        viewHolder.badge = (ImageView) item.findViewById(R.id.image_vip);
        viewHolder.name = (TextView) item.findViewById(R.id.txt_nick);
        viewHolder.time = (TextView) item.findViewById(R.id.txt_time);
        viewHolder.content = (CellTextView) item.findViewById(R.id.cellContent);
        viewHolder.action = (ImageView) item.findViewById(R.id.img_action);
        viewHolder.actionBar = (LinearLayout) item.findViewById(R.id.action_rl);
        viewHolder.actionIcon = (ImageView) item.findViewById(R.id.action_rebroadcast);
        viewHolder.arrow = (ImageView) item.findViewById(R.id.action_comment);
        return viewHolder;
    }

    protected void bindLeaveMsg(StreetLeaveMsgViewHolder viewHolder, com.tencent.WBlog.model.MsgItem msgItem) {
        // Avatar selection: an empty URL or one rejected by isNotCommonUrl shows the default head.
        // A bitmap already in the type-0 cache is shown directly. Otherwise the default is shown
        // while loadFaceImage fetches a circular image with radius 10. The URL is set as the
        // view's tag before any loading.
        if (TextUtils.isEmpty(msgItem.faceUrl)) {
            this.manager.setSkinImage(viewHolder.avatar, R.drawable.wb_head_default);
        } else {
            viewHolder.avatar.setTag(msgItem.faceUrl);
            if (!WBlogUtils.isNotCommonUrl(msgItem.faceUrl)) {
                this.manager.setSkinImage(viewHolder.avatar, R.drawable.wb_head_default);
            } else if (imageLoader.cacheForType(0).containsKey(msgItem.faceUrl)) {
                viewHolder.avatar.setImageBitmap(imageLoader.cacheForType(0).get(msgItem.faceUrl));
            } else {
                this.manager.setSkinImage(viewHolder.avatar, R.drawable.wb_head_default);
                loadFaceImage(msgItem.faceUrl, 0, true, 10.0f);
            }
        }
        // A recycled row may still show the bar opened for an earlier item. It is hidden at once
        // without animation, and currentHolder is dropped if it pointed here, so the new item does
        // not appear open.
        if (viewHolder.actionBar.getVisibility() == View.VISIBLE) {
            viewHolder.actionBar.clearAnimation();
            viewHolder.actionBar.setVisibility(View.INVISIBLE);
            if (this.currentHolder == viewHolder) {
                this.currentHolder = null;
            }
        }
        viewHolder.name.setText(msgItem.nickName);
        if (msgItem.isAuthorVip) {
            viewHolder.badge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.badge.setVisibility(View.GONE);
        }
        viewHolder.content.setCells(msgItem.textCellList);
        // White text, with the link colour given as a packed ARGB int.
        viewHolder.content.setTextColor(-1);
        viewHolder.content.setLinkColor(-16739073);
        viewHolder.time.setText(TimeUtils.formatTimeAgo(this.appInterface, msgItem.time));
        bindItemClicks(viewHolder, msgItem);
    }

    private void bindItemClicks(StreetLeaveMsgViewHolder viewHolder, com.tencent.WBlog.model.MsgItem msgItem) {
        if (viewHolder != null && msgItem != null) {
            // A fresh listener is made on each bind because it captures this item and holder.
            StreetLeaveMsgClickListener clickListener = new StreetLeaveMsgClickListener(this, msgItem, viewHolder);
            viewHolder.avatar.setOnClickListener(clickListener);
            viewHolder.name.setOnClickListener(clickListener);
            viewHolder.content.setOnClickListener(clickListener);
            viewHolder.action.setOnClickListener(clickListener);
            viewHolder.arrow.setOnClickListener(clickListener);
            viewHolder.actionIcon.setOnClickListener(clickListener);
            // Taps on the row body go to the collapse listener rather than the item listener.
            viewHolder.itemView.setOnClickListener(new StreetLeaveMsgCollapseListener(this));
        }
    }

    /**
     * If any bar is open, including this row's, the call only closes it, so the next tap is needed
     * to open one. The else branch runs only when this bar is visible but not tracked as
     * currentHolder.
     */
    void toggleActions(StreetLeaveMsgViewHolder viewHolder) {
    	if(!hideActionsIfShown()){
	        if (viewHolder.actionBar.getVisibility() != View.VISIBLE) {
	            viewHolder.actionBar.setVisibility(View.VISIBLE);
	            // The bar slides left into place over 80 ms, starting offset by arrow.right minus
	            // actionIcon.left. With 300 and 200 it starts 100 pixels to the right.
	            TranslateAnimation anim = new TranslateAnimation((float) (viewHolder.arrow.getRight() - viewHolder.actionIcon.getLeft()), 0.0f, 0.0f, 0.0f);
	            anim.initialize(viewHolder.actionBar.getWidth(), viewHolder.actionBar.getHeight(), viewHolder.itemView.getWidth(), viewHolder.itemView.getHeight());
	            anim.setDuration(80);
	            viewHolder.actionBar.startAnimation(anim);
	            this.currentHolder = viewHolder;
	        } else {
	            hideActions(viewHolder);
	            this.currentHolder = null;
	        }
    	}
    }

    private void hideActions(StreetLeaveMsgViewHolder viewHolder) {
        if (viewHolder.actionBar.getVisibility() == View.VISIBLE) {
            // This is the reverse of the opening slide: from 0 out to the same offset.
            TranslateAnimation anim = new TranslateAnimation(0.0f, (float) (viewHolder.arrow.getRight() - viewHolder.actionIcon.getLeft()), 0.0f, 0.0f);
            anim.initialize(viewHolder.actionBar.getWidth(), viewHolder.actionBar.getHeight(), viewHolder.itemView.getWidth(), viewHolder.itemView.getHeight());
            anim.setDuration(80);
            viewHolder.actionBar.startAnimation(anim);
            // INVISIBLE, so the bar keeps its layout space.
            viewHolder.actionBar.setVisibility(View.INVISIBLE);
            this.currentHolder = null;
        }
    }

    /**
     * Returns true only when it actually closed the tracked bar; callers use false to go on and
     * open one.
     */
    public boolean hideActionsIfShown() {
        if (this.currentHolder == null || this.currentHolder.actionBar == null || this.currentHolder.actionBar.getVisibility() != View.VISIBLE) {
            return false;
        }
        hideActions(this.currentHolder);
        return true;
    }

    /**
     * Uses request code 9999 and casts the row's context to Activity. Any exception is caught, and
     * the tap then opens nothing.
     */
    void openFastSend(StreetLeaveMsgViewHolder viewHolder, PostMsgAttachItemV2 postMsgItem) {
        try {
            Intent goToFastSend = new Intent(viewHolder.itemView.getContext(), FastSendActivity.class);
            goToFastSend.putExtra("postMsgItem", postMsgItem);
            goToFastSend.putExtra("fromStreetView", true);
            ((Activity) viewHolder.itemView.getContext()).startActivityForResult(goToFastSend, 9999);
        } catch (Exception e) {
        }
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	View v = null;
        // Type 0 rows are message rows drawn by the superclass; any other type gets the shared
        // footer view.
        if (getItemViewType(position) == 0) {
            v = super.getView(position, convertView, parent);
        } else {
            // State 1 shows the footer 64dp tall. Other states keep it in the list but only 1
            // pixel high. The height changes only when layout params are already present.
            if (this.footerState == 1) {
            	footerView.setBackgroundResource(R.drawable.translucent);
            	footerView.setState(1);
            	AbsListView.LayoutParams params = (AbsListView.LayoutParams)footerView.getLayoutParams();
            	if(params!=null){
            		params.height=ViewUtils.dipToPixels(64f);	
            		footerView.setLayoutParams(params);
            	}
            	footerView.setVisibility(View.VISIBLE);
            	v = footerView;
            } else {
            	footerView.setBackgroundResource(R.drawable.translucent);
            	AbsListView.LayoutParams params = (AbsListView.LayoutParams)footerView.getLayoutParams();
            	if(params!=null){
            		params.height=1;
            		footerView.setLayoutParams(params);
            	}
            	footerView.setState(footerState);
            	v = footerView;
            }
        }
        return v;
	}
	
	@Override
	public void setFooterState(int state){
		// The list is refreshed so getView re-runs and resizes the footer for the new state.
		footerState = state;
        this.notifyDataSetChanged();
	}
	
	protected void loadFaceImage(String url, int sizeType, boolean bCircle, float round) {
		// Forwards with fixed false and zero values for the options this method does not expose.
		requestImageWithOptions(url, sizeType, false, round, false, bCircle, 0, 0);
    }
	
    /**
     * A linear scan that returns the first item with a matching msgId. It returns null when items
     * is null or nothing matches.
     */
    MsgItem findMsgById(long msgId) {
        if (this.items != null) {
            Iterator<MsgItem> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                MsgItem msgItem = iterator.next();
                if (msgItem.msgId == msgId) {
                    return msgItem;
                }
            }
        }
        return null;
    }

	public void setListener(AllMsgDeleteListener listener) {
		this.listener = listener;
	}

}
