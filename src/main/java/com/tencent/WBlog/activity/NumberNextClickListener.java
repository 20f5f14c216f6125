/*
 * Click handler running the same checks, in the same order, as NumberNextCallback.onBind: empty
 * input, protocol box, mNumberPrefix, then network, each failure showing its own toast and
 * stopping. Passing all of them calls gotoVerifyStep with the clicked view's left and top.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;

class NumberNextClickListener implements View.OnClickListener
{
	final MobileRegisterInputNumber number;
	NumberNextClickListener(MobileRegisterInputNumber number)
	{
		this.number = number;
	}
	
  @Override
  public void onClick(View v) {
      if (number.mNumberInputText.getEditableText().toString().length() != 0)
      {
        // mNumber is stored before validation, so a rejected attempt, such as one with the
        // protocol box unchecked, still leaves it holding the typed text.
        number.mNumber = number.mNumberInputText.getEditableText().toString();
        // "888" triggers gotoNextStep and skips the remaining validation.
        if (number.mNumber.equals("888"))
        {
        	number.gotoNextStep();
        	return;
        }
        if (number.mProtocolCheck.isChecked())
        {
          if (number.mNumberPrefix != null)
          {
            if (NetworkUtils.isNetworkConnected(number.mContext))
              number.gotoVerifyStep(v.getLeft(),v.getTop());
            else {
            	WBlogUtils.showResToast(number.mContext, R.string.toast_err_nonetwork);
            }
          }
          else
            WBlogUtils.showResToast(number.mContext, R.string.register_toast_placenotchoice);
        }
        else
        	WBlogUtils.showResToast(number.mContext, R.string.register_toast_protocoldisable);
      }
      else
    	  WBlogUtils.showResToast(number.mContext, R.string.register_toast_numbernotinput);
  }
}
