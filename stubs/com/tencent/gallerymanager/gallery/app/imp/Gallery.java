/* Stand-in for the gallery library's application and screens (its GL renderer is not rebuilt): the image loading services, a picture picker, and a render root that keeps its content. */
package com.tencent.gallerymanager.gallery.app.imp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Asked to pick a picture (ACTION_PICK or ACTION_GET_CONTENT), it lets the system's picker choose
 * and hands its answer back. Otherwise it shows an empty screen: the gallery's views are not here.
 */
public class Gallery extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        String action = getIntent().getAction();
        if (savedInstanceState == null && (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action))) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
