/*
 * Lays out child views in several vertical columns inside a ScrollView, always adding the next
 * item to the shortest column. content holds an optional header at the top, the column container
 * below it, an optional float view below the container and an optional centered loading view. For
 * each column, columnItems keeps the height plus gap of every WaterFlowDataSource child in child
 * order, and columnHeights keeps their sum. addItem and relayoutColumns keep these in step with
 * the children. On every draw, updateVisibility walks these heights against the scroll position to
 * clear or refresh items and to tell the listener when the bottom is reached. onItemVisible,
 * getExtraOffset and allowPreload are hooks for subclasses.
 */
package com.tencent.WBlog.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tencent.WBlog.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 瀑布流view
 */
public class WaterFlowView extends ScrollView {
    /**
     * Used as the container's id, so the float view can be placed below the container.
     */
    private static final int NO_ID = -16777215;
    protected int columnCount = 4; // 瀑布流列数
    protected int columnSpacing = 2; // 间隙
    private View headerView; // 置顶view
    private LinearLayout container; // 容器
    protected RelativeLayout content; // 内容
    private LinearLayout[] columns; // 每列、数量同列数
    private int[] columnHeights; // 每列高度
    private WaterFlowColumnListener listener; // 瀑布流监听器（滚动下限）

    /**
     * Id the container is placed below; a header view without its own id is given this value so
     * the rule matches.
     */
    private int anchorId = -16777214;

    /**
     * 存放子元素高度的数据 columnItems
     */
    private Object[] columnItems;
    protected int width; // 宽度
    protected int height; // 高度
    private int lastScrollY;// 上次滚动的距离

    // 浮出的view
    private View floatView;
    private boolean floatAtBottom = false;
    // 加载view
    private View loadingView;

    public WaterFlowView(Context context) {
        super(context);

        initView(context);
    }

