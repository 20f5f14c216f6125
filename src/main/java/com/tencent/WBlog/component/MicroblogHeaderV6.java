/*
 * Provides a title bar whose optional views start hidden and are revealed by setMode according to
 * a numbered mode. Those views are the arrow, the left and middle texts, the more and gear
 * buttons, and the right text. Clicks on the arrow, gear, more button and right text all arrive at
 * onClick, which forwards them to the one TipListenerAdapter set by setClickListener. The
 * remaining setters change texts, colors, backgrounds, and the right text's size and state after a
 * mode is chosen.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

/**
 * 顶部标题栏组件，按模式显示左侧、中间和右侧的按钮与文字
 * 
 */
public class MicroblogHeaderV6 extends RelativeLayout implements View.OnClickListener {

    private ImageView leftArrow = null;

    private ImageView moreButton = null;

    private ImageView settingButton = null;

    private TextView middleText = null;

    private TextView rightText = null;

    private TextView leftText = null;

    private TextView middleExtraText = null;

    /**
     * Single receiver for clicks; while it is null, onClick ignores every click.
     */
    private TipListenerAdapter clickListener = null;

    private LayoutInflater inflater = null;

    /**
     * Container whose background is changed by modes 2, 3 and 13 and by setTitleBarColor.
     */
    private RelativeLayout titleBar = null;

    /**
     * 模式1 只有左侧文字
     */
    public final static int MODE_1 = 1;

    /**
     * 模式2 中间文字
     */
    public final static int MODE_2 = 2;

    /**
     * 模式3 右侧为齿轮按钮
     */
    public final static int MODE_3 = 3;

    /**
     * 模式4 左侧箭头按钮 + 中间文字
     */
    public final static int MODE_4 = 4;

    /**
     * 模式5 只有中间文字
     */
    public final static int MODE_5 = 5;

    /**
     * 模式6 左侧箭头按钮 + 中间文字 + 右侧更多按钮
     */
    public final static int MODE_6 = 6;

    /**
     * 模式7 左侧箭头按钮 + 中间文字 + 右侧文字
     */
    public final static int MODE_7 = 7;

    /**
     * 模式8 左侧箭头按钮 + 中间文字 + 右侧文字
     */
    public final static int MODE_8 = 8;

    /**
     * 模式9 左侧箭头按钮 + 中间文字 + 右侧文字
     */
    public final static int MODE_9 = 9;

    /**
     * 模式10 左侧箭头按钮 + 中间文字 + 自适应宽度的右侧文字
     */
    public final static int MODE_10 = 10;

    /**
     * 模式11 左侧箭头按钮 + 中间文字
     */
    public final static int MODE_11 = 11;

    /**
     * 模式12 左侧箭头按钮 + 中间文字 + 右侧文字
     */
    public final static int MODE_12 = 12;

    /**
     * 模式13 左侧箭头按钮 + 中间文字 + 右侧更多按钮，匿名样式背景
     */
    public final static int MODE_13 = 13;

    /**
     * Last value passed to setMode; only the switch there reads it.
     */
    private int mode;

    public MicroblogHeaderV6(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();

    }

    public MicroblogHeaderV6(Context context) {
        super(context);
        initViews();
    }

