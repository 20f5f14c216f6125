package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.StreetViewActivity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Street view: the link tencentweibo://streetscape opens StreetViewActivity; the street
 * view library is a stand-in with no panorama data, so the screen shows its loading failure.
 */
@RunWith(RobolectricTestRunner.class)
public class StreetViewJobTest {

    @Test
    public void streetViewShowsTheDataError() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity street = SignIn.follow(tab, "tencentweibo://streetscape?latitude=39908823&longitude=116397470&name=Square",
                    StreetViewActivity.class);
            TextView loading = street.findViewById(R.id.street_view_loading_txt);
            String failure = street.getString(R.string.street_view_loading_failure_txt);
            SignIn.waitUntil(() -> loading.getText().toString().equals(failure));

            assertEquals(failure, loading.getText().toString());
        }
    }
}
