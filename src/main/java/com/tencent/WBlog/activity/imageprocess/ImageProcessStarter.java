/*
 * An activity that finishes as soon as it is created, showing nothing and setting no result.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.app.Activity;
import android.os.Bundle;

public class ImageProcessStarter extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

}
