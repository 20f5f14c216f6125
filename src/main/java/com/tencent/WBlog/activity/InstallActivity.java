/*
 * Shows an update dialog for a downloaded APK and, on confirm, hands the file to the system
 * package installer through a VIEW intent. The APK path and the force flag both come from the
 * launching intent. When the update is forced, the dialog cannot be cancelled and has no cancel
 * button.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.tencent.WBlog.R;

import java.io.File;

public class InstallActivity extends BaseActivity {
    String DOWNLOAD_PATH;
    private AlertDialog.Builder builder;
    private boolean isForce;

    public InstallActivity() {
        this.isForce = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE has to be requested before any content or
        // dialog is shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        // A null path here reaches installApk unchanged.
        this.DOWNLOAD_PATH = intent.getStringExtra("update_apk_path");
        this.isForce = intent.getBooleanExtra("force_update", false);
        this.builder = new AlertDialog.Builder(this);
        initInstallDialog(this.isForce);
    }

    private void initInstallDialog(boolean force) {
        this.builder.setOnKeyListener(new InstallKeyListener(this));
        this.builder.setTitle(getString(R.string.update_tip));
        this.builder.setMessage(getString(R.string.downed_install));
        this.builder.setPositiveButton(getString(R.string.install),
                new InstallConfirmListener(this));
        // A forced update gets no negative button and cannot be cancelled, so only the install
        // button or the key listener can act on the dialog.
        if (force) {
            this.builder.setCancelable(false);
        } else {
            this.builder.setNegativeButton(getString(R.string.cancel),
                    new InstallCancelListener(this));
        }
        this.builder.create();
        this.builder.show();
    }

    final void installApk(String DOWNLOAD_PATH) {
        new InstallSleepThread(this).start();
        File apkfile = new File(DOWNLOAD_PATH);
        Intent i = new Intent();
        // NEW_TASK starts the installer in its own task, separate from this activity's.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction("android.intent.action.VIEW");
        // The file URI plus the APK MIME type lets the system route this VIEW intent to the
        // package installer.
        i.setDataAndType(Uri.fromFile(apkfile),
                "application/vnd.android.package-archive");
        startActivity(i);
    }
}
