/*
 * Shows three count tabs, broadcast, comment and praise, with an UnderlinePageIndicator beneath
 * them, inflated from message_detail_mainview_btn_area. A tap on a tab first calls the matching
 * ActionListenerAdapter method and then selects that tab, which moves the underline and recolors
 * all three labels. Label colors depend on anonymousState, but setAnonymousState does not recolor
 * the labels itself, so it has to be called before selectTab for the anonymous palette to show.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

import java.util.ArrayList;
import java.util.List;

public class MsgDetailMainViewBtnArea extends RelativeLayout implements View.OnClickListener {

    private TextView broadcastText;

    private TextView commentText;

    private TextView priaseText;

    /**
     * Indexes 0, 1 and 2 hold broadcast, comment and praise; selectTab's num and the indicator's
     * items use the same order.
     */
    private TextView[] tabTexts = new TextView[3];

    private UnderlinePageIndicator indicator;

    private ActionListenerAdapter tabListener;

    private RelativeLayout btnArea;

    /**
     * A value above 0 other than 2, e.g. 1 or 3, selects the anonymous colors; 0, 2 and negative
     * values use the normal colors.
     */
    private byte anonymousState;

    public MsgDetailMainViewBtnArea(Context context) {
        super(context);
        initTabs();
    }

    public MsgDetailMainViewBtnArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs();

    }

    public MsgDetailMainViewBtnArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTabs();
    }

    private void initTabs() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.message_detail_mainview_btn_area, this, true);

        broadcastText = (TextView) findViewById(R.id.txt_broadcast);
        commentText = (TextView) findViewById(R.id.txt_comment);
        priaseText = (TextView) findViewById(R.id.txt_priase);

        tabTexts[0] = broadcastText;
        tabTexts[1] = commentText;
        tabTexts[2] = priaseText;
        
        List<View> tabs = new ArrayList<View>();
        
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setOnClickListener(this);
            tabs.add(tabTexts[i]);
        }
        
        indicator = (UnderlinePageIndicator) findViewById(R.id.msgdetail_underlineindicator);
        indicator.setIndicatorStyle(1);
        int color = getContext().getResources().getColor(R.color.msgdetail_underline_color);
        indicator.setSelectedColor(color);
        // The indicator receives the tabs in the same order as tabTexts, so item index and label
        // index line up.
        indicator.setTabViews(tabs);
        
        btnArea = (RelativeLayout) findViewById(R.id.mainview_linear_btn_area);
    }

    public void setCommentCount(String count) {
        commentText.setText(count);
    }

    public void setBroadcastCount(String count) {
        broadcastText.setText(count);
    }
    
    public void setPraiseCount(String count) {
        priaseText.setText(count);
    }

    public void setAnonymousState(byte anoState) {
        this.anonymousState = anoState;
        // 匿名状态
        if (anoState > 0 && anoState != 2) {
            int anoYMousColor = getContext().getResources().getColor(R.color.message_detail_header_btn_anonyous_bg);
            btnArea.setBackgroundColor(anoYMousColor);

            int annoyousLineBackColor = getContext().getResources().getColor(
                    R.color.message_detail_header_underline_annoyous_bg);
            indicator.setBackgroundColor(annoyousLineBackColor);
        } else {
            int color = getContext().getResources().getColor(R.color.msgdetail_underline_color);
            indicator.setSelectedColor(color);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == broadcastText) {
            // The listener may be null; the tab is selected either way, after the listener has
            // run.
            if (tabListener != null) {
                tabListener.onFirstAction();
            }
            selectTab(0, true);
        } else if (v == commentText) {
            if (tabListener != null) {
                tabListener.onSecondAction();
            }
            selectTab(1, true);
        } else if (v == priaseText) {
            if (tabListener != null) {
                tabListener.onThirdAction();
            }
            selectTab(2, true);
        }
    }

    /**
     * The tab at num gets the selected color and the others the normal one, each from the
     * anonymous or plain palette; for example, num 1 with anonymousState 1 gives comment the
     * anonymous selected color and the other two the anonymous normal color. A num outside 0 to 2
     * leaves every label in a normal color.
     */
    public void selectTab(int num, boolean smooth) {
        indicator.setCurrentItem(num, smooth);

        int colorNor = getContext().getResources().getColor(R.color.msgdetail_txt_txt_nor);
        int colorSelected = getContext().getResources().getColor(R.color.msgdetail_txt_txt_selected);
        int colorAnonyousSelectet = getContext().getResources().getColor(
                R.color.msgdetail_txt_area_anonyous_txt_cnt_selected);
        int colorAnonyousNor = getContext().getResources().getColor(R.color.msgdetail_txt_area_anonyous_txt_cnt_nor);
        for (int i = 0; i < tabTexts.length; i++) {
            TextView curTabText = tabTexts[i];
            // 选中
            if (i == num) {
                if (anonymousState > 0 && anonymousState != 2) {
                    curTabText.setTextColor(colorAnonyousSelectet);
                } else {
                    curTabText.setTextColor(colorSelected);
                }
            } else {// 非选中
                if (anonymousState > 0 && anonymousState != 2) {
                    curTabText.setTextColor(colorAnonyousNor);
                } else {
                    curTabText.setTextColor(colorNor);
                }
            }
        }
    }

    public void setTabListener(ActionListenerAdapter listener) {
        this.tabListener = listener;
    }

}
