/*
 * Tip listener that sends the country selection screen back by calling goBack when its tip is
 * shown.
 */
package com.tencent.WBlog.activity.myinfo;

import com.tencent.WBlog.component.TipListenerAdapter;

class CountrySelectBackAction extends TipListenerAdapter {
	final MyInfoCountrySelectActivity activity;
	
	CountrySelectBackAction(MyInfoCountrySelectActivity act) {
		this.activity = act;
	}
	
    @Override
    public void onShow() {
        activity.goBack();
    }

}
