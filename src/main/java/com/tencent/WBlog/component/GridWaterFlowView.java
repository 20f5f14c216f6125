/*
 * Scrollable photo grid: a ScrollView whose single RelativeLayout root holds an optional header at
 * the top, a vertical container of image rows below it, a centered loading view and a bottom view
 * under the container. addImageItem builds horizontal rows of square AlbumImageItemView items and
 * tracks them in rowList. When scrolling nearly stops, a delayed message goes to the relayout
 * handler, and updateVisibility refreshes items in rows near the viewport and clears the others.
 * onLayout stretches the root to the viewport height while the loading or bottom view is showing.
 * It posts a relayout when that height or the width changes.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GridWaterFlowView extends ScrollView {

	protected int width;
	protected int height;
	protected int columnCount = 4;
	protected int gap = 2;
	protected RelativeLayout contentRoot;
	private View loadingView;
	private View headerView;
	private View bottomView;
	private LinearLayout columnContainer;
	/**
	 * Id the row container is placed below. If the header already has a positive id, that id
	 * replaces this one; otherwise the header is given this id.
	 */
	private int anchorId = 0xff000002;

	private List<LinearLayout> rowList = new ArrayList<LinearLayout>();

	private int itemsPerRow = 3;
	private int itemMargin = 2;
	private int extraMargin = 15;
	private int rowTopMargin = 5;
	/**
	 * Id of the row container; the bottom view is anchored below it.
	 */
	private static final int emptyId = 0xff000001;
	private int timeMarginLeft;
	private Handler scrollHandler = null;

	private LinearLayout currentRow = null;
	/**
	 * Slot of the next item within the current row; 0 means the next item opens a new row.
	 */
	private int itemIndex = 0;

	/**
	 * True only between showBottomView and the next hideBottomView or setBottomView; while set,
	 * onLayout re-centers the bottom view.
	 */
	private boolean bottomShown = false;

	private final String logTag = "GridWaterFlowView";

	public GridWaterFlowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GridWaterFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public GridWaterFlowView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * contentRoot must exist before refreshLayout, because refreshLayout creates the row container
	 * inside it.
	 */
	private void init(Context context) {
		contentRoot = new RelativeLayout(context);
		addView(contentRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		refreshLayout();
		timeMarginLeft = (int) getResources().getDimension(
				R.dimen.microblog_ablue_time_margin_left);
		
		initHandler();
	}
	
	private void initHandler(){
		scrollHandler = new WaterFlowRelayoutHandler(this);
	}

	public void addColumnContainer(Context context) {
		// The gap is reset on every call, even when the container already exists and nothing else
		// changes.
		gap = (int) ViewUtils.dipToPx(1.5f);
		if (columnContainer == null) {
			columnContainer = new LinearLayout(context);
			columnContainer.setOrientation(LinearLayout.VERTICAL);
			columnContainer.setId(emptyId);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW, anchorId);
			contentRoot.addView(columnContainer, params);
		}
	}

	/**
	 * Needs the container, which init always creates through refreshLayout.
	 */
	public void setContainerBackground(int resource) {
		columnContainer.setBackgroundColor(resource);
	}

	public void setContainerPadding(int left, int top, int right, int bottom) {
		if (columnContainer != null) {
			columnContainer.setPadding(left, top, right, bottom);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		boolean needsRelayout = false;
		// The previous width is kept so a change of width can force a relayout below.
		int temp = width;
		width = r - l;
		height = b - t;
		// While loading or showing the bottom view, the root is kept at least as tall as the
		// viewport, so the centered loading view and the bottom view sit in the visible area even
		// with few rows.
		if ((loadingView != null && loadingView.getVisibility() == View.VISIBLE)
				|| isBottomShown()) {
			int cHeight = contentRoot.getMeasuredHeight();
			if (cHeight < height) {
				ViewGroup.LayoutParams params = contentRoot
						.getLayoutParams();
				params.height = height;
				contentRoot.setLayoutParams(params);
				needsRelayout = true;
			}
			if(isBottomShown()){
				showBottomView();
			}
		} else {
			ViewGroup.LayoutParams params = contentRoot.getLayoutParams();
			if (params.height > 0) {
				// -1 is MATCH_PARENT, which undoes the fixed height set while loading.
				params.height = -1;
				contentRoot.setLayoutParams(params);
				needsRelayout = true;
			}
		}
		if (temp != width) {
			needsRelayout = true;
			onWidthChanged();
		}
		if (needsRelayout) {
			// The relayout is posted, not run inside this layout pass, and it happens only when a
			// height or the width actually changed.
			this.post(new GridWaterFlowViewRelayoutRunnable(this));
		}
	}

	private void onWidthChanged() {

	}

	public boolean isLayoutEnabled() {
		return true;
	}

	private ScrollPositionListener scrollListener;

	public void setScrollListener(ScrollPositionListener listener) {
		scrollListener = listener;
	}

	/**
	 * Side length of each square item, from the width recorded in the last onLayout. Example:
	 * width 720 with 3 per row and a margin of 2 gives 240 - 6 = 234. Views that are not
	 * AlbumImageItemView are ignored.
	 */
	public void addImageItem(View item) {
		int contentWidth = width;
		int size = (contentWidth / itemsPerRow) - itemMargin * itemsPerRow;
		if (item instanceof AlbumImageItemView) {
			AlbumImageItemView imageItem = (AlbumImageItemView) item;
			imageItem.getMsgItem();
			// The first item opens a new full-width row of height size and gets itemMargin on its
			// left; later items in the row use rowTopMargin as their left margin.
			if (itemIndex == 0) {
				currentRow = new LinearLayout(getContext());
				currentRow.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
						-1, size);
				lps.rightMargin = itemMargin;
				lps.topMargin = rowTopMargin;
				columnContainer.addView(currentRow, lps);
				LinearLayout.LayoutParams nps = new LinearLayout.LayoutParams(
						size, size);
				nps.leftMargin = itemMargin;
				currentRow.addView(item, nps);

				rowList.add(currentRow);
			} else {
				LinearLayout.LayoutParams nps = new LinearLayout.LayoutParams(
						size, size);
				nps.leftMargin = rowTopMargin;
				currentRow.addView(item, nps);
			}
			
			// Wraps around, e.g. after the third item it is 0 again, so the fourth item starts a
			// new row.
			itemIndex = (itemIndex + 1) % itemsPerRow;
			// The first item added hides a visible loading view.
			if (loadingView != null
					&& loadingView.getVisibility() == View.VISIBLE)
				loadingView.setVisibility(View.GONE);
			((AlbumImageItemView)item).setRefreshing(true);
			
		}
	}

	/**
	 * 设置底部的view
	 * 
	 * @param view
	 */
	public void setBottomView(View view) {
		// The view is detached from any previous parent, then centered below the row container
		// with 6 dp above and below. bottomShown is reset, so a new bottom view starts hidden.
		if (view != null) {
			bottomView = view;
			if (bottomView.getParent() != null) {
				((ViewGroup) bottomView.getParent()).removeView(bottomView);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.BELOW,emptyId);
			bottomShown = false;
			params.topMargin = (int)ViewUtils.dipToPx(6);
            params.bottomMargin = params.topMargin;
			if (contentRoot != null) {
				contentRoot.addView(view, params);
			}
			
		}
	}

	/**
	 * @param view
	 *            可以在WaterflaowView初始化完成之后初始化该view，作为headerView，计算item的位置时可以考虑到view的高度。
	 *            对于需要根据view的height和width提前初始化相关数据的需求，可以重载onSizeChanged方法。
	 *            另外，需要注意的是，已经初始化完成的view也能被作为headerView。
	 */
	public void setHeaderView(View view) {
		if (view != null) {
			headerView = view;
			if (headerView.getParent() != null) {
				((ViewGroup) headerView.getParent()).removeView(headerView);
			}
			// The header must not be re-added to contentRoot while it still has a parent, so it is
			// removed first. A positive id re-anchors the container below it; otherwise the header
			// takes the current anchorId, which the container already points at.
			if(headerView.getId()>0){
				anchorId = headerView.getId();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) columnContainer.getLayoutParams();
				params.addRule(RelativeLayout.BELOW, anchorId);
				columnContainer.setLayoutParams(params);
			}else{
				headerView.setId(anchorId);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			if (contentRoot != null) {
				contentRoot.addView(view, params);
			}
		}
	}
	
	/**
	 * Same as setHeaderView, but the header is offset by a top margin instead of the
	 * ALIGN_PARENT_TOP rule.
	 */
	public void setHeaderViewWithTopMargin(View view,int margin){
		if(view != null){
			headerView = view;
			if(headerView.getParent()!=null){
				((ViewGroup)headerView.getParent()).removeView(headerView);
			}
			if(headerView.getId()>0){
				anchorId = headerView.getId();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)columnContainer.getLayoutParams();
				params.addRule(RelativeLayout.BELOW,anchorId);
				columnContainer.setLayoutParams(params);
			}else{
				headerView.setId(anchorId);
			}
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = margin;
			if(contentRoot!=null){
				contentRoot.addView(view,params);
			}
		}
	}
	
	

	/**
	 * The old loading view is detached before the new one is centered in the root. Passing null
	 * only removes the old one.
	 */
	public void setLoadingView(View v) {
		if (this.loadingView != null && loadingView.getParent() != null) {
			((ViewGroup) (loadingView.getParent())).removeView(this.loadingView);
		}
		loadingView = v;
		if (loadingView != null) {
			if (loadingView.getParent() != null) {
				((ViewGroup) (loadingView.getParent()))
						.removeView(this.loadingView);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			contentRoot.addView(loadingView, params);
		}
	}

	public void showLoadingView() {
		if (loadingView != null)
			loadingView.setVisibility(View.VISIBLE);
	}

	public void hideLoadingView() {
		if (loadingView != null)
			loadingView.setVisibility(View.GONE);
	}

	private boolean isBottomShown() {
		return bottomShown;
	}
	
	/**
	 * Puts the bottom view back below the row container with no top margin, then requests a layout
	 * so the change takes effect.
	 */
	protected void hideBottomView() {
		if (bottomView != null) {
			bottomShown = false;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
			params.addRule(RelativeLayout.BELOW,emptyId);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.topMargin = 0;
			bottomView.setLayoutParams(params);
			requestLayout();
		}
	}
	
	protected int getHeaderHeight(){
		if(headerView != null&& headerView.getVisibility() == View.VISIBLE){
			return headerView.getMeasuredHeight();
		}else{
			return 0;
		}
	}
	
	/**
	 * BELOW with anchor 0 clears that rule. The top margin centers the bottom view over the header
	 * height plus the view height. Example: header 100, view 800 and bottom 60 give (100+800-60)/2
	 * = 420.
	 */
	protected void showBottomView(){
		if(bottomView!=null){
			bottomShown = true;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)bottomView.getLayoutParams();
			params.addRule(RelativeLayout.BELOW,0);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.topMargin = (getHeaderHeight()+this.getMeasuredHeight() - bottomView.getMeasuredHeight())/2;
			bottomView.setLayoutParams(params);
		}
	}

	
	public void setHeaderVisible(boolean visible){
		if (headerView != null) {
			// INVISIBLE keeps the header's space, so the rows do not move, but getHeaderHeight
			// then reports 0.
			headerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The scroll check runs on every draw, not only on scroll events.
		notifyScroll(getScrollY());
		super.dispatchDraw(canvas);
	}

	/**
	 * Items are released before rowList is emptied, because recycleImages walks rowList.
	 */
	public void clearItems() {
		if (columnContainer != null) {
			columnContainer.removeAllViews();
		}
		releaseImages();
		rowList.clear();
		itemIndex = 0;
	}

	public void releaseImages() {
		recycleImages();
	}

	public void refreshVisibility() {
		updateVisibility();
	}

	/**
	 * Calls clearItems only on WaterFlowDataSource children that report isEmpty.
	 */
	public void recycleImages() {
		if(rowList.size()== 0){
			return;
		}
		for (LinearLayout row:rowList) {
			int childCount = row.getChildCount();
			for (int index = 0; index < childCount; index++) {
				View child = row.getChildAt(index);
				if (child instanceof WaterFlowDataSource) {
					if(((WaterFlowDataSource) child).isEmpty())
						((WaterFlowDataSource) child).clearItems();
				}
			}
		}
	}

	public boolean isContentVisible() {
		int[] temp = new int[2];
		ViewUtils.computeLocationInParent(columnContainer, contentRoot, temp);
		return false;
	}

	protected void notifyScroll(int scrollY) {
		int boundDistance = computeVerticalScrollRange();
		// The listener fires only once the viewport's bottom edge reaches the scroll range.
		// Example: range 2000 and height 800 fire from scrollY 1200.
		if(getScrollY()+getHeight()>=boundDistance){
			if (scrollListener != null) {
				scrollListener.onScrolled(scrollY);
			}
		}
		
	}

	/**
	 * Visible rows get setRefreshing(false), and rows outside the window get clearItems.
	 */
	private void updateVisibility() {
		if(rowList!=null&&rowList.size()>0){
			for (LinearLayout row:rowList) {
				if (isRowVisible(row)) {
					setRowVisible(row, true);
				} else {
					setRowVisible(row, false);
				}
			}
		}
		
	}

	private void setRowVisible(LinearLayout row, boolean visible) {
		int childCount = row.getChildCount();
		for (int j = 0; j < childCount; j++) {
			View child = row.getChildAt(j);
			if (child instanceof AlbumImageItemView) {
				AlbumImageItemView imageView = (AlbumImageItemView) child;
				if (visible) {
					imageView.setRefreshing(false);
				} else {
					imageView.clearItems();
				}
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// once scrolling has nearly stopped, check the visible rows after a short delay
		if(Math.abs(t-oldt) < 3){
			// Removing the pending message first means only the last slow scroll step within 100
			// ms triggers a check.
			scrollHandler.removeMessages(256);
			scrollHandler.sendEmptyMessageDelayed(256, 100);
			DebugLog.logDebug(logTag, "[onScrollChanged] "+"checkShowImg...");
		}
	}
	
	private boolean isRowVisible(LinearLayout row){
		boolean visible = false;
		int scrollY = getScrollY();// 当前可视区Y偏移
		int scrollH = getHeight();// 当前可视区高度
		// The row's top inside the container plus the container's top gives the row's offset in
		// the scrolled content.
		int rowTop = row.getTop() + columnContainer.getTop();// row在srcollView中的Y坐标
		// The window reaches one row height above the viewport, so a row that is partly scrolled
		// off the top still counts. Example: scrollY 1000, height 800 and row 234 accept tops from
		// 766 to 1800.
		if (rowTop >= (scrollY - row.getMeasuredHeight())
				&& rowTop <= scrollY + scrollH) {
			visible = true;
			DebugLog.logDebug(logTag,
					"[isViewVisable]" + "flag:" + true);
		} else {
			DebugLog.logDebug(logTag,
					"[isViewVisable]" + "flag:" + false);
		}
		return visible;
	}

	/**
	 * Drops all rows and resets the row slot, then creates the container if it is missing, keeping
	 * the existing one otherwise.
	 */
	public void refreshLayout() {
		recycleImages();
		if (columnContainer != null) {
			columnContainer.removeAllViews();
		}
		rowList.clear();
		itemIndex = 0;
		addColumnContainer(getContext());
	}
	
	public void onUpdate(){
	}

	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * Any change rebuilds the layout, which discards every item already added.
	 */
	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
		refreshLayout();
	}

	public int getGap() {
		// Reports twice the gap that addColumnContainer set.
		return gap*2;
	}
}
