package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.StreetViewActivity;
import com.tencent.WBlog.utils.IntentUtils;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 19 (street view): the link tencentweibo://streetscape opens StreetViewActivity; the street
 * view library is a stand-in with no panorama data, so the screen shows its loading failure.
 */
@RunWith(RobolectricTestRunner.class)
public class StreetViewJobTest {

    @Test
    public void streetViewShowsTheDataError() throws Exception {
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            IntentUtils.forward(tab, "tencentweibo://streetscape?latitude=39908823&longitude=116397470&name=Square");
            Activity street = Robolectric.buildActivity(StreetViewActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            TextView loading = street.findViewById(R.id.street_view_loading_txt);
            String failure = street.getString(R.string.street_view_loading_failure_txt);
            SignIn.waitUntil(() -> loading.getText().toString().equals(failure));

            assertEquals(failure, loading.getText().toString());
        }
    }
}
