/*
 * Reuses PhotoJobTest.Album for the device's pictures and walks the face change through a chain of
 * screens started for results: profile editing, the photo editor, the album and the crop. Each
 * result is handed back to the screen that asked for it. The upload is confirmed by polling the
 * backend's account until its faceUrl is set. The shown bitmaps' sizes then show that the cropped
 * picture came back from the server.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.GridView;

import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.activity.MyInfoEditActivity;
import com.tencent.WBlog.activity.imageprocess.NewPictrueActivity;
import com.tencent.WBlog.component.AnimationImageView;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Photos, editing: profile editing's face opens the photo editor, which picks the album's one
 * picture, crops it square and (its filters refused by the photo library's licence check) rotates
 * it; the picture is uploaded as the account's new face and shown from the server, and in large.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoProcessJobTest {

    @Test
    public void pickedPictureBecomesTheFace() throws Exception {
        PhotoJobTest.Album.install();
        // The album query still lists photo1's row, but only photo0's file is on disk.
        PhotoJobTest.Album.PICTURES[1].delete(); // one photo on the device
        try (Backend backend = Backend.start()) {
            MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();
            Activity edit = Robolectric.buildActivity(MyInfoEditActivity.class, SignIn.openProfileEditing(tab)).setup().get();
            SignIn.run(1000);
            SignIn.tap(edit, edit.findViewById(R.id.user_icon));
            // Confirming the face dialog makes profile editing start the photo editor for a
            // result.
            SignIn.tap(ShadowDialog.getLatestDialog(), ShadowDialog.getLatestDialog().findViewById(R.id.btn_tips));

            // Profile editing starts the photo editor, and the editor starts the album; each is
            // built from the latest request for a result.
            Activity process = SignIn.startForResult(edit);
            Activity album = SignIn.startForResult(process);
            SignIn.run(1000);
            GridView grid = album.findViewById(R.id.picmultiselect_grid);
            // Here the grid's first tile is the one picked.
            SignIn.tap(album, grid.getChildAt(0).findViewById(R.id.selectedIcon));
            SignIn.tap(album, album.findViewById(R.id.txt_scan_bottom_complete));
            SignIn.returnResult(process, album);
            // The crop screen is started, and its result is handed straight back with no taps on
            // it.
            SignIn.returnResult(process, SignIn.startForResult(process));   // the crop
            SignIn.run(1000);

            GridView filters = process.findViewById(R.id.filtergrid);
            // Tries the second filter; the toast checked next is the text the app shows when that
            // filter is refused.
            filters.performItemClick(filters.getChildAt(1), 1, 1);
            SignIn.run(500);
            assertEquals("\u6ee4\u955c\u6e32\u67d3\u5931\u8d25", ShadowToast.getTextOfLatestToast());
            // Goes back to the first filter before rotating.
            filters.performItemClick(filters.getChildAt(0), 0, 0);
            SignIn.tap(process, process.findViewById(R.id.rotate_right));
            SignIn.tap(process, process.findViewById(R.id.btnRight));
            // The editor finishes on its own after the confirm; its result is handed to profile
            // editing only once it is finishing.
            SignIn.waitUntil(process::isFinishing);
            SignIn.returnResult(edit, process);
            // The lambda gives null while the account's faceUrl is empty and true once it is set,
            // so await holds until the server has the new face.
            ComposeJobTest.await(backend, () -> backend.store.byId("user10001").faceUrl.isEmpty() ? null : true);
            SignIn.run(1000);
            assertEquals(edit.getString(R.string.mainhead_set_succ), ShadowToast.getTextOfLatestToast());
            Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.user_icon)).getDrawable()).getBitmap();
            // 400 by 400 is the crop's square, not photo0's 40 by 30.
            assertEquals(400, shown.getWidth());   // the crop's square, loaded from the server
            assertEquals(400, shown.getHeight());

            SignIn.tap(edit, edit.findViewById(R.id.user_icon));
            SignIn.tap(ShadowDialog.getLatestDialog(), ShadowDialog.getLatestDialog().findViewById(R.id.btn_not_confirm)); // View large picture
            Activity large = SignIn.next(NewPictrueActivity.class);
            SignIn.run(2000);
            // The large view shows the same 400-wide picture.
            assertEquals(400, SignIn.views(large, AnimationImageView.class).get(0).getBitmap().getWidth());
        }
    }
}
