/* Stand-in for the chat-app share SDK: the other app takes no share here, so each share ends as cancelled. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Nothing can take the share: the listener hears that it was cancelled. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onCancel();
    }

    /** No share was started, so no result is expected. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
