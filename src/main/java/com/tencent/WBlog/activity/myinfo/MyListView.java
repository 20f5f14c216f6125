/*
 * ListView used as one picker wheel. It draws two one-pixel lines that frame a center band one row
 * tall, and MyListViewScrollListener restyles its rows while it scrolls. When scrolling goes idle,
 * SnapBackTask or SnapForwardTask aligns a row and then calls the OnScrollStopListener.
 * getCenterItem reports the middle row through its DatePickerViewHolder tag. The scroll factor
 * sets the sign of the sideways shift given to off-center rows.
 */
package com.tencent.WBlog.activity.myinfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.weibo.DisplayConfig;

public class MyListView extends ListView {
    
    private Paint dividerPaint;
    /**
     * Row height taken from a dimension resource; it sets the height of the center band between
     * the two lines.
     */
    private int itemHeight = 0;
    private RectF topDividerRect = null;
    private RectF bottomDividerRect = null;
    
    private final String logTag = "MyListView";
    
    int bigTextSize;
    int middleTextSize;
    int smallTextSize;
    int normalColor;
    int selectedColor;
    /**
     * True while a snap is running. A second snap cannot be scheduled until a snap task clears
     * this flag.
     */
    boolean scrolling = false;
    /**
     * Pixels moved per snap step; each step is reposted after 1 ms.
     */
    int snapOffset = 13;    // px
    private Context mContext;
    
    /**
     * First visible position seen by the last onScroll call, used to tell the scroll direction.
     * Its starting value of -1 makes the first call count as forward.
     */
    int lastFirstVisible = -1;
    
    /**
     * 滚动方向：0 无动作，1 向下，2 向上
     */
    int scrollDirection = 0;
    
    /**
     * Kept as fields so each task can repost and remove itself through the same reference.
     */
    Runnable topSnapTask = new SnapBackTask(this);
    Runnable bottomSnapTask = new SnapForwardTask(this);
    
    /**
     * 滚动因子 控制 上方  与 下方
     */
    private int scrollFactor = 0;
    
    public static final int STYLE_SINGLE = 1;
    public static final int STYLE_DOUBLE = 2;
    
    public MyListView(Context context) {
        super(context);
        initView(context);
    }
    
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    OnScrollStopListener scrollStopListener;
    
    public void setOnScrollStopListener(OnScrollStopListener l){
        this.scrollStopListener = l;
    }
    
    /**
     * Every constructor ends here. It loads colors, text sizes and the row height, and installs
     * the scroll listener that styles rows and triggers snapping.
     */
    private void initView(Context context) {

        this.mContext = context;        
        itemHeight = (int) getContext().getResources().getDimension(R.dimen.dialog_date_picker_item_height);
        
        topDividerRect = new RectF();
        bottomDividerRect = new RectF();
        
        dividerPaint = new Paint();
        int lineColor = getContext().getResources().getColor(R.color.common_grey);
        dividerPaint.setColor(lineColor);

        this.setOnScrollListener(new MyListViewScrollListener(this));

        normalColor = getContext().getResources().getColor(R.color.common_grey);
        selectedColor = getContext().getResources().getColor(R.color.black);
        
        bigTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_date_picker_txt_size_big);
        middleTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_date_picker_txt_size_middle);
        smallTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_date_picker_txt_size_small);
    }
      
    /**
     * Mode 0 clears the transform for the center row. Mode 1 tilts edge rows 45 degrees and mode 2
     * tilts the rows in between 20 degrees, both at half opacity. The shift is 4 dp times
     * scrollFactor, halved for mode 2: at 2 px per dp and factor -1 that gives -8 and -4 pixels.
     * These property calls run only when the SDK version is above 10.
     */
    @TargetApi(14)
    final void applyItemStyle(TextView itemView, int centerIndex, int itemIndex, int mode){
        int sdkVersion = DisplayConfig.getSdkVersion();
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug(logTag, "[setStyle] sdkVersion:" + sdkVersion);
        }
        
        switch (mode) {
        case 0:
            if (sdkVersion > 10) {                
                itemView.setScrollX(0);
                itemView.setRotationX(0.f);
                itemView.setAlpha(1.0f);
            }
            break;
        case 1:
            if (sdkVersion > 10) {
                itemView.setScrollX(DisplayUtils.dipToPx(mContext, 4) * scrollFactor);
                itemView.setRotationX(45);
                itemView.setAlpha(0.5f);                
            }            
            break;
        case 2:
            if (sdkVersion > 10) {
                itemView.setScrollX((int) (0.5 * DisplayUtils.dipToPx(mContext, 4) * scrollFactor));
                itemView.setRotationX(20);
                itemView.setAlpha(0.5f);                
            }         
            break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children so they stay on top of the rows.
        super.dispatchDraw(canvas);
        int w = getWidth();
        
        // 上下线
        int line_top = (getHeight() - itemHeight) / 2;
        // The band is centered vertically: with a height of 300 and a row height of 60, the top
        // line covers 120 to 121 and the bottom line covers 179 to 180.
        int line_bottom = (getHeight() + itemHeight) / 2;
        
        topDividerRect.left = 0;
        topDividerRect.right = w;
        topDividerRect.top = line_top;
        topDividerRect.bottom = line_top + 1;
        canvas.drawRect(topDividerRect, dividerPaint);
        
        bottomDividerRect.left = 0;
        bottomDividerRect.right = w;
        bottomDividerRect.top = line_bottom - 1;
        bottomDividerRect.bottom = line_bottom;
        canvas.drawRect(bottomDividerRect, dividerPaint);        
    }

    /**
     * Picks the middle child, or the upper of the two middle children for an even count; both 5
     * and 6 children give index 2. It expects at least one child, with a DatePickerViewHolder as
     * its tag.
     */
    public DatePickerViewHolder getCenterItem() {
        DatePickerViewHolder holder = null;
        int childCount = getChildCount();
        int centerIndex = 0; // 中间的item
        if(childCount % 2 ==0){
            centerIndex = childCount / 2 - 1; // 中间靠上的一个
        }else
            centerIndex = childCount / 2;
        View containerView = getChildAt(centerIndex);
        Object tag = containerView.getTag();
        holder = (DatePickerViewHolder) tag;
        return holder;
    }

    /**
     * 获取滚动因子
     */
    public int getScrollFactor() {
        return scrollFactor;
    }    
        
    /**
     * 设置滚动因子
     */
    public void setScrollFactor(int scrollFactor) {
        this.scrollFactor = scrollFactor;
    }
}
