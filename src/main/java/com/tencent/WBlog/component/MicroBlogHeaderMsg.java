/*
 * Shows four message tabs with an underline indicator and a red dot for each tab, and keeps them
 * in step with a ViewPager. Index 0 to 3 means the same tab everywhere: all, anoy, private and
 * private anoy, in tabViews order. A tab click moves the bound pager. One page change listener is
 * shared by the pager and the underline indicator. bindViewPager has to run before any tab is
 * clicked, because onClick uses the pager directly.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class MicroBlogHeaderMsg extends RelativeLayout implements View.OnClickListener {

    private MessagePageUnderlineIndicator underlineIndicator;
    private TextView[] tabViews;
    private ViewPager viewPager;
    private View redDotAll;
    private View redDotAnoy;
    private View redDotPrivate;
    private View redDotPrivateAnoy;
    /**
     * normalColor and selectedColor are read once in initView; updateTabColor switches each tab
     * between them.
     */
    private int normalColor;
    private int selectedColor;
    /**
     * A single instance goes to both the pager and the indicator, so both report to the same
     * listener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new MsgHeaderPageChangeListener(this);

    public MicroBlogHeaderMsg(Context context) {
        super(context);
        initView(null);
    }

    public MicroBlogHeaderMsg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        normalColor = getContext().getResources().getColor(R.color.v6header_txt_gery);
        selectedColor = getContext().getResources().getColor(R.color.v6header_txt_white);
        LayoutInflater.from(getContext()).inflate(R.layout.microblog_at_msg_header, this, true);

        underlineIndicator = (MessagePageUnderlineIndicator) findViewById(R.id.atpage_header_underline);
        // The underline is always white, whatever the tab text colors are.
        underlineIndicator.setLineColor(getResources().getColor(R.color.white));

        TextView allText = (TextView) findViewById(R.id.at_txt_all);
        allText.setOnClickListener(this);
        TextView anoyText = (TextView) findViewById(R.id.at_txt_anoy);
        anoyText.setOnClickListener(this);
        TextView privateText = (TextView) findViewById(R.id.at_txt_private);
        privateText.setOnClickListener(this);
        TextView privateAnoyText = (TextView) findViewById(R.id.at_txt_private_anoy);
        privateAnoyText.setOnClickListener(this);

        redDotAll = findViewById(R.id.at_txt_all_red);
        redDotAnoy = findViewById(R.id.at_txt_anoy_red);
        redDotPrivate = findViewById(R.id.at_txt_private_red);
        redDotPrivateAnoy = findViewById(R.id.at_txt_private_anoy_red);
        // The array order fixes the index shared by onClick, updateTabColor and the red dot
        // methods.
        tabViews = new TextView[]{allText, anoyText, privateText, privateAnoyText};
    }

    @Override
    public void onClick(View v) {
        if (v == tabViews[0]) {
            // Passing false jumps straight to the page without a smooth scroll. Views other than
            // the four tabs are ignored.
            viewPager.setCurrentItem(0, false);
        } else if (v == tabViews[1]) {
            viewPager.setCurrentItem(1, false);
        } else if (v == tabViews[2]) {
            viewPager.setCurrentItem(2, false);
        } else if (v == tabViews[3]) {
            viewPager.setCurrentItem(3, false);
        }
    }

    /**
     * Colors the tab at position with selectedColor and the others with normalColor. A position
     * outside 0 to 3, such as -1, leaves all four normal.
     */
    public void updateTabColor(int position) {
        TextView tab = null;
        for (int i = 0; i < tabViews.length; i++) {
            tab = tabViews[i];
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
        // A null pager is ignored, and any earlier binding stays in place.
        if (viewPager != null) {
            this.viewPager = viewPager;
            this.viewPager.setOnPageChangeListener(pageChangeListener);
            underlineIndicator.setViewPager(this.viewPager);
            underlineIndicator.setOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * Index 0 to 3 picks a dot. Other indexes, and dots missing from the layout, do nothing.
     * Hiding uses GONE, so the dot's space is released.
     */
    public void setRedDotVisible(int tabIndex, boolean visible) {
        switch (tabIndex) {
            case 0:
                if (redDotAll != null) {
                    if (visible) {
                        redDotAll.setVisibility(View.VISIBLE);
                    } else {
                        redDotAll.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                if (redDotAnoy != null) {
                    if (visible) {
                        redDotAnoy.setVisibility(View.VISIBLE);

                    } else {
                        redDotAnoy.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                if (redDotPrivate != null) {
                    if (visible) {
                        redDotPrivate.setVisibility(View.VISIBLE);

                    } else {
                        redDotPrivate.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                if (redDotPrivateAnoy != null) {
                    if (visible) {
                        redDotPrivateAnoy.setVisibility(View.VISIBLE);

                    } else {
                        redDotPrivateAnoy.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    public boolean isRedDotVisible(int tabIndex) {
        // Starts false, so an unknown index or a missing dot reads as hidden. INVISIBLE and GONE
        // both count as hidden.
        boolean result = false;
        switch (tabIndex) {
            case 0:
                if (redDotAll != null) {
                    result = redDotAll.getVisibility() == View.VISIBLE;
                }
                break;
            case 1:
                if (redDotAnoy != null) {
                    result = redDotAnoy.getVisibility() == View.VISIBLE;
                }
                break;
            case 2:
                if (redDotPrivate != null) {
                    result = redDotPrivate.getVisibility() == View.VISIBLE;
                }
                break;
            case 3:
                if (redDotPrivateAnoy != null) {
                    result = redDotPrivateAnoy.getVisibility() == View.VISIBLE;
                }
                break;
        }
        return result;
    }
}
