/*
 * Shows a row of three action buttons, left, middle and right, each an icon plus a label, inflated
 * from message_detail_buttongroup. The views are also held in index-aligned arrays, with 0 for
 * left, 1 for middle and 2 for right, so text and icon resources can be applied in one pass. Icons
 * are set through the skin manager by resource id, and skinListener is registered at construction
 * so onSkinChanged can repaint them with the current skin; unregisterListeners removes that
 * registration and clears the button click listeners. The like animations swap one side's icon and
 * then play people_like on it.
 */
package com.tencent.WBlog.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.StringCallback;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DebugLog;

@SuppressLint("ResourceAsColor")
public class MsgDetailActionGroupView extends LinearLayout implements SkinChangeListener {
    /**
     * Matches the length of buttons, icons and texts; setTextResources and setIconResources expect
     * arrays of exactly this length.
     */
    public static final int BUTTON_COUNT = 3;
    private TextView leftText;
    private TextView middleText;
    private TextView rightText;
    private ImageView leftIcon;
    private ImageView middleIcon;
    private ImageView rightIcon;
    /**
     * Null until setIconResources is called, and refreshIcons does nothing while it is null.
     */
    private int[] iconResources;
    private View leftButton;
    private View middleButton;
    private View rightButton;
    private View rootView;
    private LayoutInflater inflater;
    boolean useSkin = true;
    /**
     * Assigned only by createHandler, which only the single-argument constructor calls, so it
     * stays null for views built with an AttributeSet.
     */
    Handler handler = null;
    /**
     * The same instance is registered in initViews and unregistered in unregisterListeners, so
     * this field must not be replaced in between.
     */
    private StringCallback skinListener = new ActionGroupSkinListener(this);
    private View[] buttons;
    private ImageView[] icons;
    private TextView[] texts;
    private Context context;
    private MicroblogAppInterface appInterface;
    
    public MsgDetailActionGroupView(Context context) {
        super(context);
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appInterface = MicroblogAppInterface.getInstance();
        initViews();
        createHandler();
    }
    
    public MsgDetailActionGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        appInterface = MicroblogAppInterface.getInstance();
        initViews();
    }
    
    public void unregisterListeners() {
        appInterface.getSkinManager().getListeners().unregister(skinListener);
        if (leftButton != null) {
            leftButton.setOnClickListener(null);
        }
        if (middleButton != null) {
            middleButton.setOnClickListener(null);
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(null);
        }
    }
    
    private void createHandler() {
        handler = new ActionGroupHandler(this);
    }
    
    private void initViews() {
        appInterface.getSkinManager().getListeners().register(skinListener);
        rootView = inflater.inflate(R.layout.message_detail_buttongroup, this, true);
        leftButton = rootView.findViewById(R.id.button_left);
        leftIcon = (ImageView) rootView.findViewById(R.id.button_left_icon);
        leftText = (TextView) rootView.findViewById(R.id.button_left_text);
        middleButton = rootView.findViewById(R.id.button_middle);
        middleIcon = (ImageView) rootView.findViewById(R.id.button_middle_icon);
        middleText = (TextView) rootView.findViewById(R.id.button_middle_text);
        rightButton = rootView.findViewById(R.id.button_right);
        rightIcon = (ImageView) rootView.findViewById(R.id.button_right_icon);
        rightText = (TextView) rootView.findViewById(R.id.button_right_text);
        
        // This order fixes the index used by setTextResources, setIconResources and refreshIcons.
        buttons = new View[] { leftButton, middleButton, rightButton };
        icons = new ImageView[] { leftIcon, middleIcon, rightIcon };
        texts = new TextView[] { leftText, middleText, rightText };
        
        refreshSkin();
    }
    
    public void setLeftClickListener(OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setOnClickListener(listener);
        }
    }
    
    public void setMiddleClickListener(OnClickListener listener) {
        if (middleButton != null) {
            middleButton.setOnClickListener(listener);
        }
    }
    
    public void setRightClickListener(OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }
    
    public void setLeftEnabled(boolean enabled) {
        if (leftButton != null) {
            // Enabled and focusable are toggled together, so a disabled button cannot take
            // keyboard focus either.
            leftButton.setEnabled(enabled);
            leftButton.setFocusable(enabled);
        }
    }
    
    /**
     * Writes slot 0 of the current icon array and then repaints all three icons, so
     * setIconResources must have been called first.
     */
    public void setLeftIcon(int resId) {
        if (leftButton != null) {
            this.iconResources[0] = resId;
        }
        refreshIcons();
    }
    
    public void setRightIcon(int resId) {
        if (rightButton != null) {
            this.iconResources[2] = resId;
        }
        refreshIcons();
    }
    
    /**
     * The icon is replaced before the animation starts, so people_like plays on the new image; the
     * listener receives that ImageView and the id.
     */
    public void playLeftLikeAnimation(int resId, int id) {
        setLeftIcon(resId);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.people_like);
        final ImageView iconOne = leftIcon;
        animation.setAnimationListener(new LeftLikeAnimationListener(this, iconOne, id));
        iconOne.startAnimation(animation);
    }
    
    public void playRightLikeAnimation(int resId, int id) {
        setRightIcon(resId);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.people_like);
        final ImageView iconOne = rightIcon;
        animation.setAnimationListener(new RightLikeAnimationListener(this, iconOne, id));
        iconOne.startAnimation(animation);
    }
    
    public void setMiddleEnabled(boolean enabled) {
        if (middleButton != null) {
            middleButton.setEnabled(enabled);
            middleButton.setFocusable(enabled);
        }
    }
    
    public void setRightEnabled(boolean enabled) {
        if (rightButton != null) {
            rightButton.setEnabled(enabled);
            rightButton.setFocusable(enabled);
        }
    }
    
    /**
     * Either all three labels change or, on a length mismatch, none do and an error is logged; a
     * two-element array, for example, leaves the old labels in place.
     */
    public void setTextResources(int[] textResources) {
        final int length = texts.length;
        // 配置的文字个数必须和按钮个数相符
        if (textResources.length != length) {
            DebugLog.logWeiboError("error set textsresource....");
        } else {
            for (int i = 0; i < length; i++) {
                // 设置相应ID文字资源
                texts[i].setText(textResources[i]);
            }
        }
    }
    
    public void setIconResources(int[] resIDs) {
        this.iconResources = resIDs;
        refreshIcons();
    }
    
    private void refreshIcons() {
        if (icons == null || icons.length == 0 || iconResources == null) {
            return;
        }
        final int length = icons.length;
        // 配置的icons个数必须和按钮个数相符
        if (iconResources != null && iconResources.length != length) {
            // On a mismatch no icon is repainted, including ones whose slot would have fit.
            DebugLog.logWeiboError("error set IconDrawable....");
        } else {
            for (int i = 0; i < length; i++) {
                // 设置相应ID图片资源
                appInterface.getSkinManager().setSkinImage(icons[i], iconResources[i]);
            }
        }
    }
    
    private void applySkinStyle() {
    }
    
    public void refreshSkin() {
        applySkinStyle();
    }
    
    @Override
    public void onSkinChanged() {
        // refreshSkin runs first and refreshIcons second, so icons are repainted after any skin
        // style is applied.
        refreshSkin();
        refreshIcons();
    }
    
    @Override
    public void setClickable(boolean clickable) {
        // Forwards the flag to the parent view and leaves this view's own clickable state
        // unchanged; the view must be attached, since getParent is used without a null check.
        View group = ((View) getParent());
        group.setClickable(clickable);
    }
    
    public void setUseSkin(boolean useSkin) {
        this.useSkin = useSkin;
    }
}
