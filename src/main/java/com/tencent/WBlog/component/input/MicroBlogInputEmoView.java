/*
 * Builds an emoticon picker with two tabs: paged grids of emoticons in a ViewPager, and a grid of
 * recently used ones, with the active tab saved as a preference. A host calls inflateLayout for
 * the standard 7×4 pages or setupWithRecent for a choice of layout, where true gives the wider
 * 12×2 pages. Both inflate the same layout, pick the starting tab, then build the pages and a dot
 * indicator. dispatchEmoInput and dispatchEmoInputAlt turn a page start and a cell into an index
 * into WBlogConst.EMOCODE and send it, or a separate message for the delete cell, to the shared
 * message handler. initEmoPanel builds a separate single-grid panel, and releaseAdapters and
 * destroyView take the views and adapters down.
 */
package com.tencent.WBlog.component.input;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.EmoSelectorAdapter;
import com.tencent.WBlog.adapter.SimplePagerAdapter;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.utils.ViewUtils;

import java.util.ArrayList;

public class MicroBlogInputEmoView extends RelativeLayout {
    /**
     * Shared by all instances. A standard page holds rowCount × columnCount = 28 cells.
     */
    public static int columnCount = 7;
    public static int rowCount = 4;
    private ViewPager viewPager;
    private Button emoTab;

    private Button recentTab;

    private View emoPanel;

    private GridView recentGrid;

    private LayoutInflater inflater;

    private MicroblogAppInterface appInterface;

    private ArrayList<View> pageViews = new ArrayList();
    MessageHandler msgHandler;
    private int pageCount;
    /**
     * Static, and reassigned by every buildEmoPages call before its loop.
     */
    private static int pageRows;
    private static int pageColumns;
    private SimplePagerAdapter pagerAdapter;

    int currentPage = 0;

    private ArrayList<EmoSelectorAdapter> pageAdapters = new ArrayList();

    private EmoSelectorAdapter emoAdapter;
    private EmoSelectorAdapter recentAdapter;

    public MicroBlogInputEmoView(Context context) {
        super(context);
        initServices(null);
    }

