/* Part of the replacement of the app's backend: pictures, albums and sound the app uploads and shows. */
package backend;

import java.util.Collections;

/**
 * Uploads of pictures and sound, kept in the {@link Store} and served back at the URLs handed out;
 * the account's album of the pictures it posted.
 */
final class Media {
    private Media() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        // A new face: the uploaded picture becomes the caller's faceUrl (MissionUploadHeadPic reads info.url).
        backend.mission("/cbdata/upload/headpic", call -> {
            Store.Account me = call.me();
            byte[] picture = upload(call);
            me.faceUrl = store.keepPicture(picture);
            return Collections.singletonMap("url", me.faceUrl);
        });
    }

    /** The last file of an upload; an upload without one is refused. */
    static byte[] upload(Backend.Call call) throws Backend.Failure {
        byte[] data = null;
        for (byte[] part : call.files.values()) {
            data = part;
        }
        if (data == null || data.length == 0) {
            throw new Backend.Failure(-1, "no file");
        }
        return data;
    }
}
