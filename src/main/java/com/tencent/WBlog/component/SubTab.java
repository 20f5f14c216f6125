/*
 * Builds a row of up to five equal-width tab buttons with thin image dividers between them, inside
 * a horizontal LinearLayout added to this header. setTabs, or setTitles with the default
 * drawables, clears the row and then creates the buttons, the dividers and the layout in that
 * order. setTabIndexProvider and setSelectedStates read the arrays that setTabs creates, so
 * setTabs must be called first. setSelectedStates gives each selected button the first, middle or
 * last drawable according to its position and hides the dividers beside it. It keeps the array it
 * was given so that refreshSkin can repaint the selection after a skin change.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.ViewUtils;

public class SubTab extends HeaderBase {
	/**
	 * Matches the five ids in buttonIds, and setTabs rejects more titles than that.
	 */
	private static final int MAX_BUTTONS = 5;
	SubTabCallback tabIndexProvider;
	private Button[] buttons;
	private ImageView[] dividers;
	private LinearLayout container;
	private int buttonCount = 0;
	private int tabBackground = R.drawable.wb_mybroadcast_tab_bg;
	private int pressedDrawable1 = R.drawable.wb_mybroadcast_tab_pressed_01;
	private int pressedDrawable2 = R.drawable.wb_mybroadcast_tab_pressed_02;
	private int pressedDrawable3 = R.drawable.wb_mybroadcast_tab_pressed_03;
	private int dividerDrawable = R.drawable.wb_mybroadcast_tab_line;
	private int normalBackground = tabBackground;
	private int firstPressedBackground = pressedDrawable1;
	private int secondPressedBackground = pressedDrawable2;
	private int thirdPressedBackground = pressedDrawable3;
	private int selectedColor = R.color.subtab_selected;
	private int unselectedColor = R.color.subtab_unselected;
	/**
	 * Default selected drawables, in the order first, middle, last; setTitles passes this array to
	 * setTabs.
	 */
	private int[] pressedDrawables;
	/**
	 * Drawables for selected buttons: index 0 for the first button, 1 for middle buttons and 2 for
	 * the last. Each setTabs call replaces it, and with two or more buttons it needs three
	 * entries.
	 */
	private int[] activeDrawables;
	private int dividerBackground;
	/**
	 * View ids assigned by position, so button i gets buttonIds[i].
	 */
	private int[] buttonIds;
	/**
	 * The last array passed to setSelectedStates, kept by reference and replayed by refreshSkin;
	 * null until the first call.
	 */
	private boolean[] lastSelection;
	private View.OnClickListener tabClickListener;

	public SubTab(Context context) {
		super(context);
		pressedDrawables = new int[] { pressedDrawable1, pressedDrawable2,
				pressedDrawable3 };
		activeDrawables = pressedDrawables;
		dividerBackground = dividerDrawable;
		int[] arrayOfInt = new int[5];
		arrayOfInt[0] = R.id.subtab_header_1;
		arrayOfInt[1] = R.id.subtab_header_2;
		arrayOfInt[2] = R.id.subtab_header_3;
		arrayOfInt[3] = R.id.subtab_header_4;
		arrayOfInt[4] = R.id.subtab_header_5;
		buttonIds = arrayOfInt;
		tabClickListener = new SubTabClickListener(this);
		this.context = context;
		initLayout(context);
	}

	public SubTab(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		pressedDrawables = new int[] { pressedDrawable1, pressedDrawable2,
				pressedDrawable3 };
		activeDrawables = pressedDrawables;
		dividerBackground = dividerDrawable;
		int[] arrayOfInt = new int[5];
		arrayOfInt[0] = R.id.subtab_header_1;
		arrayOfInt[1] = R.id.subtab_header_2;
		arrayOfInt[2] = R.id.subtab_header_3;
		arrayOfInt[3] = R.id.subtab_header_4;
		arrayOfInt[4] = R.id.subtab_header_5;
		buttonIds = arrayOfInt;
		tabClickListener = new SubTabClickListener(this);
		this.context = context;
		initLayout(context);
	}

	private void applyBackground() {
		app.getSkinManager().setSkinBackground(this, normalBackground);
	}

	/**
	 * Needs buttonCount set and buttons allocated first. paramArrayOfString must hold at least
	 * buttonCount entries. The text is centred.
	 */
	private void createButtons(String[] titles) {
		// Text colour is set through the skin manager so that refreshButtonSkin can reapply it
		// after a skin change.
		for (int i = 0;; i++) {
			if (i >= buttonCount) {
				return;
			}
			buttons[i] = new Button(context);
			Button button = buttons[i];
			int j = buttonIds[i];
			button.setId(j);
			buttons[i].setGravity(Gravity.CENTER);
			buttons[i].setPadding(0, 3, 0, 0);
			buttons[i].setTextSize(16.0F);
			app.getSkinManager().setSkinTextColor(buttons[i], R.color.publishmsg_subtab_selector);
			String title = titles[i];
			buttons[i].setText(title);
		}
	}

	private void createDividers(int dividerResId) {
		for (int i = 0;; i++) {
			// Creates buttonCount - 1 dividers, one for each gap: three buttons give two dividers,
			// and one button gives none.
			if (i >= (buttonCount - 1)) {
				return;
			}
			dividers[i] = new ImageView(context);
			dividers[i].setBackgroundResource(dividerResId);
		}
	}

	private void initLayout(Context context) {
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container,
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		applyBackground();
	}

	private void layoutViews() {
		// -2 and -1 are WRAP_CONTENT and MATCH_PARENT. Weight 1 on every button splits the spare
		// width equally, and the same params objects are shared by all buttons and all dividers.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				-2, -1);
		buttonParams.weight = 1.0F;
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
				(int) ViewUtils.dipToPx(1.5F), -1);
		dividerParams.topMargin = ((int) ViewUtils.dipToPx(1.0F));
		dividerParams.bottomMargin = dividerParams.topMargin;
		for (int i = 0;; i++) {
			if (i >= buttonCount) {
				return;
			}
			container.addView(buttons[i], buttonParams);
			// Children alternate as button0, divider0, button1 and so on, with no divider after
			// the last button.
			if (i != (buttonCount - 1))
				container.addView(dividers[i], dividerParams);
		}
	}

	private void refreshButtonSkin() {
		for (int i = 0;; i++) {
			if (i >= buttonCount) {
				return;
			}
			app.getSkinManager().setSkinTextColor(buttons[i], R.color.publishmsg_subtab_selector);
		}
	}

	@Override
	public void onSkinChanged() {
		refreshSkin();
	}

	@Override
	public void refreshSkin() {
		applyBackground();
		refreshButtonSkin();
		// Button backgrounds come from the skin manager, so the saved selection is replayed to
		// pick up the new skin.
		if (lastSelection != null)
			setSelectedStates(lastSelection);
	}

	public void setTabIndexProvider(SubTabCallback paramTabIndexProvider) {
		tabIndexProvider = paramTabIndexProvider;
		// Every button gets the shared click listener. Only the provider's selected index is set
		// selected; the other buttons keep their current state.
		for (int i = 0; i < buttonCount; i++) {
			buttons[i].setOnClickListener(tabClickListener);
			if ((this.tabIndexProvider != null) && (i == tabIndexProvider.getSelectedIndex()))
				buttons[i].setSelected(true);
		}
	}

	public void setSelectedStates(boolean[] states) {
		// Restores every divider and clears every button background first, so the loop below only
		// has to add the selected look.
		for (int i = 0; i < dividers.length; i++)
			app.getSkinManager().setSkinBackground(dividers[i], dividerBackground);
		for (int j = 0; j < buttonCount; j++) {
			buttons[j].setBackgroundDrawable(null);
			// Buttons past the end of states count as unselected.
			buttons[j].setSelected(j < states.length && states[j]);
			if (j < states.length) {
				// Example with three buttons and states {false, true, false}: button 1 is a middle
				// button, gets activeDrawables[1], and dividers 0 and 1 are hidden. A single
				// button always takes this branch, and the length check covers its empty dividers
				// array.
				if (j == 0) {
					if (states[j]) {
						app.getSkinManager().setSkinBackground(buttons[j], activeDrawables[0]);
						if (dividers.length > 0)
							dividers[0].setBackgroundDrawable(null);
					}
				} else if (j == buttonCount - 1) {
					if (states[j]) {
						app.getSkinManager().setSkinBackground(buttons[j], activeDrawables[2]);
						// The divider to the left of the last button is dividers[buttonCount - 2];
						// with two buttons this is dividers[0].
						dividers[(buttonCount - 2)]
								.setBackgroundDrawable(null);
					}
				} else {
					if (states[j]) {
						app.getSkinManager().setSkinBackground(buttons[j], activeDrawables[1]);
						dividers[(j - 1)].setBackgroundDrawable(null);
						dividers[j].setBackgroundDrawable(null);
					}
				}
			} else {
				buttons[j].setSelected(false);
			}
		}
		lastSelection = states;
	}

	public void setTabs(int[] pressedDrawable, String[] titles,
			int dividerResId) {
		try {
			// More than five titles prints the stack trace and returns, leaving the current tabs
			// in place.
			if (titles.length < 0 || titles.length > 5) {
				throw new Exception("can't add more than 5 button");
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			return;
		}
		// Removes the previous buttons and dividers before the new set is added.
		if (container != null && container.getChildCount() > 0) {
			container.removeAllViews();
		}

		activeDrawables = pressedDrawable;
		dividerBackground = dividerResId;
		buttonCount = titles.length;
		buttons = new Button[buttonCount];
		dividers = new ImageView[buttonCount - 1];
		// Both arrays must be filled before layoutViews adds their entries to the container.
		createButtons(titles);
		createDividers(dividerBackground);
		layoutViews();

	}

	public void setTitles(String[] titles) {
		// Same as setTabs, using the default selected drawables and the default divider.
		setTabs(pressedDrawables, titles, dividerDrawable);
	}
}
