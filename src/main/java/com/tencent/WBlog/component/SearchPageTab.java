/*
 * A horizontally scrolling strip of seven tab buttons with six divider images, inflated from a
 * layout. selectTab highlights one button and posts a TabScrollTask. setTabListener routes every
 * button click through one shared SearchTabClickListener. applyTheme loads skin backgrounds, text
 * colours and two shadow drawables. dispatchDraw overlays a left shadow once the strip is scrolled
 * and a right shadow while the last tab runs past the right edge. During construction, reflection
 * replaces the scroll view's overscroll edge effects with a blank drawable.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.SkinManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class SearchPageTab extends HorizontalScrollView {
    /**
     * Sizes the button array and the divider array, which holds one fewer entry; initViews fills
     * each index by hand, so the layout ids must match these sizes.
     */
    private static final int TAB_COUNT = 7;
    public MicroblogAppInterface appInterface;
    private ImageView[] lineViews;
    TabSelectListener tabListener;
    Button[] tabButtons;
    private Drawable leftShadow;
    private Drawable rightShadow;
    private OnClickListener tabClickListener;
    public Context context;
    public LayoutInflater inflater;

    public SearchPageTab(Context context) {
        super(context);
        tabButtons = new Button[TAB_COUNT];
        lineViews = new ImageView[TAB_COUNT - 1];
        // Created before init, and later shared by all seven buttons.
        tabClickListener = new SearchTabClickListener(this);
        init(context);
    }

    public SearchPageTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabButtons = new Button[TAB_COUNT];
        lineViews = new ImageView[TAB_COUNT - 1];
        tabClickListener = new SearchTabClickListener(this);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        appInterface = MicroblogAppInterface.getInstance();
        initViews();
        setHorizontalScrollBarEnabled(false);
        setFadingEdgeLength(0);
        overrideEdgeGlow();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated tabs become children of this scroll view and
        // findViewById can reach them.
        inflater.inflate(R.layout.search_page_tab, this, true);
        tabButtons[0] = (Button) findViewById(R.id.all);
        tabButtons[1] = (Button) findViewById(R.id.user);
        tabButtons[2] = (Button) findViewById(R.id.image);
        tabButtons[3] = (Button) findViewById(R.id.friends);
        tabButtons[4] = (Button) findViewById(R.id.famous);
        tabButtons[5] = (Button) findViewById(R.id.video);
        tabButtons[6] = (Button) findViewById(R.id.topic);
        lineViews[0] = (ImageView) findViewById(R.id.line1);
        lineViews[1] = (ImageView) findViewById(R.id.line2);
        lineViews[2] = (ImageView) findViewById(R.id.line3);
        lineViews[3] = (ImageView) findViewById(R.id.line4);
        lineViews[4] = (ImageView) findViewById(R.id.line5);
        lineViews[5] = (ImageView) findViewById(R.id.line6);
    }

    /**
     * Reads the private edge fields of HorizontalScrollView and chooses by the name of their type.
     * EdgeGlow instances are built from two drawables; EdgeEffect instances are built from a
     * context and then have their mEdge and mGlow fields replaced. Both paths use the blank_s
     * drawable. Any exception, such as a missing field, is printed and leaves the default edges.
     */
    private void overrideEdgeGlow() {
        try {
            Field leftField = HorizontalScrollView.class.getDeclaredField("mEdgeGlowLeft"); //$NON-NLS-1$
            leftField.setAccessible(true);
            Field rightField = HorizontalScrollView.class.getDeclaredField("mEdgeGlowRight"); //$NON-NLS-1$
            rightField.setAccessible(true);

            final Drawable edge = getResources().getDrawable(R.drawable.blank_s);
            Class edgegeClazz = leftField.getType();
            if (edgegeClazz.getName().contains("EdgeGlow")) { //$NON-NLS-1$
                Constructor cr = edgegeClazz.getConstructor(new Class[]{
                        Drawable.class, Drawable.class
                });
                leftField.set(SearchPageTab.this, cr.newInstance(edge, edge));
                rightField.set(SearchPageTab.this, cr.newInstance(edge, edge));
            } else if (edgegeClazz.getName().contains("EdgeEffect")) { //$NON-NLS-1$
                Constructor cr = edgegeClazz.getConstructor(new Class[]{
                        Context.class
                });
                Object left = cr.newInstance(getContext());
                Field edgeField = edgegeClazz.getDeclaredField("mEdge"); //$NON-NLS-1$
                edgeField.setAccessible(true);
                edgeField.set(left, edge);
                Field glowField = edgegeClazz.getDeclaredField("mGlow"); //$NON-NLS-1$
                glowField.setAccessible(true);
                glowField.set(left, edge);
                Object right = cr.newInstance(getContext());
                // The Field objects from the left instance are reused because both instances have
                // the same class.
                edgeField.set(right, edge);
                glowField.set(right, edge);
                leftField.set(SearchPageTab.this, left);
                rightField.set(SearchPageTab.this, right);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectTab(int tabIndex) {
        // Out-of-range indices change nothing and post no scroll.
        if ((tabIndex >= 0) && (tabIndex < TAB_COUNT)) {
            for (int i = 0; i < TAB_COUNT; i++) {
                if (tabIndex == i) {
                    // The selected tab's background drops to alpha 75 out of 255; every other tab
                    // is reset to full opacity.
                    tabButtons[i].getBackground().setAlpha(75);
                    tabButtons[i].setSelected(true);
                } else {
                    tabButtons[i].getBackground().setAlpha(255);
                    tabButtons[i].setSelected(false);
                }
            }
            postDelayed(new TabScrollTask(this, tabIndex), 100);
        }
    }

    public void setTabListener(TabSelectListener listener) {
        tabListener = listener;
        // Buttons get no click handler until this is called.
        for (int i = 0; i < TAB_COUNT; i++)
            tabButtons[i].setOnClickListener(tabClickListener);
    }

    private void applyButtonTheme() {
        for (int i = 0; i < TAB_COUNT; i++) {
            appInterface.getSkinManager().setSkinBackground(tabButtons[i], R.drawable.wb_subscribe_classification);
            appInterface.getSkinManager().setSkinTextColor(tabButtons[i], R.color.tab_normal_textcolor);
        }
    }

    private void applyLineTheme() {
        for (int i = 0; i < TAB_COUNT - 1; i++) {
            appInterface.getSkinManager().setSkinBackground(lineViews[i], R.drawable.wb_subscribe_classification_line);
        }
    }

    /*
     * @see android.view.ViewGroup#dispatchDraw(android.graphics.Canvas)
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawShadows(canvas);
    }

    /**
     * Positions are in content coordinates: with width 320, scrollX 100 and the last tab's right
     * at 600, the visible right edge 420 is less than 600, so a right shadow is drawn.
     */
    private void drawShadows(Canvas canvas) {
        int scrollX = getScrollX();
        if (scrollX > 0)
            drawLeftShadow(scrollX, canvas);
        if (getWidth() + scrollX < tabButtons[tabButtons.length - 1].getRight()) {
            drawRightShadow(scrollX + getWidth(), tabButtons[tabButtons.length - 1].getRight(), canvas);
        }
    }

    private void drawRightShadow(int scrollX, int tabRight, Canvas canvas) {
        if (rightShadow != null) {
            canvas.save();
            // Shifts left by the drawable's width so the shadow's right side lines up with the
            // visible right edge.
            canvas.translate(scrollX - rightShadow.getIntrinsicWidth(), 0);
            rightShadow.draw(canvas);
            canvas.restore();
        }
    }

    private void drawLeftShadow(int scrollX, Canvas canvas) {
        if (leftShadow != null) {
            canvas.save();
            // The canvas is already offset by the scroll, so translating by scrollX puts the
            // shadow at the visible left edge.
            canvas.translate(scrollX, 0);
            leftShadow.draw(canvas);
            canvas.restore();
        }
    }

    public void applyTheme(SkinManager mgr) {
        setBackgroundColor(mgr.getSkinResourceId(R.color.main_bg_color));
        leftShadow = mgr.getSkinDrawable(mgr.getResourceName(R.drawable.wb_guangchang_search_tabshadow_left));
        rightShadow = mgr.getSkinDrawable(mgr.getResourceName(R.drawable.wb_guangchang_search_tabshadow_right));
        // getHeight may still be 0 before layout, so onLayout sets these bounds again once the
        // height is known.
        if (leftShadow != null)
            leftShadow.setBounds(0, 0, leftShadow.getIntrinsicWidth(), getHeight());
        if (rightShadow != null)
            rightShadow.setBounds(0, 0, rightShadow.getIntrinsicWidth(), getHeight());
        applyButtonTheme();
        applyLineTheme();
    }

    /*
     * @see android.widget.HorizontalScrollView#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
      if (leftShadow != null)
        leftShadow.setBounds(0, 0, leftShadow.getIntrinsicWidth(), b - t);
      if (rightShadow != null)
          rightShadow.setBounds(0, 0, rightShadow.getIntrinsicWidth(), b - t); 
    }

}
