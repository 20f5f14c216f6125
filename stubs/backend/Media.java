/* Part of the replacement of the app's backend: pictures, albums and sound the app uploads and shows. */
package backend;

import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.LikeRequest;
import com.tencent.weibo.cannon.LikeResponse;
import com.tencent.weibo.cannon.UploadAudioRequest;
import com.tencent.weibo.cannon.UploadAudioResponse;

import java.net.URI;
import java.nio.charset.StandardCharsets;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Uploads of pictures and sound, kept in the {@link Store} and served back at the URLs handed out;
 * the likes of single pictures (an account's album is People's /cbdata/user/WbPhoto).
 * Recorded voice is AMR, as the app's recorder writes it: its length is counted from its frames.
 */
final class Media {
    /** LikeRequest.opType: like, stop liking, or only ask. */
    static final byte LIKE = 0, UNLIKE = 1, ASK = 2;

    private Media() {
    }

    static void register(Backend backend) {
        Store store = backend.store;
        // A new face: the uploaded picture becomes the caller's faceUrl (MissionUploadHeadPic reads info.url).
        backend.mission("/cbdata/upload/headpic", call -> {
            Store.Account me = call.me();
            me.faceUrl = store.keepPicture(upload(call));
            return Collections.singletonMap("url", me.faceUrl);
        });
        // Recorded voice (type 3, a private message's): kept and served back at the URL answered.
        backend.command(82, call -> {
            call.me();
            UploadAudioRequest request = call.request(UploadAudioRequest.class);
            if (request.audioData == null || amrFrames(request.audioData) < 0) {
                throw new Backend.Failure(-1, "no sound");
            }
            UploadAudioResponse response = new UploadAudioResponse();
            response.audioURL = store.keepPicture(request.audioData);
            response.errorstring = "";
            return response;
        });
        // A picture of a message liked, no longer liked, or only asked about; the app may add a size to its URL.
        backend.command(124, call -> {
            Store.Account me = call.me();
            LikeRequest request = call.request(LikeRequest.class);
            Store.Post post = store.post(request.msgId);
            String picture = null;
            for (String url : post == null ? Collections.<String>emptyList() : post.pictures) {
                picture = url.equals(request.url) || request.url != null && request.url.startsWith(url + "/") ? url : picture;
            }
            if (picture == null) {
                throw new Backend.Failure(-1, "no such picture");
            }
            Set<Store.Account> likers = post.pictureLikers.computeIfAbsent(picture, url -> new LinkedHashSet<>());
            if (request.opType == LIKE) {
                likers.add(me);
            } else if (request.opType == UNLIKE) {
                likers.remove(me);
            }
            LikeResponse response = new LikeResponse();
            response.errorstring = "";
            response.likeCount = likers.size();
            response.iLike = (byte) (likers.contains(me) ? 1 : 0);
            return response;
        });
    }

    /** The sound kept at url as the app's struct, its length in seconds counted from its AMR frames; null when none is kept there. */
    static Audio audio(Store store, String url) {
        byte[] data = url == null ? null : store.picture(URI.create(url).getPath());
        if (data == null) {
            return null;
        }
        Audio audio = new Audio();
        audio.url = url;
        audio.audioTime = (short) (amrFrames(data) / 50); // a frame is 20 ms
        return audio;
    }

    /** The frames of AMR-NB sound (its "#!AMR" header, then frames of a size set by each one's mode); -1 when it is no AMR. */
    static int amrFrames(byte[] data) {
        byte[] magic = "#!AMR\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < magic.length; i++) {
            if (data.length <= i || data[i] != magic[i]) {
                return -1;
            }
        }
        int frames = 0;
        for (int at = magic.length; at < data.length; frames++) {
            at += 1 + AMR_FRAME_BYTES[(data[at] >> 3) & 0x0f];
        }
        return frames;
    }

    /** The bytes after the header byte of an AMR-NB frame, by its mode. */
    private static final int[] AMR_FRAME_BYTES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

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
