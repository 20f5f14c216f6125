/*
 * Shows a dialog-style layout with three buttons: take a photo, pick one, or search. Each button
 * gets its own click listener object, built with this activity, and the button's action lives in
 * that listener.
 */
package com.tencent.twisper.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.WBlog.R;

public class TWWritePhotoSelectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    private void initViews() {
        setContentView(R.layout.tw_dialog_bg_select);
        findViewById(R.id.btn_picture_photo).setOnClickListener(new PhotoCameraClickListener(this));
        findViewById(R.id.btn_picture_select).setOnClickListener(new PhotoSelectClickListener(this));
        findViewById(R.id.btn_picture_serach).setOnClickListener(new PhotoSearchClickListener(this));
    }
}
