/*
 * Drives the in-app upgrade flow. It reads the pending update info from the application and picks
 * an operation from the intent's _op extra, then shows a no-update notice, the upgrade dialog or a
 * full-package prompt. Confirming either reuses a diff or package already on disk that passes size
 * and MD5 checks, or starts a download through DownloadManager with this activity as listener.
 * Download callbacks are passed on as messages to mHandler. A forced update keeps the user in
 * blocking dialogs and exits the app after launching the installer, while a normal update reports
 * through status-bar notifications and finishes the activity early.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.UpdateDialog;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.jni.Md5Tools;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.UpdateResInfo;
import com.tencent.weibo.download.DownloadListener;
import com.tencent.weibo.download.DownloadManager;

import java.io.File;

public class UpdateActivity extends BaseActivity implements DownloadListener {
    public static final String KEY_OP = "_op";
    public static final int OP_SMART_UPDATE = 1;
    public static final int OP_UPDATE_BY_APK = 2;
    public static final int OP_DO_NOTHING = 3;
    public static int OP_DOWNLOAD_RETRY_TIMES = 0;

    /**
     * Set when ret is 100. It decides between blocking dialogs plus app exit and notifications
     * plus early finish throughout the flow.
     */
    boolean mForceUpdate;
    /**
     * Total size reported by onGetFileSize, narrowed to int.
     */
    int mTotalSize = 0;
    /**
     * Stays null when the update info has no diff URL, so callers test diff before using it.
     */
    String mDiffPath;
    String mApkPath;

    /**
     * What codes posted to mHandler. The download callbacks send the first four and UPDATE_FAIL,
     * and doUpdate sends APK_FAIL.
     */
    static final int MSG_DOWNLOAD_STARTED = 0;
    static final int MSG_INIT_PROGRESS = 1;
    static final int MSG_UPDATE_PROGRESS = 2;
    static final int MSG_FINISH_TASK = 3;
    static final int DIFF_READY = 4;
    static final int DIFF_FAIL = 5;
    static final int APK_READY = 6;
    static final int APK_FAIL = 7;
    static final int UPDATE_FAIL = 8;

    /**
     * Horizontal download dialog, created only by download during a forced update.
     */
    ProgressDialog progressDialog;

    UpdateResInfo mUpdateInfo;
    private Dialog mDialog;
    private UpdateDialog mUpGradeDialog;

    /**
     * Receives the download callbacks' messages, so the callbacks never touch views directly.
     */
    final Handler mHandler = new UpdateHandler(this);


    private TextView mNameTextView;
    private TextView mTimeTextView;
    private TextView mSizeTextView;
    private TextView mDesc;
    private NotificationManager mNotificationManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityType((byte) 2);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        handleIntent(getIntent());
    }

    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    /**
     * Reloads the update info on every intent. A missing _op extra defaults to the smart-update
     * path, and any unknown op just finishes.
     */
    private void handleIntent(Intent intent) {
        mUpdateInfo = mApp.getUpdateResInfo();
        final int op = intent.getIntExtra(KEY_OP, OP_SMART_UPDATE);
        if (op == OP_SMART_UPDATE) {
            doSmartUpdate();
        } else if (op == OP_UPDATE_BY_APK) {
            // Builds paths the same way doSmartUpdate does, because this op may reach a fresh
            // instance whose fields were never set.
            mForceUpdate = (mUpdateInfo.ret == 100);
            if (!TextUtils.isEmpty(mUpdateInfo.diff)) {
                mDiffPath = FileUtils.getUpdateDir() + "/" + mUpdateInfo.packageName + "_" + DeviceInfo.getVersionCode() + "_" + mUpdateInfo.dest +
                        ".diff";
            }
            mApkPath = FileUtils.getUpdateDir() + "/" + mUpdateInfo.packageName + "_" + mUpdateInfo.dest +
                    ".apk";
            showUpdateByApk();
        } else if (op == OP_DO_NOTHING) {
            // OP_DO_NOTHING is what the progress notifications carry, so tapping one clears
            // progress and closes this screen.
            dismissProgress();
            finish();
        }else{
            finish();
        }
    }

    private void doSmartUpdate() {
        // Only a ret of 10 or 100 offers an update, and 100 also marks it forced. Null info or any
        // other code shows the no-update notice.
        if (mUpdateInfo != null && (mUpdateInfo.ret == 10 || mUpdateInfo.ret == 100)) {
            mForceUpdate = (mUpdateInfo.ret == 100);
            if (!TextUtils.isEmpty(mUpdateInfo.diff)) {
                // The diff name holds package, installed version code and target, e.g. package p,
                // installed 5 and dest 6 give <updateDir>/p_5_6.diff. The package file leaves out
                // the installed version, giving <updateDir>/p_6.apk.
                mDiffPath = FileUtils.getUpdateDir() + "/" + mUpdateInfo.packageName + "_" + DeviceInfo.getVersionCode() + "_" + mUpdateInfo.dest +
                        ".diff";
            }
            mApkPath = FileUtils.getUpdateDir() + "/" + mUpdateInfo.packageName + "_" + mUpdateInfo.dest +
                    ".apk";
            showUpGradeDialog(mUpdateInfo, mForceUpdate);
            // Clears the stored new-version flag once the dialog has been shown.
            mApp.getPreferenceStore().setNewVersionFlag(false);
        } else {
            showNoUpdate();
        }
    }

    /**
     * Dismisses and cancels the dialog, then drops the reference so later calls and onDestroy do
     * nothing.
     */
    final void hideUpGradeDialog(){
        if( mUpGradeDialog != null ){
            mUpGradeDialog.dismiss();
            mUpGradeDialog.cancel();
            mUpGradeDialog = null;
        }
    }

    /**
     * Dismisses every dialog this activity may still hold so none outlives its window.
     */
    public void onDestroy(){
        super.onDestroy();
        hideUpGradeDialog();
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (opDialog != null) {
            opDialog.dismiss();
            opDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void showUpGradeDialog(UpdateResInfo resinfo, boolean forceUpdate){
        // Removes any earlier upgrade dialog first, so only one is shown at a time.
        hideUpGradeDialog();
        mUpGradeDialog = new UpdateDialog(this, R.style.MyDialogBg);
        mUpGradeDialog.show();
        mUpGradeDialog.showUpdateInfo(resinfo, forceUpdate);
        mUpGradeDialog.setListener(new UpdateConfirmListener(this, forceUpdate){
            @Override
            public void onConfirm() {
                // A forced update always goes to smartDownload. A normal one first reuses a
                // verified diff; diff is tested before isDiffReady because mDiffPath exists only
                // when diff is non-empty. It then tries a verified package and downloads only when
                // neither passes.
                if (forceUpdate) {
                    smartDownload();
                } else if (!TextUtils.isEmpty(mUpdateInfo.diff) && isDiffReady()) {
                    doDiffUpdate();
                } else if (isApkReady()) {
                    doApkUpdate();
                } else {
                    smartDownload();
                }
            }
        });
    }

    private void showNoUpdate() {
        // 没有更新提示
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.nofind_update_title));
        builder.setMessage(R.string.unneed_update);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });
        // Both the OK button and any dismissal finish the activity, and back cannot cancel the
        // dialog.
        mDialog = builder.create();
        mDialog.setCancelable(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        mDialog.show();
    }

    /**
     * Offers the full package instead of a diff. In a forced update the negative button exits the
     * whole app; in a normal one the activity finishes after starting an install or a download.
     */
    private void showUpdateByApk() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.update_tip);
        builder.setMessage(R.string.update_validate_diff_fail);
        if (mForceUpdate) {
            builder.setPositiveButton(R.string.dialog_upgrade, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // With no package URL there is nothing to fetch, so the forced flow just
                    // closes.
                    if (mUpdateInfo.apk == null) {
                        finish();
                        return;
                    }
                    if (isApkReady()) {
                        doApkUpdate();
                    } else {
                        downloadApk();
                    }
                }
            });
            builder.setNegativeButton(R.string.exit_app, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                    mApp.exitApp();
                }
            });
        } else {
            builder.setPositiveButton(R.string.dialog_upgrade, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (mUpdateInfo.apk == null) {
                        return;
                    }

                    if (isApkReady()) {
                        doApkUpdate();
                    } else {
                        downloadApk();
                    }
                    finish();
                }
            });
            builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });
        }
        mDialog = builder.create();
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Needs writable external storage; without it a toast is shown and the activity closes. If the
     * package file is missing, APK_FAIL goes to mHandler instead of starting verification.
     */
    final void doUpdate() {
        if (!FileUtils.isExternalStorageWritable()) {
            toast(R.string.pic_no_sdcard);
            finish();
        } else {
            if (isApkExist()) {
                showProgress(getString(R.string.validate_apk), null);
                new UpdateCheckThread(this).start();
            } else {
                mHandler.obtainMessage(APK_FAIL).sendToTarget();
            }
        }
    }

    /**
     * Prefers the diff whenever a diff URL is given. In a normal update the activity then finishes
     * and progress continues in the notification.
     */
    final void smartDownload(){
        if (!TextUtils.isEmpty(mUpdateInfo.diff)) {
            downloadDiff();
        } else {
            downloadApk();
        }
        if (!mForceUpdate) {
            finish();
        }
    }

    final void doDiffUpdate() {
        showProgress(getString(R.string.validate_diff_after_download), null);
        new DiffPatchThread(this).start();
    }

    final void doApkUpdate() {
        showProgress(getString(R.string.validate_apk_after_download), null);
        new ApkReadyThread(this).start();
    }

    /**
     * Ready only if the file exists, its length equals diffSize and its MD5 matches diffMd5
     * ignoring case. A missing file skips hashing and yields false.
     */
    final boolean isDiffReady() {
        File diffFile = new File(mDiffPath);
        boolean ret = false;
        if (diffFile.exists()) {
            final String diffMd5 = Md5Tools.getFileMd5(mDiffPath);
            ret = diffFile.length() == mUpdateInfo.diffSize && diffMd5.equalsIgnoreCase(mUpdateInfo.diffMd5);
        }
        return ret;
    }

    private boolean isApkExist() {
        File apk = new File(mApkPath);
        if (apk.exists()) {
            return true;
        }
        return false;
    }

    /**
     * The file must parse as a package archive. With no apkMd5 supplied, only the length is
     * compared with apkSize; otherwise both length and case-insensitive MD5 must match.
     */
    final boolean checkApk() {
        File apk = new File(mApkPath);
        if (!FileUtils.isPackageArchive(this,mApkPath)
                || apk == null) {
            return false;
        }


        if (TextUtils.isEmpty(mUpdateInfo.apkMd5)) {
            return apk.length() == mUpdateInfo.apkSize;
        }

        final String apkMd5 = Md5Tools.getFileMd5(mApkPath);
        return apk.length() == mUpdateInfo.apkSize && apkMd5.equalsIgnoreCase(mUpdateInfo.apkMd5);
    }

    /**
     * Existence is tested first, so checkApk runs only on a file that is present.
     */
    final boolean isApkReady() {
        return isApkExist() && checkApk();
    }

    final void downloadApk(){
        download(mUpdateInfo.apk, mApkPath);
    }
    
    private void downloadDiff() {
        download(mUpdateInfo.diff, mDiffPath);
    }

    /**
     * Clears the current mode's progress indicator, then hands the file to the system installer
     * via ACTION_VIEW with the package-archive MIME type. NEW_TASK lets the installer run in its
     * own task, and a forced update then exits the app.
     */
    final void installApk(){
        if(mForceUpdate){
            if (opDialog != null) {
                opDialog.dismiss();
            }
        }else{
            cancelNotify();
        }

        // 安装apk文件
        File file = new File(mApkPath);
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(i);

        if (mForceUpdate) {
            mApp.exitApp();
        }
    }

    private void download(String url, String path) {
        // A URL already in progress is not restarted, so repeated confirmations start no second
        // transfer or progress UI.
        if (DownloadManager.isDownloading(url)) {
            return;
        }
        // An earlier partial or stale file is deleted so the transfer, started at offset 0, writes
        // a fresh copy.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            DownloadManager.start(url, path, 0L, this,
                3, 5000);
        } catch (RuntimeException e) {
            DebugLog.logWarn("UpdateActivity",
                " java.lang.RuntimeException  httpUrl must start with http:// ");
            finish();
        }
        // Forced: a non-cancelable horizontal progress dialog blocks the app. Normal: a 0%
        // notification is posted and the activity finishes, leaving progress to the notification.
        if (mForceUpdate) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(getString(R.string.update_tip));
            progressDialog.setMessage(getString(R.string.forceupdate_forwait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setMax(0);
            progressDialog.setProgress(0);
            progressDialog.incrementProgressBy(1);
            progressDialog.show();
        }else{

            showProgressNotify(0, getString(R.string.begin_download), null);
            finish();
        }

    }

    @Override
    public void onGetFileSize(String url, long size) {
        // Kept for progress work; the handler is only told to initialise its progress.
        mTotalSize = (int) size;
        mHandler.obtainMessage(MSG_INIT_PROGRESS).sendToTarget();
    }

    @Override
    public void onReceived(String url, long size) {
        // Bytes received go in arg1 and the URL in obj.
        mHandler.obtainMessage(MSG_UPDATE_PROGRESS, (int) size, 0, url).sendToTarget();
    }

    @Override
    public void onSucc(String url) {
        // The URL is cancelled in DownloadManager first, then MSG_FINISH_TASK carries it to the
        // handler.
        DownloadManager.cancel(url);
        mHandler.obtainMessage(MSG_FINISH_TASK, url).sendToTarget();
    }

    @Override
    public void onFail(String url) {
        DownloadManager.cancel(url);
        mHandler.obtainMessage(UPDATE_FAIL).sendToTarget();
    }

    /**
     * Cancellation posts nothing to the handler.
     */
    public void onCancel(String url) {

    }

    @Override
    public void onStarted(String url) {
        mHandler.obtainMessage(MSG_DOWNLOAD_STARTED).sendToTarget();
    }

    /**
     * 静态工厂, 封装了调用该Activity所需的Intent
     */
    public static void show(int op) {
        // Built from the application context so callers need no activity. Such a start requires
        // FLAG_ACTIVITY_NEW_TASK, and CLEAR_TOP clears activities above an existing instance of
        // this screen.
        Intent intent = new Intent(MicroblogAppInterface.getInstance().getApplicationContext(),
            UpdateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY_OP, op);
        MicroblogAppInterface.getInstance().getApplicationContext().startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private ProgressDialog opDialog;

    /**
     * Forced: replaces any open dialog with an indeterminate, non-cancelable one showing the text.
     * Normal: posts a notification whose tap reopens this screen with the given intent, or with
     * OP_DO_NOTHING when none is given.
     */
    private void showProgress(String progressText, Intent intent) {

        if (mForceUpdate) {
            // 强制更新
            if (opDialog != null) {
                opDialog.dismiss();
                opDialog = null;
            }
            opDialog = ProgressDialog.show(this, null,
                    progressText, true,
                    false);
        }else{
            // 普通更新，Notify 提示
            if(intent == null){
                intent = new Intent(mApp.getApplicationContext(), UpdateActivity.class);
                intent.putExtra(UpdateActivity.KEY_OP, UpdateActivity.OP_DO_NOTHING);
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            Notification notify = new Notification(R.drawable.icon_status, progressText, System.currentTimeMillis());
            notify.setLatestEventInfo(mApp.getApplicationContext(), progressText, progressText, pendingIntent);
            // The id is the current time in milliseconds, narrowed to int and taken modulo 100.
            // Calls made at different moments therefore usually add separate notifications rather
            // than replacing one.
            mNotificationManager.notify((int) System.currentTimeMillis() % 100, notify);
        }
    }

    /**
     * Mirrors showProgress: dialogs in a forced update, all notifications otherwise.
     */
    final void dismissProgress(){
        if(mForceUpdate){
            if (opDialog != null) {
                opDialog.dismiss();
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }else{
            cancelNotify();
        }
    }

    /**
     * number is a percentage that fills a bar of max 100 and is shown as text, e.g. 42 gives 42%.
     * The layout id doubles as the notification id, so each call replaces the previous progress
     * notification.
     */
    final void showProgressNotify(int number, String info, Intent intent){
        if(intent == null){
            intent = new Intent(this, UpdateActivity.class);
            intent.putExtra(UpdateActivity.KEY_OP, UpdateActivity.OP_DO_NOTHING);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        Notification notification = new Notification();
        notification.icon = R.drawable.icon_status;
        notification.tickerText = info;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notify_item);
        contentView.setProgressBar(R.id.progressbar_updown, 100, number, false);
        contentView.setTextViewText(R.id.update_size, number + "%");
        notification.contentView = contentView;
        notification.contentIntent = pendingIntent;
        mNotificationManager.notify(R.layout.notify_item, notification);
    }

    /**
     * Removes every notification the app has posted, including the time-keyed ones from
     * showProgress.
     */
    final void cancelNotify(){
        mNotificationManager.cancelAll();
    }

    /**
     * Forced: a non-cancelable alert that finishes the activity when confirmed or dismissed.
     * Normal: a failure notification that reopens this screen with OP_DO_NOTHING.
     */
    final void onUpdateFail(){
        // 更新apk文件失败

        if (mForceUpdate) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.update_tip);
            builder.setMessage(R.string.update_fail);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });
            mDialog = builder.create();
            mDialog.setCancelable(false);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            mDialog.show();
        } else {
            Intent intent = new Intent(mApp.getApplicationContext(), UpdateActivity.class);
            intent.putExtra(UpdateActivity.KEY_OP, UpdateActivity.OP_DO_NOTHING);
            showProgress(getString(R.string.update_fail), intent);
        }
    }
}
