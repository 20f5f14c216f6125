package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Screen root that floats a FreeCopyTextView's copy menu above everything else, so the menu is not
 * clipped by the text view's own bounds.
 */
public class FloatMenuRelativeLayout extends RelativeLayout {

    private boolean menuLocked;

    public FloatMenuRelativeLayout(Context context) {
        super(context);
    }

    public FloatMenuRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text view's menu with its top left at (x, y) of the text view, adding the menu to
     * this layout on first use.
     */
    public void showFloatMenu(float x, float y, String text, FreeCopyTextView textView) {
        if (menuLocked) {
            return;
        }
        View menu = textView.getMenuView();
        if (menu.getParent() != this) {
            if (menu.getParent() != null) {
                ((ViewGroup) menu.getParent()).removeView(menu);
            }
            addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        Rect at = new Rect((int) x, (int) y, (int) x, (int) y);
        offsetDescendantRectToMyCoords(textView, at);
        LayoutParams params = (LayoutParams) menu.getLayoutParams();
        params.leftMargin = at.left;
        params.topMargin = at.top;
        menu.setLayoutParams(params);
        menu.setVisibility(View.VISIBLE);
        menu.bringToFront();
    }

    /** While locked, showFloatMenu shows nothing. */
    public void setMenuLocked(boolean locked) {
        menuLocked = locked;
    }

    public void hideFloatMenu(FreeCopyTextView textView) {
        textView.getMenuView().setVisibility(View.GONE);
    }

    /**
     * Lets the text view show and hide its copy menu through this layout.
     */
    public void addFreeCopyView(final FreeCopyTextView textView) {
        textView.setDelegate(new TouchListener() {
            @Override
            public void onLocationSelected(float x, float y, String text) {
                showFloatMenu(x, y, text, textView);
            }

            @Override
            public void onTouchReset() {
                hideFloatMenu(textView);
            }
        });
    }
}
