/*
 * One tab of TabPageIndicator: a relative layout holding a title, a 6 dp spacer placed to the
 * right of the title, and a badge image pinned to the right edge with a 2 dp top margin. The
 * indicator sets its index, and TabClickListener reads it back through getIndex. Its measured
 * width is limited by the indicator's tabMaxWidth.
 */
package com.tencent.WBlog.component.viewpagerindicator;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DisplayUtils;

class TabView extends RelativeLayout {

    final TabPageIndicator indicator;
    private ImageView badgeView;
    int index;
    private TextView titleView;

    public TabView(TabPageIndicator tabPageIndicator, Context context) {
        super(context);
        this.indicator = tabPageIndicator;

        titleView = new TextView(context, null, R.attr.vpiTabPageIndicatorStyle);
        titleView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The spacer's RIGHT_OF rule refers to this id, so the title needs one before the spacer
        // is added.
        titleView.setId(1);
        addView(titleView);

        View spaceView = new View(context);
        LayoutParams lp = new LayoutParams(DisplayUtils.dipToPx(context, 6.0F), LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        spaceView.setLayoutParams(lp);
        addView(spaceView);

        badgeView = new ImageView(context);
        badgeView.setImageResource(R.drawable.ic_sub_common_bubble);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp2.setMargins(0, DisplayUtils.dipToPx(context, 2.0F), 0, 0);
        badgeView.setLayoutParams(lp2);
        addView(badgeView);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After a normal measure, a tab wider than a positive cap is measured again at exactly the
        // cap. For example, a 500 px tab under a 432 px cap ends at 432 px, while a cap of -1
        // leaves the tab as measured.
        if (this.indicator.tabMaxWidth > 0 && getMeasuredWidth() > this.indicator.tabMaxWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(this.indicator.tabMaxWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }

    public int getIndex() {
        return index;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setBadgeVisible(boolean enabled) {
        badgeView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