    /**
     * Click listeners are set once here on the arrow, more, gear and right-text views; leftText
     * and the middle texts get none. The optional views listed below start GONE, so setMode only
     * has to reveal what a mode needs.
     */
    private void initViews() {
        LayoutInflater inflater_ = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater_.inflate(R.layout.microblog_header_v60, this, true);

        titleBar = (RelativeLayout) findViewById(R.id.rl_title);

        leftArrow = (ImageView) findViewById(R.id.headerv6_img_left_arrow);
        leftArrow.setOnClickListener(this);

        leftText = (TextView) findViewById(R.id.headerv6_txt_left);

        moreButton = (ImageView) findViewById(R.id.headerv6_right_img_more);
        moreButton.setOnClickListener(this);

        settingButton = (ImageView) findViewById(R.id.headerv6_right_img_setting);
        settingButton.setOnClickListener(this);

        middleText = (TextView) findViewById(R.id.headerv6_txt_middle);
        middleExtraText = (TextView) findViewById(R.id.headerv6_txt_middle_extra);
        rightText = (TextView) findViewById(R.id.headerv6_right_txt);
        rightText.setOnClickListener(this);

        moreButton.setVisibility(View.GONE);
        leftArrow.setVisibility(View.GONE);
        leftText.setVisibility(View.GONE);
        settingButton.setVisibility(View.GONE);
        middleText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);

    }

    /**
     * 设置模式
     * 
     * @param mode
     */
    public void setMode(int mode) {
        // setMode only turns views on and never hides any, so a second call adds to the first. For
        // example, MODE_4 followed by MODE_3 leaves the arrow, the middle text and the gear all
        // visible. Values with no case leave the layout unchanged but are still stored.
        this.mode = mode;
        switch (this.mode) {

            case MODE_1:
                leftText.setVisibility(View.VISIBLE);
                break;
            case MODE_2:
                // Modes 2 and 3 clear the title bar background; the other modes keep it.
                titleBar.setBackgroundDrawable(null);
                middleText.setVisibility(View.VISIBLE);
                break;
            case MODE_3:
                titleBar.setBackgroundDrawable(null);
                settingButton.setVisibility(View.VISIBLE);
                break;
            case MODE_4:
                leftArrow.setVisibility(View.VISIBLE);
                middleText.setVisibility(View.VISIBLE);
                break;
            case MODE_5:
                middleText.setVisibility(View.VISIBLE);
                break;
            case MODE_6:
                leftArrow.setVisibility(View.VISIBLE);
                middleText.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
                break;
            // Modes 7, 8, 9 and 12 reveal the same three views, as do 4 and 11 with two; they
            // differ only in the value kept in mode.
            case MODE_7:
                leftArrow.setVisibility(View.VISIBLE);
                middleText.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                break;
            case MODE_8:
                leftArrow.setVisibility(View.VISIBLE);
                middleText.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                break;
            case MODE_9:
                leftArrow.setVisibility(View.VISIBLE);
                middleText.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                break;
            case MODE_10:
                leftArrow.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                // Only MODE_10 switches rightText to WRAP_CONTENT width, and later setMode calls
                // do not undo it.
                ViewGroup.LayoutParams lp2 = rightText.getLayoutParams();
                lp2.width = LayoutParams.WRAP_CONTENT;
                rightText.setLayoutParams(lp2);
                middleText.setVisibility(View.VISIBLE);
                break;
            case MODE_11:
                leftArrow.setVisibility(View.VISIBLE);
                middleText.setVisibility(View.VISIBLE);
                break;
            case MODE_12:
                leftArrow.setVisibility(View.VISIBLE);
                middleText.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
                break;
            case MODE_13:
                leftArrow.setVisibility(View.VISIBLE);
                middleText.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
                // Besides revealing MODE_6's views, the anonymous style sets a solid bar color and
                // gives the more button and the arrow the same background resource, each through
                // its own getDrawable call.
                int titleBackColor = getResources().getColor(R.color.msgdetail_anony_title_back);
                titleBar.setBackgroundColor(titleBackColor);
                Drawable drawable = getResources().getDrawable(R.drawable.header_v6_rela_bg_annoymous);
                moreButton.setBackgroundDrawable(drawable);
                Drawable drawable1 = getResources().getDrawable(R.drawable.header_v6_rela_bg_annoymous);
                leftArrow.setBackgroundDrawable(drawable1);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {

        // Arrow calls onShow, gear calls onHide, more calls onCancel, and the right text calls
        // onRefresh followed by onBind with the clicked view.
        if (clickListener != null) {
            if (v == leftArrow) {
                clickListener.onShow();
            } else if (v == settingButton) {
                clickListener.onHide();
            } else if (v == moreButton) {
                clickListener.onCancel();
            } else if (v == rightText) {
                clickListener.onRefresh();
                clickListener.onBind(v);
            }

        }

    }

    public void setMiddleText(String text) {
        middleText.setText(text);

    }

    /**
     * The extra line is shown only for non-empty text and hidden otherwise; its compound drawables
     * are cleared on every call.
     */
    public void setMiddleTexts(CharSequence hint, CharSequence text) {
        middleText.setText(hint);

        if (!TextUtils.isEmpty(text)) {
            middleExtraText.setVisibility(View.VISIBLE);
            middleExtraText.setText(text);
        } else {
            middleExtraText.setVisibility(View.GONE);
        }

        middleExtraText.setCompoundDrawables(null, null, null, null);

    }

    public void setTitleVisible(boolean visible) {
    }

    public void setTitleBarColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    public void setRightText(String text) {
        rightText.setText(text);

    }

    /**
     * Width comes from the extra-height dimension and height from the header height, both
     * truncated to int pixels. The cast requires rightText's layout params to be
     * RelativeLayout.LayoutParams; otherwise a ClassCastException is thrown.
     */
    public void updateRightTextSize() {
        int w = (int) getContext().getResources().getDimension(R.dimen.microblog_header_right_txt_height_extra);

        int h = (int) getContext().getResources().getDimension(R.dimen.microblog_header_height);

        ViewGroup.LayoutParams lp = rightText.getLayoutParams();
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) lp;
        lp2.width = w;
        lp2.height = h;
        rightText.setLayoutParams(lp2);
    }

    public void setRightTextColor(int color) {

        rightText.setTextColor(color);
    }

    public void setRightClickable(boolean isClickable) {
        rightText.setClickable(isClickable);
    }

    public void setClickListener(TipListenerAdapter clickListener) {
        this.clickListener = clickListener;
    }

    public void hideRightText() {
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
    }

    public void showRightText() {
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
        }
    }

    public void hideMoreButton() {
        moreButton.setVisibility(View.GONE);
    }

    public void showMoreButton() {
        moreButton.setVisibility(View.VISIBLE);
    }

    /**
     * Unread uses the header_v6_rela_bg drawable; read passes null, which removes any background.
     */
    public void setRightBackground(boolean isUnRead) {
        Drawable drawable = null;
        if (isUnRead) {
            drawable = getResources().getDrawable(R.drawable.header_v6_rela_bg);

        }
        rightText.setBackgroundDrawable(drawable);
    }

    /**
     * Background and text color switch together: white text on the unread background, grey text
     * with no background.
     */
    public void setRightStyle(boolean isUnRead) {

        setRightBackground(isUnRead);
        int color;
        if (isUnRead) {
            color = getResources().getColor(R.color.white);
        } else {
            color = getResources().getColor(R.color.userinfo_listen_txt_grey);
        }
        rightText.setTextColor(color);
    }

    /**
     * Disabling removes both the listener and the background. Enabling restores them with the
     * anonymous-style drawable, whatever the current mode is.
     */
    public void setMoreEnabled(boolean isEnabled) {
        if (!isEnabled) {

            moreButton.setOnClickListener(null);
            moreButton.setBackgroundDrawable(null);

        } else {
            moreButton.setOnClickListener(this);
            Drawable drawable = getResources().getDrawable(R.drawable.header_v6_rela_bg_annoymous);
            moreButton.setBackgroundDrawable(drawable);
        }
    }

    /**
     * After this, onClick does nothing until setClickListener is called again.
     */
    public void clearClickListener() {

        if (clickListener != null) {
            clickListener = null;
        }
    }

}
