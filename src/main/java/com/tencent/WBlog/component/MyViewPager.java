/*
 * Extends ViewPager with a background bitmap that slides across fewer pixels than the pages do,
 * plus a switch that freezes horizontal dragging. dispatchDraw paints a slice of the bitmap under
 * the visible area before drawing the pages. onToggle sets scrollEnabled. onInterceptTouchEvent
 * consults that flag only when mode is not MODE_DEFAULT, which holds from construction because
 * mode starts at -1.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

/**
 * 自定义的支持背景滚动的viewpager
 */
public class MyViewPager extends ViewPager implements InterceptToggleListener{
    private final String TAG = "MyViewPager";
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap backgroundBitmap ;
    public static final int MODE_DEFAULT = 1 ;
    /**
     * Stays -1 until setMode is called. Any value other than MODE_DEFAULT enables the scroll lock
     * and the exception guard in onInterceptTouchEvent.
     */
    private int mode = - 1 ;
    private boolean scrollEnabled = true;


    public MyViewPager(Context context) {
        super(context);

    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Once a bitmap is set, an adapter must be present, because getAdapter() is dereferenced.
        // The source slice has the view's aspect ratio at the bitmap's full height, and its left
        // edge moves right as scrollX grows. For example, a 1080x1920 view, a 1500x1000 bitmap and
        // 3 pages give src_width 562, and on page 1 (scrollX 1080) left is (938/2)*1080/1080 =
        // 469.
        if(backgroundBitmap != null && !backgroundBitmap.isRecycled()){
            int width = backgroundBitmap.getWidth();
            int height = backgroundBitmap.getHeight();
            int pagerCount = getAdapter().getCount();
            int scrollX = getScrollX();

            // 背景随页面滚动按比例平移
            int src_width = getWidth() * height/ getHeight();
            int left = pagerCount > 1 ? ((width - src_width)/(pagerCount - 1)) * scrollX / getWidth() : 0;
            int right = left + src_width;
            int top = 0;
            int bottom = height;
            Rect src = new Rect(left, top, right, bottom);

            // The destination starts at scrollX because the canvas is already translated by the
            // scroll, so this rectangle is exactly the visible area.
            int dleft = scrollX;
            int dright = scrollX + getWidth();
            int dbottom = getHeight();
            Rect dst = new Rect(dleft, top, dright, dbottom);

            canvas.drawBitmap(backgroundBitmap, src, dst, paint);
        }
        // The pages are drawn after the background, so they cover it.
        super.dispatchDraw(canvas);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean onInterceptTouchEvent = false ;
        if(mode == MODE_DEFAULT){
            onInterceptTouchEvent = super.onInterceptTouchEvent(ev);

        }else {
            // While locked, ACTION_DOWN still reaches ViewPager so it records the touch. Each
            // later event resets ViewPager's private last and initial X to the current X, so no
            // drag distance builds up, and interception is refused. Reflection failures are
            // ignored.
            if(ev.getAction() != MotionEvent.ACTION_DOWN){
                if(!scrollEnabled){
                    // 禁止滑动时，通过反射重置ViewPager记录的触摸位置
                    try {
                        Field f = ViewPager.class.getDeclaredField("mLastMotionX");
                        f.setAccessible(true);
                        f.set(this, ev.getX());

                        Field fInitialX = ViewPager.class.getDeclaredField("mInitialMotionX");
                        fInitialX.setAccessible(true);
                        fInitialX.set(this, ev.getX());
                    } catch(SecurityException e) {
                    } catch(NoSuchFieldException e) {
                    } catch (IllegalArgumentException e) {
                    } catch (IllegalAccessException e) {
                    }
                    return false;
                }
            }

            // An exception from ViewPager's interception is swallowed and treated as not
            // intercepting.
            try {
                onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
            }catch (Exception e){
            }
        }
        return onInterceptTouchEvent;
    }



    /**
     * 设置背景
     */
    public void setBackgroundBitmap(Bitmap bitmap){
        backgroundBitmap = bitmap;
        // Filtering smooths the bitmap as it is scaled from the source slice to the destination
        // rectangle.
        paint.setFilterBitmap(true);
    }

    @Override
    public void onToggle(boolean flag) {
        // true locks scrolling and false unlocks it.
        scrollEnabled = !flag;
    }

    public void setMode(int mode){
        this.mode = mode ;
    }
}
