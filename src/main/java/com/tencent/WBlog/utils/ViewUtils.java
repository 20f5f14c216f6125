/*
 * Collects view helpers: dp-to-pixel conversion with a cached density, subtree membership, finding
 * a view's position and size by climbing its parents, and naming a context's class. It also sets
 * over-scroll mode only where supported and wires swipe-to-finish listeners onto slashable
 * layouts. The setup methods reset the package-visible slashFinished flag, which
 * SlashFinishLinearListener and SlashFinishRelativeListener read and set, so each setup allows one
 * finish.
 */
package com.tencent.WBlog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.component.SlashableLinearLayout;
import com.tencent.WBlog.component.SlashableRelativeLayout;
import com.tencent.weibo.DisplayConfig;

/**
 * View处理辅助类
 * 
 */
public class ViewUtils {
    /**
     * Zero means not yet read. It is filled from densityDpi on first use and then kept.
     */
    private static float cachedDensity = 0;

    public static float dipToPx(float dp) {
        if (cachedDensity == 0) {
            cachedDensity = MicroblogAppInterface.getInstance()
                    .getResources().getDisplayMetrics().densityDpi;
        }
        // densityDpi / 160 is the scale: 10 dp at 480 dpi gives 30 px.
        return (dp * cachedDensity / 160);
    }

    public static int dipToPixels(float dip) {
        // The cast truncates toward zero: 10.5 dp at 240 dpi is 15.75 px, returned as 15.
        return (int) dipToPx(dip);
    }

