package com.tencent.FunctionView;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of buttons, one per entry of its list, up to the maximum number of rows. When the list
 * holds more entries than fit, the last place shows a "more" button. A tap reports the entry's
 * index, or -1 for "more".
 */
public class SelectView extends LinearLayout {

	public interface OnClickListener {
		void onClick(int index);
	}

	private static final int BUTTONS_PER_ROW = 3;

	List<String> mList = new ArrayList<String>();
	int mMaxRowNum = 2;
	int mButtonsDisplayCount;
	OnClickListener mListener;

	public SelectView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setOnClickListener(OnClickListener l) {
		mListener = l;
	}

	public void setMaxRowNum(int maxRowNum) {
		mMaxRowNum = maxRowNum;
	}

	public void setList(List<String> list) {
		mList = list;
	}

	public int getListSize() {
		return mList.size();
	}

	/** How many entries the buttons show, "more" not counted. */
	public int getButtonsDisplayCount() {
		return mButtonsDisplayCount;
	}

	/** Rebuilds the buttons from the list. */
	public void notifyDataSetChanged() {
		removeAllViews();
		int places = mMaxRowNum * BUTTONS_PER_ROW;
		mButtonsDisplayCount = mList.size() > places ? places - 1 : mList.size();
		LinearLayout row = null;
		for (int i = 0; i < mButtonsDisplayCount + (mList.size() > places ? 1 : 0); i++) {
			if (i % BUTTONS_PER_ROW == 0) {
				row = new LinearLayout(getContext());
				addView(row);
			}
			final int index = i < mButtonsDisplayCount ? i : -1;
			Button button = new Button(getContext());
			button.setText(index == -1 ? "..." : mList.get(i));
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onClick(index);
					}
				}
			});
			row.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
