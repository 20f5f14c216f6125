package com.tencent.twisper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.WBlog.R;

/**
 * The done button of the nickname dialog: a valid nickname is saved by mission_sync_settings,
 * whose reply closes the dialog.
 */
class NicknameDoneListener implements View.OnClickListener {
    final TWChatActivity activity;
    final EditText input;

    NicknameDoneListener(TWChatActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    public void onClick(View v) {
        String nickName = input.getText().toString().trim();
        if (!activity.nickNamePattern.matcher(nickName).matches()) {
            Toast.makeText(activity, R.string.qqregister_error_nickvalid, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent("mission_sync_settings");
        intent.putExtra("nickName", nickName);
        activity.app.sendMission(intent);
    }
}