    public WaterFlowView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public WaterFlowView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }

    /**
     * content fills the ScrollView and is its only child; reset builds the container and the
     * columns inside it.
     */
    private void initView(Context context) {
        content = new RelativeLayout(context);
        addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        reset();
    }

    /**
     * Safe to call again: the container is created once, but the columns and their height records
     * are rebuilt from columnCount each time. Each column gets columnSpacing on both sides, so
     * neighbouring columns are two spacings apart.
     */
    public void setupColumns(Context context) {
        columnSpacing = (int) ViewUtils.dipToPx(1.5F);

        // 线性布局容器，内含各列布局
        if (container == null) {
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setId(NO_ID);
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            layoutparams.addRule(RelativeLayout.BELOW, anchorId);
            content.addView(container, layoutparams);
        }

        columns = new LinearLayout[columnCount];
        columnHeights = new int[columnCount];
        columnItems = new Object[columnCount];
        for (int i = 0; i < columnCount; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            columns[i].setGravity(Gravity.CENTER_HORIZONTAL);

            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutparams.leftMargin = columnSpacing;
            layoutparams.rightMargin = columnSpacing;
            container.addView(columns[i], layoutparams);

            columnHeights[i] = 0;
            columnItems[i] = new ArrayList();
        }

    }

    public void setContainerPadding(int left, int top, int right, int bottom) {
        if (container != null) {
            container.setPadding(left, top, right, bottom);
        }
    }

    /**
     * width and height hold this view's own size, which is the viewport used by the scroll checks.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        boolean needRelayout = false;
        int oldWidth = width;
        // 布局
        width = r - l;
        height = b - t;

        // While loading or with the float view at the bottom, content is stretched to at least the
        // viewport height so those views can be placed within the screen.
        if ((loadingView != null && loadingView.getVisibility() == View.VISIBLE)
                || isFloatAtBottom()) {// 如果显示loading、功能按钮置底，显示整屏
            if (content.getMeasuredHeight() < height) {
                ViewGroup.LayoutParams layoutParams = content
                        .getLayoutParams();
                layoutParams.height = height;
                content.setLayoutParams(layoutParams);
                needRelayout = true;
            }
            if (isFloatAtBottom()) {
                moveFloatToBottom();
            }
        } else {
            // Otherwise a fixed height set earlier is dropped so content follows its children
            // again.
            ViewGroup.LayoutParams layoutParams = content
                    .getLayoutParams();
            if (layoutParams.height > 0) {
                layoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
                content.setLayoutParams(layoutParams);
                needRelayout = true;
            }
        }
        // A new width changes every column width, so the item heights and records are rebuilt.
        if (oldWidth != width) {
            relayoutColumns();
            needRelayout = true;
        }
        if (needRelayout) {
            // The new layout params are applied after this layout pass has ended, by posting a
            // runnable rather than relayouting from inside onLayout.
            post(new WaterFlowViewRelayoutRunnable(this));
        }
    }

    private void relayoutColumns() {
        if (columns == null)
            return;

        if (columnItems == null) {
            columnItems = new Object[columnCount];
        }

        if (columnHeights == null)
            columnHeights = new int[columnCount];
        for (int i = 0; i < columnCount; i++) {
            columnHeights[i] = 0;
        }

        // Each column gets an equal share of the width left after both paddings, minus its two
        // side margins. With width 720, no padding, 4 columns and spacing 3, colWidth is 720 / 4 -
        // 6 = 174.
        int colWidth = (width - container.getPaddingLeft()
                - container.getPaddingRight() - getPaddingLeft() - getPaddingRight())
                / columnCount - columnSpacing - columnSpacing;
        for (int i = 0; i < columnCount; i++) {
            // 记录view分布
            if (columnItems[i] == null) {
                columnItems[i] = new ArrayList<Integer>();
            } else {
                ((ArrayList<Integer>) columnItems[i]).clear();
            }
            int viewCount = columns[i].getChildCount();
            for (int j = 0; j < viewCount; j++) {
                View view = columns[i].getChildAt(j);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                        .getLayoutParams();
                // As in addItem, only WaterFlowDataSource items are recorded. updateVisibility
                // pairs the entries with those children in order.
                params.width = colWidth;
                if (view instanceof WaterFlowDataSource) {
                    params.height = ((WaterFlowDataSource) view)
                            .getColumnHeight(colWidth);
                    ((ArrayList<Integer>) columnItems[i]).add(params.height
                            + columnSpacing * 2);
                    // The extra two spacings match the bottomMargin addItem gives each item.
                    columnHeights[i] += params.height + columnSpacing * 2;
                }
                view.setLayoutParams(params);
            }
        }
    }

    public boolean allowPreload() {
        return true;
    }

    public void setListener(WaterFlowColumnListener listener) {
        this.listener = listener;
    }

    /**
     * 新增布局业务
     *
     */
    public void addItem(View data) {
        // The item goes into the shortest column, with ties going to the lowest index.
        int columnIndex = findShortestColumn();
        if (columns[columnIndex].getMeasuredWidth() > columnSpacing * 2) {

        }
        // Same width formula as relayoutColumns, but from the container's measured width.
        int width = (container.getMeasuredWidth() - container.getPaddingLeft()
                - container.getPaddingRight() - getPaddingLeft() - getPaddingRight())
                / columnCount - columnSpacing - columnSpacing;
        // Before the first measure the container width is 0, so the display width is used instead;
        // this cast needs the view to have an Activity as its context.
        if (width <= 0) {
            width = (((Activity) getContext()).getWindowManager()
                    .getDefaultDisplay().getWidth()
                    - container.getPaddingLeft()
                    - container.getPaddingRight()
                    - getPaddingLeft() - getPaddingRight())
                    / columnCount - columnSpacing - columnSpacing;
        }
        int height = 0;
        // Only data sources get a height and a record; any other view is added with height 0 and
        // is not tracked.
        if (data instanceof WaterFlowDataSource) {
            height = ((WaterFlowDataSource) data).getColumnHeight(width);
            columnHeights[columnIndex] += height + columnSpacing * 2;
            ((ArrayList<Integer>) columnItems[columnIndex]).add(height
                    + columnSpacing * 2);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.bottomMargin = columnSpacing * 2;
        columns[columnIndex].addView(data, params);
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }

        if (data instanceof WaterFlowDataSource) {
            int y = getScrollY();
            // columnHeights already includes the new item here. An item starting more than two
            // screens below the scroll position, or whose column ends more than one screen above
            // it, is treated as off screen.
            if (columnHeights[columnIndex] - height > y + this.height * 2
                    || columnHeights[columnIndex] < y - this.height) {// 在可视范围外，把数据置为空
                if (((WaterFlowDataSource) data).isEmpty()) {
                    ((WaterFlowDataSource) data).clearItems();
                }
            } else if (columnHeights[columnIndex] - height < y + this.height + this.height / 2
                    && columnHeights[columnIndex] > y - this.height / 2) {// 在可视范围内并复用
                if (!((WaterFlowDataSource) data).isEmpty() && allowPreload())
                    ((WaterFlowDataSource) data).setRefreshing(true);
            }
        }
    }

    /**
     * The float view is centered below the container with 6dp above and below; calling this again
     * adds the new view without removing the old one from content.
     */
    public void setFloatView(View view) {
        if (view != null) {
            this.floatView = view;
            if (floatView.getParent() != null)
                ((ViewGroup) floatView.getParent()).removeView(floatView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, NO_ID);
            floatAtBottom = false;
            params.topMargin = (int) ViewUtils.dipToPx(6.0F);
            params.bottomMargin = (int) ViewUtils.dipToPx(6.0F);
            if (content != null) {
                content.addView(view, params);
            }
        }
    }

    public void setHeaderView(View view) {
        if (view != null) {
            this.headerView = view;
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            // A header with its own id becomes the container's anchor; otherwise the header takes
            // over the current anchorId, which the container already points at.
            if (headerView.getId() > 0) {
                anchorId = headerView.getId();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container
                        .getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, anchorId);
                container.setLayoutParams(layoutParams);
            } else {
                headerView.setId(anchorId);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if (content != null) {
                content.addView(headerView, params);
            }
        }
    }

    /**
     * The old loading view is removed first, and the new one is taken from any parent so it can be
     * added to content.
     */
    public void setLoadingView(View view) {
        if (loadingView != null && loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = view;
        if (loadingView != null) {
            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent())
                        .removeView(loadingView);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            content.addView(loadingView, params);
        }
    }

    public void showLoading() {
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
    }


    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private boolean isFloatAtBottom() {
        return floatAtBottom;
    }

    /**
     * Returns the float view to just below the container.
     */
    protected void resetFloat() {
        if (floatView != null) {
            floatAtBottom = false;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatView
                    .getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, NO_ID);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = 0;
            floatView.setLayoutParams(layoutParams);
            requestLayout();
        }
    }

    protected int getHeaderHeight() {
        if (headerView != null && headerView.getVisibility() == View.VISIBLE)
            return headerView.getMeasuredHeight();
        else
            return 0;
    }

    protected void moveFloatToBottom() {
        if (floatView != null) {
            floatAtBottom = true;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatView
                    .getLayoutParams();
            // Centers the float view over the header height plus the view height. With header 100,
            // view 800 and float 60, topMargin is (100 + 800 - 60) / 2 = 420.
            int topMargin = (getHeaderHeight() + getMeasuredHeight() - floatView
                    .getMeasuredHeight()) / 2;
            // Already placed there: setting the same params again would ask for another layout
            // from onLayout, which calls this on every pass.
            if (layoutParams.getRule(RelativeLayout.BELOW) == 0 && layoutParams.topMargin == topMargin)
                return;
            // An anchor of 0 clears the BELOW rule, so topMargin is measured from the top of
            // content.
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = topMargin;
            floatView.setLayoutParams(layoutParams);
        }
    }

    public void setHeaderVisible(boolean visible) {
        if (headerView != null)
            headerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 找到较短的列。
     */
    private int findShortestColumn() {
        // Scanning from the last column with <= lets the lowest index win ties. Heights [100, 80,
        // 80, 120] give index 1; null heights give 0.
        int shortIndex = 0;
        int shortestHeight = -1;
        if (columnHeights != null) {
            for (int i = columnHeights.length - 1; i >= 0; i--) {
                if ((shortestHeight == -1) || (columnHeights[i] <= shortestHeight)) {
                    shortestHeight = columnHeights[i];
                    shortIndex = i;
                }
            }
        }
        return shortIndex;
    }

    private int getShortestColumnHeight() {
        int shortIndex = findShortestColumn();
        return columnHeights[shortIndex];
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Item states are updated for the current scroll position before children draw, so this
        // runs on every frame.
        updateVisibility(getScrollY());
        super.dispatchDraw(canvas);
    }

    public void refreshIfNeeded() {
        if (columnItems != null) {
            resetStates();
        }
    }

    public void resetStates() {
        clearItemStates();
    }

    /**
     * Calls clearItems on every data source child whose isEmpty returns true, in all columns.
     */
    public void clearItemStates() {
        if (columns != null) {
            for (int i = 0; i < columns.length; i++) {
                int viewCount = columns[i].getChildCount();
                for (int j = 0; j < viewCount; j++) {
                    View view = columns[i].getChildAt(j);
                    if (view instanceof WaterFlowDataSource) {
                        if (((WaterFlowDataSource) view).isEmpty()) {
                            ((WaterFlowDataSource) view).clearItems();
                        }
                    }
                }
            }
        }

    }

    /**
     * True once the viewport bottom, at the last recorded scroll position, is within 50dp of the
     * shortest column's bottom. loc[1] is the container's offset inside content, so the header
     * height is counted.
     */
    public boolean shouldLoadMore() {
        int[] loc = new int[2];
        ViewUtils.computeLocationInParent(container, content, loc);
        return (lastScrollY + height) > (getShortestColumnHeight() + loc[1] - ViewUtils
                .dipToPx(50F));
    }

    protected void updateVisibility(int scrollY) {
        if (columnItems == null)
            return;

        // Tops of items start at the container's offset in content, so they compare directly with
        // scrollY.
        int[] loc = new int[2];
        ViewUtils.computeLocationInParent(container, content, loc);
        for (int i = 0; i < columnCount; i++) {
            ArrayList<Integer> itemsHeight = ((ArrayList<Integer>) columnItems[i]);
            int viewCount = columns[i].getChildCount();
            int itemIndex = 0;
            int columnHeight = loc[1];
            // 只有第一列会触发onItemVisible
            boolean preloaded = (i != 0);
            for (int j = 0; j < viewCount; j++) {
                View view = columns[i].getChildAt(j);
                if (view instanceof WaterFlowDataSource) {
                    // Each data source child uses the next recorded height, so the records must
                    // match those children one to one and in order.
                    int height = itemsHeight.get(itemIndex++);
                    if (columnHeight > (scrollY + this.height)
                            || columnHeight + height < scrollY) {// 在可视范围外，把数据置为空
                        if (((WaterFlowDataSource) view).isEmpty()) {
                            ((WaterFlowDataSource) view).clearItems();
                        }
                    } else if (columnHeight < (scrollY + this.height)
                            && columnHeight + height > scrollY) {// 在可视范围内并复用
                        // The first column reports the first visible item that still extends past
                        // getExtraOffset below the scroll top.
                        if (!preloaded
                                && columnHeight < (scrollY + this.height)
                                && columnHeight + height > scrollY
                                + getExtraOffset()) {
                            onItemVisible(view);
                            preloaded = true;
                        }
                        if (!((WaterFlowDataSource) view).isEmpty())
                            ((WaterFlowDataSource) view).setRefreshing(false);
                    }
                    columnHeight += height;
                }
            }
        }

        // Reports the bottom only while scrolling down, once the viewport bottom passes the end of
        // the shortest column.
        if (scrollY + this.height >= getShortestColumnHeight() + loc[1]
                && scrollY > lastScrollY) {// 到底部

            if (listener != null) {
                listener.onColumnChanged(scrollY);
            }
        }
        // Saved on every call, so the next call and shouldLoadMore compare against this scroll
        // position.
        this.lastScrollY = scrollY;

    }

    protected void onItemVisible(View view) {

    }

    public int getExtraOffset() {
        return 0;
    }

    /**
     * Removing the column views from the container also drops every item; setupColumns then builds
     * empty columns with zero heights.
     */
    public void reset() {
        clearItemStates();
        if (columnHeights != null) {
            columnHeights = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
        setupColumns(getContext());
    }

    public void onReset() {

    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Changing the count discards all items, because reset rebuilds the columns.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        reset();
    }

    /**
     * Equal to the vertical space each item takes beyond its own height, one bottom margin of two
     * spacings.
     */
    public int getItemGap() {
        return columnSpacing * 2;
    }

    public void setColumnBackground(int color) {
        container.setBackgroundColor(color);
    }

}
