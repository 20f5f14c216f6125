/*
 * Walks one writing session from the home page's post button to a stored whisper, then starts a
 * second writing that gets its picture from the search. The store is seeded with a place list, a
 * blocked-word list and three messages by another account. The device side gets an enabled GPS
 * provider and a 200x200 PNG file for the gallery to return. Sends are retried in order: first
 * refused for "casino", then accepted once a location fix near the seeded place exists. The search
 * part relies on the seeded messages to expect exactly one hit.
 */
package com.tencent.WBlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.gallerymanager.gallery.app.imp.Gallery;
import com.tencent.twisper.activity.TWSearchImageActivity;
import com.tencent.twisper.activity.TWWriteActivity;
import com.tencent.twisper.activity.TWWritePhotoSelectActivity;
import com.tencent.twisper.activity.TwisperHomePage;
import com.tencent.twisper.activity.view.ImageItemView;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.SogouImageItem;

import backend.Backend;
import backend.Store;
import backend.Whisper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Whisper job: writing a whisper from the home page's post button: a picture from the gallery,
 * the text (checked by the server, which refuses a refused word with its reason), the place the
 * phone is at; posting uploads the picture with the text on it and stores the whisper with its
 * text and place. The next whisper's picture is searched for: the search finds the pictures of
 * the server's messages whose words match the keyword, and the one chosen goes to the writing.
 */
@RunWith(RobolectricTestRunner.class)
public class WhisperWriteJobTest {

    @Test
    public void writeAWhisperOnAPicture() throws Exception {
        String sunset;
        try (Backend backend = Backend.start()) {
            // The seeded place the writing should attach; the fix simulated later (31.2305,
            // 121.4702) lies close to these coordinates, and the stored whisper must carry this
            // place's name.
            GpsInf harbour = new GpsInf();
            harbour.MchtName = "Old Harbour";
            harbour.Address = "";
            harbour.Latitude = 31230000;
            harbour.Longitude = 121470000;
            synchronized (backend.store) {
                // Mutable lists are stored, so the backend can change them; "casino" is the word
                // that makes the first send fail with a toast.
                backend.store.editorial.put(Whisper.PLACES, new ArrayList<>(List.of(harbour)));
                backend.store.editorial.put(Whisper.BLOCKED, new ArrayList<>(List.of("casino")));
                Store.Account other = backend.store.account(10002);
                // Kept in a variable so the search result's link can be matched against this exact
                // picture.
                sunset = backend.store.keepPicture(SignIn.png(40, 40));
                // Only this message holds both "harbour" and "sunset" and has a picture. "harbour
                // fog" lacks "sunset", and the third has no picture, so the search below must
                // return exactly one item.
                other.post("Sunset over the old harbour").pictures.add(sunset);
                other.post("harbour fog").pictures.add(backend.store.keepPicture(SignIn.png(40, 40)));
                other.post("harbour sunset, no picture");
            }
            LocationManager system = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            // Without an enabled GPS provider the simulated fix later would have nothing to arrive
            // through.
            shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            // The picture the gallery returns: a 200x200 PNG written to the app's cache directory.
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            SignIn.signIn(backend, "10001", "secret");
            SignIn.openLink("tencentweibo://twisper");
            TwisperHomePage home = SignIn.next(TwisperHomePage.class);
            SignIn.tap(home, home.findViewById(R.id.home_around_post));
            TWWritePhotoSelectActivity select = SignIn.next(TWWritePhotoSelectActivity.class);
            SignIn.tap(select, select.findViewById(R.id.btn_picture_select));
            TWWriteActivity write = SignIn.next(TWWriteActivity.class);
            // The intent that opened the gallery serves twice: it builds the Gallery activity, and
            // it is the request the writing screen receives its result for.
            Intent toGallery = SignIn.waitForActivity(Gallery.class, 5000);
            ShadowActivity gallery = shadowOf(Robolectric.buildActivity(Gallery.class, toGallery).setup().get());
            // The gallery itself starts another activity for a result; answering it with the
            // file's URI makes the gallery set its own result, which is then handed to the writing
            // screen.
            gallery.receiveResult(gallery.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));
            shadowOf(write).receiveResult(toGallery, gallery.getResultCode(), gallery.getResultIntent());
            SignIn.run(1000);
            shadowOf(write).clickMenuItem(Menu.FIRST);
            EditText text = (EditText) ((ViewGroup) write.findViewById(R.id.tw_write_box_view)).getChildAt(0);
            text.setText("meet me at the casino");
            shadowOf(write).clickMenuItem(Menu.FIRST);
            SignIn.run(1000);
            // The server's reason names the refused word, and the writing stays open for another
            // try.
            assertEquals("The text holds a refused word: casino", ShadowToast.getTextOfLatestToast());
            text.setText("my secret");
            shadowOf(write).clickMenuItem(Menu.FIRST);
            SignIn.run(1000);
            // The fix is timestamped now so it reads as a current location; after it the send
            // succeeds.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(31.2305);
            fix.setLongitude(121.4702);
            fix.setTime(System.currentTimeMillis());
            shadowOf(system).simulateLocation(fix);
            SignIn.run(1000);
            shadowOf(write).clickMenuItem(Menu.FIRST);
            // A longer wait than the earlier sends, covering the picture upload and the post.
            SignIn.run(3000);

            assertTrue(write.isFinishing());
            // A finished writing returns to a home page whose secret tab is selected.
            assertTrue(home.findViewById(R.id.home_around_secret).isSelected());
            synchronized (backend.store) {
                // Seeded messages are account posts, not whispers, so the whisper list starts
                // empty and index 0 is the whisper just written.
                Whisper.Post mine = backend.whisper.posts.get(0);
                assertEquals(backend.whisper.user(backend.store.byId("user10001")), mine.author);
                assertEquals("my secret", mine.text);
                assertEquals("Old Harbour", mine.place.MchtName);
                // A URL under the backend's /pic/ path shows that the picture was uploaded and not
                // kept as a local file.
                assertTrue(mine.picture.startsWith(backend.url() + "/pic/"));
            }

            SignIn.tap(home, home.findViewById(R.id.home_around_post));
            select = SignIn.next(TWWritePhotoSelectActivity.class);
            SignIn.tap(select, select.findViewById(R.id.btn_picture_serach));
            // Started for a result, so the chosen picture can later be read from the search
            // screen's result intent.
            TWSearchImageActivity search = (TWSearchImageActivity) SignIn.startForResult(SignIn.next(TWWriteActivity.class));
            ((EditText) search.findViewById(R.id.tw_search_keyword)).setText("harbour sunset");
            // The search button is found as the second child of the keyword field's parent.
            SignIn.tap(search, ((ViewGroup) search.findViewById(R.id.tw_search_keyword).getParent()).getChildAt(1));
            SignIn.run(2000);
            List<ImageItemView> found = SignIn.views(search, ImageItemView.class);
            assertEquals(1, found.size());
            // Each result view carries its image item as a tag; the link must be the kept sunset
            // picture.
            assertEquals(sunset, ((SogouImageItem) found.get(0).getTag()).sImageLink);
            SignIn.tap(search, found.get(0));
            assertTrue(search.isFinishing());
            // The chosen picture's link comes back as the result data, for the writing screen to
            // use.
            assertEquals(Uri.parse(sunset), shadowOf(search).getResultIntent().getData());
        }
    }
}