    /*
     * 判断是否在目标某个View的内部
     */
    public static boolean containsView(View targetView, View parentView) {
        // Searches depth-first and stops at the first hit. It is true when targetView is
        // parentView itself or any descendant of it.
        boolean result = false;
        if (targetView == parentView) {
            result = true;
        } else if (parentView instanceof ViewGroup) {
            int chidrenCount = ((ViewGroup) parentView).getChildCount();
            for (int i = 0; i < chidrenCount; i++) {
                boolean child = containsView(targetView,
                        ((ViewGroup) parentView).getChildAt(i));
                if (child) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 计算view距离某个parent中的位置（默认到最顶层容器）,同时取得该view所大小
     * 
     * @param location location[0]为left,location[1]为top,location[2]为view宽，
     *            location[3]为view高
     */
    public static void computeLocationInParent(View v, View parent,
            int[] location) {
        // Arrays shorter than 2 are ignored, and v must be non-null. getLeft and getTop are
        // relative to each view's own parent, so they are summed while climbing until parent is
        // reached.
        if (location != null && location.length >= 2) {
            int left = 0;
            int top = 0;
            while (v.getParent() != null) {
                left += v.getLeft();
                top += v.getTop();
                if (v.getParent() == parent) {
                    // Folds a left offset beyond one screen width back onto the screen: with width
                    // W, 2W+30 becomes 30 after two subtractions.
                    while (left > DisplayConfig.getScreenWidth()) {
                        left -= DisplayConfig.getScreenWidth();
                    }
                    location[0] = left;
                    location[1] = top;
                    if (location.length >= 4) {
                        // Slots 2 and 3 get the measured size of the ancestor directly under
                        // parent. That is the starting view only if it already sat there.
                        location[2] = v.getMeasuredWidth();
                        location[3] = v.getMeasuredHeight();
                    }
                    break;
                }

                // The climb ends when a parent is not a View, such as the window root, and the
                // sizes of the topmost View reached remain. If a non-null parent is never met,
                // slots 0 and 1 are not written.
                try {
                    View parentView = (View) v.getParent();
                    if (location.length >= 4) {
                        location[2] = parentView.getMeasuredWidth();
                        location[3] = parentView.getMeasuredHeight();
                    }
                    v = parentView;
                } catch (ClassCastException exception) {
                    break;
                }
            }

            // With no target parent, the sums up to the top are used, folded into one screen
            // width, and a negative left gets one width added.
            if (parent == null) {
                while (left > DisplayConfig.getScreenWidth()) {
                    left -= DisplayConfig.getScreenWidth();
                }
                location[0] = left < 0 ? left + DisplayConfig.getScreenWidth()
                        : left;
                location[1] = top;
            }
        }
    }

    public static String getContextClassName(Context context) {
        // Activities report their own class. Other ContextWrappers report their base context's
        // class, unwrapping one level only.
        if (context instanceof Activity) {
            return context.getClass().getName();
        } else if (context instanceof ContextWrapper) {
            ContextWrapper ctxw = (ContextWrapper) context;
            final Context ctx = ctxw.getBaseContext();
            return ctx.getClass().getName();
        } else {
            return context.getClass().getName();
        }
    }

    /**
     * 获取view的左上角在父容器的坐标位置，同时取得取去除padding部分后的view大小
     * 
     * @return int[0]为view的左边位置
     */
    public static int[] getContentBounds(View view) {
        // Position comes from the top-level climb, with padding added. The size slots are then
        // overwritten with width and height minus padding: a width of 100 with 8 px padding on
        // each side gives 84.
        int[] result = new int[4];
        computeLocationInParent(view, null, result);
        result[0] += view.getPaddingLeft();
        result[1] += view.getPaddingTop();
        result[2] = view.getWidth() - view.getPaddingLeft()
                - view.getPaddingRight();
        result[3] = view.getHeight() - view.getPaddingTop()
                - view.getPaddingBottom();
        return result;
    }

    /**
     * The two slash listeners finish only while this is false and then set it true. Later slashes
     * do nothing until a setup call resets it.
     */
    static boolean slashFinished = false;

    /**
     * 布局向右滑动finish功能通用处理
     * 
     * @param act Activity
     * @param layoutType 布局类型
     * @param layoutResId 布局id
     */
    public static final void setupSlashLayout(final Activity act,
            int layoutType, int layoutResId) {
        // layoutType 0 expects a SlashableRelativeLayout and enables slashing, 1 expects a
        // SlashableLinearLayout and marks it consumed, and other values only reset the flag. A
        // missing view or wrong type throws inside the try and is swallowed, leaving no listener
        // attached.
        try {
            slashFinished = false;
            if (layoutType == 0) {
                SlashableRelativeLayout sl = (SlashableRelativeLayout) act
                        .findViewById(layoutResId);
                sl.setSlashEnabled(true);
                sl.setSlashListener(new SlashFinishRelativeListener(sl, act));
            } else if (layoutType == 1) {
                SlashableLinearLayout sl = (SlashableLinearLayout) act
                        .findViewById(layoutResId);
                sl.setConsumed(true);
                sl.setSlashListener(new SlashFinishLinearListener(sl, act));
            }
        } catch (Exception e) {
            // 找不到View或转型错误时忽略，只是添加滑动处理
        }
    }

    public static final void setupSlashLayoutInGroup(final Activity act,
            ViewGroup vg, int layoutType, int layoutResId) {
        // Follows the same pattern as setupSlashLayout, except the relative branch looks the
        // layout up under vg rather than the Activity.
        try {
            slashFinished = false;
            if (layoutType == 0) {
                SlashableRelativeLayout sl = (SlashableRelativeLayout) vg
                        .findViewById(layoutResId);
                sl.setSlashEnabled(true);
                sl.setSlashListener(new RelativeSlashFinishListener(sl, act));
            } else if (layoutType == 1) {
                SlashableLinearLayout sl = (SlashableLinearLayout) act
                        .findViewById(layoutResId);
                sl.setConsumed(true);
                sl.setSlashListener(new LinearSlashFinishListener(sl, act));
            }
        } catch (Exception e) {
            // 找不到View或转型错误时忽略，只是添加滑动处理
        }
    }

    /**
     * 安全设置overscroll模式
     */
    public static final void setOverScrollModeSafe(View view, int mode) {
        // setOverScrollMode exists from API level 9, so older platforms and null views are
        // skipped. Any exception is logged rather than thrown.
        if (view != null && DisplayConfig.getSdkVersion() >= 9) {
            try {
                view.setOverScrollMode(mode);
            } catch (Exception e) {
                DebugLog.logInfoWithThrowable("ViewUtils",
                        "[setOverScrollModel]", e);
            }
        }
    }
}
