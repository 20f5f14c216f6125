/*
 * List screen base that overlays a back-to-top button on the content root. Every setContentView
 * variant attaches the button to a RelativeLayout or FrameLayout root. Scroll callbacks from
 * BaseListActivity record the first visible position and switch the button's image level. The
 * button shows only when the list rests at position 7 or later, the page is in front and no
 * options menu is open. Pressing it jumps to the first row.
 */
package com.tencent.WBlog.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.R;

public abstract class BaseExListActivity extends BaseListActivity {

    private ImageView mBtnBackTop;
    private boolean mIsMenuShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button must exist before any setContentView call, because tryAppendBtnToView uses it
        // without a null check.
        mBtnBackTop = (ImageView) inflate(R.layout.list_back2top);
        mBtnBackTop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackTopBtnClick();
            }
        });

    }

    protected void onBackTopBtnClick() {
        back2Top();
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflate = LayoutInflater.from(this);
        View contentView = inflate.inflate(layoutResID, null);
        tryAppendBtnToView(contentView);
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        tryAppendBtnToView(view);
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(View view) {
        tryAppendBtnToView(view);
        super.setContentView(view);
    }

    private void tryAppendBtnToView(View view) {
        // A view can have only one parent, so the button is detached from any earlier root before
        // being added. Roots other than RelativeLayout and FrameLayout get no button.
        if (view instanceof RelativeLayout) {
            if (mBtnBackTop.getParent() != null) {
                ((ViewGroup) mBtnBackTop.getParent()).removeView(mBtnBackTop);
            }
            RelativeLayout.LayoutParams params = getRelativeLayoutParams();
            ((RelativeLayout) view).addView(mBtnBackTop, params);
            mBtnBackTop.bringToFront();
        } else if (view instanceof FrameLayout) {
            if (mBtnBackTop.getParent() != null) {
                ((ViewGroup) mBtnBackTop.getParent()).removeView(mBtnBackTop);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Placed at the bottom-right corner, 10 px from the right edge. The bottom margin adds
            // the footer margin to the offset; for example, a 48 px footer on a type-0 page gives
            // 58.
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            params.bottomMargin = getBack2TopBottomMargin() + getBack2TopBottomMarginOffset();
            params.rightMargin = 10;
            ((FrameLayout) view).addView(mBtnBackTop, params);
            mBtnBackTop.bringToFront();
        }
        // Always starts hidden; showBackTop decides visibility later.
        mBtnBackTop.setVisibility(View.GONE);
    }

    protected int getBack2TopBottomMarginOffset() {
        return 10;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBackTopIfNeeded();
    }

    @Override
    protected void onPause() {
        // Hidden before pausing so it does not stay on screen while the page is not in front.
        removeBackTop();
        super.onPause();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = super.onKeyDown(keyCode, event);
        // The menu key hides the button until onOptionsMenuClosed clears the flag and re-evaluates
        // it.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            mIsMenuShown = true;
            removeBackTop();
        }
        return handled;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
        mIsMenuShown = false;
        showBackTop();
    }

    protected boolean canShowTop() {
        return true;
    }

    protected void showBackTopIfNeeded() {
        // On resume, lists with 10 or fewer items never show the button.
        if (getDataSize() > 10)
            showBackTop();
    }

    protected void showBackTop() {
        // Needs the first visible row at index 7 or more as of the last idle scroll; at 6 the
        // button is hidden. When the page is not in front or the menu is open, level 1 is still
        // set but visibility is left as it was.
        if (canShowTop() && currentPosition >= 7) {
            mBtnBackTop.setImageLevel(1);
            if (mIsFront && !mIsMenuShown) {
                mBtnBackTop.setVisibility(View.VISIBLE);
            }
        } else {
            mBtnBackTop.setVisibility(View.GONE);
        }
    }

    protected void removeBackTop() {
        if (mBtnBackTop != null) {
            mBtnBackTop.setVisibility(View.GONE);
        }
    }

    protected void translucentBackTop() {
        if (canShowTop()) {
            // Level 2 is set while the list is touched or flung; showBackTop sets level 1 again
            // once scrolling stops.
            mBtnBackTop.setImageLevel(2);
        }
    }

    protected void back2Top() {
        if (canShowTop()) {
            // Moves the list to row 0 and hides the button; when canShowTop is false, nothing
            // happens.
            getListView().requestFocusFromTouch();
            getListView().setSelection(0);
            mBtnBackTop.setVisibility(View.GONE);
        }
    }

    protected RelativeLayout.LayoutParams getRelativeLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // A standalone page adds the footer margin. Inside a parent activity only the offset
        // applies, giving 10 px by default.
        if (getParent() == null) {
            params.bottomMargin = getBack2TopBottomMargin() + getBack2TopBottomMarginOffset();
        } else {
            params.bottomMargin = getBack2TopBottomMarginOffset();
        }
        params.rightMargin = 10;
        return params;
    }

    @Override
    protected void onListTouchScroll(AbsListView view, int scrollState) {
        translucentBackTop();
        super.onListTouchScroll(view, scrollState);
    }

    @Override
    protected void onListFling(AbsListView view, int scrollState) {
        translucentBackTop();
        super.onListFling(view, scrollState);
    }

    protected abstract AbsListView getListView();

    protected abstract int getDataSize();

    private int currentPosition = 0;

    @Override
    protected void onListIdle(AbsListView view, int scrollState) {
        // The position only updates when scrolling stops, so showBackTop reflects where the list
        // came to rest.
        currentPosition = view.getFirstVisiblePosition();
        showBackTop();
        super.onListIdle(view, scrollState);
    }

    protected int getBack2TopBottomMargin() {
        // Type-0 pages reserve room for the list footer height; every other type uses 0.
        return activityType == 0 ? getResources().getDimensionPixelSize(
                R.dimen.list_footer_height) : 0;
    }

}
