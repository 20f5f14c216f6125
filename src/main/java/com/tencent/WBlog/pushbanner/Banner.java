/*
 * Base class for in-app banners that react to cache and UI messages. The constructor takes the
 * app's message handler, dispatcher and an inflater, then calls initView so subclasses can build
 * the view. The notify methods report show, fade-out and removal to an optional BannerListener.
 * Every hook here has an empty body.
 */
package com.tencent.WBlog.pushbanner;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.event.UiEventListener;

public class Banner implements CacheEventListener, UiEventListener {
	protected MicroblogAppInterface app;
    protected Context context;
    protected LayoutInflater inflater;
    protected EventType eventType;
    protected BannerType bannerType;
    protected BannerListener listener;
    protected MessageHandler dataSource;
    protected MessageDispatcher config;
    protected View view;
	
	public Banner(Context context) 
	{
		// Defaults to EventType.REAL_TIME.
		this(context, EventType.REAL_TIME);
	}
	
	public Banner(Context context, EventType eventType) 
	{
		this.app = MicroblogAppInterface.getInstance();
		this.context = context;
		this.dataSource = app.getMessageHandler();
		this.config = app.getMessageDispatcher();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.eventType = eventType;
		
		// Called from the constructor, so an override runs before the subclass's own field
		// initializers and constructor body.
		initView();
	}
	
	public void setListener(BannerListener listener) {
        this.listener = listener;
    }
	
	protected void initView(){}
	
	protected void refresh()
	{
		
	}
	
	protected View getView()
	{
		return view;
	}
	
	protected void notifyShow()
	{
		// Without a listener, each notify method does nothing.
		if(listener != null)
		{
			listener.show(this);
		}
	}
	
	protected void notifyGone()
	{
		if(listener != null)
		{
			listener.fadeOut(this);
		}
	}
	
	protected void notifyFreeze()
	{
		if(listener != null)
		{
			listener.remove(this);
		}
	}
	
	protected void setViewClickListener(View.OnClickListener listener)
	{
		// Does nothing until a subclass has set view, for example in initView.
		if(view != null)
		{
			view.setOnClickListener(listener);
		}
	}
	
	protected BannerType getBannerType()
	{
		// Null unless a subclass assigns bannerType, since nothing here sets it.
		return bannerType;
	}
	
	protected EventType getEventType()
	{
		return eventType;
	}
	
	@Override
	public void handleCacheEvent(Message msg)
	{
		
	}
	
	@Override
	public void handleUIEvent(Message msg)
	{
		
	}

	public enum BannerState 
	{
		STATE_SHOW,
		STATE_GONE,
		STATE_FREEZE
	}

	public enum BannerType
	{
		PUSHBANNER,
	    NOTIFYBANNER
	}

	public enum EventType 
	{
		REAL_TIME,
	    CONSISTENT
	}
}
