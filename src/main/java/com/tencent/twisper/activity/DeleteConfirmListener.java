package com.tencent.twisper.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Deletes the whisper of the action sheet, then closes the sheet; the lists drop it when the reply
 * comes.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final TWImgItemMoreActivity activity;

    DeleteConfirmListener(TWImgItemMoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("mission_delete_whisper");
        // 18 deletes a whisper, 19 a comment.
        intent.putExtra("whisperType", (byte) 18);
        intent.putExtra("tweetId", activity.data.wid);
        intent.putExtra("tweetUserId", activity.data.userId);
        intent.putExtra("whisperId", activity.data.wid);
        intent.putExtra("whisperUserId", activity.data.userId);
        intent.putExtra("time", (int) activity.data.time);
        activity.app.sendMission(intent);
        dialog.dismiss();
        activity.finish();
    }
}
