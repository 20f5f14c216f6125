/*
 * Click handler that first hides the soft keyboard tied to the number input field, then opens the
 * screen's drop-down dialog.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.utils.InputMethodUtils;

class NumberDropDownClickListener implements View.OnClickListener {
	final MobileRegisterInputNumber number;
	NumberDropDownClickListener(MobileRegisterInputNumber number)
	{
		this.number = number;
	}
	
  @Override
  public void onClick(View view) {
    InputMethodUtils.hideSoftInput(number, number.mNumberInputText);
    number.showDropDialog();
  }
}
