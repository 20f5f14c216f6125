/*
 * Renders a title bar from microblog_header_light with a left control, a right button, a title and
 * a spinning loading image. The left control is either a text button or an image button.
 * applyLayout decides which controls show and which drawables they start with. The skin setters
 * and refreshSkin later repaint them through the app's skin manager. Every touch goes through a
 * TouchAnalizer first, and a double tap sends an empty message to the app's message handler. The
 * skin listener is registered only while the view is attached to a window.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.StyleableIds;
import com.tencent.WBlog.component.touchanalizer.BehaviorFilter;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer.BehaviorType;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;

public class MicroBlogHeaderLight extends RelativeLayout implements BehaviorFilter, SkinChangeListener {
    public static final int MODE_LEFT = 0;
    public static final int MODE_RIGHT = 1;
    public static final int MODE_BOTH = 2;
    /**
     * Sees each touch before the children do, and reports double clicks to this view through
     * accept.
     */
    TouchAnalizer touchAnalizer = new TouchAnalizer();
    /**
     * positionType, buttonType and rightButtonType hold the layout last passed to applyLayout.
     * Every setter branches on them, so they must only change through applyLayout or the visible
     * controls fall out of step.
     */
    PositionType positionType = PositionType.ONLY_LEFT;
    private Button leftButton, rightButton;
    private ImageButton leftImageButton;
    private TextView titleView;
    private ImageView loadingImage;
    private Animation rotateAnimation = null;
    /**
     * These are the default drawables. The XML constructor can replace titleRefreshResId and
     * rightButtonResId before applyLayout first reads them.
     */
    private int titleRefreshResId = R.drawable.wb_icon_titile_refresh_nor;
    private int leftButtonResId = R.drawable.post_action_send_selector;
    private int rightButtonResId = R.drawable.post_action_send_selector;
    /**
     * leftResId and rightResId hold the drawable currently applied to each side. Field
     * initializers run in order, so each starts equal to its default above. reapplyRightSkin
     * paints rightResId again.
     */
    private int leftResId = leftButtonResId;
    private int rightResId = rightButtonResId;
    private StringCallback skinListener = new LightHeaderSkinListener(this);
    private ButtonType buttonType = ButtonType.BUTTON;
    private ButtonType rightButtonType = ButtonType.BUTTON;
    private View titleLayout;
    /**
     * When true, setRightSkinResId draws through the skin manager instead of plain resources, and
     * refreshSkin does work. It is false until setRightSwitched changes it.
     */
    private boolean rightSwitched = false;
    private MicroblogAppInterface appInterface;
    private Context context;

    public MicroBlogHeaderLight(Context context) {
        super(context);
        this.context = context;
        // No XML attributes reach this constructor, so every default drawable is kept.
        initView(null);
        initTouch(context);
    }

    public MicroBlogHeaderLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
        initTouch(context);
    }

    private void initView(AttributeSet attrs) {
        // Fetched before any skin call; onAttachedToWindow, the skin setters and accept all use
        // it.
        appInterface = MicroblogAppInterface.getInstance();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.microblog_header_light, this, true);
        leftImageButton = (ImageButton) findViewById(R.id.imagebtn_left);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        titleLayout = findViewById(R.id.rl_title);
        titleView = (TextView) findViewById(R.id.title);
        loadingImage = (ImageView) findViewById(R.id.img_loading);
        // attrs is only non-null from the XML constructor. Indexes 0, 1 and 2 are read as refresh
        // icon, right button background and title, so they must follow the order of headerAttrs.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.headerAttrs);
            titleRefreshResId = a.getResourceId(0, R.drawable.wb_icon_titile_refresh_nor);
            rightButtonResId = a.getResourceId(1, R.drawable.post_action_send_selector);
            CharSequence text = a.getText(2);
            if (text != null) {
                setTitle(text);
            }
            a.recycle();
        }
        // Applies the default ONLY_LEFT layout with BUTTON controls: a left text button showing
        // the back text, and an invisible right button.
        applyLayout(positionType, buttonType, rightButtonType);
        // Loaded once and reused by every showProgress. The linear interpolator keeps the spin at
        // a constant speed.
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_indefinitely);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    private void initTouch(Context context) {
        // Only double clicks are routed to accept; the context argument is not read.
        touchAnalizer.addBehaviorFilter(TouchAnalizer.BehaviorType.DOUBLE_CLICK, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the analyzer consumes the event the children never see it. True is returned either
        // way, so this view keeps receiving the rest of the gesture.
        if (!touchAnalizer.analyze(event)) {
            super.dispatchTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregister in onDetachedFromWindow, so the skin manager holds the
        // listener only while the view is attached.
        appInterface.getSkinManager().getListeners().register(skinListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        appInterface.getSkinManager().getListeners().unregister(skinListener);
        super.onDetachedFromWindow();
    }

    public void setLeftClickListener(final OnClickListener listener) {
        // Only BUTTON uses the text button; IMAGEBUTTON and NULL both put the listener on the
        // image button. Call this after applyLayout, because a later change of left type leaves
        // the listener on the hidden control.
        if (buttonType == ButtonType.BUTTON) {
            leftButton.setOnClickListener(listener);
        } else {
            leftImageButton.setOnClickListener(listener);
        }
    }

    public void setRightClickListener(final OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // Limits the title width to 7 ems on every call; setTitleEllipsize chooses how longer text
        // is cut.
        titleView.setMaxEms(7);
    }

    public void setTitleBackground(int resId) {
        titleLayout.setBackgroundResource(resId);
    }

    /**
     * Stores the drawable and then paints it through the skin manager. Layouts NONE and ONLY_RIGHT
     * only store it.
     */
    public void setLeftSkinResId(int resId) {
        this.leftResId = resId;
        switch (positionType) {
            case ONLY_LEFT:
                if (buttonType == ButtonType.BUTTON) {
                    appInterface.getSkinManager().setSkinBackground((View) rightButton, leftResId);
                }
            case BOTH:
                if (buttonType == ButtonType.BUTTON) {
                    appInterface.getSkinManager().setSkinBackground((View) leftButton, leftResId);
                } else {
                    appInterface.getSkinManager().setSkinImage(leftImageButton, leftResId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the drawable. NONE and ONLY_LEFT return right after that; ONLY_RIGHT and BOTH go on
     * to paint the right button. In ONLY_RIGHT the left control is painted first. Example:
     * ONLY_RIGHT, rightSwitched true, left type BUTTON: the skin background goes to leftButton and
     * then to rightButton.
     */
    public void setRightSkinResId(int resId) {
        this.rightResId = resId;
        switch (positionType) {
            case ONLY_RIGHT:
                if (rightSwitched) {
                    if (buttonType == ButtonType.BUTTON) {
                        MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View) leftButton, rightResId);
                    } else {
                        MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(leftImageButton, rightResId);
                    }
                } else {
                    leftImageButton.setImageResource(rightResId);
                }
                break;
            case BOTH:
                break;
            default:
                return;
        }

        // With rightSwitched the skin manager draws the drawable; otherwise it is set as a plain
        // background resource.
        if (rightSwitched) {
            MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground((View) rightButton, rightResId);
        } else {
            rightButton.setBackgroundResource(rightResId);
        }
    }

    public void setLeftTextColor(int colorId) {
        if (buttonType == ButtonType.BUTTON) {
            leftButton.setTextColor(colorId);
            leftButton.setTextColor(context.getResources().getColorStateList(colorId));
        }
    }

    public void applyLayout(PositionType positionType, ButtonType leftBtnType,
            ButtonType rightBtnType) {
        this.positionType = positionType;
        buttonType = leftBtnType;
        rightButtonType = rightBtnType;

        // NONE hides all three controls with GONE, which frees their space. ONLY_LEFT and
        // ONLY_RIGHT use INVISIBLE, so the controls keep their room. BOTH and ONLY_RIGHT reset
        // rightResId to rightButtonResId, which discards an earlier setRightSkinResId.
        switch (this.positionType) {
            case NONE:
                leftImageButton.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                break;
            case ONLY_LEFT:
                resetLeftButton();
                rightButton.setVisibility(View.INVISIBLE);
                break;
            case BOTH:
                resetLeftButton();
                rightResId = rightButtonResId;
                rightButton.setBackgroundResource(rightResId);
                rightButton.setVisibility(View.VISIBLE);
                break;
            case ONLY_RIGHT:
                leftImageButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightResId = rightButtonResId;
                rightButton.setBackgroundResource(rightResId);
                break;
        }
    }

    /**
     * BUTTON restores leftButtonResId and the back text. Any other type shows the image button
     * with the refresh icon. The unused control becomes INVISIBLE, not GONE.
     */
    public void resetLeftButton() {
        if (buttonType == ButtonType.BUTTON) {
            leftResId = leftButtonResId;
            leftButton.setBackgroundResource(leftResId);
            leftButton.setVisibility(VISIBLE);
            leftButton.setText(getLeftBackText());
            leftImageButton.setVisibility(INVISIBLE);
        } else {
            leftResId = titleRefreshResId;
            leftImageButton.setImageResource(leftResId);
            leftImageButton.setVisibility(VISIBLE);
            leftButton.setVisibility(INVISIBLE);
        }
    }

    public void setRightText(int id) {
        // Ignored unless the right type is BUTTON; id is a string resource.
        if (rightButtonType == ButtonType.BUTTON) {
            rightButton.setText(id);
        }
    }

    public void setLeftText(int id) {
        if (buttonType == ButtonType.BUTTON) {
            leftButton.setText(id);
        }
    }

    public View getLeftView() {
        // Uses the same BUTTON-or-image split as setLeftClickListener.
        return buttonType == ButtonType.BUTTON ? leftButton : leftImageButton;
    }

    public View getTitleLayout() {
        return titleLayout;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void setTitleEllipsize(TextUtils.TruncateAt at) {
        titleView.setEllipsize(at);
    }

    public boolean isLoading() {
        // True between showProgress, which sets VISIBLE, and hideProgress, which sets GONE.
        return loadingImage.getVisibility() == View.VISIBLE;
    }

    public void setRightEnabled(boolean enabled) {
        rightButton.setEnabled(enabled);
    }

    @Override
    public void onSkinChanged() {
        refreshSkin();
    }

    /**
     * Does nothing unless rightSwitched is true, so backgrounds set as plain resources are left
     * alone on a skin change.
     */
    public void refreshSkin() {
        if (rightSwitched) {
            reapplyRightSkin();
        }
    }

    private void reapplyRightSkin() {
        setRightSkinResId(rightResId);
    }

    public void setRightSwitched(boolean rightSwitched) {
        // Only stores the flag. It takes effect on the next setRightSkinResId or skin change.
        this.rightSwitched = rightSwitched;

    }

    @Override
    public boolean accept(TouchAnalizer.BehaviorType type, float delay, float distance, int motionEvent) {
        // Returns false for every type. A double click first sends empty message 1045 to the app's
        // message handler.
        switch (type) {
            case DOUBLE_CLICK: {
                appInterface.getMessageHandler().sendEmptyMessage(1045);
                break;
            }
            default:
                break;
        }
        return false;
    }

    protected String getLeftBackText() {
        // A hosting context that implements LeftBackButtonProvider supplies its own back label;
        // any other context gets the btn_back string.
        Context context = getContext();
        if (context instanceof LeftBackButtonProvider) {
            return ((LeftBackButtonProvider) context).getLeftBackBtnStr();
        } else {
            return context.getString(R.string.btn_back);
        }
    }

    /**
     * 定义按钮类型
     **/
    public enum ButtonType {
        /**
         * Every branch compares only against BUTTON, so NULL behaves like IMAGEBUTTON.
         */
        IMAGEBUTTON, BUTTON, NULL
    }

    /**
     * 定义左右按钮的位置
     **/
    public enum PositionType {
        NONE, //无左右键
        ONLY_LEFT, //只有左键
        ONLY_RIGHT, //只有右键
        BOTH // 左右都有
    }

    /** Shows the spinning loading image next to the title. */
    public void showProgress() {
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.startAnimation(rotateAnimation);
    }

    public void hideProgress() {
        // Stops the rotation and removes the image with GONE, so isLoading reports false
        // afterwards.
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.GONE);
    }
}
