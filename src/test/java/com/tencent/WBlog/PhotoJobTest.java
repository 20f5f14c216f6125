/*
 * Drives compose's picture picking end to end under Robolectric. Album serves as the media store's
 * provider over two PNG files written to app storage. The album screen and the picture slipper are
 * built by hand from the intents compose starts for results, and their results are fed back
 * through compose's shadow. Album.install has to run before any screen reads the album, and the
 * Backend is closed by try-with-resources when the test ends. The final checks read the backend's
 * store and decode the uploaded picture from its URL.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.tencent.WBlog.activity.PicMultiSelectActivity;
import com.tencent.WBlog.activity.MicroblogTab;

import backend.Backend;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * Photos, picking: two pictures picked from the device's album in compose; one is looked at again
 * in the picture slipper and taken back there, the other is uploaded and published with the message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // a phone tall enough for compose's picture strip
public class PhotoJobTest {
    /** The device's picture album: two picture files, photo0 40 by 30 and photo1 30 by 40. */
    public static class Album extends ContentProvider {
        /**
         * Filled by install in index order; query lists these paths whether or not the files still
         * exist, so deleting a file leaves its row in the cursor.
         */
        static final File[] PICTURES = new File[2];

        /** Puts the picture files in the album. */
        static void install() throws Exception {
            // i = 0 writes photo0 at 40 by 30 and i = 1 writes photo1 at 30 by 40, so a bitmap's
            // width alone tells the two apart later.
            for (int i = 0; i < PICTURES.length; i++) {
                PICTURES[i] = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".png");
                // try-with-resources closes each file before the provider is registered.
                try (FileOutputStream out = new FileOutputStream(PICTURES[i])) {
                    Bitmap.createBitmap(40 - 10 * i, 30 + 10 * i, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            // Registers the provider under the media store's authority, so the app's album queries
            // reach query below.
            Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only id and file-path columns exist; the projection, selection and order the app
            // passes are ignored and every row is returned on each call.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
            for (int i = 0; i < PICTURES.length; i++) {
                // Ids start at 1: photo0 gets id 1, photo1 id 2.
                cursor.addRow(new Object[] {i + 1, PICTURES[i].getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports PNG, which matches what install writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives null, and delete and update report zero rows.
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

    /** Picks the album's picture through compose's media button and the album screen's Done. */
    static void pickPicture(Activity compose) throws Exception {
        SignIn.tap(compose, compose.findViewById(R.id.btnMedia));
        // The media button's request is caught through the shadow, and its intent is used to build
        // the album screen by hand.
        ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
        Activity album = Robolectric.buildActivity(PicMultiSelectActivity.class, pick.intent).setup().get();
        // Lets the album finish loading before its grid is read.
        SignIn.run(1000);
        GridView grid = album.findViewById(R.id.picmultiselect_grid);
        SignIn.tap(album, grid.getChildAt(2).findViewById(R.id.selectedIcon)); // after the camera and video tiles
        SignIn.tap(album, album.findViewById(R.id.txt_scan_bottom_complete));
        // Hands the album's result code and data back to compose under the same request.
        shadowOf(compose).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    @Test
    public void twoPickedPicturesOneTakenBackTheOtherPublished() throws Exception {
        Album.install();
        try (Backend backend = Backend.start()) {
            // Account 10001 is the account whose newest post is looked up at the end.
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity compose = ComposeJobTest.openCompose(tab);
            ((EditText) compose.findViewById(R.id.wblogEditText)).setText("look at this");
            SignIn.tap(compose, compose.findViewById(R.id.btnMedia));
            // Same path as pickPicture, but spelled out because two pictures are picked and one is
            // taken back.
            Activity album = SignIn.startForResult(compose);
            SignIn.run(1000);
            GridView grid = album.findViewById(R.id.picmultiselect_grid);
            SignIn.tap(album, grid.getChildAt(2).findViewById(R.id.selectedIcon)); // after the camera and video tiles: photo1
            SignIn.tap(album, grid.getChildAt(3).findViewById(R.id.selectedIcon)); // photo0
            SignIn.tap(album, grid.getChildAt(3).findViewById(R.id.selectedIcon)); // taken back: it leaves the strip
            // Two picked and one taken back leaves only photo1 counted.
            assertEquals("1/9", ((TextView) album.findViewById(R.id.text_lastnum)).getText().toString());
            SignIn.tap(album, grid.getChildAt(3).findViewById(R.id.selectedIcon)); // photo0 again
            SignIn.tap(album, album.findViewById(R.id.txt_scan_bottom_complete));
            SignIn.returnResult(compose, album);
            SignIn.run(1000);

            // The strip's first thumbnail opens the picture slipper on the picked pictures.
            SignIn.tap(compose, compose.findViewById(R.id.input_img11));
            Activity slipper = SignIn.startForResult(compose);
            SignIn.run(500);
            // Both picked pictures are pages in the slipper.
            assertEquals(2, ((ViewPager) slipper.findViewById(R.id.viewpager)).getAdapter().getCount());
            // Deletes the picture on show, then taps the left arrow; the result compose gets holds
            // one picture, as the checks below show.
            SignIn.tap(slipper, slipper.findViewById(R.id.delete_rl));
            SignIn.tap(slipper, slipper.findViewById(R.id.photo_arrow_left_rela));
            SignIn.run(500);
            SignIn.returnResult(compose, slipper);
            SignIn.run(1000);
            // The first slot shows a bitmap and the second does not, so one picture is left.
            assertTrue(((ImageView) compose.findViewById(R.id.input_img11)).getDrawable() instanceof BitmapDrawable);
            assertFalse(((ImageView) compose.findViewById(R.id.input_img12)).getDrawable() instanceof BitmapDrawable); // the add slot
            SignIn.tap(compose, compose.findViewById(R.id.btn_right_text));

            // Waits until the backend holds a new post by 10001 and takes it.
            Store.Post sent = ComposeJobTest.await(backend, () -> ComposeJobTest.newest(backend, 10001));
            synchronized (backend.store) {
                assertEquals("look at this", sent.content);
                assertEquals(1, sent.pictures.size());
            }
            // Fetches the uploaded picture from its server URL and decodes it.
            Bitmap published = BitmapFactory.decodeStream(new URL(sent.pictures.get(0)).openStream());
            // 40 by 30 is photo0's size, whereas photo1 is 30 by 40, so the picture deleted in the
            // slipper was photo1.
            assertEquals(40, published.getWidth());   // photo0, not photo1
            assertEquals(30, published.getHeight());
        }
    }
}
