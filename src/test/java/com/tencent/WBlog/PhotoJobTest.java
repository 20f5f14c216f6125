package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.tencent.WBlog.activity.PicMultiSelectActivity;
import com.tencent.WBlog.activity.MicroblogTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** Job 25: a picture picked from the album in compose is uploaded and published with the message. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobTest {
    static final String UPLOAD = "/cbdata/upload/pic";

    /** The device's picture album: two picture files, 40 by 30. */
    public static class Album extends ContentProvider {
        static final File[] PICTURES = new File[2];

        /** Puts the picture files in the album. */
        static void install() throws Exception {
            for (int i = 0; i < PICTURES.length; i++) {
                PICTURES[i] = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".png");
                try (FileOutputStream out = new FileOutputStream(PICTURES[i])) {
                    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
            for (int i = 0; i < PICTURES.length; i++) {
                cursor.addRow(new Object[] {i + 1, PICTURES[i].getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts the activity that from started last for a result, as the system does. */
    static Activity startForResult(Activity from) throws Exception {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", next);
        Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands the result of a finished activity back to the one that started it. */
    static void finish(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Picks the album's picture through compose's media button and the album screen's Done. */
    static void pickPicture(Activity compose) throws Exception {
        compose.findViewById(R.id.btnMedia).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
        Activity album = Robolectric.buildActivity(PicMultiSelectActivity.class, pick.intent).setup().get();
        SignIn.run(1000);
        GridView grid = album.findViewById(R.id.picmultiselect_grid);
        grid.getChildAt(2).findViewById(R.id.selectedIcon).performClick(); // after the camera and video tiles
        album.findViewById(R.id.txt_scan_bottom_complete).performClick();
        shadowOf(compose).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    @Test
    public void pickedPictureIsUploadedAndPublished() throws Exception {
        Album.install();
        try (FakeBackend backend = FakeBackend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity compose = ComposeJobTest.openCompose(tab);
            ((EditText) compose.findViewById(R.id.wblogEditText)).setText("look at this");
            pickPicture(compose);

            backend.json(UPLOAD, 0, Collections.singletonMap("url", "http://127.0.0.1/pic/1"));
            backend.json(ComposeJobTest.PUBLISH, 0, null);
            compose.findViewById(R.id.btn_right_text).performClick();
            FakeBackend.Request sent = ComposeJobTest.await(backend, ComposeJobTest.PUBLISH);
            assertEquals("look at this", sent.json().getString("content"));
            assertEquals("http://127.0.0.1/pic/1", sent.json().getString("picUrls"));
        }
    }
}
