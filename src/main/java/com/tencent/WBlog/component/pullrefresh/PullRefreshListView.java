/*
 * A ListView with a wrapping footer, a background painted beneath its rows, a switch that turns
 * touch on or off, and flags for load-more. The constructor inflates a footer layout; while
 * footerEnabled is true, added footer views go into its container, and the layout itself joins the
 * list only once. applyEdgeGlowDrawable uses reflection to replace the list's top and bottom
 * overscroll effects with ones drawn from a blank drawable. The loadingMore and loadMoreEnabled
 * flags are only stored and returned here.
 */
package com.tencent.WBlog.component.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.InterceptToggleListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class PullRefreshListView extends ListView implements InterceptToggleListener {
	
	/** footer */
	private LinearLayout footerLayout;
	/**
	 * Guards super.addFooterView(footerLayout) so the wrapper is added to the list at most once.
	 */
	private boolean footerLayoutAdded = false;
	private FrameLayout footerContainer;
	private PullRefreshFooter footerView;
	
	/** 是否可以处理点击事件 */
	private boolean touchEnabled = true;
	
	/** 背景 */
	private Drawable backgroundDrawable;
	private boolean loadingMore = false;
	private boolean footerEnabled = true;
	private boolean loadMoreEnabled = true;
	private Paint backgroundPaint = new Paint();
	/**
	 * 0 means "no fill": dispatchDraw skips the color when it is 0, so setBackgroundColor(0) draws
	 * nothing.
	 */
	private int backgroundColor = 0;
	
	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerLayout = (LinearLayout) inflater.inflate(R.layout.pull_refresh_footer_layout, null);
		footerContainer = (FrameLayout) footerLayout.findViewById(R.id.container);
		footerView = (PullRefreshFooter) footerLayout.findViewById(R.id.pullrefreshfooter);
		
		applyEdgeGlowDrawable();
	}
	
	/**
	 * The type of the private field mEdgeGlowTop picks the path. A type named like "EdgeGlow" is
	 * built from two Drawables, both set to the blank drawable. One named like "EdgeEffect" is
	 * built from a Context, and its private mEdge and mGlow fields are then set to that drawable.
	 * The list's fields are assigned only after both new objects exist. A missing field or
	 * constructor throws, and the exception is caught and printed.
	 */
	private void applyEdgeGlowDrawable() {
		try {
			Field edgeGlowTopField = AbsListView.class.getDeclaredField("mEdgeGlowTop");
			edgeGlowTopField.setAccessible(true);
			Field edgeGlowBottomField = AbsListView.class.getDeclaredField("mEdgeGlowBottom");
			edgeGlowBottomField.setAccessible(true);
			
			Drawable glowDrawable = getResources().getDrawable(R.drawable.blank_s);
			
			Class<?> edgeGlowClass = edgeGlowTopField.getType();
			if(edgeGlowClass.getName().contains("EdgeGlow")) {
				Constructor<?> edgeGlowCreator = edgeGlowClass.getConstructor(new Class<?>[]{Drawable.class, Drawable.class}); 
				Object topGlow = edgeGlowCreator.newInstance(new Object[]{glowDrawable, glowDrawable});
				Object bottomGlow = edgeGlowCreator.newInstance(new Object[]{glowDrawable, glowDrawable});
				edgeGlowTopField.set(this, topGlow);
				edgeGlowBottomField.set(this, bottomGlow);
			} else if(edgeGlowClass.getName().contains("EdgeEffect")) {
				Constructor<?> edgeGlowCreator = edgeGlowClass.getConstructor(new Class<?>[]{Context.class});
				Object topGlow = edgeGlowCreator.newInstance(new Object[]{PullRefreshListView.this.getContext()});
				Field edgeField = edgeGlowClass.getDeclaredField("mEdge");
				edgeField.setAccessible(true);
				edgeField.set(topGlow, glowDrawable);
				Field glowField = edgeGlowClass.getDeclaredField("mGlow");
				glowField.setAccessible(true);
				glowField.set(topGlow, glowDrawable);
				
				Object bottomGlow = edgeGlowCreator.newInstance(new Object[]{PullRefreshListView.this.getContext()});
				edgeField.set(bottomGlow, glowDrawable);
				glowField.set(bottomGlow, glowDrawable);
				edgeGlowTopField.set(this, topGlow);
				edgeGlowBottomField.set(this, bottomGlow);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With touch disabled every event returns false before reaching the list or its rows, so
		// no scrolling or clicks happen.
		if(touchEnabled) {
			return super.dispatchTouchEvent(ev);
		} else {
			return false;
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	
	/** 设置滚动 可以滚动  */
	public void setTouchEnabled(boolean enabled) {
		this.touchEnabled = enabled;
	}
	
	@Override
	public void setBackgroundColor(int color) {
		backgroundDrawable = null;
		backgroundColor = color;
		backgroundPaint.setColor(color);
	}

    @Override
    public void setBackgroundDrawable(Drawable background) {
    	// Passing the same drawable again does nothing. The bounds come from the current size and
    	// are set again before each draw.
    	if(background!=this.backgroundDrawable) {
    		// Clearing the color keeps only one of the two backgrounds set.
    		backgroundColor = 0;
	    	this.backgroundDrawable = background;
	    	if(this.backgroundDrawable!=null) {
	    		this.backgroundDrawable.setBounds(0, 0, PullRefreshListView.this.getWidth(), PullRefreshListView.this.getHeight());
	    	}
    	}
    }
	
	/**
	 * The footer view will be added at last child.
	 */
	@Override
	public void addFooterView(View footerView) {
		// While enabled, views go into the footer container, and null only makes sure the wrapper
		// layout is attached. While disabled, the view goes straight to ListView.
		if (footerEnabled) {
			if (footerView != null) {
				footerContainer.addView(footerView);
			}
			if (!footerLayoutAdded) {
				super.addFooterView(footerLayout);
				footerLayoutAdded = true;
			}
		} else {
			super.addFooterView(footerView);
		}
	}
	
	@Override
	public boolean removeFooterView(View view) {
		// Returns true even when the view was not in the container.
		if (footerEnabled) {
			footerContainer.removeView(view);
			return true;
		} else {
			return super.removeFooterView(view);
		}
	}
	
	public void setFooterEnabled(boolean footerEnabled, boolean init) {
		this.footerEnabled = footerEnabled;
		// With init true this attaches the empty wrapper layout through addFooterView(null).
		if (this.footerEnabled && init) {
			addFooterView(null);
		}
	}
	
	public void setLoadMoreEnabled(boolean loadMoreEnabled) {
		this.loadMoreEnabled = loadMoreEnabled;
	}
	
	public boolean isFooterEnabled() {
		return footerEnabled;
	}
	
	public boolean isLoadMoreEnabled() {
		return loadMoreEnabled;
	}
	
	public PullRefreshFooter getFooterView() {
		return footerView;
	}
	
	@Override
    protected void dispatchDraw(Canvas canvas) {
    	// The bounds are reset to the current size on every draw, so a resize is picked up. The
    	// drawable or the color is painted before super, so the rows draw on top of it.
    	if(backgroundDrawable!=null) {
    		backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
    		backgroundDrawable.draw(canvas);
    	} else if(backgroundColor!=0){
    		canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
    	}
    	
    	super.dispatchDraw(canvas);
    }

	@Override
	public void draw(Canvas canvas) {
		// 忽略绘制过程中抛出的异常
		try {
			super.draw(canvas);
		} catch (Exception e) {
		}
	}
	
    public void scrollToTop(int distance) {
		// Selects position 1 at once, then posts SendEmptyMessageTask to the handler 40 ms later.
		setSelection(1);
		handler.postDelayed(new SendEmptyMessageTask(this), 40);
	}

	public void setLoadingMore(boolean loadingMore) {
		this.loadingMore = loadingMore;
	}

	public boolean isLoadingMore() {
		return loadingMore;
	}

	Handler handler = new PullRefreshHandler(this);

	@Override
	public void onToggle(boolean enable) {
		edgeDisabled = enable;
	}
	
	private boolean edgeDisabled = false;
	private float startX;
	private float startY;
	private float lastX;
	private float lastY;
}
