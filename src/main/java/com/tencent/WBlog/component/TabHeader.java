/*
 * Header with three text tabs inflated from header_tab_layout, plus a title bar, a tab strip and a
 * loading icon whose rotation animation uses a linear interpolator. setTabType chooses which
 * layout views serve as title texts and reapplies the skin. setTabListener finds the views again
 * as clickable tab buttons and selects the listener's default index. Both constructors call
 * initViews before init, which after super.init allocates the two arrays that setTabType and
 * setTabListener fill.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;

public class TabHeader extends HeaderBase {
	protected View contentView;
	protected View titleBar;
	private LinearLayout titleButtons;
	private TextView[] tabTexts;
	private TextView[] tabButtons;
	private View loadingIcon;
	protected Animation loadingAnim = null;
	protected TripleClickListener tabListener;
	private View.OnClickListener tabClickListener = new TabHeaderClickListener(this);

	public TabHeader(Context context) {
		super(context);
		initViews((AttributeSet) null);
		init(context);
	}

	public TabHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(attrs);
		init(context);
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		this.tabTexts = new TextView[3];
		this.tabButtons = new TextView[3];
	}

	protected void initViews(AttributeSet attrs) {
		contentView = inflater.inflate(R.layout.header_tab_layout, this, true);
		titleBar = contentView.findViewById(R.id.rl_title);
		titleButtons = (LinearLayout) contentView
				.findViewById(R.id.button_title);
		loadingIcon = contentView.findViewById(R.id.img_loading);
		loadingAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.rotate_indefinitely);
		loadingAnim.setInterpolator(new LinearInterpolator());
	}

	public void setTabType(TabType tabType) {
		if (tabType == TabType.TAB_TWOBTN) {
			// In two-button mode, tab_1 and tab_3 are tabTexts[0] and [1] and tab_2 is hidden,
			// while tabButtons keeps tab_2 at index 1. Title index 1 and selection index 2
			// therefore refer to the same view.
			tabTexts[0] = ((TextView) contentView.findViewById(R.id.tab_1));
			tabTexts[1] = ((TextView) contentView.findViewById(R.id.tab_3));

			tabTexts[2] = ((TextView) contentView.findViewById(R.id.tab_2));
			tabTexts[2].setVisibility(View.GONE);
		} else {
			tabTexts[0] = ((TextView) contentView.findViewById(R.id.tab_1));
			tabTexts[1] = ((TextView) contentView.findViewById(R.id.tab_2));
			tabTexts[2] = ((TextView) contentView.findViewById(R.id.tab_3));
			tabTexts[1].setVisibility(View.VISIBLE);
		}

		refreshSkin();
	}

	private void bindTabs() {
		tabButtons[0] = ((TextView) findViewById(R.id.tab_1));
		tabButtons[1] = ((TextView) findViewById(R.id.tab_2));
		tabButtons[2] = ((TextView) findViewById(R.id.tab_3));

		// Every button gets the shared click listener, and only the listener's default index is
		// set selected.
		for (int i = 0;; i++) {
			if (i < 3) {
				tabButtons[i].setOnClickListener(tabClickListener);
				if ((this.tabListener == null)
						|| (i != tabListener.getDefaultIndex()))
					continue;
				tabButtons[i].setSelected(true);
			} else {
				return;
			}
		}
	}

	public int getSelectedIndex() {

		// Returns the first selected button's index, or 0 when none is selected; needs
		// setTabListener to have filled tabButtons.
		for (int i = 0;; i++) {
			if (i >= 3)
				return 0;
			if (tabButtons[i].isSelected())
				return i;

		}
	}

	public void setSelectedTab(int index) {
		for (int i = 0; i < 3; i++) {
			if (index == i) {
				tabButtons[i].setSelected(true);
			} else {
				tabButtons[i].setSelected(false);
			}
		}
		return;
	}

	public void setTabListener(TripleClickListener tabListener2) {
		tabListener = tabListener2;
		bindTabs();
	}

	private void applyTitleBackground() {
		skinManager.setSkinBackground(titleBar, R.drawable.wb_bg_titlebar);
		skinManager.setSkinBackground(titleButtons, R.drawable.wb_bg_chute);
	}

	private void applyTabSkin() {
		// Until setTabType runs, the three entries are null.
		if (tabTexts.length > 0) {
			TextView[] arrayOfTextView = tabTexts;
			int i = arrayOfTextView.length;
			for (int j = 0; j < i; j++) {
				TextView textView = arrayOfTextView[j];
				skinManager.setSkinTextColor(textView,
						R.color.title_buttonstext_color_selector);
				skinManager.setSkinBackground(textView,
						R.drawable.title_tab_selector);
			}
		}
	}

	@Override
	public void refreshSkin() {
		applyTitleBackground();
		applyTabSkin();
	}

	public void setTabTitles(int[] titleIds) {
		// An id of 0 or below, or a missing entry, leaves that tab's text unchanged.
		if ((titleIds.length >= 1) && (titleIds[0] > 0))
			tabTexts[0].setText(titleIds[0]);
		if ((titleIds.length >= 2) && (titleIds[1] > 0))
			tabTexts[1].setText(titleIds[1]);
		if ((titleIds.length >= 3) && (titleIds[2] > 0))
			tabTexts[2].setText(titleIds[2]);
	}

	public static enum TabType {
		TAB_TWOBTN, TAB_THREEBTN;
	}
}
