/*
 * Darkens a LinearLayout while the night skin is active by drawing a translucent black layer over
 * its children. The mode is read from the skin manager at construction and again in onSkinChanged,
 * which also redraws. The class does not register itself, so it only follows later skin changes
 * when something calls onSkinChanged.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.skin.SkinChangeListener;

/**
 * 在夜间模式下，遮盖一层黑色透明色
 */

public class NightableLinearLayout extends LinearLayout implements SkinChangeListener{
    private static final String NIGHT_SKIN = "skin.night";
    private boolean nightMode = false;


    public NightableLinearLayout(Context context) {
        super(context);
        updateNightMode(context);
    }

    public NightableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateNightMode(context);
    }

    /**
     * Night mode means the current skin name contains "skin.night".
     */
    private void updateNightMode(Context context) {
        if (MicroblogAppInterface.getInstance().getSkinManager().getSkinName()
                .contains(NIGHT_SKIN)) {
            nightMode = true;
        } else {
            nightMode = false;
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The overlay is drawn after the children so it covers them. Its alpha of 0x66 is 102 out
        // of 255, about 40% black.
        super.dispatchDraw(canvas);

        if (nightMode) {
            canvas.drawColor((0x66) << 24); // #66000000
        }
    }

    @Override
    public void onSkinChanged() {
        if (MicroblogAppInterface.getInstance().getSkinManager().getSkinName()
                .contains(NIGHT_SKIN)) {
            nightMode = true;
        } else {
            nightMode = false;
        }

        invalidate();
    }

    public void resetNightMode() {
    }


}