    public MicroBlogInputEmoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initServices(attributeSet);
    }

    private void initServices(AttributeSet attributeSet) {
        this.appInterface = MicroblogAppInterface.getInstance();
        this.msgHandler = this.appInterface.getMessageHandler();
        this.inflater = ((LayoutInflater)getContext().getSystemService("layout_inflater"));
    }

    /**
     * Must run before the tabs or pages are used. The pager adapter wraps pageViews while the list
     * is still empty, and the notifyDataSetChanged call in buildPageIndicator makes the built
     * pages appear.
     */
    public void inflateLayout()
    {
        this.inflater.inflate(R.layout.input_emo_view, this, true);

        this.viewPager = ((ViewPager)findViewById(R.id.viewpagerLayout));
        this.emoPanel = findViewById(R.id.emoView);
        this.recentGrid = ((GridView)findViewById(R.id.recent_emo));
        this.emoTab = ((Button)findViewById(R.id.tabEmo));
        this.recentTab = ((Button)findViewById(R.id.tabRencent));

        this.emoTab.setOnClickListener(new EmoViewClickListener(this));

        this.recentTab.setOnClickListener(new EmoShowListener(this));

        // Restores the saved tab: 0 selects the emoticon tab, and any other value selects the
        // recent tab.
        if (this.appInterface.getPreferenceStore().getEmoHistoryTab() == 0)
            showEmoTab();
        else {
            showRecentTab(false);
        }
        ImageView imageView = (ImageView)findViewById(R.id.btnKeyboard);
        EmoButtonAltListener emoButtonAltListener = new EmoButtonAltListener(this);
        imageView.setOnClickListener(emoButtonAltListener);
        findViewById(R.id.keyboard_layout).setOnClickListener(emoButtonAltListener);

        this.pagerAdapter = new SimplePagerAdapter(getContext(), this.pageViews);
        this.viewPager.setAdapter(this.pagerAdapter);
        buildEmoPages(false);
    }

    /**
     * alt selects the 12-column recent grid. Stores 1 in the tab preference, so the next setup
     * opens on this tab.
     */
    final void showRecentTab(boolean alt)
    {
        this.recentGrid.setVisibility(View.VISIBLE);
        this.emoPanel.setVisibility(View.GONE);
        loadRecentEmos(alt);

        int i = this.appInterface.getApplicationContext().getResources().getColor(R.color.emo_tab_text_color_on);

        this.recentTab.setTextColor(i);
        this.recentTab.setBackgroundResource(R.drawable.bg_emo_tab);
        this.emoTab.setBackgroundResource(R.drawable.emo_tab_selector);
        int j = this.appInterface.getApplicationContext().getResources().getColor(R.color.emo_tab_text_color);
        this.emoTab.setTextColor(j);
        this.appInterface.getPreferenceStore().setEmoHistoryTab(1);
    }

    /**
     * Stores 0 in the tab preference, so the next setup opens on the emoticon tab.
     */
    final void showEmoTab()
    {
        this.recentGrid.setVisibility(View.GONE);
        this.emoPanel.setVisibility(View.VISIBLE);

        this.emoTab.setBackgroundResource(R.drawable.bg_emo_tab);
        int i = this.appInterface.getApplicationContext().getResources().getColor(R.color.emo_tab_text_color_on);

        this.emoTab.setTextColor(i);
        int j = this.appInterface.getApplicationContext().getResources().getColor(R.color.emo_tab_text_color);
        this.recentTab.setTextColor(j);
        this.recentTab.setBackgroundResource(R.drawable.emo_tab_selector);
        this.appInterface.getPreferenceStore().setEmoHistoryTab(0);
    }

    /**
     * A new adapter is built on every call, so the grid reflects the recent list held in the
     * preference store at the moment the tab is shown.
     */
    private void loadRecentEmos(boolean first)
    {
        ArrayList arrayList = this.appInterface.getPreferenceStore().getRecentEmos();

        this.recentAdapter = new EmoSelectorAdapter(getContext(), arrayList, first);
        this.recentGrid.setAdapter(this.recentAdapter);

        if (first)
            this.recentGrid.setNumColumns(12);
        else {
            this.recentGrid.setNumColumns(columnCount);
        }
        this.recentGrid.setOnItemClickListener(new EmoGridItemListener(this, first, arrayList));

        this.recentGrid.setSelector(17170445);
        this.recentAdapter.notifyDataSetChanged();
    }

    /**
     * Page i covers cells [i·rows·cols, (i+1)·rows·cols). Standard layout: 4 pages of 28 cells
     * starting at 0, 28, 56 and 84. Alt layout: 5 pages of 24 cells starting at 0, 24, 48, 72 and
     * 96. These starts are the cases in the dispatch methods.
     */
    private void buildEmoPages(boolean alt) {
        if (alt) {
            pageRows = 2;
            pageColumns = 12;
            this.pageCount = 5;
        } else {
            pageRows = rowCount;
            pageColumns = columnCount;
            this.pageCount = 4;
        }

        // Appends to pageViews and pageAdapters without clearing them first, so a second call adds
        // a new set after the existing pages.
        for (int i = 0; i < this.pageCount; i++) {
            View view = this.inflater.inflate(R.layout.new_emo_panel, null);
            GridView gridView = (GridView)view.findViewById(R.id.emo_gv);
            EmoSelectorAdapter emoSelectorAdapter;
            int j = i * pageRows * pageColumns;
            int k = ((i + 1) * pageRows + 0) * pageColumns;
            if (alt)
                emoSelectorAdapter = new EmoSelectorAdapter(getContext(), j, k, true);
            else {
                emoSelectorAdapter = new EmoSelectorAdapter(getContext(), j, k);
            }
            gridView.setAdapter(emoSelectorAdapter);

            gridView.setNumColumns(pageColumns);
            // Each page's listener is given alt and the page's first cell j.
            gridView.setOnItemClickListener(new EmoPageItemListener(this, alt, j));

            gridView.setSelector(17170445);
            this.pageViews.add(view);
            this.pageAdapters.add(emoSelectorAdapter);
        }
        buildPageIndicator();
    }

    /**
     * position is the page's first cell and cell the index within it. Cell 27 sends message
     * 1075 instead of an emoticon. The +3 in the bound allows for the three delete cells on the
     * pages before the last.
     */
    final void dispatchEmoInput(int position,int cell)
    {
        if (27 == cell) {
            Message message = this.msgHandler.obtainMessage(1075, null);
            this.msgHandler.dispatchMessage(message);
        }
        else if (position + cell < WBlogConst.EMOCODE.length + 3) {
            // the last cell of each page is the delete key, so later pages shift back by one per page
            int emoIndex = 0;
            // Example: page start 28 and cell 5 give emoIndex 32. A start other than 0, 28, 56 or
            // 84 leaves emoIndex at 0.
            switch (position) {
                case 0 :
                    emoIndex = position + cell;
                    break;
                case 28 :
                    emoIndex = position + cell - 1;
                    break;
                case 56 :
                    emoIndex = position + cell - 2;
                    break;
                case 84 :
                    emoIndex = position + cell - 3;
                    break;
                default :
                    break;
            }

            Message message = this.msgHandler.obtainMessage(1047, Integer.valueOf(emoIndex));
            this.msgHandler.dispatchMessage(message);
        }
    }

    /**
     * Counterpart for the alt layout: pages have 24 cells, cell 23 sends message 1075, and each
     * later page shifts back by one more, which is why the bound adds 4 across five pages.
     * Example: start 48 and cell 10 give emoIndex 56.
     */
    final void dispatchEmoInputAlt(int pageStart, int cell) {
        if (23 == cell) {
            Message message = this.msgHandler.obtainMessage(1075, null);
            this.msgHandler.dispatchMessage(message);
        }
        else if (pageStart + cell < WBlogConst.EMOCODE.length + 4) {
            int emoIndex = 0;
            switch (pageStart) {
                case 0 :
                    emoIndex = pageStart + cell;
                    break;
                case 24 :
                    emoIndex = pageStart + cell - 1;
                    break;
                case 48 :
                    emoIndex = pageStart + cell - 2;
                    break;
                case 72 :
                    emoIndex = pageStart + cell - 3;
                    break;
                case 96 :
                    emoIndex = pageStart + cell - 4;
                    break;
                default :
                    break;
            }

            Message message = this.msgHandler.obtainMessage(1047, Integer.valueOf(emoIndex));
            this.msgHandler.dispatchMessage(message);
        }
    }

    /**
     * Adds one 7 dp dot per page with 5 dp side margins, using view ids 0 to pageCount-1. Dot 0
     * starts highlighted to match setCurrentItem(0). removeAllViews runs first, so repeated calls
     * do not stack dots.
     */
    private void buildPageIndicator() {
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ly_pager_point);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.leftMargin = (int)ViewUtils.dipToPx(5.0F);
        layoutParams.rightMargin = (int)ViewUtils.dipToPx(5.0F);
        layoutParams.height = (int)ViewUtils.dipToPx(7.0F);
        layoutParams.width = (int)ViewUtils.dipToPx(7.0F);
        linearLayout.removeAllViews();
        for (int i = 0; i < this.pageCount; i++) {
            ImageView imageView = new ImageView(getContext());

            imageView.setLayoutParams(layoutParams);
            imageView.setId(i);
            if (i == 0)
                imageView.setBackgroundResource(R.drawable.wb_icon_userguide_across);
            else {
                imageView.setBackgroundResource(R.drawable.wb_icon_userguide_nor);
            }
            linearLayout.addView(imageView);
        }
        this.viewPager.setCurrentItem(0);
        this.viewPager.setOnPageChangeListener(new EmoPageIndicatorListener(this));
        this.pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates a separate single-grid panel with its own emoAdapter. The vertical spacing is 16 px
     * at a density of 1 or less and 40 px above it.
     */
    public void initEmoPanel() {
        View localView = this.inflater.inflate(R.layout.emo_panel, this, true);

        GridView gridView = (GridView)localView.findViewById(R.id.emo_gv);
        this.emoAdapter = new EmoSelectorAdapter(getContext());
        gridView.setAdapter(this.emoAdapter);

        float density = getResources().getDisplayMetrics().density;

        if (density <= 1.0F)
            gridView.setVerticalSpacing(16);
        else
            gridView.setVerticalSpacing(40);
        gridView.setOnItemClickListener(new EmoSetItemListener(this));

        gridView.setSelector(17170445);
    }

    /**
     * Frees the bitmaps of every page adapter and of the single-panel adapter, then drops the
     * pager and the page list. The recent adapter is left untouched.
     */
    public void releaseAdapters() {
        for (int i = 0; i < this.pageAdapters.size(); i++) {
            this.pageAdapters.get(i).clearBitmaps();
        }

        this.pageAdapters.clear();

        if (this.viewPager != null) {
            this.viewPager.removeAllViews();
            this.viewPager = null;
        }
        if (this.emoAdapter != null)
            this.emoAdapter.clearBitmaps();
        this.pageViews.clear();
    }

    /**
     * Unlike releaseAdapters, this frees no bitmaps and leaves pageAdapters filled. It removes
     * every child view and resets currentPage to 0.
     */
    public void destroyView() {
        this.pageViews.clear();
        this.pagerAdapter = null;
        if (this.viewPager != null) {
            this.viewPager.removeAllViews();
            this.viewPager = null;
        }
        this.recentGrid = null;
        this.emoPanel = null;
        this.currentPage = 0;
        removeAllViews();
    }

    /**
     * alt picks the alternate 12-column layout for both the recent tab and the pages. The
     * pager adapter is made before the pages are built.
     */
    public void setupWithRecent(boolean alt)
    {
        this.inflater.inflate(R.layout.input_emo_view, this, true);
        this.viewPager = ((ViewPager)findViewById(R.id.viewpagerLayout));
        // The adapter wraps pageViews before buildEmoPages fills it. Adding pages and calling
        // notifyDataSetChanged later makes them visible.
        this.pagerAdapter = new SimplePagerAdapter(getContext(), this.pageViews);
        this.viewPager.setAdapter(this.pagerAdapter);

        this.emoPanel = findViewById(R.id.emoView);
        this.recentGrid = ((GridView)findViewById(R.id.recent_emo));

        this.emoTab = ((Button)findViewById(R.id.tabEmo));
        this.recentTab = ((Button)findViewById(R.id.tabRencent));
        this.emoTab.setShadowLayer(1.0F, 1.0F, 1.0F, -16777216);
        this.emoTab.setOnClickListener(new EmoViewTapListener(this));

        this.recentTab.setShadowLayer(1.0F, 1.0F, 1.0F, -16777216);
        this.recentTab.setOnClickListener(new EmoFlagClickListener(this, alt));

        // Same rule as in inflateLayout: 0 opens the emoticon tab, and any other value opens the
        // recent tab in the chosen layout.
        if (this.appInterface.getPreferenceStore().getEmoHistoryTab() == 0)
            showEmoTab();
        else {
            showRecentTab(alt);
        }
        ImageView imageView = (ImageView)findViewById(R.id.btnKeyboard);
        EmoButtonListener emoButtonListener = new EmoButtonListener(this);
        imageView.setOnClickListener(emoButtonListener);
        findViewById(R.id.keyboard_layout).setOnClickListener(emoButtonListener);

        buildEmoPages(alt);
    }
}
