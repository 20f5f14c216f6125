/*
 * Item click listener for the country list. It marks the tapped position as selected in the list's
 * own adapter, then sends the activity back.
 */
package com.tencent.WBlog.activity.myinfo;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.adapter.MyInfoCountrySelectAdapter;

class CountrySelectItemClickListener implements AdapterView.OnItemClickListener {
    final MyInfoCountrySelectActivity activity;
    
    CountrySelectItemClickListener(MyInfoCountrySelectActivity activity) {
        this.activity = activity;
    }
	
	@Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
		MyInfoCountrySelectAdapter adapter = (MyInfoCountrySelectAdapter) parent.getAdapter();
		// The selection is stored in the adapter before goBack runs.
		adapter.setSelectedPosition(position);
		activity.goBack();
    }

}
