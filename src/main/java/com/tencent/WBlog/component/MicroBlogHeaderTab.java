/*
 * Draws a two-tab header, rec and my, with a switch button, an underline and a red dot for each
 * tab, on top of HeaderBase. Tab clicks and the switch button go to a HomeHeaderActions listener.
 * setSelectedTab either swaps the tab texts or starts a slide posted on a main-looper handler;
 * resetTabs undoes the slide. Both constructors set context before initView, because
 * adjustTabWidth converts dips with it. setPageChangeListener must come before bindViewPager,
 * since bindViewPager hands the pager the current listener, which starts out null.
 */
package com.tencent.WBlog.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab home header with a switch button. inflater, context and app come from HeaderBase.
 */
public class MicroBlogHeaderTab extends HeaderBase implements View.OnClickListener {

    private final int TAB_REC = 1;
    private final int TAB_MY = 2;
    HomePageUnderLineV2 underline;
    private RelativeLayout[] tabLayouts;
    private TextView[] tabTextViews;
    private ImageView switchButton;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager viewPager;
    private int normalColor;
    private int selectedColor;
    private HomeHeaderActions tabListener = null;
    /**
     * Holds the last value given to setSelectedTab.
     */
    boolean switched;
    ImageView myRedDot = null;
    ImageView recRedDot = null;
    /**
     * These defaults are replaced by string resources in initView, so after construction only
     * setTabTexts changes them.
     */
    private String recText = "推荐";
    private String myText = "我的";
    /**
     * Bound to the main looper, so posted slide steps run on the UI thread, where views may be
     * touched.
     */
    Handler handler = new TabMessageHandler(this, Looper.getMainLooper());
    private ScrollAnimator slideAnimator;

    public MicroBlogHeaderTab(Context context) {
        super(context);
        this.context = context;
        initView(null);
        init(context);
    }

    public MicroBlogHeaderTab(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
        init(context);
    }

    public void setTabTexts(String rec, String my) {
        recText = rec;
        myText = my;
    }

    public void setTabListener(HomeHeaderActions listener) {
        tabListener = listener;
    }

    private void initView(AttributeSet attrs) {
        inflater.inflate(R.layout.microblog_homelist_header_tab, this,
                true);

        underline = (HomePageUnderLineV2) findViewById(R.id.homepage_header_underline_tab);

        // These local TextViews shadow the recText and myText string fields; the fields are only
        // reassigned at the end of this method.
        TextView recText = (TextView) findViewById(R.id.home_txt_rec_tab);
        recText.setOnClickListener(this);

        TextView myText = (TextView) findViewById(R.id.home_txt_my_tab);
        myText.setOnClickListener(this);
        myRedDot = (ImageView) findViewById(R.id.home_txt_my_red_tab);
        recRedDot = (ImageView) findViewById(R.id.home_txt_rec_red_tab);

        switchButton = (ImageView) findViewById(R.id.home_img_btn_switch_tab);
        switchButton.setOnClickListener(this);

        tabTextViews = new TextView[]{recText, myText};

        RelativeLayout recLayout = (RelativeLayout) findViewById(R.id.home_rela_rec_tab);
        RelativeLayout myLayout = (RelativeLayout) findViewById(R.id.home_rela_my_tab);
        tabLayouts = new RelativeLayout[]{recLayout, myLayout};

        List<View> pageTexts = new ArrayList<View>();
        pageTexts.add(recText);
        pageTexts.add(myText);
        // The underline gets the text views and their layouts in the same rec-then-my order as the
        // arrays.
        underline.setPageViews(pageTexts);
        List<View> tabLayout = new ArrayList<View>();
        tabLayout.add(recLayout);
        tabLayout.add(myLayout);
        underline.setTabViews(tabLayout);
        this.recText = getResources().getString(R.string.home_header_str_rec);
        this.myText = getResources().getString(R.string.home_header_str_my);
        // Runs after the strings are loaded, because it measures recText.
        adjustTabWidth();
    }

