/*
 * Tip-bar listener for the number step: onShow finishes the screen, and onBind validates the typed
 * number. The checks run in order and the first failure shows its toast and stops: empty input,
 * protocol box unchecked, mNumberPrefix unset, no network. Only when all pass is gotoVerifyStep
 * called with the bound view's left and top.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.TipListenerAdapter;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;

class NumberNextCallback extends TipListenerAdapter
{
	final MobileRegisterInputNumber number;
	NumberNextCallback(MobileRegisterInputNumber number)
	{
		this.number = number;
	}

	@Override
	public void onShow() {
		number.finish();
	}

	@Override
	public void onBind(View v) {
		 if (number.mNumberInputText.getEditableText().toString().length() != 0)
	      {
	        // mNumber is set before the checks, so it keeps the typed text even when one of them
	        // rejects it, for example with the protocol box unchecked.
	        number.mNumber = number.mNumberInputText.getEditableText().toString();
	        // "888" calls gotoNextStep and returns, so the checks below do not run.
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
