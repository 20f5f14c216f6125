/*
 * Handler for the number screen that shows managed dialog 4 on message code 0 and ignores every
 * other message.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class NumberInputHandler extends Handler {
    final MobileRegisterInputNumber number;
	
	NumberInputHandler(MobileRegisterInputNumber number)
	{
		this.number = number;
	}
  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 0)
    	number.showDialog(4);
  }
}