    /**
     * 动态调整两个tab的宽度
     */
    private void adjustTabWidth() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (tabTextViews[0]
                .getLayoutParams());
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) (switchButton
                .getLayoutParams());
        // The width is the rec text's measured width plus 6dp on each side; the shift left by 1
        // doubles the padding. Example: text 40px, 6dp = 12px at density 2, giving 40 + 24 = 64px.
        // Both tabs share one params object and so one width, computed only here and not again
        // after setTabTexts.
        int wid = (int) tabTextViews[0].getPaint().measureText(recText)
                + (DisplayUtils.dipToPx(context, 6.f) << 1);
        params.width = wid;
        tabTextViews[0].setLayoutParams(params);
        tabTextViews[1].setLayoutParams(params);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // Read once here and used by updateTabColor.
        normalColor = getContext().getResources().getColor(R.color.v6header_txt_gery);
        selectedColor = getContext().getResources().getColor(R.color.v6header_txt_white);
    }

    /**
     * Returns if either dot is missing from the layout. Showing is deferred to the app's worker thread;
     * hiding both dots happens at once.
     */
    public void showRedDot(boolean value) {
        if (myRedDot == null || recRedDot == null) {
            return;
        }
        if (value) {
            app.postToWorker(new TabStateUpdater(this));
        } else {
            myRedDot.setVisibility(View.GONE);
            recRedDot.setVisibility(View.GONE);
        }
    }

    public void setSelectedTab(boolean value) {
        switched = value;
        // API level 11 and below swap the tab texts. Higher levels slide the tabs instead, and the
        // texts keep their order.
        if (Build.VERSION.SDK_INT <= 11) {
            updateTabText(value);
        } else {
            slideTabs();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void slideTabs() {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        // A slide still in progress is cancelled before a new one is posted.
        if (slideAnimator != null) {
            slideAnimator.cancel(false);
        }
        // ScrollAnimator receives this as velocity: rec tab width plus switch button width plus
        // 8dp. Example at density 2: 120 + 48 + 16 = 184px.
        int velocity = tabLayouts[0].getWidth() + switchButton.getWidth()
                + DisplayUtils.dipToPx(context, 8.0F);
        slideAnimator = new ScrollAnimator(this, 0,
                velocity, 200L);
        handler.post(slideAnimator);
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by position, not by text: after a swap the first view shows myText but
        // still calls onFirstTabClick. With no listener set, clicks are dropped.
        if (tabListener != null) {
            if (v == tabTextViews[0]) {
                tabListener.onFirstTabClick();
            } else if (v == tabTextViews[1]) {
                tabListener.onSecondTabClick();
            } else if (v == switchButton) {
                tabListener.onPrimaryAction();
            }
        }
    }

    public void updateTabText(boolean isSwitch) {
        if (isSwitch) {
            tabTextViews[0].setText(myText);
            tabTextViews[1].setText(recText);
        } else {
            tabTextViews[0].setText(recText);
            tabTextViews[1].setText(myText);
        }
        // Derives the switched state from what the first tab now shows, compared with myText
        // ignoring case. If the two strings match ignoring case, this is true even without a swap.
        boolean isSwitched = myText
                .equalsIgnoreCase(tabTextViews[0].getText().toString());

        // Moves a visible red dot to the other dot view when the switched state calls for it; with
        // neither dot visible nothing changes. Example: switched and myRedDot visible gives
        // myRedDot GONE and recRedDot VISIBLE.
        if (myRedDot.getVisibility() == View.VISIBLE && isSwitched) {
            myRedDot.setVisibility(View.GONE);
            recRedDot.setVisibility(View.VISIBLE);
        } else if (recRedDot.getVisibility() == View.VISIBLE && !isSwitched) {
            recRedDot.setVisibility(View.GONE);
            myRedDot.setVisibility(View.VISIBLE);
        }
    }

    public void updateTabColor(int position) {
        TextView tab = null;
        for (int i = 0; i < tabTextViews.length; i++) {
            tab = tabTextViews[i];
            // A position outside 0 to 1 leaves both tabs in normalColor.
            if (position == i) {
                tab.setTextColor(selectedColor);
            } else {
                tab.setTextColor(normalColor);
            }
        }
    }

    /**
     * 绑定tab点击所需的viewPager
     */
    public void bindViewPager(ViewPager viewPager) {
        // A null pager is ignored.
        if (viewPager != null) {
            this.viewPager = viewPager;
            this.viewPager.setOnPageChangeListener(pageChangeListener);
            underline.setViewPager(this.viewPager);
            underline.setOnPageChangeListener(pageChangeListener);
        }
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
        // Also updates the underline. The pager only gets the listener through a later
        // bindViewPager.
        underline.setOnPageChangeListener(pageChangeListener);
    }

    public void removeCallbacks() {
        // Removes every pending post on this handler, including a queued slide, but not work
        // posted through postToWorker.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void resetTabs() {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        if (slideAnimator != null) {
            slideAnimator.cancel(false);
        }
        // Each value is written only when it differs from the rest state of offset 0 and alpha 1.
        if (tabLayouts[0] != null) {
            if (tabLayouts[0].getTranslationX() != 0) {
                tabLayouts[0].setTranslationX(0);
            }
            if (tabLayouts[0].getAlpha() != 1.0f) {
                tabLayouts[0].setAlpha(1.0f);
            }
        }
        if (tabLayouts[1] != null) {
            if (tabLayouts[1].getTranslationX() != 0) {
                tabLayouts[1].setTranslationX(0);
            }
            if (tabLayouts[1].getAlpha() != 1.0f) {
                tabLayouts[1].setAlpha(1.0f);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void applySlideOffset(int width, int totalWidth, float percent) {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        // Alpha never drops below 0.5: a percent of 0.3 gives 0.5, while 0.8 stays 0.8.
        if (percent <= 0.5) {
            percent = 0.5f;
        }
        // The tabs move apart by the same amount, the first to the left and the second to the
        // right.
        tabLayouts[0].setTranslationX(-width);

        tabLayouts[0].setAlpha(percent);

        tabLayouts[1].setTranslationX(width);

        tabLayouts[1].setAlpha(percent);
    }
}
