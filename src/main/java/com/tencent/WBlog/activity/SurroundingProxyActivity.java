/*
 * Chooses which nearby-user screen to open, starts it, and finishes without showing anything. A
 * "mode" byte extra of 0 or 1 picks the list or the gallery for all genders. When that extra is
 * absent, the surrounding mode saved in the preference store picks both the screen and the gender.
 * The started activity gets the gender under "surrounding_gender" and the forwarded request
 * origin.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.utils.DebugLog;

public class SurroundingProxyActivity extends BaseActivity {
    /**
     * Genders are put as byte extras. Modes 1 to 3 open the list and modes 4 to 6 open the
     * gallery, with all, male or female in that order.
     */
    public static final byte GENDER_ALL = 0;
    public static final byte GENDER_FEMALE = 2;
    public static final byte GENDER_MAN = 1;
    public static final int SURROUNDING_HEAD_ALL = 4;
    public static final int SURROUNDING_HEAD_FEMALE = 6;
    public static final int SURROUNDING_HEAD_MAN = 5;
    public static final int SURROUNDING_LIST_ALL = 1;
    public static final int SURROUNDING_LIST_FEMALE = 3;
    public static final int SURROUNDING_LIST_MAN = 2;
    public static final String TAG_SURROUNDING = "surrounding_gender";
    private int requestType = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PreferenceStore userManager = MicroblogAppInterface.getInstance().getPreferenceStore();
        Intent intent = null;
        // -1 is returned when the extra is absent, which switches to the stored preference.
        byte byteExtra = getIntent().getByteExtra("mode", (byte) -1);
        if (getIntent().hasExtra("request_from")) {
            this.requestType = getIntent().getIntExtra("request_from", 0);
        }
        if (byteExtra == -1) {
            // Example: a stored mode of 5 opens the gallery with GENDER_MAN (1). Any value outside
            // 1 to 6 leaves intent null, so nothing is started.
            switch (userManager.getSurroundingMode()) {
                case SURROUNDING_LIST_ALL:
                    intent = new Intent(this, SurroundingUserListActivity.class);
                    intent.putExtra("surrounding_gender", GENDER_ALL);
                    break;
                case SURROUNDING_LIST_MAN:
                    intent = new Intent(this, SurroundingUserListActivity.class);
                    intent.putExtra("surrounding_gender", GENDER_MAN);
                    break;
                case SURROUNDING_LIST_FEMALE:
                    intent = new Intent(this, SurroundingUserListActivity.class);
                    intent.putExtra("surrounding_gender", GENDER_FEMALE);
                    break;
                case SURROUNDING_HEAD_ALL:
                    intent = new Intent(this, SurroundingUserGalleryActivity.class);
                    intent.putExtra("surrounding_gender", GENDER_ALL);
                    break;
                case SURROUNDING_HEAD_MAN:
                    intent = new Intent(this, SurroundingUserGalleryActivity.class);
                    intent.putExtra("surrounding_gender", GENDER_MAN);
                    break;
                case SURROUNDING_HEAD_FEMALE:
                    intent = new Intent(this, SurroundingUserGalleryActivity.class);
                    intent.putExtra("surrounding_gender", GENDER_FEMALE);
                    break;
            }
        } else if (byteExtra == 0) {
            intent = new Intent(this, SurroundingUserListActivity.class);
            intent.putExtra("surrounding_gender", GENDER_ALL);
        } else if (byteExtra == 1) {
            intent = new Intent(this, SurroundingUserGalleryActivity.class);
            intent.putExtra("surrounding_gender", GENDER_ALL);
        } else {
            // Any mode other than -1, 0 or 1 is logged and starts nothing.
            DebugLog.logWeiboError("This version is not support");
        }
        if (intent != null) {
            intent.putExtra("request_from", this.requestType);
            startActivity(intent);
        }
        // Runs on every path, including when nothing was started, so this activity never remains
        // on screen.
        finish();
    }
}
