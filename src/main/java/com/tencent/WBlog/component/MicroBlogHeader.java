/*
 * Builds a title bar view with a left control, a centred title with optional subtitle and trailing
 * arrow icon, and a right control. A position type and a per-side button type decide which
 * controls show. Construction inflates the layout, reads optional XML attributes, then lays out
 * the buttons, which ends by reapplying every skinned resource through the skin manager;
 * onSkinChanged repeats that refresh when auto-refresh is on. Touch events pass through a
 * TouchAnalizer first. A double click outside the recorded button rectangles may post an empty
 * message to the app handler, depending on the header type and the double-click flags.
 */
package com.tencent.WBlog.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.StyleableIds;
import com.tencent.WBlog.component.touchanalizer.BehaviorFilter;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer.BehaviorType;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.DisplayConfig;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class MicroBlogHeader extends HeaderBase implements BehaviorFilter {

	/**
	 * Title width caps in ems, chosen by setAdaptiveTitle: 7 when the portrait screen width is at
	 * most 600, 11 above that.
	 */
	private static final int MAX_EMS_NARROW = 7 ;
	private static final int MAX_EMS_WIDE = 11 ;
	
	private View titleBar ;
	private RelativeLayout titleLayout ;
	private TextView titleView;
    private TextView titleEndView;
    private ImageView loadingImage;
	
	private View leftLayout;
	private ImageButton leftImageButton;
	private View leftButton;
	private TextView leftText;
	
	private View rightLayout;
	private ImageButton rightImageButton;
	private View rightButton;
	private TextView rightText;

    private Animation loadingAnim = null;
	
	/**
	 * Default drawables that layoutButtons assigns per button type; the icon fields below start
	 * from them.
	 */
	private int titleBarBgRes = R.drawable.wb_bg_titlebar;
	private int refreshIconRes = R.drawable.wb_icon_titile_refresh_nor;
	private int writeIconRes = R.drawable.wb_icon_write_nor;
	private int leftBtnBgRes = R.drawable.wb_header_left_btn_selector;
	private int rightBtnBgRes = R.drawable.wb_header_right_btn_selector;
	private int levelIconRes = R.drawable.homegrouplevel;
	
	private PositionType positionType = PositionType.BOTH;
	private ButtonType leftButtonType = ButtonType.IMAGEBUTTON;
    private ButtonType rightButtonType = ButtonType.IMAGEBUTTON;
	
    /**
     * Current icon for each side. layoutButtons overwrites these with the defaults above for BOTH,
     * ONLY_LEFT and ONLY_RIGHT, so a value from XML attributes or setLeftIconRes lasts only until
     * the next setLayoutType with those types.
     */
    private int leftIconRes = refreshIconRes;
    private int rightIconRes = writeIconRes;
    private int titleIconRes = levelIconRes;

	private HeaderType headerType = HeaderType.TEXT_MIDDLE;
	private boolean autoRefreshOnSkin = true;
	
	/**
	 * These flags are only ever set to true, by setDoubleClickFlag. accept reads them to decide
	 * whether a double click posts the app message.
	 */
	private boolean rightDoubleClickEnabled = false;
	private boolean leftDoubleClickEnabled = false;
	
    /**
     * Header-local rectangles of the left and right button areas; double clicks inside them are
     * ignored. The list stays null until updateTouchRects first runs.
     */
    private List<Rect> touchRects;

    TouchAnalizer touchAnalizer;
	
	/**
	 * Background currently on the title bar, kept so that refreshTitleBg reapplies a custom
	 * background after a skin change.
	 */
	private int titleBarBgResCurrent = titleBarBgRes;
	/**
	 * Stored arrow level and visibility, which refreshArrow uses to restore the title arrow after
	 * a skin refresh.
	 */
	private int arrowLevel = 1;
	
    private int arrowVisibility = View.GONE;
	private LinearLayout arrowLayout =null;
	
	/**
	 * initViews runs before init, so layout and the first skin refresh happen before the
	 * TouchAnalizer exists.
	 */
	public MicroBlogHeader(Context context) {
		super(context);
		this.context = context;
		initViews(null);
		init(context);
	}

	public MicroBlogHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(attrs);
		init(context);
	}

	private void initViews(AttributeSet attrs) {

		inflater.inflate(R.layout.microblog_header, this, true);

		titleBar = findViewById(R.id.rl_title);
        titleView = (TextView) findViewById(R.id.title);
        titleEndView = (TextView) findViewById(R.id.title_end);
        loadingImage = (ImageView) findViewById(R.id.img_loading);
		
		leftLayout = findViewById(R.id.leftbtn_layout);
		leftImageButton = (ImageButton) findViewById(R.id.imagebtn_left);
		leftButton = findViewById(R.id.btn_left);
		leftText = (TextView) findViewById(R.id.btn_left_text);
		
		rightLayout = findViewById(R.id.rightbtn_layout);
		rightImageButton = (ImageButton) findViewById(R.id.imagebtn_right);
		rightButton = findViewById(R.id.btn_right);
		rightText = (TextView) findViewById(R.id.btn_right_text);
		arrowLayout=(LinearLayout)findViewById(R.id.btn_left_arrow);

		// Attribute indexes 0, 1 and 2 follow the order of StyleableIds.headerAttrs.
		if (attrs != null) {
            // Defaults equal refreshIconRes and writeIconRes. The later setLayoutType call
            // replaces both values for the default BOTH layout.
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.headerAttrs);
            leftIconRes = a.getResourceId(0, R.drawable.wb_icon_titile_refresh_nor);
            rightIconRes = a.getResourceId(1, R.drawable.wb_icon_write_nor);
            // A title attribute goes through setTitle, which also clears any compound drawable on
            // the title.
            CharSequence tt= a.getText(2);
            if (tt != null) {
                setTitle(tt);
            }
            a.recycle();
        }
		
		// Lays out with the default BOTH and IMAGEBUTTON types. This also assigns titleLayout,
		// which setHeaderType and setTitleClickListener dereference.
		setLayoutType(positionType, leftButtonType, rightButtonType);
        loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_indefinitely);
        loadingAnim.setInterpolator(new LinearInterpolator()); //顺滑无停顿
	}
	
	@Override
	protected void init(Context context) {
		super.init(context);
        // Registers this header as the DOUBLE_CLICK filter, so accept receives those behaviors.
        touchAnalizer = new TouchAnalizer();
        touchAnalizer.addBehaviorFilter(BehaviorType.DOUBLE_CLICK, this);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    // Child views get the event only when the analyzer does not consume it. Returning true
	    // claims every event for this header, even when no child handles it.
	    if (!touchAnalizer.analyze(ev)) {
	      super.dispatchTouchEvent(ev);
	    }
	    return true;
	}
	
    /**
     * Needs setLayoutType to have run so that titleLayout is set. For TEXT_MIDDLE_AND_ICON the
     * title icon is linked through the skin manager; setting TEXT_MIDDLE afterwards leaves an
     * applied icon in place. headerType also decides which flag accept checks.
     */
    public void setHeaderType(HeaderType headerType) {
        this.headerType = headerType;
        titleLayout.setVisibility(View.VISIBLE);
        if (this.headerType == HeaderType.TEXT_MIDDLE_AND_ICON) {
            skinManager.setSkinLinkColor(titleView, titleIconRes);
        }
    }
    
    public void setLayoutType(PositionType positionType, ButtonType leftBtnType, ButtonType rightBtnType) {

        this.positionType = positionType;
        this.leftButtonType = leftBtnType;
        this.rightButtonType = rightBtnType;
		// titleLayout is looked up on each call and stays null until the first call.
		titleLayout = (RelativeLayout) findViewById(R.id.txt_title);
		layoutButtons();
		// Each call posts a new MicroBlogHeaderRunnable for this header, which runs on the main
		// thread 800 ms later; nothing here cancels earlier posts.
		new Handler(Looper.getMainLooper()).postDelayed(new MicroBlogHeaderRunnable(this), 800);
	}
	
	/**
	 * The resource is stored in titleBarBgResCurrent so that later skin refreshes keep the custom
	 * background.
	 */
	public void setTitleBarBg(int resId){
		this.titleBarBgResCurrent = resId ;
		app.getSkinManager().setSkinBackground(titleBar, titleBarBgResCurrent);
	}
	
	/**
	 * The listener always goes on the whole header. With isMainAction it is also set on the title
	 * layout, which then takes clicks in its own area.
	 */
	public void setTitleClickListener(OnClickListener l, boolean isMainAction){
		setOnClickListener(l);
		if(isMainAction){
			titleLayout.setOnClickListener(l);
		}
	}
	
	public void setTitleTextSize(int sizeSp){
		titleView.setTextSize(sizeSp);
	}

    public void setTitleEllipsize(TruncateAt ellipsize) {
        titleView.setEllipsize(ellipsize);
    }
	
	public void setTitle(CharSequence title) {
		setTitleFull(title,null,TruncateAt.END,false) ;
	}
	
	/**
	 * Null or empty titles are ignored. The portrait width decides, because landscape uses the
	 * screen height. For example, a width of 720 gives maxEms 11, and an 11-character title also
	 * drops the text size to 19 sp; a width of 480 gives 7.
	 */
	public void setAdaptiveTitle(CharSequence title){
	    if(!TextUtils.isEmpty(title)) {
	        int maxEms = MAX_EMS_NARROW;
	        
	        int width = DisplayConfig.isLandscape() ? DisplayConfig
	                .getScreenHeight() : DisplayConfig.getScreenWidth();

	        if (width > 600) {
	            maxEms = MAX_EMS_WIDE;
	        }
	        titleView.setMaxEms(maxEms);
	        if (title.length() >= maxEms) {
	            setTitleTextSize(19);
	        }
	        setTitle(title);
	    }
	}
	
	public void setTitle(CharSequence title, boolean hasIcon) {
	    setTitleFull(title, null, TruncateAt.END, hasIcon);
	}
	
	public void setTitleAndSubtitle(CharSequence title, CharSequence subtitle){
	    setTitleFull(title, subtitle, TruncateAt.END, false);
	}
	
	public void setTitleWithEllipsis(CharSequence title, CharSequence subtitle, TruncateAt ellipsizeEnd){
        setTitleFull(title, subtitle, ellipsizeEnd, false);
	}
	
	/**
	 * Every public setTitle variant uses this. The subtitle shows only when it is non-empty. When
	 * hasIcon is false, every compound drawable, including the arrow, is cleared, but
	 * arrowVisibility is left as it was, so refreshArrow can bring the arrow back.
	 */
	private void setTitleFull(CharSequence title, CharSequence subtitle, TruncateAt ellipsize, boolean hasIcon) {
        titleView.setText(title);
        titleView.setEllipsize(ellipsize);
        
        if (!TextUtils.isEmpty(subtitle)) {
            titleEndView.setVisibility(View.VISIBLE);
            titleEndView.setText(subtitle);
        } else {
            titleEndView.setVisibility(View.GONE);
        }
        
        if(!hasIcon) {
            titleView.setCompoundDrawables(null, null, null, null);
        }
	}
	
	public void setTitleColor(int colorRes){
		titleView.setTextColor(colorRes);
	}
	
	/**
	 * Stores the resource for later skin and arrow refreshes, and places the drawable at its
	 * minimum size on the right of the title.
	 */
	public  void setTitleIcon(int defaultIconRes){
	    titleIconRes = defaultIconRes;
	    Drawable titleIcon = resources.getDrawable(defaultIconRes);
	    titleIcon.setBounds(0, 0, titleIcon.getMinimumWidth(), titleIcon.getMinimumHeight());
	    titleView.setCompoundDrawables(null, null, titleIcon, null);
	}
	
	public  void setTitleIconLevel(int level){
	    // Index 2 of getCompoundDrawables is the right-hand drawable. The level is stored even
	    // when no icon is shown, so refreshArrow can apply it later.
	    Drawable titleIcon = titleView.getCompoundDrawables()[2];
	    if (titleIcon != null) {
	        titleIcon.setLevel(level);
	    }
	    this.arrowLevel = level;
	}
	
	public  void setArrowVisibility(int visibility){
	    // Only GONE and VISIBLE change the drawable; any other value is just recorded. For VISIBLE
	    // the icon is linked by the skin manager first, and then the current right drawable, or
	    // the titleIconRes drawable if none, is given bounds and set.
	    if (visibility == View.GONE) {
	        titleView.setCompoundDrawables(null, null, null, null);
	    } else if (visibility == View.VISIBLE) {
	        refreshTitleIcon();
	        Drawable titleIcon = titleView.getCompoundDrawables()[2];
	        if (titleIcon == null) {
	            titleIcon = resources.getDrawable(titleIconRes);
	        }
	        if (titleIcon != null) {
	            titleIcon.setBounds(0, 0, titleIcon.getMinimumWidth(), titleIcon.getMinimumHeight()); 
                titleView.setCompoundDrawables(null, null, titleIcon, null);
	        }
	    }
	    this.arrowVisibility = visibility;
	}
	
	public int getArrowVisibility(){
		return this.arrowVisibility;
	}
	
	/**
	 * Visibility comes before level, because setArrowVisibility may replace the drawable that the
	 * level is set on.
	 */
	public void refreshArrow(){
		setArrowVisibility(this.arrowVisibility);
		setTitleIconLevel(this.arrowLevel);
	}
	
	/**
	 * A view is updated only for BOTH and ONLY_LEFT; for other position types the value is only
	 * stored. A BUTTON type gets it as its background, and any other type gets it as its image.
	 */
	public void setLeftIconRes(int resId) {
		leftIconRes = resId;
		switch (positionType) {
		case BOTH:
		case ONLY_LEFT:
			if (leftButtonType == ButtonType.BUTTON) {
				app.getSkinManager().setSkinBackground(leftButton, leftIconRes);
			} else {
			    app.getSkinManager().setSkinImage(leftImageButton, leftIconRes);
			}
			break;
		}
	}
	
	/**
	 * Same rule as the left side, but it also applies to ARROW_LEFT_ICON_TXTV2, where
	 * layoutButtons can show the right image button.
	 */
	public void setRightIconRes(int resId) {
		rightIconRes = resId;
		switch (positionType) {
		case BOTH:
		case ONLY_RIGHT:
		case ARROW_LEFT_ICON_TXTV2:
            if (rightButtonType == ButtonType.BUTTON) {
                app.getSkinManager().setSkinBackground(rightButton, rightIconRes);
            } else {
                app.getSkinManager().setSkinImage(rightImageButton, rightIconRes);
            }
			break;
		}
	}
	
    //imgbtn动画
    private Animation buttonLoadingAnim = null;
    
    /**
     * Animates the right image button. The animation is loaded once, repeats without end and runs
     * until stopLoading clears it.
     */
    public void startLoading(ButtonType type){
        if(buttonLoadingAnim == null) {
            buttonLoadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim_rotate);
            buttonLoadingAnim.setRepeatCount(Animation.INFINITE);
        }
        rightImageButton.startAnimation(buttonLoadingAnim);
    }
    
    public void stopLoading(ButtonType type){
        rightImageButton.clearAnimation();
    }
	
	public void setLeftText(String text) {
		leftText.setText(text);
	}
	
	public void setRightText(String text) {
		rightText.setText(text);
	}
	
	public void setRightTextColor(int color){
	    rightText.setTextColor(color);
	}

	public void setLeftTextColor(int color){
	    leftText.setTextColor(color);
	}
	
	public void setLeftClickListener(OnClickListener l) {
		leftLayout.setOnClickListener(l);
	}
	
	public void setRightClickListener(OnClickListener l) {
		rightLayout.setOnClickListener(l);
	}
	
	public void setRightLongClickListener(OnLongClickListener l) {
		rightLayout.setOnLongClickListener(l);
	}
	
	/**
	 * 根据配置的按钮类型排版
	 */
	private void layoutButtons(){
		// Every button and the arrow is hidden first. Each case then shows only its own controls
		// and resets the icon fields to the matching defaults. INVISIBLE on the unused side keeps
		// that side's space in the layout.
		leftImageButton.setVisibility(View.GONE);
		rightImageButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.GONE);
		arrowLayout.setVisibility(View.GONE);
		
		switch (positionType) {
		case NONE : {
			break ;
		}
		case ONLY_RIGHT : {	//只有右按钮
			if (rightButtonType == ButtonType.BUTTON) {
				rightIconRes = rightBtnBgRes;
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setBackgroundResource(rightIconRes);
				leftButton.setVisibility(View.INVISIBLE);
			} else {
				rightIconRes= writeIconRes;
				rightImageButton.setImageResource(rightIconRes);
				rightImageButton.setVisibility(View.VISIBLE);
				leftImageButton.setVisibility(View.INVISIBLE);
			}
			break;
		}
		case ONLY_LEFT : { // 只有左按钮
			if (leftButtonType == ButtonType.BUTTON) {
				leftIconRes = leftBtnBgRes;
				leftButton.setVisibility(View.VISIBLE);
				leftButton.setBackgroundResource(leftIconRes);
				leftText.setText(getLeftBackText());
				rightButton.setVisibility(View.INVISIBLE);
			} else {
				leftIconRes = refreshIconRes;
				leftImageButton.setImageResource(leftIconRes);
				leftImageButton.setVisibility(View.VISIBLE);
				rightImageButton.setVisibility(View.INVISIBLE);
			}
			break;
		}
		// The arrow layout shows only for ARROW_ICON, and the right image button shows unless the
		// type is NULL. The title text is hidden, and nothing in this class makes it visible
		// again.
		case ARROW_LEFT_ICON_TXTV2 : {
			if (leftButtonType == ButtonType.ARROW_ICON) {
				arrowLayout.setVisibility(View.VISIBLE);
			}
			if (rightButtonType != ButtonType.NULL) {
				rightImageButton.setVisibility(View.VISIBLE);
			}
			titleView.setVisibility(View.GONE);
			break;
		}
		case BOTH : { //both
			if (leftButtonType == ButtonType.BUTTON) {
				leftIconRes = leftBtnBgRes;
				leftButton.setVisibility(View.VISIBLE);
				leftButton.setBackgroundResource(leftIconRes);
				leftText.setText(getLeftBackText());
			} else{
				leftIconRes = refreshIconRes;
				leftImageButton.setImageResource(leftIconRes);
				leftImageButton.setVisibility(View.VISIBLE);
			}
			
			if (rightButtonType == ButtonType.BUTTON) {
				rightIconRes = rightBtnBgRes;
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setBackgroundResource(rightIconRes);
			} else {
				rightIconRes = writeIconRes;
				rightImageButton.setVisibility(View.VISIBLE);
				rightImageButton.setImageResource(rightIconRes);
			}
			break;
		}
		}
		// The icons chosen above are reapplied through the skin manager.
		refreshSkin();
	}
	
	public View getLeftButton() {
		// For IMAGEBUTTON, NULL or ARROW_ICON this returns the image button.
		return leftButtonType == ButtonType.BUTTON ? leftButton : (View)leftImageButton;
	}
	
	public View getRightButton() {
		return rightButtonType == ButtonType.BUTTON ? rightButton : (View)rightImageButton;
	}
	
	public void setAutoRefreshOnSkin(boolean aEnabled) {
		autoRefreshOnSkin = aEnabled;
	}
	
    /**
     * Only DOUBLE_CLICK is handled, and every path returns false. A double click inside a recorded
     * button rectangle does nothing. Otherwise an empty message with what 1045 goes to the app
     * handler: for TEXT_MIDDLE unless the left flag is set, and for TEXT_MIDDLE_AND_ICON only when
     * the right flag is set.
     */
    @Override
    public boolean accept(BehaviorType type, float x, float y, int id) {

        switch (type) {

            case DOUBLE_CLICK:
                // Coordinates are truncated to int before the inclusive rectangle test.
                if (isInTouchRect((int) x, (int) y)) {
                    return false;
                }
                if (headerType == HeaderType.TEXT_MIDDLE) {
                    if (!this.leftDoubleClickEnabled) {
                        app.getMessageHandler().sendEmptyMessage(1045) ;
                    }
                } else {
                    if (this.rightDoubleClickEnabled) {
                    	app.getMessageHandler().sendEmptyMessage(1045) ;
                    }
                }
                break;
            default:
                
        }
        return false;
    }
	
	/**
	 * true sets the right flag and false sets the left; no method clears either flag.
	 */
	public void setDoubleClickFlag(boolean rightOrLeft) {
		if (rightOrLeft == true) {
			this.rightDoubleClickEnabled = true;
		} else {
			this.leftDoubleClickEnabled = true;
		}
		
	}
	
	@Override
	public void onSkinChanged() {
		if (autoRefreshOnSkin) {
			refreshSkin();
		}
	}
	
	@Override
	public void refreshSkin() {
	    // refreshTitleIcon links the icon before refreshArrow reapplies the stored visibility and
	    // level. The left or right text colour is refreshed only when that side is a BUTTON.
	    refreshIcons();
		refreshButtonBgs();
	    refreshTitleBg();
	    refreshTitleColors();
	    refreshTitleIcon();
	    refreshArrow();
	    if(leftButtonType == ButtonType.BUTTON) {
	        refreshLeftTextColor();
	    }
	    if(rightButtonType == ButtonType.BUTTON) {
	        refreshRightTextColor();
	    }
	}

	private void refreshIcons() {
	    // The icons go back through the setters, so the same position-type rules decide which
	    // views change.
	    setLeftIconRes(leftIconRes);
	    setRightIconRes(rightIconRes);
	    app.getSkinManager().setSkinBackground((View) loadingImage, R.drawable.wb_icon_titile_refresh_loading);
	}

	private void refreshButtonBgs() {
	    app.getSkinManager().setSkinBackground((View) leftImageButton, R.drawable.btn_topbar_button_bg_selector);
	    app.getSkinManager().setSkinBackground((View) rightImageButton, R.drawable.btn_topbar_button_bg_selector);
	    app.getSkinManager().setSkinBackground(leftButton, R.drawable.wb_header_left_btn_selector);
	    app.getSkinManager().setSkinBackground(rightButton, R.drawable.wb_header_right_btn_selector);
	}

	private void refreshTitleBg() {
	    app.getSkinManager().setSkinBackground(titleBar, titleBarBgResCurrent);
	}

	private void refreshRightTextColor() {
	    app.getSkinManager().setSkinTextColor(rightText, R.color.txtview_header_color);
	}
	
	private void refreshLeftTextColor() {
        app.getSkinManager().setSkinTextColor(leftText, R.color.txtview_header_color);
    }

	private void refreshTitleColors() {
	    app.getSkinManager().setSkinTextColor(titleView, R.color.header_title_color);
	    app.getSkinManager().setSkinTextColor(titleEndView, R.color.header_title_color);
	}

	private void refreshTitleIcon() {
	    app.getSkinManager().setSkinLinkColor(titleView, titleIconRes);
	}
	
	private void addTouchRect(Rect rect) {
        // The list is created lazily on the first rectangle.
        if (touchRects == null) {
            touchRects = new ArrayList<Rect>();
        }
        touchRects.add(rect);
    }

    /**
     * All four edges are inclusive. Returns false while no rectangles exist.
     */
    private boolean isInTouchRect(int x, int y) {
        if (touchRects != null) {
            for (Rect rect : touchRects) {
                if ((x >= rect.left && x <= rect.right)
                        && (y >= rect.top && y <= rect.bottom)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Rebuilds both rectangles from the current positions of the layouts, so sizes are zero if it
     * runs before layout. Only the x offset that computeLocationInParent writes into
     * positionValues[0] is used; top is 0 and bottom is the view height. For example, a left
     * layout at x 0, 96 wide and 48 high gives Rect(0, 0, 96, 48).
     */
    final void updateTouchRects() {
        if (touchRects != null) {
            touchRects.clear();
        }
        
        int[] positionValues = new int[2];

        ViewUtils.computeLocationInParent(leftLayout, null, positionValues);
        addTouchRect(new Rect(positionValues[0], 0, positionValues[0] + leftLayout.getWidth(), leftLayout.getHeight()));

        ViewUtils.computeLocationInParent(rightLayout, null, positionValues);
        addTouchRect(new Rect(positionValues[0], 0, positionValues[0] + rightLayout.getWidth(), rightLayout.getHeight()));
    }
    
    /**
     * Uses the label that the context supplies when it implements LeftBackButtonProvider, and the
     * btn_back string otherwise. layoutButtons calls it for BUTTON left buttons in ONLY_LEFT and
     * BOTH.
     */
    protected String getLeftBackText() {
        Context context = getContext();

        if (context instanceof LeftBackButtonProvider) {
            return ((LeftBackButtonProvider) context).getLeftBackBtnStr();
        }

        return context.getString(R.string.btn_back);
    }

    /**
     * NULL and ARROW_ICON matter only under ARROW_LEFT_ICON_TXTV2; elsewhere any type other than
     * BUTTON is treated as an image button.
     */
    public enum ButtonType {
    	IMAGEBUTTON,
    	BUTTON,
    	NULL, // 空的，不显示
    	ARROW_ICON //箭头 + icon
    }

    /**
     * Selects which double-click flag accept checks, and whether setHeaderType links the title
     * icon.
     */
    public enum HeaderType {

    	TEXT_MIDDLE,
    	TEXT_MIDDLE_AND_ICON,		//带级别icon
    	
    }

    /**
     * NONE leaves every button hidden.
     */
    public enum PositionType {
    	NONE,
    	ONLY_LEFT,	// 居左
    	ONLY_RIGHT,// 居右
    	BOTH,
    	ARROW_LEFT_ICON_TXTV2
    }
}
