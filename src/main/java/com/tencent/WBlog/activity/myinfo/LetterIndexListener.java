/*
 * Letter index listener for the country list. Touching or sliding onto a letter scrolls the list
 * to the row that the adapter reports for that letter in upper case.
 */
package com.tencent.WBlog.activity.myinfo;

import com.tencent.WBlog.component.LetterListListener;

class LetterIndexListener implements LetterListListener {
    final MyInfoCountrySelectActivity activity;
    
    LetterIndexListener(MyInfoCountrySelectActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onEndTouch() {
        
    }

    @Override
    public void onLetterChanged(String letters) {
        // The adapter is null until the country list has loaded, and letters are ignored until
        // then.
        if(activity.mAdapter != null) {
            String key = letters.toUpperCase();
            int pos = activity.mAdapter.indexOf(key);
            // A negative index means there is no row for that letter, so the list stays where it
            // is.
            if(pos >=0) {
            	activity.mListView.setSelection(pos);
            }
        }
    }

    @Override
    public void onStartTouch(String letters) {
        onLetterChanged(letters);
    }

}
