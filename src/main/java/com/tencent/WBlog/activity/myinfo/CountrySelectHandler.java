/*
 * Handler that takes a loaded country list from message 256, builds a new adapter from it and the
 * activity's map, and installs that adapter in the activity's list view.
 */
package com.tencent.WBlog.activity.myinfo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.WBlog.adapter.MyInfoCountrySelectAdapter;

import java.util.List;

class CountrySelectHandler extends Handler {
    final MyInfoCountrySelectActivity activity;
    
    CountrySelectHandler(MyInfoCountrySelectActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
    	switch(msg.what) {
    	case 256:
    		// The update is skipped once the activity is finishing, so no adapter is set on a
    		// screen that is closing.
    		if(activity.isFinishing()) {
    			return;
    		}
    		List countrySet = (List) msg.obj;
    		activity.mAdapter = new MyInfoCountrySelectAdapter(countrySet,activity.mMap);
    		
    		activity.mListView.setAdapter(activity.mAdapter);
    		break;
    	}
    }


}
